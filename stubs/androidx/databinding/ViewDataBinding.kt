// Stand-in for androidx.databinding's runtime (not served by the registries here): only the
// members that the app's bindings call.
package androidx.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding(
    bindingComponent: DataBindingComponent?,
    val root: View,
    localFieldCount: Int
) {
    abstract fun invalidateAll()

    abstract fun hasPendingBindings(): Boolean

    abstract fun setVariable(variableId: Int, value: Any?): Boolean

    protected abstract fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean

    protected abstract fun executeBindings()

    /** Binds at once what the binding marked as changed. */
    protected fun requestRebind() {
        // Runs the bindings at once in this stub; androidx's ViewDataBinding instead schedules
        // them for the next frame.
        executeBindings()
    }

    /**
     * Property observers are not part of this stand-in (the app registers none), so there is
     * nobody to tell.
     */
    fun notifyPropertyChanged(fieldId: Int) = Unit

    companion object {
        private const val TAG_PREFIX = "binding_"

        /**
         * Fills numBindings slots from the tree under root: a view tagged binding_N goes to slot N,
         * a view whose id viewsWithIds maps goes to that slot.
         */
        @JvmStatic
        fun mapBindings(
            bindingComponent: DataBindingComponent?,
            root: View,
            numBindings: Int,
            includes: Any?,
            viewsWithIds: SparseIntArray?
        ): Array<Any?> {
            val bindings = arrayOfNulls<Any?>(numBindings)
            // includes is ignored in this stub, whereas androidx also maps included layouts into
            // their slots.
            mapBindings(root, bindings, viewsWithIds)
            return bindings
        }

        private fun mapBindings(view: View, bindings: Array<Any?>, viewsWithIds: SparseIntArray?) {
            val tag = view.tag
            if (tag is String && tag.startsWith(TAG_PREFIX)) {
                bindings[tag.substring(TAG_PREFIX.length).toInt()] = view
            } else if (viewsWithIds != null && view.id != View.NO_ID) {
                val index = viewsWithIds.get(view.id, -1)
                if (index >= 0) {
                    bindings[index] = view
                }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    mapBindings(view.getChildAt(i), bindings, viewsWithIds)
                }
            }
        }
    }
}
