/*
 * Holds the context and the typed referrer name, which starts empty.
 */
package io.nodle.cash.viewmodel

import android.content.Context

/**
 * The referral screen's model: the name that the user typed.
 */
class ReferralViewModel(val context: Context) {
    var referrerName = ""
}
