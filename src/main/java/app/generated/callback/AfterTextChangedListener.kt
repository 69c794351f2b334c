/*
 * Lets one handler serve several text fields: each listener keeps a fixed sourceId and forwards
 * every after-text-changed call, with its possibly null Editable, tagged with that id.
 */
package app.generated.callback

import android.text.Editable
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Hands each finished edit to its handler, with the id it was made with.
 */
class AfterTextChangedListener(private val handler: TextChangedHandler, private val sourceId: Int) :
    TextViewBindingAdapter.AfterTextChanged {

    override fun afterTextChanged(s: Editable?) {
        handler.afterTextChanged(sourceId, s)
    }

    interface TextChangedHandler {
        fun afterTextChanged(sourceId: Int, s: Editable?)
    }
}
