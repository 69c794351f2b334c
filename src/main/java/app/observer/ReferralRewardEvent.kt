/*
 * Observer of referral links that opens the system share sheet with each non-empty value as plain
 * text, started from the view model's context.
 */
package app.observer

import android.content.Intent
import androidx.lifecycle.Observer
import io.nodle.cash.viewmodel.ReferralViewModel

/**
 * Shares each referral link that arrives; "" means that there is none yet.
 */
class ReferralRewardEvent(private val model: ReferralViewModel) : Observer<String> {

    override fun onChanged(value: String) {
        if (value.isNotEmpty()) {
            model.context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value), null)
            )
        }
    }
}
