package app.generated.callback

import android.text.Editable
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Hands each finished edit to its handler, with the id it was made with.
 */
class ClickListenerImpl(private val handler: ReferralHandler, private val sourceId: Int) :
    TextViewBindingAdapter.AfterTextChanged {

    override fun afterTextChanged(s: Editable?) {
        handler.afterTextChanged(sourceId, s)
    }

    interface ReferralHandler {
        fun afterTextChanged(sourceId: Int, s: Editable?)
    }
}
