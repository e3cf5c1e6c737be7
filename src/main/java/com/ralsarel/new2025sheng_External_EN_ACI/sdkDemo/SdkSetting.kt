/*
 * Holds one set of sensing and view settings as mutable fields. SdkSettingShare fills these fields
 * from SharedPreferences and writes them back, using keys from UVCConstants_SDK.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo

/**
 * Default values for a fresh SdkSetting; ralsarelDev_readSetting falls back to 0, not 3, for a
 * missing SelectMic key.
 */
class SdkSetting {
    var Tag: String  = "ralsarelDevSetting"
    var DynamicRange: Float = 0.3F
    var AverageValue: Float = 0.5F
    var SelectMic: Int = 3
    var x_value: Float = 0F
    var y_value: Float = 0F
    var h_camera: Float = 0F
    var v_camera: Float =0F
    var splCorrection: Float = 0F

    var MicModel: Int = 0

    var fft_filtering_min = CommonSetting_static.fft_filtering_min
    var fft_filtering_max = CommonSetting_static.fft_filtering_max

    /**
     * The selected range starts at the veryHighFreq bounds, and readSetting keeps these defaults
     * rather than any stored values.
     */
    var select_fft_min = CommonSetting_static.veryHighFreq_min_f
    var select_fft_max = CommonSetting_static.veryHighFreq_max_f
    var fft_View_Click: Boolean = false
    var ralsarel_arrow_Btn: Boolean = false
    var ralsarel_area_dis_Btn: Boolean = false
}
