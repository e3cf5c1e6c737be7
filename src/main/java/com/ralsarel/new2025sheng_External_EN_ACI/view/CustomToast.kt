/*
 * Shows a short text toast whose view is a freshly inflated custom_toast layout, so each call gets
 * its own view. Gravity defaults to the bottom with zero offsets, and callers may pass
 * Gravity.CENTER instead.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.ralsarel.new2025sheng_External_EN_ACI.databinding.CustomToastBinding

/** A short toast with the app's own look (layout custom_toast). */
object CustomToast {
    fun show(context: Context, text: String, gravity: Int = Gravity.BOTTOM) {
        val binding = CustomToastBinding.inflate(LayoutInflater.from(context))
        binding.toastText.text = text
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = binding.root
            setGravity(gravity, 0, 0)
        }.show()
    }
}
