/*
 * Gates app start-up behind a privacy consent step and a device check, then opens WelcomeActivity.
 * Once consent is stored, or skipped when OemUtils reports forced Chinese, it shows a loading
 * dialog and polls the USB device list on the main-thread handler. If one or two USB devices
 * appear, it builds a NewSdkModel, requests permissions and initializes the model, and the
 * page-judge callback decides whether to continue. Otherwise, after about ten seconds, a worker
 * thread searches the LAN through micArrSDK, connects to the first device, checks its firmware
 * against a server and can download and flash an update. Worker threads reach the UI only through
 * runOnUiThreadIfAlive, and every failure ends in a dialog whose only button finishes the
 * activity.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.ralsarel.micArrSDK.micArrNetDeviceInfo
import com.ralsarel.micArrSDK.micArrSDK
import com.ralsarel.new2025sheng_External_EN_ACI.R
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.NewSdkModel
import com.ralsarel.new2025sheng_External_EN_ACI.util.OemUtils
import com.permissionx.guolindev.PermissionX

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.system.exitProcess

import org.json.JSONObject

class BlackActivity_bcck : BaseActivity() {

    /**
     * Assigned either in the USB branch of startUsbPolling or, for the LAN path, by a main-thread
     * post from startLanSearch. It must be set before checkUsbAndNavigate, onPageJudge or
     * endBlackScreen read it.
     */
    private lateinit var model: NewSdkModel
    /**
     * Runs the USB polling runnable and the delayed navigation in endBlackScreen; onDestroy drops
     * everything still queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var usbManager: UsbManager
    /**
     * Holds the most recent failure or unsupported dialog so that usbNoEnoughTips can dismiss it
     * before showing another.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Created once in initBlackScreen and reused for the USB wait, the LAN search, the download
     * and the flashing, with only its message changed between stages.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Delay in milliseconds between closing the model and opening WelcomeActivity.
     */
    private val SPLASH_DELAY_MILLIS = 2000L

    /**
     * Kept as a field so the same instance passed to NewSdkModel.addPageJudgeListener can be
     * passed to removePageJudgeListener in onDestroy.
     */
    private val pageJudgeListener = NewSdkModel.PageJudgeListener {
        onPageJudge()
    }

    companion object {
        /**
         * SharedPreferences file and key that hold the consent flag read by isPrivacyAgreed.
         */
        private const val PREFS_NAME = "privacy_prefs"
        private const val KEY_AGREED = "privacy_agreed"
        private const val TAG = "BlackActivity"
        /**
         * Default base address for the firmware check; checkFirmwareVersion uses a "server" value
         * from firmware_prefs instead when one is stored.
         */
        private const val FIRMWARE_SERVER_BASE = "http://192.168.32.1:45600"
        private const val FIRMWARE_CHECK_PATH = "/firmware/check"
    }

    /**
     * 检查固件版本响应结果
     */
    private data class FirmwareCheckResult(
        val needUpdate: Boolean,
        val latestVersion: String,
        val downloadUrl: String,
        val releaseNote: String
    )

    /**
     * Chooses between starting the device check at once and asking for consent first; the
     * forced-Chinese check runs before the stored flag is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 强制中文时跳过隐私弹窗
        if (OemUtils.isForceChinese(this)) {
            initBlackScreen()
            return
        }

        if (isPrivacyAgreed()) {
            initBlackScreen()
        } else {
            showPrivacyDialog()
        }
    }

    /**
     * Returns false until savePrivacyAgreed has run once for this install.
     */
    private fun isPrivacyAgreed(): Boolean {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        return prefs.getBoolean(KEY_AGREED, false)
    }

    /**
     * Also stores the consent time under "agreed_time"; apply() writes asynchronously, so the next
     * read in this process already sees the new flag.
     */
    private fun savePrivacyAgreed() {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEY_AGREED, true)
        editor.putLong("agreed_time", System.currentTimeMillis())
        editor.apply()
    }

    /**
     * Builds the consent text by inserting the mark string into the message, then makes the first
     * occurrence of the mark a blue link that opens the privacy URL in a viewer.
     */
    private fun showPrivacyDialog() {
        val url = getString(R.string.PRIVACY_URL)
        val mark = getString(R.string.privacy_policy_mark)
        val rawMessage = getString(R.string.privacy_dialog_message)

        // For a message "Read %s" and the mark "Policy", this gives "Read Policy", so start is 5
        // and end is 11.
        val formattedMessage = String.format(rawMessage, mark)
        val spannable = SpannableString(formattedMessage)
        val start = formattedMessage.indexOf(mark)
        val end = start + mark.length

        // If the formatted text does not contain the mark, start is -1 and the message stays plain
        // text with no link.
        if (start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, android.R.color.holo_blue_dark)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The dialog cannot be cancelled, so the user must press agree, which starts the device
        // check, or disagree, which opens the explanation sheet.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.privacy_dialog_title))
            .setMessage(spannable)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.btn_agree)) { dialog, _ ->
                dialog.dismiss()
                handleAgree()
            }
            .setNegativeButton(getString(R.string.btn_disagree)) { dialog, _ ->
                dialog.dismiss()
                showBottomExplanationDialog()
            }
            .create()

        dialog.show()

        // The buttons and the message view exist only once the dialog is shown, which is why the
        // colours and the movement method are set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, android.R.color.holo_blue_dark))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray))

        dialog.findViewById<TextView>(android.R.id.message)?.apply {
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight hides the coloured background on the tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        }
    }

    /**
     * Second chance after a refusal: the sheet offers either agreeing, which leads to handleAgree,
     * or exiting the app.
     */
    private fun showBottomExplanationDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_explanation, null)

        view.findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.privacy_explain_title)
        view.findViewById<TextView>(R.id.tv_content)?.text = getString(R.string.privacy_explain_content)

        view.findViewById<MaterialButton>(R.id.btn_agree)?.apply {
            text = getString(R.string.btn_agree_continue)
            setOnClickListener { dialog.dismiss(); handleAgree() }
        }

        view.findViewById<MaterialButton>(R.id.btn_exit)?.apply {
            text = getString(R.string.btn_exit_app)
            setOnClickListener { dialog.dismiss(); exitApp() }
        }

        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Opens the sheet at 80% of the screen height, for example 1920 px on a 2400 px tall
        // display; dragging is disabled so the sheet cannot be pushed away.
        dialog.behavior.peekHeight = (resources.displayMetrics.heightPixels * 0.80).toInt()
        dialog.behavior.isDraggable = false
        dialog.show()
    }

    /**
     * Saves consent before starting the device check, so the dialogs are skipped on the next
     * launch.
     */
    private fun handleAgree() {
        savePrivacyAgreed()
        initBlackScreen()
    }

    /**
     * Finishes every activity in the task, then kills this process; exitProcess follows as a
     * second way to stop.
     */
    private fun exitApp() {
        finishAffinity()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Gets the UsbManager used by the polling, the models and the failure dialog, then shows the
     * non-cancellable loading dialog before polling starts.
     */
    private fun initBlackScreen() {
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager

        // ===== 显示加载弹窗 =====
        loadingDialog = AlertDialog.Builder(this)
            .setMessage("正在读取设备...")
            .setCancelable(false)
            .create()

        loadingDialog?.show()

        startUsbPolling()
    }

    /**
     * The first check runs at once. With no suitable device it re-posts itself every 5000 ms, so
     * checks fall at about 0, 5 and 10 seconds, and the third one takes the LAN branch. A device
     * count of 0 or of 3 or more also waits and then falls through to the LAN search.
     */
    private fun startUsbPolling() {

        val startTime = System.currentTimeMillis()
        val hasHandled = AtomicBoolean(false)

        val checkRunnable = object : Runnable {
            override fun run() {

                // Stops polling once the activity is closing, so no model or dialog is created for
                // a dead screen.
                if (isFinishing || isDestroyed) {
                    handler.removeCallbacks(this)
                    return
                }

                // After one branch has claimed the outcome, any run still queued does nothing.
                if (hasHandled.get()) {
                    handler.removeCallbacks(this)
                    return
                }

                val usbDevices = usbManager.deviceList
                val usbCount = usbDevices.size
                val elapsed = System.currentTimeMillis() - startTime

                when {
                    // The USB branch is tested before the timeout, so one or two devices found at
                    // the ten-second check still take the USB path.
                    usbCount == 1 || usbCount == 2 -> {

                        // compareAndSet lets only one branch switch hasHandled, so the model is
                        // created at most once by this poll.
                        if (hasHandled.compareAndSet(false, true)) {

                            handler.removeCallbacks(this)
                            loadingDialog?.dismiss()

                            // The listener is registered before permissions are requested, and so
                            // before usbInit runs in checkUsbAndNavigate.
                            model = NewSdkModel(this@BlackActivity_bcck, IntentFilter(), usbManager)
                            NewSdkModel.addPageJudgeListener(pageJudgeListener)

                            requestNecessaryPermissions()
                        }
                    }

                    elapsed >= 10000 -> {
                        // 10秒后进入局域网搜索流程
                        if (hasHandled.compareAndSet(false, true)) {
                            handler.removeCallbacks(this)
                            // The loading dialog stays open and only its text changes while the
                            // LAN search runs.
                            loadingDialog?.setMessage(getString(R.string.lan_searching))
                            startLanSearch()
                        }
                    }

                    else -> {
                        handler.postDelayed(this, 5000)
                    }
                }
            }
        }

        handler.post(checkRunnable)
    }

    /**
     * Asks for CAMERA and READ_MEDIA_IMAGES through PermissionX, showing a reason dialog for
     * denied permissions and a settings dialog for permanently denied ones.
     */
    private fun requestNecessaryPermissions() {
        val permissions = arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES
        )

        // The request callback ignores the grant result, so checkUsbAndNavigate runs whether or
        // not the permissions were granted.
        PermissionX.init(this)
            .permissions(*permissions)
            .onExplainRequestReason { scope, deniedList, _ ->
                val message = getString(R.string.permissionsMsg)
                val btnText = getString(R.string.permissionsMsgBtn)

                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    btnText
                )
            }
            .onForwardToSettings { scope, deniedList ->
                val message = getString(R.string.permissionsTip)
                val btnText = getString(R.string.permissionsTipBtn)

                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    btnText
                )
            }
            .request { _, _, _ ->
                checkUsbAndNavigate()
            }
    }

    /**
     * Reads the USB list again because devices may have been unplugged while the permission
     * dialogs were open; with none left it shows the failure dialog instead of starting the model.
     */
    private fun checkUsbAndNavigate() {
        val usbList = usbManager.deviceList
        if (usbList.size >= 1) {
            // Reads the status first, then runs usbInit.
            model.micArrReadStatus()
            model.usbInit()
        } else {
            usbNoEnoughTips()
        }
    }

    /**
     * Called through pageJudgeListener. pageSkip true continues to WelcomeActivity; otherwise a
     * non-cancellable dialog explains the device is unsupported and its button finishes the
     * activity.
     */
    private fun onPageJudge() {
        if (model.pageSkip) {
            endBlackScreen()
        } else {
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_unsupported))
                .setMessage(getString(R.string.dialog_msg_unsupported))
                .setPositiveButton(getString(R.string.dialog_btn_exit)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    finish()
                }
                .setCancelable(false)
                .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            errorDialog = dialog
        }
    }

    /**
     * Shared failure dialog for the USB path and every LAN failure. With 0 devices it shows the
     * not-found text; with 3 devices it formats the insufficient text with 3.
     */
    private fun usbNoEnoughTips() {
        errorDialog?.dismiss()
        val devices = usbManager.deviceList
        val detectedCount = devices.size
        val errorMsg = if (detectedCount == 0) {
            getString(R.string.dialog_msg_probe_not_found)
        } else {
            getString(R.string.dialog_msg_probe_insufficient, detectedCount)
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_title_failed))
            .setMessage(errorMsg)
            .setPositiveButton(getString(R.string.dialog_btn_exit)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                finish()
            }
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        errorDialog = dialog
    }

    /**
     * 局域网搜索设备主流程
     */
    private fun startLanSearch() {
        // Runs on a new thread because the SDK search, the device connection and the HTTP calls
        // all block. Every early exit dismisses the loading dialog and shows usbNoEnoughTips on
        // the main thread.
        Thread {
            try {
                val localIP = getWlanIpAddress()
                Log.d(TAG, "startLanSearch localIP=$localIP")
                // A missing WLAN address is passed to the SDK as an empty string.
                val netDeviceNum = micArrSDK.micArrNetDeviceNum(localIP ?: "")
                Log.d(TAG, "micArrNetDeviceNum=$netDeviceNum")

                if (netDeviceNum <= 0) {
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        usbNoEnoughTips()
                    }
                    return@Thread
                }

                val deviceInfoList = ArrayList<micArrNetDeviceInfo>()
                // Queries indexes 0 to netDeviceNum - 1 and keeps only entries read with return
                // code 0 and a non-empty ip. With 3 devices and index 1 failing, two entries
                // remain and index 0 is used.
                for (i in 0 until netDeviceNum) {
                    val deviceInfo = micArrNetDeviceInfo()
                    val ret = micArrSDK.micArrReadNetDeviceInfo(i, deviceInfo)
                    if (ret == 0 && !deviceInfo.ip.isNullOrEmpty()) {
                        deviceInfoList.add(deviceInfo)
                        Log.d(TAG, "net device[$i]: ip=${deviceInfo.ip}, sn=${deviceInfo.sn}")
                    }
                }

                if (deviceInfoList.isEmpty()) {
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        usbNoEnoughTips()
                    }
                    return@Thread
                }

                // 取第一台设备
                val device = deviceInfoList[0]
                val deviceIP = device.ip ?: ""
                val deviceSN = device.sn ?: ""

                // 连接设备
                val lanModel = NewSdkModel(
                    this@BlackActivity_bcck,
                    IntentFilter(),
                    usbManager
                )

                // Set through runOnUiThread rather than runOnUiThreadIfAlive, so it is always
                // queued. Because it is queued before any later main-thread post from this thread,
                // model is assigned before endBlackScreen can run.
                runOnUiThread {
                    this@BlackActivity_bcck.model = lanModel
                }

                runOnUiThreadIfAlive {
                    loadingDialog?.setMessage(getString(R.string.lan_connecting, deviceIP))
                }

                // Only 0 counts as a successful connection; any other code ends the search with
                // the failure dialog.
                val connectOk = lanModel.connectNetDevice(deviceIP, localIP ?: "")
                if (connectOk != 0) {
                    Log.e(TAG, "connectNetDevice failed: $connectOk")
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        usbNoEnoughTips()
                    }
                    return@Thread
                }

                // 读取固件版本
                val currentVersion = lanModel.readFirmwareVersion() ?: ""
                Log.d(TAG, "device currentVersion=$currentVersion")

                // An empty or null firmware version is treated as a failed connection.
                if (currentVersion.isEmpty()) {
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        usbNoEnoughTips()
                    }
                    return@Thread
                }

                // 向服务器检查固件版本
                val checkResult = checkFirmwareVersion(deviceSN, currentVersion)

                if (checkResult != null && checkResult.needUpdate) {
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        showFirmwareUpdateDialog(lanModel, checkResult, device, currentVersion)
                    }
                } else {
                    // 无需更新或检查失败，直接进入主流程
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        endBlackScreen()
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "startLanSearch error", e)
                runOnUiThreadIfAlive {
                    loadingDialog?.dismiss()
                    usbNoEnoughTips()
                }
            }
        }.start()
    }

    /**
     * 安全的runOnUiThread
     */
    private fun runOnUiThreadIfAlive(action: () -> Unit) {
        if (!isFinishing && !isDestroyed) {
            runOnUiThread { action() }
        }
    }

    /**
     * 获取WLAN IP地址
     */
    private fun getWlanIpAddress(): String? {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                    val addresses = networkInterface.inetAddresses
                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement()
                        if (!address.isLoopbackAddress && address is Inet4Address) {
                            return address.hostAddress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getWlanIpAddress error", e)
        }
        return null
    }

    /**
     * 向服务器检查固件版本
     */
    private fun checkFirmwareVersion(sn: String, currentVersion: String): FirmwareCheckResult? {
        return try {
            val url = URL(getSharedPreferences("firmware_prefs", MODE_PRIVATE).getString("server", FIRMWARE_SERVER_BASE) + FIRMWARE_CHECK_PATH)
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                connectTimeout = 10000
                readTimeout = 10000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
            }

            val body = JSONObject().apply {
                put("sn", sn)
                put("currentVersion", currentVersion)
            }

            // Writes the body and closes the output stream before responseCode is read, which
            // sends the request and waits for the reply.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }

            // Any non-200 status, a body that is not JSON, or a network error ends in null.
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                Log.d(TAG, "checkFirmwareVersion response: $responseText")

                val json = JSONObject(responseText)
                val code = json.optInt("code", -1)
                if (code == 0) {
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        FirmwareCheckResult(
                            needUpdate = data.optBoolean("needUpdate", false),
                            latestVersion = data.optString("latestVersion", ""),
                            downloadUrl = data.optString("downloadUrl", ""),
                            releaseNote = data.optString("releaseNote", "")
                        )
                    } else null
                } else {
                    Log.e(TAG, "checkFirmwareVersion business error: $code")
                    null
                }
            } else {
                Log.e(TAG, "checkFirmwareVersion server error: $responseCode")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "checkFirmwareVersion exception", e)
            null
        }
    }

    /**
     * 显示固件更新确认弹窗
     */
    private fun showFirmwareUpdateDialog(
        lanModel: NewSdkModel,
        checkResult: FirmwareCheckResult,
        device: micArrNetDeviceInfo,
        currentVersion: String
    ) {
        // Does nothing if the activity is already closing, because a dialog cannot be shown on it.
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.firmware_update_title))
            .setMessage(
                getString(
                    R.string.firmware_update_message,
                    device.ip,
                    currentVersion,
                    checkResult.latestVersion,
                    checkResult.releaseNote
                )
            )
            .setCancelable(false)
            .setPositiveButton(getString(R.string.firmware_update_download)) { dialog, _ ->
                dialog.dismiss()
                // 显示下载中弹窗
                loadingDialog?.setMessage(getString(R.string.firmware_downloading))
                // The loading dialog was dismissed before this dialog appeared, so it is shown
                // again with the download message.
                loadingDialog?.show()
                // 后台下载并升级
                downloadAndUpdateFirmware(lanModel, checkResult.downloadUrl) { success ->
                    val msgRes = if (success) R.string.firmware_update_success else R.string.firmware_update_failed
                    // The app continues to WelcomeActivity whether or not the update succeeded;
                    // only the toast text differs.
                    Toast.makeText(this, getString(msgRes), Toast.LENGTH_SHORT).show()
                    endBlackScreen()
                }
            }
            .setNegativeButton(getString(R.string.firmware_update_later)) { dialog, _ ->
                dialog.dismiss()
                // Choosing later skips the update and continues at once.
                endBlackScreen()
            }
            .show()
    }

    /**
     * 后台下载固件并升级
     */
    private fun downloadAndUpdateFirmware(
        lanModel: NewSdkModel,
        downloadUrl: String,
        onComplete: (Boolean) -> Unit
    ) {
        // Downloads on a worker thread with a 30 s connect timeout and a 120 s read timeout. The
        // whole image is kept in memory before it is handed to updateFirmware, and any non-200
        // status, non-zero start code or exception reports false.
        Thread {
            try {
                val url = URL(downloadUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 30000
                connection.readTimeout = 120000

                val responseCode = connection.responseCode
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "download firmware error: $responseCode")
                    runOnUiThreadIfAlive { onComplete(false) }
                    return@Thread
                }

                val outputStream = ByteArrayOutputStream()
                connection.inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // Copies the response in 8192-byte chunks until read returns -1 at the end of
                    // the stream.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }

                val firmwareData = outputStream.toByteArray()
                Log.d(TAG, "firmware downloaded, size=${firmwareData.size}")

                // 开始升级
                runOnUiThreadIfAlive {
                    loadingDialog?.setMessage(getString(R.string.firmware_updating))
                    loadingDialog?.show()
                }

                // Only 0 means flashing started; any other code reports failure without polling.
                val ret = lanModel.updateFirmware(firmwareData)
                Log.d(TAG, "micArrUpdateFirmware ret=$ret")

                if (ret != 0) {
                    Log.e(TAG, "micArrUpdateFirmware start failed: $ret")
                    runOnUiThreadIfAlive {
                        loadingDialog?.dismiss()
                        onComplete(false)
                    }
                    return@Thread
                }

                // 轮询升级进度：完成(>=1)或出错(<0)时结束；进度有变化时重置超时计数
                var lastProgress = 0f
                // i counts polls, about one second apart, since the progress last changed. A stall
                // of 120 polls ends the loop with the last progress, so 0.5 stuck for 120 seconds
                // reports failure.
                var i = 0
                while (i < 120) {
                    val progress = lanModel.firmwareUpdateProgress
                    Log.d(TAG, "firmware update progress=$progress")

                    // Progress of 1.0 or more means done and a negative value means error; both
                    // stop the loop at once.
                    if (progress >= 1.0f || progress < 0f) {
                        lastProgress = progress
                        break
                    }

                    // A change resets the stall counter. lastProgress starts at 0, so an unchanged
                    // reading of 0 does not reset it.
                    if (progress != lastProgress) {
                        lastProgress = progress
                        i = 0
                    }

                    Thread.sleep(1000)
                    i++
                }

                // Success is reported only when the last reading reached 1.0.
                runOnUiThreadIfAlive {
                    loadingDialog?.dismiss()
                    onComplete(lastProgress >= 1.0f)
                }

            } catch (e: Exception) {
                Log.e(TAG, "downloadAndUpdateFirmware exception", e)
                runOnUiThreadIfAlive {
                    loadingDialog?.dismiss()
                    onComplete(false)
                }
            }
        }.start()
    }

    /**
     * Closes the model at once, then opens WelcomeActivity and finishes after SPLASH_DELAY_MILLIS.
     * The delay runs on the handler, so if the activity is destroyed first, onDestroy removes it
     * and no navigation happens.
     */
    private fun endBlackScreen() {
        model.close()
        handler.postDelayed({
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
        }, SPLASH_DELAY_MILLIS)
    }

    /**
     * Unregisters the page-judge listener, drops the queued polling and navigation, and dismisses
     * the loading dialog. Worker threads keep running, but their UI posts check isFinishing and
     * isDestroyed first.
     */
    override fun onDestroy() {
        super.onDestroy()
        NewSdkModel.removePageJudgeListener(pageJudgeListener)
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
    }
}
