package com.ralsarel.micArrSDK;

/**
 * One frame of results for display. The fields are plain public data with no checks, so any array
 * may be null or empty.
 */
public class micArrDataToDisplay {
    public int frameNo;
    public float[] spl;          //各通道声级   amplitude in unit of dBSPL for each microphone
    public float[] rms0;
    public float[] rms1;
    public float[] spls;     //6个频带的声级  6 frequency bands amplitude in unit of dBSPL
    public byte[] camImage;      //大图(YUV420)
    public byte[] sign;           //小图(RGBA)
    public float[] stft;         //stft
    public int stftFreqNum;      //stft频点数
    public int stftFrameNum;     //stft频帧数
    /**
     * Bin k sits at stftFreqStart + k * stftFreqDelta. Successive frames are stftTimeDelta apart.
     */
    public float stftFreqStart;  //stft起始频点
    public float stftFreqDelta;  //stft频点间隔
    public float stftTimeDelta;  //stft时间间隔

    public float stftAmpMin;     //stft显示幅度最小边界
    public float stftAmpMax;     //stft显示幅度最大边界

    /**
     * Bin k sits at fftFreqStart + k * fftFreqDelta. For example, start 0 and delta 50 put bin 4
     * at 200 Hz.
     */
    public float[] fft;          //fft
    public float fftFreqStart;   //fft起始频点
    public float fftFreqDelta;   //fft频点间隔
    public float fftAmpMin;      //fft显示幅度最小边界
    public float fftAmpMax;      //fft显示幅度最大边界
    public boolean focusEnable;  //是否已启动聚焦
    public int focusX;           //聚焦位置x
    public int focusY;           //聚焦位置y
    public int focusR;           //聚焦半径
    public boolean realtime;     //是否实时（与回放对应）

    /**
     * Per 5 ms frame: 16000 Hz * 0.005 s gives 80 samples. Times 4 channels that is 320 samples,
     * and at 2 bytes each that is 640 bytes.
     */
    public byte[] soundRawInfo;     // RAW四个通道（16kHz）  Updated continuously, used for recording RAW files.   RAW内容，一帧声音5ms有80个采样点，四个通道共320采样点，每个采样用uint16_t存储
    public int moduleState;      //模组状态，定义参考errTypeDefEN   Microphone Array Status
    public int moduleErrCode;    //模组状态码   Microphone Array Error code
    public float sourceDistance; //声源距离
    public float[] sourceCoordX; //声源水平位置
    public float[] sourceCoordY; //声源竖直位置

    public int[] dischargeType;  //放电类型
    public int[] dischargeSeverity;          //放电严重度
    public float[] dischargeConfidence;      //放电置信度

    public int[] outerSourceDirection;       //声源外部方位
    public int[] micStatus;         // 各通道在线状态

    public float prpdScaleMin;  //prpd边界显示
    public float prpdScaleMax;  //prpd边界显示

    public float[] prpdX;      //prpd横坐标
    public float[] prpdY;      //prpd纵坐标

    public float holographyLeakRate;    //泄漏率
    public float holographyLeakLevel;   //泄漏严重度
    public float holographyLeakCost;    //泄漏成本

    public float[] leakRate;     //泄漏率
    public float[] leakLevel;    //泄漏等级
    public float[] leakCost;     //泄漏成本

    public float holographySourceCoordX;  //声源水平坐标
    public float holographySourceCoordY;  //声源竖直坐标
    public float holographySpl;            //声源dBSPL

    public float leakRoiRate;     //ROI区域泄漏率    ROI Leak Rate
    public float leakRoiLevel;    //ROI区域泄漏等级  ROI Leak Severity
    public float leakRoiCost;     //ROI区域泄漏成本  ROI Leak cost
    public float[] soundAudio;
    public float soundAudioMax;
    public boolean leakRoiEnable;  //ROI区域模式开关
    public float leakRoiSpl;       // ROI区域泄漏声级
    public float leakRoiSourceCoordX;  //ROI区域泄漏源水平坐标
    public float leakRoiSourceCoordY;  //ROI区域泄漏源竖直坐标

    public float acousticImageMin;     //热力图边界控制  Hot Map Boundary Margins
    public float acousticImageMax;     //热力图边界控制
    public float[] acousticImageSpl;   //热力图数据

    public byte[] sourcePattern;     //pattern
    public int sourcePatternWidth;   //pattern width
    public float[] sound0, sound1, sound2;
}
