/*
 * Robolectric tests of the referral screen: its texts, the link built from the stored key and the
 * typed name, and what a blank name or a missing key does.
 */
package io.nodle.cash

import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferralActivityTest {
    private val key = "5GrwvaEF5zXb26Fz"

    /** What installing the app does: the permissions that its manifest asks for are granted. */
    @Before
    fun grantManifestPermissions() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails setup if the manifest requests no permissions, since requestedPermissions
        // is then null.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).grantPermissions(*requested)
    }

    private fun share(activity: Activity, name: String): Uri? {
        activity.findViewById<EditText>(R.id.referrerNameEditText)!!.setText(name)
        activity.findViewById<Button>(R.id.shareButton)!!.performClick()
        // Null when the click started nothing; otherwise the link parsed from the chooser's shared
        // text.
        return shadowOf(activity).nextStartedActivity?.let { Uri.parse(sharedText(it)) }
    }

    @Test
    fun screenShowsTheSettingsAndSharesALinkWithTheKeyAndName() {
        storePublicKey(key)
        val activity = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()

        assertEquals("Invite friends and earn 10", activity.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // Exact text, the blank line included.
        assertEquals(
            "Earn 10 for every friend who joins with your link.\n\nRewards are paid once your friend holds at least 5.",
            activity.findViewById<TextView>(R.id.detailTextView)!!.text.toString()
        )

        // Surrounding spaces are trimmed: "  Alice " gives Alice in referrer_name and in the
        // title.
        val link = share(activity, "  Alice ")!!
        // The referrer parameter is the stored key, unchanged.
        assertEquals(key, link.getQueryParameter("referrer"))
        assertEquals("Alice", link.getQueryParameter("referrer_name"))
        assertEquals("Alice invites you", link.getQueryParameter("ContentTitle"))
        assertEquals("referrals", link.getQueryParameter("feature"))
        // Sharing with the same name again gives an equal link.
        assertEquals(link, share(activity, "  Alice "))
    }

    @Test
    fun blankNameGivesTheGenericLinkAndNoKeyGivesNone() {
        storePublicKey(key)
        val activity = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()
        // A name of only spaces counts as none: the generic title is used and there is no
        // referrer_name.
        val link = share(activity, "   ")!!
        assertEquals("You are invited", link.getQueryParameter("ContentTitle"))
        assertNull(link.getQueryParameter("referrer_name"))

        storePublicKey(null)
        // With the key removed, sharing starts nothing.
        assertNull(share(activity, "Alice"))
        assertEquals(1, h.b.b.e.g()!!.i.size)
    }
}
