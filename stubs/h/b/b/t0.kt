// Stand-in for the deep-link service's SDK (its shrunk names kept, as the app calls them): a
// response, its status a and its body b().
package h.b.b

import org.json.JSONObject

class t0(val a: Int, private val body: JSONObject) {
    fun b() = body
}
