/*
 * Inflates the referral layout with no parent, wraps it in ReferralBinding and shows its root,
 * then gives the binding a ReferralViewModel that holds this activity as its context.
 */
package io.nodle.cash

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingComponent
import app.databinding.ReferralBinding
import io.nodle.cash.viewmodel.ReferralViewModel

/**
 * The referral screen: share a referral link.
 */
class ReferralActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ReferralBinding(object : DataBindingComponent {}, layoutInflater.inflate(R.layout.referral, null))
        setContentView(binding.root)
        binding.setViewModel(ReferralViewModel(this))
    }
}
