/*
 * Full-screen start screen that asks for camera and image permissions, then checks for USB devices
 * and passes control to NewSdkModel. Whatever the permission result, checkUsbAndNavigate either
 * starts USB initialisation or shows a blocking exit dialog. The model later reports back through
 * a static page-judge listener, and pageSkip then picks between a delayed move to WelcomeActivity
 * and an unsupported-device dialog. onDestroy removes that listener.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ralsarel.new2025sheng_External_EN_ACI.R
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.NewSdkModel
import com.permissionx.guolindev.PermissionX

class BlackActivity_bck : AppCompatActivity() {

    private lateinit var model: NewSdkModel
    private lateinit var usbManager: UsbManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds between closing the model and opening WelcomeActivity; 2000 is two
     * seconds.
     */
    private val SPLASH_DELAY_MILLIS: Long = 2000
    /**
     * Most recently shown error dialog, kept so that showNoDeviceDialog can dismiss an earlier one
     * first.
     */
    private var errorDialog: AlertDialog? = null

    // 创建监听器实例
    private val pageJudgeListener = NewSdkModel.PageJudgeListener {
        onPageJudge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1.设置无标题栏 2.设置全屏(状态栏)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        // Handed to NewSdkModel with no actions added here.
        val usbFilter = IntentFilter()


        model = NewSdkModel(this, usbFilter, usbManager)
        // 注册监听
        NewSdkModel.addPageJudgeListener(pageJudgeListener)
        // Permission handling is the last step of onCreate, and USB checking starts only from its
        // result callback.
        requestNecessaryPermissions()
    }


    private fun requestNecessaryPermissions() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )

        PermissionX.init(this)
            .permissions(*permissions)
            // 1. When a permission is denied, explain why it is needed
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                val message = getString(R.string.permissionsMsg)
                val positiveText = getString(R.string.permissionsMsgBtn)
                scope.showRequestReasonDialog(deniedList, message, positiveText)
            }
            // 2. When a permission is permanently denied, guide the user to settings
            .onForwardToSettings { scope, deniedList ->
                val message = getString(R.string.permissionsTip)
                val positiveText = getString(R.string.permissionsTipBtn)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText)
            }
            // 3. Final request execution
            .request { _, _, _ ->
                // This block is called AFTER the user has responded, whatever the result.
                checkUsbAndNavigate()
            }
    }

    private fun checkUsbAndNavigate() {
        // Any attached USB device counts, since the map is not filtered here. Only an empty map
        // leads to the probe-not-found dialog.
        val deviceList = usbManager.deviceList
        if (deviceList.isNotEmpty()) {
            // The status read and usbInit return nothing used here; the outcome comes back later
            // through pageJudgeListener.
            model.micArrReadStatus()
            model.usbInit()
        } else {
            showNoDeviceDialog()
        }
    }

    private fun onPageJudge() {
        // pageSkip is read when the callback fires. If it is false, the dialog cannot be cancelled
        // and its only button finishes the activity.
        if (model.pageSkip) {
            endBlackScreen()
        } else {
            // 在内部弹窗
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_unsupported))
                .setMessage(getString(R.string.dialog_msg_unsupported))
                .setPositiveButton(getString(R.string.dialog_btn_exit)) { dialog, id ->
                    dialog.dismiss()
                    finish()
                }
                .setCancelable(false)
                .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            errorDialog = dialog
        }
    }

    private fun showNoDeviceDialog(){
        errorDialog?.dismiss() // 先关闭可能存在的另一个弹窗
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_title_failed))
            .setMessage(getString(R.string.dialog_msg_probe_not_found))
            .setPositiveButton(getString(R.string.dialog_btn_exit)) { dialog, id ->
                dialog.dismiss()
                finish()
            }
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        errorDialog = dialog
    }

    /** This method handles the final step of closing the black screen and moving to the next activity. */
    private fun endBlackScreen(){
        // close runs at once; only the navigation waits SPLASH_DELAY_MILLIS.
        model.close()
        handler.postDelayed({
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
        }, SPLASH_DELAY_MILLIS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消注册，防止内存泄漏
        NewSdkModel.removePageJudgeListener(pageJudgeListener)
        // A null token removes every pending callback, so a pending WelcomeActivity launch is
        // dropped if the activity is destroyed during the delay.
        handler.removeCallbacksAndMessages(null)
    }
}
