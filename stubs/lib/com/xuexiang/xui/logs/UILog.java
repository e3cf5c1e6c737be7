/* Stand-in for XUI's UILog (com.xuexiang.xui), which no registry serves: logs to Logcat. */
package com.xuexiang.xui.logs;

import android.util.Log;

public class UILog {
    public static void d(String msg) {
        Log.d("XUI", msg);
    }
}
