/*
 * Stand-in for the XUI library (com.xuexiang.xui), which no registry serves. It keeps the
 * application for ResUtils; its dialogs and toasts hand on to Android's AlertDialog and Toast.
 */
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class XUI {
    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    /** XUI themes its own widgets; this stand-in has none, so the activity keeps the app theme. */
    public static void initTheme(Activity activity) {
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("XUI.init(Application) has not been called");
        }
        return context;
    }
}
