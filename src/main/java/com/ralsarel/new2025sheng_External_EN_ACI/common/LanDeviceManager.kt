/*
 * Runs a background flow that finds this device's wlan0 IPv4 address and asks micArrSDK to search
 * the LAN from it. It picks the first device that reports an IP and queries a firmware server.
 * When the server's version code is higher, it hands the UI a dialog whose download action fetches
 * the firmware into memory and reports progress. startSearch is the only entry point: the blocking
 * work runs on worker threads, and every later callback is posted to the main looper through
 * runOnUiThread. The shared isReleased flag, set by release, stops new posts and drops queued
 * ones.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ralsarel.micArrSDK.micArrNetDeviceInfo
import com.ralsarel.micArrSDK.micArrSDK
import com.ralsarel.new2025sheng_External_EN_ACI.R
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * 局域网设备管理器。
 * 包括：获取本机 wlan0 IP、搜索 LAN 设备、查询固件版本、下载固件。
 *
 * 全流程包裹在线程中，各步骤通过 runOnUiThread 回调到 UI。
 */
class LanDeviceManager(
    private val context: Context,
    private val callback: LanDeviceCallback
) {

    @Volatile
    private var isReleased = false
    /**
     * Bound to the main looper, so every action posted through runOnUiThread runs on the UI
     * thread, whichever worker thread posts it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * During a search, onSearchStart comes first. After it comes either onSearchFailed, or
     * onDeviceFound followed by onReadingVersion and onCheckingVersion, which ends in
     * onNoUpdateNeeded or onShowUpdateDialog.
     */
    interface LanDeviceCallback {
        fun onSearchStart()
        fun onDeviceFound(ip: String, sn: String)
        fun onReadingVersion()
        fun onCheckingVersion()
        // onDownload reports onDownloadStart and then moves the download to its own thread, so it
        // can be invoked from the main thread; onSkip reports onNoUpdateNeeded.
        fun onShowUpdateDialog(
            deviceIp: String, currentVersion: String, latestVersion: String,
            releaseNote: String, onDownload: () -> Unit, onSkip: () -> Unit
        )
        fun onSuccessUpdateDialog(latestVersion: String, releaseNote: String, onDownload: () -> Unit)
        fun onNoUpdateNeeded()
        fun onDownloadStart()
        // progress is bytes received divided by the server's fileSize, e.g. 8192 of 32768 gives
        // 0.25; it is only reported when fileSize is positive.
        fun onProgressUpdate(progress: Float)
        fun onUpdateComplete(success: Boolean)
        fun onLoadingMessageChanged(msg: String)
        fun onSearchFailed()
    }

    /**
     * 启动局域网搜索流程。通过 callback 将每一步回调到 Activity。
     */
    fun startSearch() {
        if (isReleased) return
        // These two callbacks run directly on the caller's thread, before the worker starts; every
        // later callback is posted instead.
        callback.onSearchStart()
        val strNetFind = context.getString(R.string.lan_searching)
        callback.onLoadingMessageChanged(strNetFind)

        // SDK search and HTTP calls block, so they run on a new thread; any exception that escapes
        // the flow becomes onSearchFailed.
        thread {
            try {
                executeLanFlow()
            } catch (e: Exception) {
                Log.e(TAG, "startSearch exception", e)
                runOnUiThread { callback.onSearchFailed() }
            }
        }
    }

    /**
     * Runs on the worker thread. Each early return posts onSearchFailed or onNoUpdateNeeded; the
     * full path ends by posting onShowUpdateDialog and leaves the rest to the dialog's actions.
     */
    private fun executeLanFlow() {
        // 1) 获取本机 wlan0 IP
        val localIP = getWlanIpAddress()
        Log.d(TAG, "localIP=$localIP")
        // Without a wlan0 IPv4 address there is nothing to pass to the SDK search, so the flow
        // stops here.
        if (localIP.isNullOrEmpty()) {
            Log.e(TAG, "无法获取本机 wlan0 IP")
            runOnUiThread { callback.onSearchFailed() }
            return
        }

        // 2) 调用 SDK 网络搜索
        val deviceCount = micArrSDK.micArrNetDeviceNum(localIP)
        Log.d(TAG, "micArrNetDeviceNum=$deviceCount")
        // A count of zero or below ends the search before any device is read.
        if (deviceCount <= 0) {
            runOnUiThread { callback.onSearchFailed() }
            return
        }

        // 3) 读取设备列表
        val devices = mutableListOf<micArrNetDeviceInfo>()
        // Indices run from 0 to deviceCount-1. An entry is kept only when the read returns 0 and
        // carries a non-empty IP, so 3 reported devices with one failed read leave 2.
        for (i in 0 until deviceCount) {
            val info = micArrNetDeviceInfo()
            val ret = micArrSDK.micArrReadNetDeviceInfo(i, info)
            if (ret == 0 && !info.ip.isNullOrEmpty()) {
                devices.add(info)
                Log.d(TAG, "net device[$i]: ip=${info.ip}, sn=${info.sn}")
            }
        }
        // Every read can fail even after a positive count, so the empty list needs its own check.
        if (devices.isEmpty()) {
            runOnUiThread { callback.onSearchFailed() }
            return
        }

        // 4) 使用第一个设备
        val selectedDevice = devices.first()
        // The IP is non-empty after the filter above; sn can fall back to an empty string.
        val deviceIP = selectedDevice.ip ?: ""
        val deviceSN = selectedDevice.sn ?: ""

        // Main-looper posts run in FIFO order, so these callbacks arrive before the
        // onReadingVersion and onCheckingVersion posts below.
        runOnUiThread {
            callback.onDeviceFound(deviceIP, deviceSN)
            val strConnectDeviceIp = context.getString(R.string.lan_connecting, deviceIP)
            callback.onLoadingMessageChanged(strConnectDeviceIp)
        }

        // 5) 当前版本号
        runOnUiThread { callback.onReadingVersion() }
        // This value is compared with the server's versionCode below and shown as the current
        // version in the dialog.
        val currentVersionCode = 188
        Log.d(TAG, "currentVersionCode=$currentVersionCode")

        // 6) 查询固件版本
        runOnUiThread { callback.onCheckingVersion() }
        val resp = checkFirmwareVersion(deviceSN, currentVersionCode)
        // A failed check (null) counts as no update. Otherwise the server's code must be strictly
        // higher: 188 against 188 gives onNoUpdateNeeded, while 188 against 190 shows the dialog.
        if (resp == null || currentVersionCode >= resp.versionCode) {
            runOnUiThread { callback.onNoUpdateNeeded() }
            return
        }

        // 7) 有新版本 → 通知 Activity 显示升级弹窗
        runOnUiThread {
            // The lambdas capture resp, so the URL and size used for the download are those from
            // this check.
            callback.onShowUpdateDialog(
                deviceIP,
                currentVersionCode.toString(),
                resp.versionName,
                resp.changelog,
                onDownload = {
                    callback.onDownloadStart()
                    downloadAndUpdateFirmware(resp.updateUrl, resp.fileSize)
                },
                onSkip = { callback.onNoUpdateNeeded() }
            )
        }
    }

    /**
     * Reads the whole body at updateUrl into memory on a new thread, then posts a success message
     * with the received size. A non-200 status or any exception posts onUpdateComplete(false).
     */
    private fun downloadAndUpdateFirmware(updateUrl: String, fileSize: Long) {
        thread {
            try {
                val url = URL(updateUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = DOWNLOAD_TIMEOUT_MS
                conn.readTimeout = READ_TIMEOUT_MS
                // Reading responseCode sends the request, so the connect and read timeouts apply
                // from here.
                val code = conn.responseCode
                if (code != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "download firmware error: $code")
                    runOnUiThread { callback.onUpdateComplete(false) }
                    return@thread
                }

                // read returns up to 8192 bytes per call and -1 at end of stream; every chunk is
                // appended to the in-memory buffer.
                val baos = ByteArrayOutputStream()
                val inputStream = conn.inputStream
                val buffer = ByteArray(8192)
                var downloaded: Long = 0
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    baos.write(buffer, 0, bytesRead)
                    downloaded += bytesRead
                    // A fileSize of 0, the default when the JSON lacks it, skips progress reports
                    // entirely.
                    if (fileSize > 0) {
                        val progress = downloaded.toFloat() / fileSize.toFloat()
                        // progress is a new val on each pass, so each posted lambda reports its
                        // own value rather than the latest one.
                        runOnUiThread { callback.onProgressUpdate(progress) }
                    }
                }
                inputStream.close()
                val data = baos.toByteArray()
                Log.d(TAG, "firmware downloaded, size=${data.size}")
                // Uses 1024-based units: 1572864 bytes gives 1.50 MB, 2048 gives 2.00 KB and 500
                // gives 500 B.
                val strFileSize = when {
                    data.size >= 1024 * 1024 -> String.format("%.2f MB", data.size / (1024.0 * 1024.0))
                    data.size >= 1024 -> String.format("%.2f KB", data.size / 1024.0)
                    else -> "${data.size} B"
                }
                runOnUiThread {
                    callback.onLoadingMessageChanged(
                        context.getString(R.string.firmware_update_success) + " 文件大小:${strFileSize}"
                    )
                }

            } catch (e: Exception) {
                Log.e(TAG, "downloadAndUpdateFirmware exception", e)
                runOnUiThread { callback.onUpdateComplete(false) }
            }
        }
    }

    /**
     * Built by checkFirmwareVersion from the server's JSON; missing fields default to 0, an empty
     * string or false.
     */
    data class UpdateResponse(
        val versionCode: Int,
        val versionName: String,
        val forceUpdate: Boolean,
        val updateUrl: String,
        val changelog: String,
        val fileSize: Long
    )

    /**
     * Returns null on a non-200 status or on any exception, including malformed JSON, and the
     * caller treats null as no update.
     */
    private fun checkFirmwareVersion(sn: String, currentVersionCode: Int): UpdateResponse? {
        try {
            val url = URL(FIRMWARE_CHECK_ENDPOINT)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 10000
            conn.readTimeout = 10000

            val body = JSONObject().apply {
                put("sn", sn)
                put("currentVersion", currentVersionCode)
            }

            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "server error: $code")
                return null
            }

            // use closes the reader once readText has consumed the whole body.
            val responseText = conn.inputStream.bufferedReader().use { it.readText() }
            Log.d(TAG, "server response: $responseText")

            val json = JSONObject(responseText)
            // opt getters never throw on missing keys. A missing versionCode becomes 0, which
            // never exceeds the current code, so no update is offered.
            val versionCode = json.optInt("versionCode", 0)
            val versionName = json.optString("versionName", "")
            val forceUpdate = json.optBoolean("forceUpdate", false)
            val updateUrl = json.optString("updateUrl", "")
            val changelog = json.optString("changelog", "")
            val fileSize = json.optLong("fileSize", 0)

            return UpdateResponse(versionCode, versionName, forceUpdate, updateUrl, changelog, fileSize)
        } catch (e: Exception) {
            Log.e(TAG, "checkFirmwareVersion exception", e)
            return null
        }
    }

    /**
     * 获取本机 wlan0 网口的 IPv4 地址。
     */
    private fun getWlanIpAddress(): String? {
        // Returns the first non-loopback IPv4 address on the interface named wlan0, matched
        // case-insensitively, and skips IPv6 addresses. It returns null when no such interface or
        // address exists or when enumeration throws.
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces != null && interfaces.hasMoreElements()) {
                val intf = interfaces.nextElement()
                val name = intf.name
                if (name.equals("wlan0", ignoreCase = true)) {
                    val addrs = intf.inetAddresses
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        if (!addr.isLoopbackAddress && addr is Inet4Address) {
                            return addr.hostAddress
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
     * isReleased is checked twice, once before posting and again when the action runs, because
     * release can happen in between.
     */
    private fun runOnUiThread(action: () -> Unit) {
        if (isReleased) return
        handler.post { if (!isReleased) action() }
    }

    /**
     * This is one-way, since nothing resets the flag. Worker threads already running are not
     * stopped, but their later callbacks are dropped.
     */
    fun release() {
        isReleased = true
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val TAG = "LanDeviceManager"
        private const val UPDATE_POLL_INTERVAL_MS = 1000L
        private const val UPDATE_MAX_WAIT_SECONDS = 120
        private const val FIRMWARE_CHECK_ENDPOINT = "https://firmware.example/AppVersion/latest.json"
        private const val FIRMWARE_SERVER_BASE = "https://firmware.example/AppVersion"
        /**
         * Connect and read timeouts for the firmware download; checkFirmwareVersion sets its own
         * 10-second values.
         */
        private const val DOWNLOAD_TIMEOUT_MS = 30_000
        private const val READ_TIMEOUT_MS = 120_000
    }
}
