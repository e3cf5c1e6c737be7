/*
 * Hosts a settings layout whose language switch starts checked when the device language is
 * English. Both the save and the cancel button only dismiss the fragment, and the switch state is
 * not read back.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.ralsarel.new2025sheng_External_EN_ACI.R
import java.util.Locale

class UserSettingDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_ralsarel_user_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Locale language codes are lowercase ISO 639, so en_US and en_GB both give "en" and check
        // the switch.
        val isCheck: Boolean = Locale.getDefault().language.equals("en")
        view.findViewById<SwitchCompat>(R.id.param_lang).isChecked = isCheck
        view.findViewById<Button>(R.id.btn_save).setOnClickListener {
            dismiss()
        }
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

}
