/*
 * Robolectric tests of the share-key panel's key display and its share and dismiss buttons, plus
 * helpers that store the key and read a chooser's text, which ReferralActivityTest also uses.
 */
package io.nodle.cash

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun panelShowsTheStoredKeyOverTwoLines() {
        // 16 characters split 8 and 8, and 9 split 4 and 5, so the extra character goes on the
        // second line; no key shows nothing.
        for ((key, shown) in listOf("5GrwvaEF5zXb26Fz" to "5GrwvaEF\n5zXb26Fz", "123456789" to "1234\n56789", null to "")) {
            storePublicKey(key)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals(shown, activity.findViewById<TextView>(R.id.subtitleTextView)!!.text.toString())
        }
    }

    @Test
    fun shareButtonSharesTheKeyAndDismissButtonClosesThePanel() {
        storePublicKey("5GrwvaEF5zXb26Fz")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.shareButton)!!.performClick()
        // The started activity is the chooser; sharedText checks it and unwraps the ACTION_SEND
        // text.
        assertEquals("5GrwvaEF5zXb26Fz", sharedText(shadowOf(activity).nextStartedActivity))

        activity.findViewById<ImageButton>(R.id.dismissButton)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}

/**
 * Writes to the default preferences file that ReferralPrefs reads, under the enum constant's name;
 * null removes the entry, and commit saves before returning.
 */
fun storePublicKey(key: String?) {
    val context = RuntimeEnvironment.getApplication()
    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).edit()
        .putString("NODLE_PUBLIC_KEY4", key).commit()
}

/** The text of the ACTION_SEND intent in a share sheet. */
fun sharedText(chooser: Intent): String? {
    // Fails the calling test if the chooser does not wrap an ACTION_SEND intent.
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    assertEquals(Intent.ACTION_SEND, send.action)
    return send.getStringExtra(Intent.EXTRA_TEXT)
}
