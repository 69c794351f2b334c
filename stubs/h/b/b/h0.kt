// Stand-in for the deep-link service's SDK (its shrunk names kept, as the app calls them): a
// request for a link.
package h.b.b

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

class h0(
    context: Context?,
    private val alias: String,
    type: Int,
    duration: Int,
    private val tags: List<String>,
    private val channel: String,
    private val feature: String,
    private val stage: String,
    private val campaign: String,
    private val params: JSONObject?,
    val k_3: e.c?,
    val j: Boolean,
    val l: Boolean
) {
    /** True when the request has no context to run in. */
    val g = context == null

    /** The request's link data: equal requests have equal data. */
    val i: String = JSONObject().put("alias", alias).put("type", type).put("duration", duration)
        .put("tags", JSONArray(tags)).put("channel", channel).put("feature", feature)
        .put("stage", stage).put("campaign", campaign).put("params", params).toString()

    /** The long link: the request's fields and params as query parameters. */
    fun r(): String {
        val builder = Uri.parse(LINK_BASE).buildUpon()
        for ((name, value) in listOf("alias" to alias, "channel" to channel, "feature" to feature, "stage" to stage, "campaign" to campaign)) {
            if (value.isNotEmpty()) builder.appendQueryParameter(name, value)
        }
        tags.forEach { builder.appendQueryParameter("tags", it) }
        params?.keys()?.forEach { builder.appendQueryParameter(it, params.get(it).toString()) }
        return builder.build().toString()
    }

    companion object {
        const val LINK_BASE = "https://link.example/a"
    }
}
