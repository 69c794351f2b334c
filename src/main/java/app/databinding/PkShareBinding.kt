/*
 * Binds a share layout to a HomeViewModelV2 and shows its public key. mapBindings collects the
 * layout's views into an array, and the constructors pass most of them to ShareBaseBinding.
 * invalidateAll and setViewModel set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits in one locked step. It writes the key,
 * split over two lines, into the subtitle, and attaches the two click listeners only on a full
 * invalidation. Taps return through onClick with the id each ClickListener was built with, and
 * become view-model actions.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.generated.callback.ClickListener
import io.nodle.cash.R
import io.nodle.cash.viewmodel.HomeViewModelV2

class PkShareBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>
) : ShareBaseBinding(
    bindingComponent,
    root,
    0,
    (bindings[9] as Button),
    (bindings[3] as ImageButton),
    (bindings[5] as TextView),
    (bindings[8] as TextView),
    (bindings[7] as ImageView),
    (bindings[6] as RelativeLayout),
    (bindings[1] as Button),
    (bindings[4] as TextView)
), ClickListener.ClickHandler {

    /**
     * 10 is the size of the bindings array. A view listed in sViewsWithIds lands at the index
     * stored there; for example actionButton goes to 9, which the primary constructor casts to
     * Button.
     */
    constructor(bindingComponent: DataBindingComponent, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    // Dirty field
    var mDirtyFlags: Long = -1L

    val rootLayout: RelativeLayout

    val subtitleTextView: TextView

    val shareClickListener: View.OnClickListener
    val dismissClickListener: View.OnClickListener

    /**
     * Both listeners are created before invalidateAll schedules the first executeBindings, which
     * reads them. The tag is set on root under R.id.dataBinding after the view tags are cleared.
     */
    init {
        dismissButton.setTag(null)
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.setTag(null)
        subtitleTextView = bindings[2] as TextView
        subtitleTextView.setTag(null)
        shareButton.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // The numbers 2 and 1 come back as sourceId in onClick: 1 shares the key and 2 dismisses.
        dismissClickListener = ClickListener(this, 2)
        shareClickListener = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Bit 0x2 means everything must be rebound and 0x1 means the view model changed. Assigning 0x2
     * replaces any pending bits, but 0x2 is inside the 0x3 mask in executeBindings, so the
     * subtitle is refreshed as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }

        requestRebind()
    }

    /**
     * Stays true from any invalidateAll or setViewModel call until executeBindings zeroes the
     * flags.
     */
    override fun hasPendingBindings() = synchronized(this) {
        mDirtyFlags != 0L
    }

    /**
     * 1 is the only variable id this binding accepts; any other id returns false and changes
     * nothing.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true

        when (variableId) {
            1 -> setViewModel(value as HomeViewModelV2?)
            else -> variableSet = false
        }

        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * The OR keeps a pending 0x2 bit, so a full rebind requested earlier is not lost when the view
     * model is set afterward.
     */
    override fun setViewModel(viewModel: HomeViewModelV2?) {
        this.mViewModel = viewModel

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }

        notifyPropertyChanged(1)

        requestRebind()
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0x0L
        }

        val viewModel = mViewModel
        // Nonzero for either bit. After only setViewModel the flags are 0x1: the subtitle is
        // rewritten but the listeners are not set again.
        val dirtyViewModel = flags and 0x3L
        var subtitle: String? = null
        if (dirtyViewModel != 0L && viewModel != null) {
            // The key is shown split over two lines
            subtitle = if (viewModel.publicKey.length > 0) {
                // For a key of length 7, half is 3, so the text is the first 3 characters, a
                // newline, then the last 4.
                val half = viewModel.publicKey.length / 2
                viewModel.publicKey.substring(0, half) +
                        "\n" +
                        viewModel.publicKey.substring(half)
            } else ""
        }

        if (flags and 0x2L != 0L) {
            dismissButton.setOnClickListener(dismissClickListener)
            shareButton.setOnClickListener(shareClickListener)
        }

        if (dirtyViewModel != 0L) {
            TextViewBindingAdapter.setText(subtitleTextView, subtitle)
        }
    }

    /**
     * Does nothing when no view model is set.
     */
    override fun onClick(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> mViewModel?.onAction(HomeViewModelV2.Action.SHARE_PK)
            2 -> mViewModel?.onAction(HomeViewModelV2.Action.DISMISS_RECEIVE)
        }
    }

    companion object {
        /**
         * Maps view ids to their index in the array that mapBindings fills, the same indices the
         * primary constructor reads.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.titleTextView, 4)
            sViewsWithIds.put(R.id.detailTextView, 5)
            sViewsWithIds.put(R.id.pkLayout, 6)
            sViewsWithIds.put(R.id.iChingImageView, 7)
            sViewsWithIds.put(R.id.detailTextView2, 8)
            sViewsWithIds.put(R.id.actionButton, 9)
        }

    }
}
