/*
 * Model of the share-key panel: onAction turns its two actions into a share sheet with the key or
 * closing the activity.
 */
package io.nodle.cash.viewmodel

import android.app.Activity
import android.content.Intent
import app.util.ReferralPrefKey
import app.util.ReferralPrefs

/**
 * The share-key panel's model: the stored public key, and what the panel's buttons do.
 */
class HomeViewModelV2(private val activity: Activity) {

    /**
     * Not cached, so a key stored later shows on the next read; no stored key reads as empty.
     */
    val publicKey: String
        get() = ReferralPrefs.get(activity, ReferralPrefKey.NODLE_PUBLIC_KEY4)

    fun onAction(action: Action) {
        when (action) {
            Action.SHARE_PK -> activity.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, publicKey), null)
            )
            Action.DISMISS_RECEIVE -> activity.finish()
        }
    }

    enum class Action { SHARE_PK, DISMISS_RECEIVE }
}
