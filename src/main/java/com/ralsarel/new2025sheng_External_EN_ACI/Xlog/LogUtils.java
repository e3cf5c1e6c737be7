/*
 * Static shortcuts that send a message under a given tag to XLog at debug, info, warn or error
 * level, one of them with a throwable. What the output looks like and where it goes depends on the
 * configuration passed to XLog.init, as in XLogManager.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.Xlog;

import com.elvishew.xlog.XLog;

/**
 * 日志工具类
 * 使用elvishew/XLog框架封装日志打印、文件输出功能
 */
public class LogUtils {

    public static void d(String tag, String message){
        XLog.tag(tag).d(message);
    }

    public static void i(String tag, String message){
        XLog.tag(tag).i(message);
    }

    public static void w(String tag, String message){
        XLog.tag(tag).w(message);
    }

    public static void e(String tag, String message, Throwable e) {
        XLog.tag(tag).e(message, e);
    }

    public static void e(String tag, String message){
        XLog.tag(tag).e(message);
    }
}
