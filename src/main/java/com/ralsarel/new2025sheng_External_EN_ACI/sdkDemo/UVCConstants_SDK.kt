/*
 * Supplies the SharedPreferences key strings that SdkSettingShare uses, each equal to its own
 * property name.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo

class UVCConstants_SDK {
    val DynamicRange: String = "DynamicRange"
    val AverageValue: String = "AverageValue"
    val CoordiateBool: String = "CoordiateBool"
    val SelectMic: String = "SelectMic"
    val MicModel: String = "MicModel"



    val x_value: String = "x_value"
    val y_value: String = "y_value"
    val h_camera  = "h_camera"
    val v_camera  = "v_camera"
    val splCorrection = "splCorrection"


    val fft_filtering_min: String = "fft_filtering_min"
    val fft_filtering_max: String = "fft_filtering_max"
    /**
     * These keys are var, but SdkSettingShare creates a new instance for every lookup, so changing
     * one on any instance never changes the keys it uses.
     */
    var fft_select_min: String ="fft_select_min"
    var fft_select_max: String ="fft_select_max"
    var fft_View_Click: String ="fft_View_Click"
    var ralsarel_arrow_Btn: String ="ralsarel_arrow_Btn"
    var ralsarel_area_dis_Btn: String ="ralsarel_area_dis_Btn"




}
