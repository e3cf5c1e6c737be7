/*
 * Groups frame sizes, a serial string and mic mode labels as mutable defaults.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo

class commonSetting {

    var width = 640
    var height = 480
    var commonMicModel = arrayOf("全开模式","内圈35","内圈42","内圈49","内圈63","间隔35","间隔42","间隔49")

    var SN = "000"
    var outWidth = 640
    var outHeight = 480

    var checkWidth = 640
    var checkHeight = 480

    /**
     * Integer division runs first, so 640 / 640 gives 1, stored as 1.0.
     */
    var displayRatioWidth = (640 / 640).toFloat()
    var displayRatioHeight = (480 / 480).toFloat()

    var originRatioWidth = (640 / 640).toFloat()
    var originRatioHeight = (480 / 480).toFloat()
}
