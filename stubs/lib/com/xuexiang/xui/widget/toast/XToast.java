/*
 * Stand-in for XUI's XToast (com.xuexiang.xui), which no registry serves: an Android Toast whose
 * view is the text on a green (success), blue (info) or red (error) background.
 */
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class XToast {
    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF2E7D32);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF1565C0);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFFC62828);
    }

    /**
     * Draws flat-coloured text only, where the real XToast also shows an icon on a rounded frame.
     */
    private static Toast make(Context context, CharSequence message, int duration, int background) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(background);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }
}
