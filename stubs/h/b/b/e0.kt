// Stand-in for the deep-link service's SDK (its shrunk names kept, as the app calls them): its
// log.
package h.b.b

import android.util.Log

object e0 {
    @JvmStatic
    fun a(message: String) {
        Log.w("DeepLink", message)
    }
}
