/*
 * Lets one handler serve many views: each listener keeps a fixed sourceId and passes it along with
 * the clicked view.
 */
package app.generated.callback

import android.view.View

/**
 * Hands each click to its handler, with the id it was made with.
 */
class ClickListener(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        handler.onClick(sourceId, view)
    }

    interface ClickHandler {
        fun onClick(sourceId: Int, view: View)
    }
}
