// Stand-in for the deep-link service's SDK (its shrunk names kept, as the app calls them). It
// makes no network call: each link is computed from its request (h0.r).
package h.b.b

import android.content.Context
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import org.json.JSONObject

class e private constructor(val d: Context) {
    /** Links made so far, by their request's link data. */
    val i = HashMap<String, String>()
    val r = Tracking()
    var k_3 = i_2.INITIALISED
    val b_3 = Settings()

    /** Makes the request's link, keeps it, and hands it to the request's listener. */
    fun k(request: h0) {
        val url = request.r()
        i[request.i] = url
        request.k_3?.a(url, null)
    }

    fun e_2(session: Any?) = LinkTask()

    inner class LinkTask {
        /** Answers as the link service would: status 200 with the link as "url". */
        fun execute(request: h0): Future<t0> =
            CompletableFuture.completedFuture(t0(200, JSONObject().put("url", request.r())))
    }

    class Tracking {
        /** True when tracking is switched off: requests then get their long link. */
        var a = false
    }

    class Settings {
        var timeoutMillis = 5500

        fun z() = timeoutMillis
    }

    enum class i_2 { INITIALISED, UNINITIALISED }

    /** Listener of a link request: a(url, error). */
    interface c {
        fun a(url: String?, error: String?)
    }

    companion object {
        private var instance: e? = null

        /** The instance that the app made, or null before it did. */
        @JvmStatic
        fun g(): e? = instance

        /** Made when the app starts, with its context. */
        @JvmStatic
        fun a(context: Context): e = e(context.applicationContext).also { instance = it }
    }
}
