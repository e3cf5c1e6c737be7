/*
 * Plain holder of algorithm options with no logic of its own. It carries output toggles, the
 * acoustic image grid size, the power-line frequency, the focus circle, dynamic range and
 * averaging, frequency band bounds and acoustic-image exclusion positions.
 */
package com.ralsarel.micArrSDK;

public class micArrAlgSettings {
    public int dataSource;
    public boolean isFFT, isSTFT, rmsEnable;
    public boolean isAudioDownSample, isAudioDownSampleNormalizer;    //是否对快录数据进行降采样，是否对降采样的数据归一化
    public boolean isDownSample;

    public int acousticImageCols, acousticImageRows;
    public boolean isAcousticImage;
    public float powerLineFreq;

    public boolean focusEnable;
    public int applicationMode;
    public float prpdStatDuaration;     // prpd统计时长

    public int focusX;    // 聚焦位置x
    public int focusY;
    public int focusR;
    public float dynamicRange;
    public float avgFactor;    // 平均因子

    public float[] freqBandLower;
    public float[] freqBandUpper;
    public float[] acousticImageDisablePosX;
    public float[] acousticImageDisablePosY;
    public int sourcePatternWidth;

    public float frameDropRate;
}
