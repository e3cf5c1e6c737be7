/*
 * Settings passed to vidoeMuxOpen: output path, audio input and output rates, video size, bitrates
 * and frame rate.
 */
package com.ralsarel.micArrTool;

public class micArrToolVideoMuxConfig {
    public int h;
    public String outPath;
    public int audioFsInput;    //源采样率（用麦克风真实采样率）
    public int audioFsOutput;   // 目标采样率（fps的整数倍，方便一帧一处理）
    public int videoWidth, videoHeight;
    public int videoBitrate, audioBitrate;
    public float videoFramerate;
}
