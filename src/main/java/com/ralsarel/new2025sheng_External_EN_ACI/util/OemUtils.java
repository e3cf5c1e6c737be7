/*
 * Reports fixed edition settings. Both methods ignore their Context and return constants, so every
 * caller sees the same status and locale choice for the life of the build.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.util;

import android.content.Context;

/**
 * The OEM edition of this app build. This is the maker's external English edition: OEM status 0,
 * which accepts the devices whose hardware OEM code is below 3, and no forced Chinese locale.
 */
public class OemUtils {
    private static final int OEM_STATUS = 0;

    public static int getOemStatus(Context context) {
        return OEM_STATUS;
    }

    /** The English edition never forces the Simplified Chinese locale. */
    public static boolean isForceChinese(Context context) {
        return false;
    }
}
