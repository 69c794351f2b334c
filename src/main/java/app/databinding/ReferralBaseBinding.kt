/*
 * Base for the referral screen's binding: it exposes the layout's views and a nullable
 * ReferralViewModel slot, and leaves setViewModel to the concrete binding. toolbar is nullable, so
 * code that uses it must handle its absence.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import io.nodle.cash.viewmodel.ReferralViewModel

/**
 * The referral screen's views and its view model.
 */
abstract class ReferralBaseBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    val referrerNameEditText: EditText,
    val referrerNameMsg: TextView,
    val shareButton: Button,
    val detailTextView: TextView,
    val titleTextView: TextView,
    val toolbar: ToolbarBinding?
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    var mViewModel: ReferralViewModel? = null

    abstract fun setViewModel(viewModel: ReferralViewModel?)
}
