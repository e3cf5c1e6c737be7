/*
 * Builds both output paths from one root that is computed once when the class loads, so moving the
 * folder only means changing ROOT.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.util;

import android.os.Environment;

/** Where records and screenshots are written: the app's folder in the shared Pictures directory. */
public class UrlUtil {
    private static final String ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/AcousticCamera";
    public static String CACHEFILEPATH = ROOT + "/Record";
    public static String ScreenPATH = ROOT + "/Screenshot";
}
