// Stand-in for androidx.databinding's runtime (not served by the registries here): the text
// adapter calls that the app's bindings make.
package androidx.databinding.adapters

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

object TextViewBindingAdapter {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // Sets the text even when it equals the current text; data binding's own adapter skips
        // unchanged text.
        view.text = text
    }

    /** Attaches a watcher that hands each finished edit to after. */
    @JvmStatic
    fun setTextWatcher(view: TextView, before: Any?, on: Any?, after: AfterTextChanged?, textAttrChanged: Any?) {
        if (after == null) return
        // Ignores before, on and textAttrChanged and leaves earlier watchers attached; data
        // binding's adapter calls them all and replaces its previous watcher.
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                after.afterTextChanged(s)
            }
        })
    }

    interface AfterTextChanged {
        fun afterTextChanged(s: Editable?)
    }
}
