package com.ralsarel.micArrSDK;

public class micArrLeakRateSettings {

    public float distance;                //距离
    public float splCorrection;           //声级校正

    public float heatRatio;               //比热容
    public float molWeight;               //分子量
    public float costOfGas;               //气体价格
    public float costOfElectricity;       //电力价格
    public float opHours;                 //工作时长
    public float powerToFlowRatio;        //耗电流量比

    public int gasType, crackType;        //气体、开裂类型
    public float gasTemperature;          //气体温度
    public float gasPressure;             //气体压力

    public float crackCoeff;              //开裂因子

    /**
     * Only 0 and 1 are listed. roiParameter then holds three values for the cuboid or two for the
     * cylinder.
     */
    public int roiType;                   //ROI类型，0 正方体，1 正柱体
    public float[] roiParameter;          //ROI参数，正方体 长宽高，圆柱体，直径高

    public int estAlg;                    //泄漏率估算算法
}
