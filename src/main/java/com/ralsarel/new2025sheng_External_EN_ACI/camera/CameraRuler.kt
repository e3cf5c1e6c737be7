/*
 * Realm-persisted record holding a capture's folder path, data type, time string, frequency
 * limits, SPL and dynamic range.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera

import io.realm.RealmObject

open class CameraRuler : RealmObject(){
    var fileFolderPath: String? = null
    var dataType : Int = 0
    var time: String? = null
    var maxHZ : Float = 0.0f
    var minHZ : Float = 0.0f
    var maxSPL : Float = 0.0f
    var dynamicRange : Float?= 0.0f
}
