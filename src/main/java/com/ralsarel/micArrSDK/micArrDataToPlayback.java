/*
 * Plain holder for one frame kept for playback: frame number, camera images, raw sound and
 * per-channel levels.
 */
package com.ralsarel.micArrSDK;

public class micArrDataToPlayback {
    public int frameNo;
    public byte[] camImage;      // 大图YUV
    public byte[] sign;          // 小图RGB
    public byte[] soundRawInfo;  // RAW四路声音原始数据
    public float[] spl;          //各通道声级
    public float[] sound0, sound1;
}
