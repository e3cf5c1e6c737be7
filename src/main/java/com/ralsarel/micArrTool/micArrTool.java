/*
 * Static bridge to the native micArrTool library, which is loaded once when the class initializes,
 * for audio resampling and video muxing. resampleInit and vidoeMuxOpen take config objects and
 * return ints. Later calls name a resampler or muxer by an int id, and resampleUnint or
 * vidoeMuxClose releases it.
 */
package com.ralsarel.micArrTool;

public class micArrTool {
    static {
        System.loadLibrary("micArrTool");
    }

    public static native int resampleInit(micArrToolResampleConfig cfg);
    public static native int resampleUnint(int resampleId);
    public static native int resampleCalc(int resampleId, float [] dataIn, micArrToolResampleOut resampleOut);
    public static native int vidoeMuxOpen(micArrToolVideoMuxConfig muxCfg);
    public static native int vidoeMuxClose(int videoMuxId);
    public static native int vidoeMuxInputRgb(int videoMuxId, byte[] rgbData, float[] audioData);
    public static native String toolVersion();
}
