/*
 * Sends messages to the Android log at error level under the public TAG field, which callers may
 * change.
 */
package com.ralsarel.micArrSDK;

import android.util.Log;

public class micArrSDKLogger {
    public String TAG = "micArrLogger";
    public void logger (String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    public void logger (byte[] msg) {
        Log.e(TAG, new String(msg));
    }
}
