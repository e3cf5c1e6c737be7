package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo

import android.content.Context
import android.graphics.Bitmap

class CommonSetting_static {


    companion object{

        private const val PREFS_NAME = "RalsarelHardwareConfig"
        private const val KEY_HW_FUNC_OEM = "hw_func_oem"
        private const val DEFAULT_OEM = 0
        private var hwFuncOem: Int = DEFAULT_OEM

        /**
         * Reading this before assignment throws UninitializedPropertyAccessException; the same
         * holds for sound0 and the Prpd bitmaps.
         */
        lateinit var StaticSetting: SdkSetting

        //修改后同时写入 SharedPreferences
        var staticHwFuncOem: Int
            get() = hwFuncOem
            set(value) {
                // Memory is updated first so the getter returns the new value even when it is not
                // persisted.
                hwFuncOem = value
                saveHwFuncOem(value)
            }

        /**
         * Keeps the first application context only, so later calls neither replace it nor hold an
         * activity alive; each call still reloads hwFuncOem from preferences, falling back to
         * DEFAULT_OEM when nothing is stored.
         */
        fun init(context: Context) {
            if (appContext == null) {
                appContext = context.applicationContext
            }
            appContext?.let { ctx ->
                val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                val oem = prefs.getInt(KEY_HW_FUNC_OEM, DEFAULT_OEM)
                hwFuncOem = oem
            }
        }

        /**
         * Until init has run, appContext is null and the value stays in memory only; apply()
         * writes asynchronously.
         */
        private fun saveHwFuncOem(value: Int) {
            appContext?.let { ctx ->
                ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(KEY_HW_FUNC_OEM, value)
                    .apply()
            }

        }

        //应用模式开关 用于区分切换 图片指定大小
        var current_appMode_mingchong : Boolean = false

        //雷达动画是否完全显示或隐藏
        var ralsarel_arrow_Btn : Boolean = false


        //定义全局 测试模式的 开关 控制 可视化曲线的 初始化方法
        var TestRecordingStatus: Boolean = false

        //定义第一次打开App后 获取坐标是否成功
        var checkCoordinateStatus: Boolean = false


        //是否 已完成转屏操作 用于报错弹窗区分 NVM读取失败
        var landBool : Boolean = false

        //是否 已完成转屏操作 用于刚打开软件时候 区分横竖屏
        var deviceStatus : Boolean = false




        //测試模式 获取图片 按钮 开关数据 防止 切换横竖屏 按钮被重置
        var Freq_BtnCurrentState : Int = 0

        var static_check_freq_range : Boolean = false

        //是否是横竖屏变化 用于区分 测试 功能
        var recordingStatus: Boolean = false

        //拍照模式
        var photographModeBool: Boolean = false

        //拍照功能
        var photographBool: Boolean = false

        var SN: String? = "310555"

        //当前声压值文本信息
        var current_spl_string: String=""

        //当前选择声音检测频段
        var current_fft_select_min = 38000 //默认识别频段日标
        var current_fft_select_max = 42000 //默认识别频段日标

        //真实频段 直接数字 图表使用
        var veryHighFreq_min = 38000//高频段
        var veryHighFreq_max = 42000//高频段
        //真实频段 直接数字 图表使用 该频段为非超声低频段
        var current_fft_select_min_mingchong = 10000
        var current_fft_select_max_mingchong = 20000

        //频段单位专门换算 频率图表x轴使用
        var veryHighFreq_min_f = 38F//高频段
        var veryHighFreq_max_f = 42F//高频段
        //频段单位专门换算 频率图表x轴使用 该频段为非超声低频段
        var veryHighFreq_min_mingchong = 10F
        var veryHighFreq_max_mingchong = 20F

        var highFreq_min = 18000//实际高频段日标
        var highFreq_max = 22000//实际高频段日标

        //重报警相识值
        var temporary_highFreq_min = 18F//实际高频段日标 或者 触发相识度功能传入,转屏读出设置值
        var temporary_highFreq_max = 22F//实际高频段日标 或者 触发相识度功能传入,转屏读出设置值


        //频段单位专门换算 频率图表x轴使用
        var highFreq_min_f = 18F//实际高频段日标
        var highFreq_max_f = 22F//实际高频段日标

        var fft_filtering_min = 5F //杂讯过滤数值
        var fft_filtering_max = 100F //杂讯过滤数值

        //低频段模式下的杂讯过滤范围
        var fft_filtering_min_mingchong = 5F //杂讯过滤数值
        var fft_filtering_max_mingchong = 50F //杂讯过滤数值


        //初始化图片 宽高
        var CombinePicWidth : Int = commonSetting().width
        var CombinePicHeight : Int = commonSetting().height


        var InitsensitivityValue : Int = 2//初始化 灵敏度数值
        var InitNoise_reductionValue : Boolean = true//初始化 降噪功能数值

        var APPpassword : String = "c0102619"
        //默认设置值 APP密码

        //定义报错的标题
        var titleError = "Sound Point-Mobile Audiovisual Camera"

        //定义 报警阈值
        var splThreshold : Float = -100F


        private var appContext: Context? = null

        var currentScreenWidth : Int = 0
        var currentScreenHeight : Int = 0


        lateinit var sound0: FloatArray
        var prpdDisplayModel  = false
        lateinit var Prpd_CombinePic : Bitmap
        lateinit var Prpd1_CombinePic : Bitmap

        //生成大图的 全局 bitmap
        var combinePic: Bitmap? = null


    }



}
