package com.ralsarel.micArrTool;

public class micArrToolResampleConfig {
    public int h;
    public int src_fs;      //源采样率（用麦克风真实采样率）
    public int target_fs;   // 目标采样率（fps的整数倍，方便一帧一处理）
    /**
     * Example: target_fs 48000 at fps 25 gives 1920 samples per frame.
     */
    public float fps;
    //h * fs / fps 一帧融合场景输出
}
