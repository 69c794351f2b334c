/*
 * Base for the share-key panel's binding: it exposes the panel's buttons, texts, image and layout
 * and a nullable HomeViewModelV2 slot, and leaves setViewModel to the concrete binding.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import io.nodle.cash.viewmodel.HomeViewModelV2

/**
 * The share-key panel's views and its view model.
 */
abstract class ShareBaseBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    val actionButton: Button,
    val dismissButton: ImageButton,
    val detailTextView: TextView,
    val detailTextView2: TextView,
    val iChingImageView: ImageView,
    val pkLayout: RelativeLayout,
    val shareButton: Button,
    val titleTextView: TextView
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    var mViewModel: HomeViewModelV2? = null

    /**
     * Callers set the model after the views exist; the signature allows a null model.
     */
    abstract fun setViewModel(viewModel: HomeViewModelV2?)
}
