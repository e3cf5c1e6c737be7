/*
 * Points the micArrSDK logger at a per-day file, named by the local date, in an sdk_logs folder
 * under the app's external files directory. initLogFile creates the folder, gets the file from
 * getTodayLogFile and tells the SDK whether that file already exists.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common

import android.content.Context
import com.ralsarel.micArrSDK.micArrSDK
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * SDK 日志初始化
 *
 * 将日志文件外置于 sdk_logs/ 目录中，按天切割：
 * - 文件名格式：sdk_log_YYYY-MM-DD.txt
 * - 每日生成一个独立日志文件
 */
object SdkLogger {

    private const val LOG_DIR_NAME = "sdk_logs"

    private val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.getDefault()
    )

    /**
     * 初始化 SDK 日志文件路径。
     *
     * 文件创建在外部存储 Android/data/<package>/files/sdk_logs/ 目录下，
     * 按天切割：每天生成一个独立日志文件（sdk_log_YYYY-MM-DD.txt）。
     */
    fun initLogFile(context: Context) {
        val logDir = File(context.getExternalFilesDir(null), LOG_DIR_NAME)
        logDir.mkdirs()

        val logFile = getTodayLogFile(logDir)
        // The flag is true when today's file already exists, e.g. on a second start on the same
        // day.
        micArrSDK.micArrLogger(logFile.absolutePath, logFile.exists())
    }

    /**
     * 获取当天的日志文件路径
     */
    fun getTodayLogFile(logDir: File): File {
        val today = dateFormat.format(Date())
        return File(logDir, "sdk_log_${today}.txt")
    }
}
