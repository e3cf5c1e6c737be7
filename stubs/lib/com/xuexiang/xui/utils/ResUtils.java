/* Stand-in for XUI's ResUtils (com.xuexiang.xui), which no registry serves. */
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

public class ResUtils {
    public static String getString(int resId) {
        return XUI.getContext().getString(resId);
    }
}
