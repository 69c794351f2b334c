/*
 * Launcher that inflates pk_share with no parent, wraps it in PkShareBinding and shows its root,
 * then gives the binding a HomeViewModelV2 that holds this activity.
 */
package io.nodle.cash

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingComponent
import app.databinding.PkShareBinding
import io.nodle.cash.viewmodel.HomeViewModelV2

/**
 * The launcher: shows the share-key panel.
 */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PkShareBinding(object : DataBindingComponent {}, layoutInflater.inflate(R.layout.pk_share, null))
        setContentView(binding.root)
        binding.setViewModel(HomeViewModelV2(this))
    }
}
