/*
 * Shows modal MaterialDialog prompts on the given Activity: a connection question, a
 * parameter-save question, a closing notice and a probe-not-found error. The connection and save
 * prompts store the caller's lambdas in the shared onDialogConfirmed/onDialogCanceled fields.
 * Their button handlers read those fields only when a button is pressed, so a newer call changes
 * which callback an older open dialog runs. Only the error dialog is kept in currentDialog, so
 * showing it again first closes the previous one.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera.dialog

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.ralsarel.new2025sheng_External_EN_ACI.R
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

class CameraDialog(var context: Activity) {

    /**
     * Set only by cameraStatusError and null until its first call; the other dialogs are never
     * stored here.
     */
    private var currentDialog: MaterialDialog? = null

    /**
     * Shared by every prompt and overwritten by each call, not captured per dialog.
     */
    var onDialogConfirmed: (() -> Unit)? = null
    var onDialogCanceled: (() -> Unit)? = null
    var titleError: String = ResUtils.getString(R.string.device_name)

    /**
     * Either button closes the dialog and runs the callback stored at that moment; dismissing
     * another way runs neither.
     */
    fun cameraStartDialog(onConfirmed: () -> Unit, onCanceled: () -> Unit) {
        onDialogConfirmed = onConfirmed
        onDialogCanceled = onCanceled
        MaterialDialog.Builder(context)
            .content(ResUtils.getString(R.string.dialog_content_connected))
            .positiveText(ResUtils.getString(R.string.dialog_yes))
            .negativeText(ResUtils.getString(R.string.dialog_no))
            .onPositive { dialog: MaterialDialog, which: DialogAction ->
                onDialogConfirmed?.invoke()
            }
            .onNegative { dialog: MaterialDialog, which: DialogAction ->
                onDialogCanceled?.invoke()
            }
            .show()
    }

    fun cameraParamSave(onConfirmed: () -> Unit, onCanceled: () -> Unit) {
        onDialogConfirmed = onConfirmed
        onDialogCanceled = onCanceled
        MaterialDialog.Builder(context)
            .content(ResUtils.getString(R.string.dialog_content_write_hw))
            .positiveText(ResUtils.getString(R.string.dialog_save))
            .negativeText(ResUtils.getString(R.string.dialog_cancel))
            .onPositive { dialog: MaterialDialog, which: DialogAction ->
                onDialogConfirmed?.invoke()
            }
            .onNegative { dialog: MaterialDialog, which: DialogAction ->
                onDialogCanceled?.invoke()
            }
            .show()
    }

    fun cameraExit() {
        // setPadding takes pixels, so the text gets 48 px on each side and 24 px above and below,
        // cut with an ellipsis to one line.
        val view = TextView(context)
        view.text = ResUtils.getString(R.string.app_closing_msg)
        view.textSize = 16F
        val padding = 24
        view.setPadding(padding * 2, padding, padding * 2, padding)
        view.ellipsize = TextUtils.TruncateAt.END
        view.maxLines = 1
        view.isSingleLine = true
        // The dialog is shown upside down
        MaterialDialog.Builder(context)
            .customView(view, false)
            .cancelable(false)
            .show().window?.decorView?.rotation = 180F
    }

    fun cameraStatusError(onConfirmed: () -> Unit) {
        onDialogConfirmed = onConfirmed
        // Closing the earlier error dialog keeps repeated errors from stacking up.
        currentDialog?.dismiss()
        currentDialog = MaterialDialog.Builder(context)
            .title(ResUtils.getString(R.string.dialog_title_failed))
            .content(ResUtils.getString(R.string.dialog_msg_probe_not_found))
            .positiveText(ResUtils.getString(R.string.dialog_btn_exit))
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .onPositive { dialog: MaterialDialog, which: DialogAction ->
                dialog.dismiss()
                // The dialog is dismissed before the callback, so the callback runs with it
                // already closing.
                onDialogConfirmed?.invoke()
            }
            .show()
    }
}
