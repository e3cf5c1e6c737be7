/*
 * Stores SdkSetting values in a private SharedPreferences file named by the tag. initSetting
 * writes defaults, readSetting builds an SdkSetting from stored values or fallbacks, and
 * saveSetting writes back part of the fields. Each of the three methods covers a different set of
 * keys, and readSetting reads some keys that neither writer here stores. Each key string comes
 * from a new UVCConstants_SDK instance. A bitmap rotation helper sits alongside and shares no
 * state with the settings code.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.fragment.app.FragmentActivity

class SdkSettingShare {
    private lateinit var _tag: String
    /**
     * Only the two-argument constructor sets this. Every method except rotateBitmap uses it, so on
     * an instance made with the no-argument constructor those calls throw
     * UninitializedPropertyAccessException.
     */
    private  lateinit var _sharedPreferences: SharedPreferences
    constructor()

    constructor(Tag: String, activity: FragmentActivity) : this() {
        _tag = Tag
        _sharedPreferences = activity.getSharedPreferences(_tag, Context.MODE_PRIVATE)
    }

    /**
     * Writes the SdkSetting defaults for seven keys and leaves splCorrection, MicModel, the filter
     * ranges and the button flags unwritten. After this call, readSetting returns SelectMic 3
     * instead of its missing-key fallback of 0.
     */
    fun ralsarelDev_initSetting(){
        val data = SdkSetting()

        val editor = _sharedPreferences.edit()
        editor.putFloat(
            UVCConstants_SDK().DynamicRange,
            data.DynamicRange
        )
        editor.putFloat(
            UVCConstants_SDK().AverageValue,
            data.AverageValue
        )

        editor.putInt(
            UVCConstants_SDK().SelectMic,
            data.SelectMic
        )

        editor.putFloat(
            UVCConstants_SDK().x_value,
            data.x_value
        )

        editor.putFloat(
            UVCConstants_SDK().y_value,
            data.y_value
        )

        editor.putFloat(
            UVCConstants_SDK().h_camera,
            data.h_camera
        )

        editor.putFloat(
            UVCConstants_SDK().v_camera,
            data.v_camera
        )

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readSetting on the same file sees the new values right away.
        editor.apply()
    }

    fun ralsarelDev_readSetting(): SdkSetting{

         var result = SdkSetting()

        // The stored average value is read but the fixed default is always used
        _sharedPreferences.getFloat(
            UVCConstants_SDK().AverageValue,
            0.5f
        )
        result.AverageValue = 0.5f

        _sharedPreferences.getFloat(
            UVCConstants_SDK().DynamicRange,
            0.3f
        ).run {
            result.DynamicRange = this
        }

        _sharedPreferences.getInt(
            UVCConstants_SDK().SelectMic,
            0
        ).run {
            result.SelectMic = this
        }


        // No method in this class writes MicModel, so the value comes from whatever else stored
        // it, or 0.
        _sharedPreferences.getInt(
            UVCConstants_SDK().MicModel,
            0
        ).run {
            result.MicModel = this
        }

        _sharedPreferences.getFloat(
            UVCConstants_SDK().x_value,
            0F
        ).run {
            result.x_value = this
        }

        _sharedPreferences.getFloat(
            UVCConstants_SDK().y_value,
            0F
        ).run {
            result.y_value = this
        }


        _sharedPreferences.getFloat(
            UVCConstants_SDK().h_camera,
            0F
        ).run {
            result.h_camera = this
        }

        _sharedPreferences.getFloat(
            UVCConstants_SDK().v_camera,
            0F
        ).run {
            result.v_camera = this
        }

        _sharedPreferences.getFloat(
            UVCConstants_SDK().splCorrection,
            0F
        ).run {
            result.splCorrection = this
        }

        _sharedPreferences.getFloat(
            UVCConstants_SDK().fft_filtering_min,
            CommonSetting_static.fft_filtering_min
        ).run {
            result.fft_filtering_min = this
        }


        _sharedPreferences.getFloat(
            UVCConstants_SDK().fft_filtering_max,
            CommonSetting_static.fft_filtering_max
        ).run {
            result.fft_filtering_max = this
        }


        // The selected range is read but not applied; the defaults stay in place
        _sharedPreferences.getFloat(
            UVCConstants_SDK().fft_select_min,
            CommonSetting_static.veryHighFreq_min_f
        )


        _sharedPreferences.getFloat(
            UVCConstants_SDK().fft_select_max,
            CommonSetting_static.veryHighFreq_max_f
        )

        // The three button flags are read here, but neither initSetting nor saveSetting writes
        // them, so without another writer they stay false.
        _sharedPreferences.getBoolean(
            UVCConstants_SDK().fft_View_Click,
            false
        ).run {
            result.fft_View_Click = this
        }


        _sharedPreferences.getBoolean(
            UVCConstants_SDK().ralsarel_arrow_Btn,
            false
        ).run {
            result.ralsarel_arrow_Btn = this
        }

        _sharedPreferences.getBoolean(
            UVCConstants_SDK().ralsarel_area_dis_Btn,
            false
        ).run {
            result.ralsarel_area_dis_Btn = this
        }



        return result
    }

    /**
     * Stores DynamicRange, the four position values, splCorrection and the filter range.
     * SelectMic, AverageValue, MicModel and the flags in msg are not saved, so changes to them do
     * not survive a later readSetting.
     */
    fun ralsarelDev_saveSetting(msg: SdkSetting){
        val editor = _sharedPreferences.edit()
        editor.putFloat(
            UVCConstants_SDK().DynamicRange,
            msg.DynamicRange
        )
        editor.putFloat(
            UVCConstants_SDK().x_value,
            msg.x_value
        )

        editor.putFloat(
            UVCConstants_SDK().y_value,
            msg.y_value
        )

        editor.putFloat(
            UVCConstants_SDK().h_camera,
            msg.h_camera
        )

        editor.putFloat(
            UVCConstants_SDK().v_camera,
            msg.v_camera
        )

        editor.putFloat(
            UVCConstants_SDK().splCorrection,
            msg.splCorrection
        )


        editor.putFloat(
            UVCConstants_SDK().fft_filtering_min,
            msg.fft_filtering_min
        )

        editor.putFloat(
            UVCConstants_SDK().fft_filtering_max,
            msg.fft_filtering_max
        )

        editor.apply()
    }

    /**
     * Rotates by the given degrees into a filtered copy. createBitmap sizes the result to the
     * rotated bounds, so a 640x480 source turned 90 degrees gives a 480x640 bitmap. The result may
     * be the source itself when the transform changes nothing.
     */
    public fun rotateBitmap(sourceBitmap: Bitmap, rotate: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotate)
        return Bitmap.createBitmap(
            sourceBitmap, 0, 0,
            sourceBitmap.width, sourceBitmap.height, matrix, true
        )
    }
}
