package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo

/**
 * 硬件功能开关（均默认关闭）。
 */
data class HardwareFunctionConfig (
    var hwFuncMc: Boolean = false,              // 硬件功能：MC
    var hwFuncPd: Boolean = false,              // 硬件功能：PD
    var hwFuncLeak: Boolean = false,            // 硬件功能：泄漏
    var hwFuncBsr: Boolean = false,             // 硬件功能：BSR
    var hwFuncFreqSetDisable: Boolean = false,  // 硬件功能：禁止设置频率
    var hwFuncLeakCalc: Boolean = false,        // 硬件功能：泄漏计算
    var hwFuncLaserEnable: Boolean = false,     // 硬件功能：激光
    var hwFuncRemoteRecordAudio: Boolean = false, // 远程录音
    var hwFuncSoundAnalysis: Boolean = false,   // 音频分析
    var hwFuncCompass: Boolean = false,         // 硬件功能：指南针
    var hwFuncTrigger: Boolean = false,      // 触发相关
    var hwFuncVideoRecord: Boolean = false,  // 录像相关
    var hwFuncFreqCompress: Boolean = false,  // 频率压缩
    var hwFuncDenoise: Boolean = false,  // 降噪
    var hwFuncClassRawSave: Boolean = false,  // 保存原始数据
    var hwFuncFreqBandSetting: Boolean = false,  // 频带设置

    // 备用功能开关
    var hwFuncBackupFlag0: Short = 0,


    // 其他设置
    var hwFuncMcMin: Int = 0,       // Mc 最小值
    var hwFuncFreqShowMin: Int = 0, // Freq显示最小值
    var hwFuncFreqShowMax: Int = 0, // Freq显示最大值
    var hwFuncImagingMinSpl: Int = 0, // Imaging最小声压值
    var hwFuncOem: Int = 0 // OEM


)
