/*
 * Wraps an included toolbar; bind casts to android.widget.Toolbar, so any other view type throws
 * ClassCastException.
 */
package app.databinding

import android.view.View
import android.widget.Toolbar

/**
 * The included toolbar of a screen.
 */
class ToolbarBinding private constructor(val root: Toolbar) {

    companion object {
        fun bind(view: View) = ToolbarBinding(view as Toolbar)
    }
}
