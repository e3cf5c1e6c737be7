/*
 * Lazily created singleton that sets up XLog for the app. Logs of every level are printed with a
 * default tag, thread info, two stack-trace lines and borders. They go both to the Android log and
 * to date-named files under a logs folder in the app's external files directory. Callers get the
 * instance and call init before relying on LogUtils output.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.Xlog;

import android.content.Context;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

/**
 * 单例类
 * 配置和管理用于日志记录的XLog框架
 */
public class XLogManager {
    /**
     * Declared volatile so that the double-checked creation in getInstance hands other threads a
     * fully built object.
     */
    private static volatile XLogManager instance;
    private final Context appContext;

    private XLogManager(Context context) {
        // Keeps the application context rather than the one passed in. Any context given on later
        // getInstance calls is ignored, because the first instance is reused.
        this.appContext = context.getApplicationContext();
    }

    public static XLogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (XLogManager.class) {
                if (instance == null) {
                    instance = new XLogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 XLog，配置全局参数、控制台打印器以及文件打印器
     */
    public void init() {
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)            // 输出所有级别的日志
                .tag("Ralsarel")                     // 设置全局默认标签
                .t()                                     // 允许显示线程信息
                .st(2)           // 允许打印调用堆栈信息
                .b()                                     // 允许显示边框
                .build();

        // 控制台打印器
        Printer androidPrinter = new AndroidPrinter();

        // 应用专属外部存储目录下的 logs 子目录
        File logDir = new File(appContext.getExternalFilesDir(null), "logs");
        logDir.mkdirs();

        // 文件打印器
        Printer filePrinter = new FilePrinter.Builder(logDir.getAbsolutePath())
                .fileNameGenerator(new DateFileNameGenerator())
                .build();

        XLog.init(config, androidPrinter, filePrinter);

        LogUtils.d("XLogInit", "XLog 初始化完成，日志路径：" + logDir.getAbsolutePath());
    }
}
