/*
 * Plain holder of module hardware settings and identity strings: imaging angles, sampling rate,
 * microphone count, reference channel, position offsets, camera frame rate, image rotation,
 * firmware version and serial number.
 */
package com.ralsarel.micArrSDK;

public class micArrModuleSettings {
    public float angleH;  //成像面片水平角度
    public float angleV;  //成像面片竖直角度
    public int fs;       //采样率
    public float micSensorRange;      //传感器有效范围
    public float splCorrection;       //声级校正；
    public int micNum;
    public int refMicIndex;  //参考麦克风通道；0为第一路声音
    public float shiftH, shiftV;  //麦克风位置偏移量
    public int fps;               //摄像头fps
    public int rotateAngle;     //图像旋转角度，顺时针；90度为顺时针旋转90度

    public String verFirmware;
    public String sn;
    public String custDevID;  //设备名称
    public String moduleName; //模组名称
}
