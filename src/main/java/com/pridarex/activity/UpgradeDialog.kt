/*
 * Presents an available app update with its version name and notes. The upgrade button opens the
 * store page for this app's own package name, and the other button dismisses the dialog. When
 * force_upgrade is set, the dismiss button and the halfLine view are hidden, and the dialog also
 * cannot be cancelled.
 */
package com.pridarex.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BindingDialog
import app.extensions.hide
import com.pridarex.R
import com.pridarex.databinding.DialogUpgradeBinding
import com.pridarex.network.entity.Upgrade

class UpgradeDialog(activity: AppCompatActivity, private val upgrade: Upgrade) : BindingDialog<DialogUpgradeBinding>(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_upgrade

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding.title.text = "New version ${upgrade.version_name}"
        binding.info.text = upgrade.update_info
        binding.upgrade.setOnClickListener {
            // The package name is read from the running activity, so the link always matches the
            // installed package id.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
        binding.notUpgrade.setOnClickListener { dismiss() }
        // A forced upgrade can only be left through the store.
        if (upgrade.force_upgrade) {
            binding.notUpgrade.hide()
            binding.halfLine.hide()
        }
        setCancelable(!upgrade.force_upgrade)
    }
}
