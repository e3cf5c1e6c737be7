/*
 * Passed to resampleCalc to receive one channel of resampled samples.
 */
package com.ralsarel.micArrTool;

public class micArrToolResampleOut {
    public float[] out;    //单通道数据
}
