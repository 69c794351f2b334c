/*
 * A test with no assertions, used to run the app: when given, it stores the publicKey property as
 * the key, then starts MainActivity and prints every TextView's text, depth first.
 */
package io.nodle.cash

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric, its host here, and prints what the share-key panel shows:
 * mvn -B -q test -Dtest=StartApp [-DpublicKey=KEY]
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        System.getProperty("publicKey")?.let { storePublicKey(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Children are visited in order, so text prints in layout order.
        fun show(view: View) {
            if (view is TextView) println(view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
        show(activity.findViewById(android.R.id.content)!!)
    }
}
