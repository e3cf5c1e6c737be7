/*
 * Runs the screen that joins camera frames with sound-level data from NewSdkModel. onCreate binds
 * the layout and waits for the camera view's first layout before init builds NewSdkModel and
 * AreaDisableFunc. A black full-screen dialog covers the window until the model's first startGo
 * callback applies the hardware config and dismisses it. Each time the window gains focus,
 * checkDialog either starts processing through StartInit or shows an error dialog that quits.
 * Clicks switch frequency bands, toggle the PRPD view, take merged screenshots in a photo mode,
 * and open a password-guarded settings dialog; most shared values live in CommonSetting_static
 * companion fields.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.usb.UsbManager
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.internal.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralsarel.micArrSDK.micArrSDK
import com.ralsarel.micArrSDKDemo.realview
import com.ralsarel.new2025sheng_External_EN_ACI.R
import com.ralsarel.new2025sheng_External_EN_ACI.Xlog.LogUtils
import com.ralsarel.new2025sheng_External_EN_ACI.Xlog.XLogManager
import com.ralsarel.new2025sheng_External_EN_ACI.activity.BaseActivity
import com.ralsarel.new2025sheng_External_EN_ACI.camera.dialog.CameraDialog
import com.ralsarel.new2025sheng_External_EN_ACI.camera.dialog.UserSettingDialog
import com.ralsarel.new2025sheng_External_EN_ACI.common.AreaDisableFunc
import com.ralsarel.new2025sheng_External_EN_ACI.common.BitmapCombine
import com.ralsarel.new2025sheng_External_EN_ACI.common.DialogTextSizeModifier
import com.ralsarel.new2025sheng_External_EN_ACI.common.EventMsg
import com.ralsarel.new2025sheng_External_EN_ACI.common.SdkLogger
import com.ralsarel.new2025sheng_External_EN_ACI.common.TouchBlockerManager
import com.ralsarel.new2025sheng_External_EN_ACI.databinding.ActivityCameraviewBinding
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.APPpassword
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.checkCoordinateStatus
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.combinePic
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.current_appMode_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.current_fft_select_max
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.current_fft_select_max_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.current_fft_select_min
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.current_fft_select_min_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.current_spl_string
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.deviceStatus
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.fft_filtering_max
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.fft_filtering_max_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.fft_filtering_min
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.fft_filtering_min_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.highFreq_max
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.highFreq_max_f
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.highFreq_min
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.highFreq_min_f
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.ralsarel_arrow_Btn
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.landBool
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.photographBool
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.photographModeBool
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.Prpd1_CombinePic
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.Prpd_CombinePic
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.recordingStatus
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.sound0
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.splThreshold
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.static_check_freq_range
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.temporary_highFreq_max
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.temporary_highFreq_min
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.veryHighFreq_max
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.veryHighFreq_max_f
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.veryHighFreq_max_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.veryHighFreq_min
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.veryHighFreq_min_f
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static.Companion.veryHighFreq_min_mingchong
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.NewSdkModel
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.Nv21ToBitmap
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.SdkSetting
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.SdkSettingShare
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.commonSetting
import com.ralsarel.new2025sheng_External_EN_ACI.util.DateUtil
import com.ralsarel.new2025sheng_External_EN_ACI.util.RealmUtil
import com.ralsarel.new2025sheng_External_EN_ACI.util.UrlUtil
import com.ralsarel.new2025sheng_External_EN_ACI.view.CustomToast
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightLandView
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightStatus
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightView
import com.ralsarel.new2025sheng_External_EN_ACI.view.ScaleView
import com.ralsarel.new2025sheng_External_EN_ACI.view.VSlider
import com.xuexiang.xui.XUI
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.toast.XToast

import io.realm.Realm
import io.realm.RealmAsyncTask
import io.realm.Sort

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.math.atan

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One onClick serves every button; onStart registers the activity as the listener for each of
 * them. The fields below mix view handles from the binding with state flags, and several of them
 * are lateinit, so they must be assigned before the first method that reads them.
 */
class CameraActivity : BaseActivity(), View.OnClickListener {
    var allowPermission: Boolean = false
    var allowPermissionDevice: Boolean = false
    private var highLightView: HighLightView? = null
    private var highLightViewLand: HighLightLandView? = null
    private var scaleview: ScaleView? = null
    /**
     * Real display height minus 45 dp, in pixels, computed in init; initDataView uses it only for
     * the landscape scale view's width and margin.
     */
    private var mHeight = 0
    /**
     * Filled by getRealMetrics in init, so it covers the full physical display including system
     * bars, not only the app window.
     */
    private lateinit var dm: DisplayMetrics
    /**
     * Its visibility is swapped with stftView by the PRPD button, and mergeAndSaveScreenshot
     * checks it to decide which PRPD image goes into the saved picture.
     */
    private var prpdView: realview? = null
    private lateinit var PrpdText: TextView
    private lateinit var PrpdBtnSwitch: ImageView
    private lateinit var TitleBarBtn: ImageView
    var mas: micArrSDK? = null
    /**
     * True while the light is on; only the flashlight branch of onClick and turnOffFlashlight
     * change it.
     */
    var flashlightBtnType: Boolean = false
    private var screenLayoutVideo: FrameLayout? = null
    private var cameraChangeDirectionBtn: ImageView? = null
    private var cameraChangeBtn: ImageView? = null
    private lateinit var shootBtn: ImageView
    private var shootBtnPic: ImageView? = null
    private var videoPlaybackBtn: ImageView? = null
    private lateinit var cameraDevice: CameraDevice
    private var previewCaptureSession: CameraCaptureSession? = null
    private var cameraCaptureSession: CameraCaptureSession? = null
    private var videoStartBtn: ImageView? = null
    /**
     * Photo-mode state: 0 allows the shoot button to act, 3 is set once a shot is taken, and
     * closePhotoMode only acts when it is 3, then puts it back to 0.
     */
    private var videoBtnType = 0
    private var stopBtn: Button? = null
    /**
     * Guards StartInit and onStopReady so that usbInit and model.Stop each run once per start/stop
     * cycle, even though StartInit is called on every focus gain and on restart.
     */
    private var processStatus: Boolean = false
    var share: SdkSettingShare? = null
    private lateinit var Sdksetting: SdkSetting
    private var backBtn: ImageView? = null
    private var typeVideoBtn: TextView? = null
    private var typePhotographBtn: TextView? = null
    /**
     * Current band limits shown by highLightView. They start as 15 and 20, are reloaded from
     * Sdksetting by StartInit, change with "highLightAction" events and the band buttons, and are
     * multiplied by 1000 before they reach the device on touch release.
     */
    private var minHZ: Float = 15f
    private var maxHz: Float = 20f
    private var flashlight_btn: ImageView? = null
    private var flashlight_btnPic: ImageView? = null
    private var sensitivity_Btn = false
    private var recordRequestBuilder: CaptureRequest.Builder? = null
    private var sensitivity_textView: TextView? = null
    private lateinit var cameraDialog: CameraDialog
    /**
     * Hidden settings gesture: TRIGGER_COUNT logo taps, each within RESET_DELAY (10 s) of the
     * previous one, open the password prompt; resetRunnable zeroes clickCount when the gap runs
     * out.
     */
    private val TRIGGER_COUNT = 10 // 触发次数
    private val RESET_DELAY = 10000L // 重置计数器的延迟时间（毫秒）
    private var clickCount = 0 // 当前点击计数
    private val resetHandler = Handler(Looper.getMainLooper())
    private val resetRunnable = Runnable {
        clickCount = 0 // 重置计数器
    }

    private lateinit var settingBtn: ImageView // 设置按钮
    private val PERMISSIONS_STORAGE = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    private val REQUEST_EXTERNAL_STORAGE = 1
    private var tag = "cccc8-7"
    var ToBitmapFunc: Nv21ToBitmap? = null

    /**
     * Created only in createCameraPreview; its surface is the sole target of the capture session,
     * and each frame it delivers goes to the model.
     */
    private lateinit var imageReader: ImageReader
    /**
     * Holds a 0° rotation set in init, so the Bitmap.createBitmap call in the frame listener
     * yields an unrotated copy of the requested width and height.
     */
    private lateinit var matrix: Matrix
    private val REQUEST_CAMERA_PERMISSION = 200
    var filter: IntentFilter? = null
    var usbManager: UsbManager? = null
    var errMsg: Int = 0
    private lateinit var model: NewSdkModel
    private lateinit var areaFunc: AreaDisableFunc

    lateinit var _sdkSettingShare: SdkSettingShare
    private var area_view_btn: ImageView? = null
    val msgUpdateDeviceNum = 0xFFFF
    private lateinit var realmAsyncTask: RealmAsyncTask
    private lateinit var pictureRecording: PictureRecording
    private lateinit var fileAllName: String
    private lateinit var area_layout: FrameLayout
    var pend: PendingIntent? = null
    var usbPermissionResponse: Boolean = true
    var pendSub: PendingIntent? = null
    private var highLightStatus: HighLightStatus = HighLightStatus()
    private var areaViewBtnType = false
    var usbPermissionLastVid: Int = 0
    var usbPermissionLastPid: Int = 0
    private lateinit var alarmTextView: TextView
    private lateinit var sensitivity_View: TextView
    private lateinit var videoRecording: NewVideoRecording
    /**
     * Set in onCreate and cleared by the first startGo callback, so the hardware config and the
     * removal of the black cover happen once per activity instance.
     */
    private var firstBuildBool: Boolean = false

    /**
     * Stays true until StartInit runs and becomes true again in onStopReady; while it is true,
     * receiveMessageFromEventMsg ignores every event.
     */
    private var isStop: Boolean = true

    private lateinit var cameraViewBinding: ActivityCameraviewBinding
    /**
     * Full-screen black cover created on the first focus gain; onStartGoDetected dismisses it, so
     * that method relies on onWindowFocusChanged having run first.
     */
    private lateinit var dialog: Dialog

    private var RealtimeSoundpressureTextview: TextView? = null
    private lateinit var mRealm: Realm
    private var videoRecordThread: HandlerThread? = null
    private var SaveInputShiftH = 0.0f
    private var SaveInputShiftV = 0.0f
    private var splValue_Text: TextView? = null

    /**
     * Kept in a field so the same instance can be passed to removeStartGoListener in onDestroy;
     * the registry sits on NewSdkModel's companion and so outlives this activity.
     */
    private val startGoListener = NewSdkModel.StartGoListener { onStartGoDetected() }

    private lateinit var freq_Btn: Button
    private lateinit var freq_Btn_1: Button
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Delay between the back press and performFinalExit, which gives the exit dialog and touch
     * blocker time to show before teardown.
     */
    private val exitDelay = 2000L  // 2秒倒计时
    private var gridLayout1: GridLayout? = null
    private var gridLayout2: GridLayout? = null
    private var gridLayout3: GridLayout? = null
    private var sampleGLView: GLSurfaceView? = null
    /**
     * Border width in dp for GridLayoutChangeMode(3); the two colour fields are resource ids
     * passed to setBackgroundResource, not colour values.
     */
    val whiteEdgeWidth = 12
    val whiteEdgeColor = android.R.color.white
    val defaultBgColor = android.R.color.transparent
    /**
     * Main-thread handler used for delayed WriteFreqRange calls and for the steps of photo mode.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var exitDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The XUI theme is applied before super.onCreate and before the binding inflates, so XUI
        // widgets in the layout pick it up.
        XUI.initTheme(this)
        super.onCreate(savedInstanceState)
        CommonSetting_static.init(this)
        firstBuildBool = true
        NewSdkModel.addStartGoListener(startGoListener)
        XLogManager.getInstance(this).init()
        cameraViewBinding = ActivityCameraviewBinding.inflate(layoutInflater)
        setContentView(cameraViewBinding.root)
        LogUtils.d("CameraActivity", "创建生命周期")

        // Converts raw pixels to dp with the system display metrics and truncates; for example,
        // 1080 px at density 2.75 gives 392 dp.
        fun getScreenWidthDp(): Int {
            val metrics = Resources.getSystem().displayMetrics
            return (metrics.widthPixels / metrics.density).toInt() // 原始值转 dp，取整
        }

        // 辅助：dp 转像素
        fun dpToPx(dp: Int): Int {
            // Truncates rather than rounds, so it can come out one pixel under dipToPx for the
            // same dp value; for example, 45 dp at 2.75 gives 123 here but 124 from dipToPx.
            val density = Resources.getSystem().displayMetrics.density
            return (dp * density).toInt()
        }

        scaleview = cameraViewBinding.scaleView
        highLightView = cameraViewBinding.highLightView
        prpdView = cameraViewBinding.prpdView
        PrpdText = cameraViewBinding.PrpdTitle!!

        settingBtn = cameraViewBinding.settingBtn!!//设置参数按钮
        gridLayout1 = cameraViewBinding.gridLayout1
        gridLayout2 = cameraViewBinding.gridLayout2
        gridLayout3 = cameraViewBinding.gridLayout3
        val useView = cameraViewBinding.cameraViewNew
        // post runs after the first layout pass, when the grid's width is measured; the height is
        // then forced to a 3:4 width-to-height ratio, for example 900 px wide gives 1200 px tall.
        gridLayout2?.post {
            gridLayout2?.let { grid ->
                val width = grid.width
                val height = (width * 4f / 3f).toInt()
                gridLayout2?.let { target ->
                    target.layoutParams = target.layoutParams?.apply {
                        this.height = height
                    }
                }
            }

        }

        // Also posted so that width and height are real; when the width is still 0 nothing
        // happens. Otherwise the measured height is pinned as a fixed layout height and both sizes
        // are published to CommonSetting_static for other code to read.
        useView?.post {

            useView?.let { v ->
                val width = v.width
                if (width != 0) {
                    val height = v.height

                    v.layoutParams = v.layoutParams?.apply {
                        this.height = height
                    }
                    CommonSetting_static.currentScreenWidth = width
                    CommonSetting_static.currentScreenHeight = height
                    v.requestLayout()

                    val realViewWidth = v.width         // 内容布局宽度（像素）
                    val realViewHeight = v.height       // 内容布局高度（像素）
                    Log.d(
                        "ccccc",
                        "容器: ${width}x${height}, " +
                                "realview: ${realViewWidth}x${realViewHeight}"
                    )
                }
            }
        }
        splValue_Text = cameraViewBinding.splValue // 获取spl值显示的TextView


        // The flashlight buttons are only looked up in this mode; otherwise both fields stay null,
        // so the safe calls in onStart and the mode check in onClick skip them.
        if (current_appMode_mingchong) {
            cameraViewBinding.flashlightContainer?.visibility = View.VISIBLE
            flashlight_btn = cameraViewBinding.mainFlashlightBtn
            flashlight_btnPic = cameraViewBinding.mainFlashlightBtnPic
        }
        TitleBarBtn = cameraViewBinding.mainLogo!!//主界面logo
        PrpdBtnSwitch = cameraViewBinding.PrpdBtnSwitch!!//Prpd切换按钮
        shootBtn = cameraViewBinding.shootBtn!! // 拍摄按钮
        freq_Btn = cameraViewBinding.freqBtn!!
        freq_Btn_1 = cameraViewBinding.freqBtn1!!
        freq_Btn.setText(R.string.UHF)
        freq_Btn_1.setText(R.string.HF)
        // 获取相机视图
        val cameraViewNew = cameraViewBinding.cameraViewNew
        // init needs final view sizes, so it runs at once only if the view is laid out with no
        // layout pending; otherwise it waits for the first layout change. The listener removes
        // itself first so that later layout passes, such as the one requested in the post above,
        // do not run init again.
        if (cameraViewNew != null) {
// 检查布局是否已经完成
            if (cameraViewNew.isLaidOut() && !cameraViewNew.isLayoutRequested()) {
                // _sdkSettingShare must exist before init, because init reads the saved setting
                // through it on its first lines.
                _sdkSettingShare = SdkSettingShare("ralsarelDevSetting", this)
                init()
                ToBitmapFunc = Nv21ToBitmap(this)
            } else {
                cameraViewNew.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // 移除监听器，避免重复调用
                        v.removeOnLayoutChangeListener(this)
                        _sdkSettingShare = SdkSettingShare("ralsarelDevSetting", this@CameraActivity)
                        this@CameraActivity.init()
                        ToBitmapFunc = Nv21ToBitmap(this@CameraActivity)
                    }
                })
            }
        }

        // Registration is undone by cleanClose, which both onDestroy and the device-error path of
        // checkDialog call.
        EventBus.getDefault().register(this)
        pictureRecording = PictureRecording() // 图片录制类
        mRealm =
            RealmUtil.getRealmInstance()
        // 固定文字大小
        val configuration = resources.configuration
        configuration.fontScale = 1.0f // 系统字体大小设置为默认值
        val metrics = resources.displayMetrics
        metrics.scaledDensity = configuration.fontScale * metrics.density
        resources.updateConfiguration(configuration, metrics)
        // The logo depends first on the app mode, then on the staticHwFuncOem code 2, 3 or 4; any
        // other code picks the no-logo drawable.
        cameraViewBinding.mainLogo?.setImageResource(
            (if (current_appMode_mingchong) R.drawable.keygotechicon_mingchong else when (CommonSetting_static.staticHwFuncOem) {
                2 -> R.drawable.keygotechicon
                3 -> R.drawable.keygoicon_header
                4 -> R.drawable.keygotechicon_automblienoise
                else -> R.drawable.keygotechicon_nologo
            })
        )


    }


    /**
     * Builds an AlertDialog whose message has the privacy keyword formatted in and turned into a
     * blue, clickable link to the URL from resources.
     */
    private fun showPrivacyDialog() {
        // 定义隐私政策的 URL
        val privacyPolicyUrl = getString(R.string.PRIVACY_URL)

        //隐私政策的关键词
        val keyword = getString(R.string.privacy_policy_mark)

        // 对话框消息内容
        val message = getString(R.string.privacy_dialog_message).format(keyword)

        // 构建 SpannableString
        val spannableMessage = SpannableString(message).apply {
            // 查找文本中的关键词位置
            val startIndex = message.indexOf(keyword)
            // Computed before the range check; when indexOf returns -1 the check below skips both
            // spans, so the message shows as plain text.
            val endIndex = startIndex + keyword.length

            if (startIndex >= 0) {
                // 设置关键词可点击，点击后打开隐私政策链接
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // ACTION_VIEW with the parsed URL hands the link to whatever app
                            // handles it, usually a browser.
                            this@CameraActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)))
                        }
                    },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 设置关键词颜色为蓝色
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@CameraActivity, android.R.color.holo_blue_dark)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 创建 AlertDialog
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.privacy_dialog_title))
            .setMessage(spannableMessage) // 使用 SpannableString 设置消息内容
            .setCancelable(true)
            .setPositiveButton(getString(R.string.dialog_ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        // 显示对话框
        alertDialog.show()

        // 使对话框中的 TextView 支持点击
        alertDialog.findViewById<TextView>(android.R.id.message)?.apply {
            // The message TextView is looked up after show(), when the dialog's content exists;
            // without LinkMovementMethod the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod.getInstance() // 启用超链接可点击
            highlightColor = ContextCompat.getColor(context, android.R.color.transparent) // 屏蔽点击时的背景色
        }
    }


    //检测设备是否上电
    private fun checkDialog() {
        // Decides whether processing may start. When deviceStatus is false, a readable device
        // starts processing and sets deviceStatus to true; in both branches an unreadable device
        // shows an error dialog whose callback finishes the activity and runs cleanClose. It reads
        // model, so init must already have run.
        cameraDialog = CameraDialog(this)
        when (deviceStatus) {
            false -> {
                // 在这里处理设备状态为 false 的情况
                if (model.micArrReadStatus()) {
                    StartInit()
                    deviceStatus = true
                } else {
                    cameraDialog.cameraStatusError {
                        this.finish()
                        cleanClose()
                    }
                }
            }

            else -> {
                // 在这里处理设备状态为 true 或其他情况

                if (model.micArrReadStatus() && model.micArrReadStatus()) {//检查一次设备
                    StartInit()
                } else {
                    cameraDialog.cameraStatusError {
                        this.finish()
                        cleanClose()
                    }
                }

            }
        }
    }

    //加载控件等
    private fun init() {
        // Must run after the camera view is laid out and after _sdkSettingShare exists. It builds
        // the model from the binding, metrics, USB manager and saved settings, schedules the first
        // frequency-range writes, and draws the initial band.
        LogUtils.d("CameraActivity", "控件声明完毕开始进行----初始化")
        dm = DisplayMetrics()
        // 建立绝对像素屏幕尺寸
        val display = windowManager.defaultDisplay
        display.getRealMetrics(dm)
        // For example, heightPixels 2400 at density 2.75: 45 dp is 124 px, so mHeight becomes
        // 2276.
        mHeight = dm.heightPixels - dipToPx(45f)
        Sdksetting = _sdkSettingShare.ralsarelDev_readSetting()//读取参数
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        // A new local filter is passed to NewSdkModel; the field of the same name is not assigned
        // here.
        val filter = IntentFilter()//声明过滤器
        //实例化USB sdk
        model = NewSdkModel(cameraViewBinding, dm, usbManager, filter, this, minHZ, maxHz, Sdksetting)
        areaFunc = AreaDisableFunc(cameraViewBinding, dm, this, model, this)
        matrix = Matrix()

        // With 0° the matrix stays the identity, so frames keep the sensor's orientation.
        val rotationAngle =
            0f
        matrix.postRotate(rotationAngle) // 设置旋转角度
        LogUtils.d("CameraActivity", "控件初始化完毕")
// 延迟 1500ms 后再调用
        handler.postDelayed({
            model.WriteFreqRange(current_fft_select_min, current_fft_select_max)
        }, 1500)
        if (!static_check_freq_range) {
            handler.postDelayed({
                model.WriteFreqRange(current_fft_select_min, current_fft_select_max)
            }, 3000)
        }
        SdkLogger.initLogFile(this)
        initDataView(dm)
    }

    // 处理 startGo 事件
    private fun onStartGoDetected() {
        // 在UI线程中更新UI
        runOnUiThread {
            if (firstBuildBool) {
                firstBuildBool = false
                initHwconfig()
                val saved = _sdkSettingShare.ralsarelDev_readSetting()
                fft_filtering_min = saved.fft_filtering_min
                fft_filtering_max = saved.fft_filtering_max
                // In that mode the view uses the mode-specific ranges and its touch listener is
                // not installed here; in the other mode the band is placed at the
                // very-high-frequency float limits and becomes draggable.
                if (current_appMode_mingchong) {
                    highLightView?.setDis(
                        fft_filtering_min_mingchong.toInt(),
                        fft_filtering_max_mingchong.toInt()
                    )
                    highLightView?.setPosition_new(veryHighFreq_min_mingchong, veryHighFreq_max_mingchong)
                } else {

                    highLightView?.setDis(
                        fft_filtering_min.toInt(),
                        fft_filtering_max.toInt()
                    )

                    highLightView?.setPosition_new(veryHighFreq_min_f, veryHighFreq_max_f)
                    enableHighLightTouch()
                }
                LogUtils.d("CameraActivity", "startGo 被调用啦,默认初始 配置读取成功")
                dialog.dismiss()

            }
        }
    }

    /**
     * Maps slider index 0 to 4 onto thresholds 50, 30, 15, 5 and -100; any other index leaves
     * splThreshold as it was. The label is then picked from the threshold, with anything not in
     * the list, 50 included, showing Sensitivity1; index 2, for example, sets 15 and shows
     * Sensitivity3.
     */
    fun VSlider_Config(index: Int) {
        when(index){
            0->{
                splThreshold = 50.0f
            }
            1->{
                splThreshold = 30.0f
            }
            2->{
                splThreshold = 15.0f
            }
            3->{
                splThreshold = 5.0f
            }
            4->{
                splThreshold = -100.0f
            }
        }

        // Exact float matching works because splThreshold only ever receives these literal values
        // in this file; a threshold such as 10 from initHwconfig code 7 would fall to
        // Sensitivity1.
        val sensitivityText = when (splThreshold) {
            -100f -> getString(R.string.Sensitivity5)
            5f -> getString(R.string.Sensitivity4)
            15f -> getString(R.string.Sensitivity3)
            30f -> getString(R.string.Sensitivity2)
            else -> getString(R.string.Sensitivity1)
        }
        CustomToast.show(this, sensitivityText, gravity = Gravity.CENTER)
    }
/**
 * Applies the device's hwConfig codes to the UI and to the shared ranges. Codes 0 to 5 of
 * hwFuncImagingMinSpl show the sensitivity slider and attach its listener, while 6, 7 and 8 fix
 * the threshold at 15, 10 or 5 without touching the slider. Display-range codes 1 to 4 map to 1,
 * 2, 5, 10 kHz minimum and 20, 50, 65, 100 kHz maximum; other codes keep the previous value.
 */
fun initHwconfig(){
    if (model.hwConfig.hwFuncPd) {
        PrpdBtnSwitch.visibility = View.VISIBLE
    } else {
        PrpdBtnSwitch.visibility = View.INVISIBLE
    }
    if (model.hwConfig.hwFuncFreqSetDisable || current_appMode_mingchong) {
        highLightView?.visibility = View.INVISIBLE
        freq_Btn.visibility=View.INVISIBLE
        freq_Btn_1.visibility=View.INVISIBLE

    } else {
        highLightView?.visibility = View.VISIBLE
        freq_Btn.visibility=View.VISIBLE
        freq_Btn_1.visibility=View.VISIBLE
    }

    val vSlider = findViewById<VSlider>(R.id.vSlider)
    when (model.hwConfig.hwFuncImagingMinSpl) {
        0, 1, 2, 3, 4, 5 -> {
            // 显示灵敏度滑块
            if (vSlider.visibility == View.INVISIBLE) {
                vSlider.visibility = View.VISIBLE
            }
            // 设置监听器，监听滑块变化
            vSlider.setOnIndexChangedListener { index ->
                VSlider_Config(index)
            }
        }

        6 -> {
            splThreshold = 15.0f


        }

        7 -> {
            splThreshold = 10.0f
        }

        8 -> {
            splThreshold = 5.0f

        }
    }
    when (model.hwConfig.hwFuncFreqShowMin) {
        1 -> fft_filtering_min = 1f
        2 -> fft_filtering_min = 2f
        3 -> fft_filtering_min = 5f
        4 -> fft_filtering_min = 10f
    }
    when (model.hwConfig.hwFuncFreqShowMax) {
        1 -> fft_filtering_max = 20f
        2 -> fft_filtering_max = 50f
        3 -> fft_filtering_max = 65f
        4 -> fft_filtering_max = 100f
    }
    highLightView?.moveEnableBool = model.hwConfig.hwFuncFreqBandSetting
    // This mode overrides the display and selected ranges with its own values and hides the PRPD
    // button even when hwFuncPd enables it, which is why this block comes last.
    if (current_appMode_mingchong) {
        fft_filtering_min = fft_filtering_min_mingchong
        fft_filtering_max = fft_filtering_max_mingchong
        current_fft_select_max = current_fft_select_max_mingchong
        current_fft_select_min = current_fft_select_min_mingchong
        PrpdBtnSwitch.visibility = View.INVISIBLE
    }
}



/**
 * Saves a setting whose DynamicRange, AverageValue, MicModel and SelectMic come from the stored
 * Sdksetting and whose four coordinate fields come from the device's readSdkSetting. Any field not
 * set here is saved with SdkSetting's default value.
 */
fun initSettingReading(){
    val setting = Sdksetting
    val mSettings = model.readSdkSetting()

    // 创建新配置对象，复制旧配置
    val newSetting = SdkSetting().apply {
        DynamicRange = setting.DynamicRange
        AverageValue = setting.AverageValue
        MicModel = setting.MicModel
        SelectMic = setting.SelectMic
        // 仅覆盖坐标系参数为新值
        x_value = mSettings.shiftH
        y_value = mSettings.shiftV
        h_camera = mSettings.angleH
        v_camera = mSettings.angleV
    }

    _sdkSettingShare.ralsarelDev_saveSetting(newSetting)
}

    /**
     * Logs at error level under tag "ccc"; with arguments the text goes through String.format, and
     * a null format throws a NullPointerException from the !! in either branch.
     */
    fun logger(format: String?, vararg args: Any?) {
        // 如果有参数，进行格式化输出
        if (args.isNotEmpty()) {
            Log.e("ccc", String.format(format!!, *args))
        } else {
            Log.e("ccc", format!!)
        }
    }

    /**
     * Sizes the frequency scale and band views from the display metrics. In landscape the scale
     * view spans the real height minus 45 dp and sits 20 dp high; in portrait highLightView is
     * sized to the full display and the band is first set to the whole fft_filtering range.
     */
    private fun initDataView(dm: DisplayMetrics) {
        if (landBool) {
            scaleview!!.layoutParams = (scaleview!!.layoutParams as FrameLayout.LayoutParams).apply {
                width = dm.heightPixels - dipToPx(45f)
                height = dipToPx(20f)
                // The right margin mixes dp and px: for density 2.75 and mHeight 2276, 175 dp is
                // 481 px, so the margin is 481 - 1138 - 15 = -672 px.
                setMargins(0, 0, dipToPx(175f) - mHeight / 2 - 15, 0)
            }
        }
        // Initialize scale view common parameters
        if (landBool) {
            scaleview!!.init(dm.heightPixels - dipToPx(45f), 100, 5)
            highLightViewLand!!.setDrawable(dm.heightPixels - dipToPx(56f), dm.widthPixels)
        } else {
            LogUtils.d("Rect activiity", "执行刷新-initDataView")
            highLightView!!.setDrawable_new(
                dm.widthPixels,
                60,
                dm.heightPixels,
                fft_filtering_min.toInt(),
                fft_filtering_max.toInt()
            )//执行刷新
            highLightView!!.setPosition_new(fft_filtering_min, fft_filtering_max)//执行刷新
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 45 dp at
     * density 2.75 is 123.75, which becomes 124.
     */
    fun dipToPx(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 在主线程接收 EventMsg 事件，更新频率区间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMessageFromEventMsg(msg: EventMsg) {
        // Only band updates posted while processing runs are used. They change minHZ and maxHz but
        // write nothing to the device; the write happens on touch release in enableHighLightTouch.
        // "connectTimeout" has no action.
        if (!isStop) {
            if (msg.tag == "highLightAction") {
                LogUtils.d("CameraActivity+socket", msg.leftHZ.toString() + "===" + msg.rightHZ)
                minHZ = msg.leftHZ
                maxHz = msg.rightHZ
            } else if (msg.tag == "connectTimeout") {

            }
        }
    }

    /**
     * 请求权限的回调
     *
     * @param requestCode  请求码，对应requestPermission()传入的请求码
     * @param permissions  请求的权限数组
     * @param grantResults 授权结果数组，对应permissions数组的权限，-1表示未授权，0表示已授权
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // A refusal is not acted on here; requestCameraPermission runs again on every onResume, so
        // the prompt returns while the permission is missing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.size > 0) {
                val cameraPermission = grantResults[0]
            }
        }
    }

    //Check camera permission method
    private fun requestCameraPermission() {
        // 检查是否已经有了相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // 如果不是，则向用户请求相机权限
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERMISSION
            )
        }
    }

    /**
     * Start processing sound data-Timed detection of list acquisition
     */
    private fun StartInit() {
        // isStop is cleared on every call, but the rest runs only once per processing cycle. The
        // band is restored from Sdksetting as read in init, not re-read from storage. The
        // landscape view gets the limits swapped and shifted by 5, so 15 and 20 become (15, 10).
        isStop = false
        if (!processStatus) {
            //使能+开始检测
            model.usbInit()
            processStatus = true
            minHZ = Sdksetting.select_fft_min
            maxHz = Sdksetting.select_fft_max//读取选择参数放入 min 和maxHz中
            if (landBool) {
                highLightViewLand!!.setPosition(maxHz - 5f, minHZ - 5f)
            } else {
                LogUtils.d("Rect StartInit", "StartInit执行set_new值")
                highLightView!!.setPosition_new(minHZ, maxHz)
            }
            // toInt truncates, so shifts such as 0.7 and -0.4 both count as zero and leave the
            // saved values untouched; any larger shift is cleared to 0.
            if (model._saveshiftH.toInt() == 0 && model._saveshiftV.toInt() == 0) {
                return
            }
            model._saveshiftH = 0.0f
            model._saveshiftV = 0.0f
        }
    }

    /**
     * 捕获View截图方法
     */
    fun captureView(view: View): Bitmap {
        // Draws the view as it is now into a new ARGB_8888 bitmap of the same size; a view with
        // zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)// 创建画布
        view.draw(canvas) // 将视图内容画到画布上
        return bitmap // 返回截图
    }

    /**
     * Builds the preview and record requests, then an ImageReader for YUV_420_888 frames at
     * commonSetting's size with at most three queued images. Each frame goes to the model both as
     * a raw screenshot and as a copy made through the matrix, and while recording the current
     * combined picture and sound0 go to the video encoder. The camera's field of view is sent to
     * the model, then a session that targets only the reader starts the repeating preview request.
     */
    private fun createCameraPreview(characteristics: CameraCharacteristics) {
        Log.d(tag, "createCameraPreview进入")
        val previewRequestBuilder =
            cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        recordRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
        Log.d(tag, "createCameraPreview完成")
        val setting = commonSetting()
        try {
            imageReader = ImageReader.newInstance(
                setting.width,
                setting.height,
                ImageFormat.YUV_420_888,
                3
            )
            // With a null handler the listener runs on the looper of the calling thread.
            // acquireLatestImage drops older frames, and close in finally returns the buffer;
            // without it the three slots fill and frames stop arriving.
            imageReader.setOnImageAvailableListener({ reader ->
                val image = reader.acquireLatestImage()
                if (image != null) {
                    try {
                        // 将 YUV_420_888 图像转换为 Bitmap
                        val originalBmp: Bitmap? = ToBitmapFunc?.YUV_420_888_toRGBIntrinsics(image)

                        if (originalBmp != null) {
                            model.SetScreenShot(originalBmp)
                        }
                        val originalBitmap = originalBmp?.let { bitmap ->
                            // 假设 width 和 height 是图像的目标宽度和高度
                            val width = setting.width
                            val height = setting.height

                            // 使用 Bitmap.createBitmap 创建旋转后的新的 Bitmap
                            Bitmap.createBitmap(
                                bitmap, 0, 0, width, height, matrix, true
                            )
                        }
                        if (recordingStatus) {
                            videoRecording.VideoEncodeThread().addVideoData(combinePic!!)
                            videoRecording.VideoEncodeThread().addAudioData(sound0)
                        }
                        model.SetImageData(originalBitmap)
                    } finally {
                        image.close()
                    }
                }
            }, null)

        } catch (e: Exception) {
            Log.d(tag, "看看报错" + e)
        }

        // Field of view is 2·atan((size/2)/focal) in degrees, using the first listed focal length;
        // a 6.4 mm wide sensor at 4.7 mm gives 2·atan(0.681) ≈ 68.5°, and a 4.8 mm height gives ≈
        // 54.1°.
        val sensorSize =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) //相机传感器物理尺寸是mm值
        val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
        val horizontalFOV =
            (2.0 * Math.toDegrees(atan((sensorSize!!.width / 2f).toDouble() / focalLengths!![0]))).toFloat()// 横向视场角
        // Camera Vertical Field of View Angle: D'
        val verticalFOV =
            (2.0 * Math.toDegrees(atan((sensorSize.height / 2f).toDouble() / focalLengths[0]))).toFloat() // 纵向视场角
        Log.d(tag, "看看参值$horizontalFOV==${verticalFOV}")
        // The angles are only sent when the model reports that it is ready; otherwise they are
        // computed and logged only.
        if (model.modelStatus) {
            model.WriteAligningParas(horizontalFOV, verticalFOV)
        }

        //获取相机焦距列表一般为一个值如果有多个值则是光学变焦
        val focalLengths1 = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
        if (focalLengths1 != null) {
            Log.d(
                tag,
                "看看参数-光学" + focalLengths1[0] + "--长度列表" + focalLengths1.size
            )
        }
        // The sensor orientation is only logged; rotation stays at the matrix's 0° set in init.
        val targetRotation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
        Log.d(tag, "看看角度$targetRotation")
        previewRequestBuilder.addTarget(imageReader.surface)//目标表面
        // 创建捕获会话
        try {
            // The session's surface list must include every target that a request will use; only
            // the reader's surface is listed, and setup failure is only logged.
            cameraDevice.createCaptureSession(
                listOf(imageReader.surface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        Log.d(tag, "配置成功！")
                        val previewRequest = previewRequestBuilder.build()
                        startRepeatingRequest(session, previewRequest)//API层面进行流程的绑定
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        Log.d(tag, "配置失败！")
                    }
                },
                null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }


    /**
     * JPEG at quality 100; a null bitmap writes nothing and yields an empty array.
     */
    fun bitmapToByteArray(bitmap: Bitmap?): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * 图像处理
     */
    private fun convertImageToByteArray(image: Image): ByteArray {
        // Copies only plane 0, which for YUV_420_888 is the luminance plane; buffer[bytes] is
        // ByteBuffer.get, which fills the array and moves the buffer's position to the end.
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer[bytes]
        return bytes
    }

    /**
     * 相机的使用流程
     */
    private fun startRepeatingRequest(session: CameraCaptureSession, request: CaptureRequest) {
        try {
            Log.d(tag, "startRepeatingRequest流程")
            // No capture callback or handler is given, so per-frame results are not observed and
            // frames only reach the ImageReader listener.
            session.setRepeatingRequest(request, null, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Creates and starts a fresh HandlerThread on each resume, then quits the previous one safely
     * so that only one stays alive; cleanClose quits the last.
     */
    override fun onResume() {
        super.onResume()
        requestCameraPermission()
        val thread = HandlerThread("VideoRecordThread")
        thread.start()
        videoRecordThread?.quitSafely()
        videoRecordThread = thread
    }

    private fun stopCamera() {
        // cameraDevice is lateinit, so this throws if no device has been assigned to the field.
        cameraDevice.close()
    }

    /**
     * 重新启动时检查设备状态，设备可读则重新开始处理
     */
    override fun onRestart() {
        super.onRestart()
        Log.d("cccc10-12", "进入onRestart生命周期")
        // Restarts processing when the device reads back; if processStatus is still true,
        // StartInit only clears isStop.
        if (model.micArrReadStatus()) {
            StartInit()
        }
    }

    /**
     * 点击事件的监听方法
     */
    override fun onStart() {
        // Listeners are set here, so they are attached again every time the activity becomes
        // visible. The shoot button's listener is also removed during photo mode and restored by
        // closePhotoMode.
        super.onStart()
        if(current_appMode_mingchong) {
            flashlight_btn?.setOnClickListener(this)
            flashlight_btnPic?.setOnClickListener(this)
        }

        TitleBarBtn.setOnClickListener(this)
        PrpdBtnSwitch.setOnClickListener(this)
        shootBtn.setOnClickListener(this)
        settingBtn.setOnClickListener(this)
        freq_Btn.setOnClickListener(this)
        freq_Btn_1.setOnClickListener(this)
    }


    /**
     * 首次获得焦点时显示全屏黑色遮罩对话框，获得焦点时检查设备状态
     *
     * @param hasFocus true if the window has focus, false otherwise.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {

        // The black cover is created once, on the first focus gain. Focus also returns after any
        // dialog or other window closes, so checkDialog runs again each time; StartInit's
        // processStatus guard stops usbInit from repeating.
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !(this::dialog.isInitialized)) {

            dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                setContentView(View(this.context).apply { setBackgroundColor(Color.BLACK) })
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                show()
            }

        }

        if (hasFocus) {// Checking device status
            checkDialog()

        }
    }

    /**
     * The back key.
     */
    override fun onBackPressed() {
        // The touch blocker doubles as an exit-in-progress flag, so further back presses during
        // the 2 s delay do nothing.
        if (TouchBlockerManager.isShowing) return

        // Exit order: block touches, show the exit dialog, switch the light off, clear landscape
        // and coordinate state, then after exitDelay run the blocking teardown.
        TouchBlockerManager.show(this)
        cameraDialog = CameraDialog(this)
        cameraDialog.cameraExit()
        model.WriteFlashLightStatus(false)// 退出时关闭手电筒

        // 重置横屏状态
        landBool = false
        checkCoordinateStatus = false

        mainHandler.postDelayed({
            performFinalExit()
        }, exitDelay)
    }

    /**
     * Stops the model and destroys it on a worker thread so the UI thread stays free. The finally
     * block always dismisses the blocker and finishes on the main thread, even when teardown
     * throws.
     */
    private fun performFinalExit() {
        Thread {
            try {
                onStopReady()
                model.onDestroy()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mainHandler.post {
                    TouchBlockerManager.dismiss()
                    finish()
                }
            }
        }.start()
    }

    /**
     * cancelable(false) means neither back nor an outside tap closes this dialog.
     */
    private fun showExitDialog() {
        MaterialDialog.Builder(this).title("退出应用").content("程序正在退出请稍等")
            .cancelable(false).show()
    }

    // 停止处理
    private fun onStopReady() {
        // Only acts while processing runs; setting isStop makes receiveMessageFromEventMsg ignore
        // further band events.
        if (processStatus) {
            model.Stop()
            processStatus = false
            isStop = true
        }
    }

    // APP界面退出
    override fun onDestroy() {
        // Removes both pending main-thread runnables and the static startGo listener so nothing
        // calls into this finished instance, then releases EventBus, Realm and the record thread.
        // When this activity is the task root, the whole process is then ended.
        super.onDestroy()
        resetHandler.removeCallbacks(resetRunnable)  // 移除延迟任务
        NewSdkModel.removeStartGoListener(startGoListener)  // 移除 listener
        resetHandler.removeCallbacks(combinePicResetRunnable)
        cleanClose()
        if (isTaskRoot) {
            killAppProcess()
        }
    }

    private fun killAppProcess() {
        // 这会退出当前应用程序的进程
        android.os.Process.killProcess(android.os.Process.myPid())

        System.exit(0) // 可选，用于确保应用完全退出
    }

    private fun cleanClose() {
        // Also reached from the device-error path of checkDialog before finish, so these steps can
        // run ahead of onDestroy.
        EventBus.getDefault().unregister(this)
        mRealm.close()
        videoRecordThread?.quitSafely()
    }

    /**
     * Mode 0 removes the photo-mode border and mode 3 draws a white frame: 12 dp of padding on
     * each side (33 px at density 2.75) with 4 px elevation. Any other mode changes nothing.
     */
    fun GridLayoutChangeMode(mode: Int) {
        when (mode) {
            0 -> {
                // 恢复默认状态
                gridLayout2?.setPadding(0, 0, 0, 0)
                gridLayout2?.setBackgroundResource(defaultBgColor)
                gridLayout2?.elevation = 0f
            }

            3 -> {
                gridLayout2?.setPadding(
                    ViewUtils.dpToPx(this, whiteEdgeWidth).toInt(),
                    ViewUtils.dpToPx(this, whiteEdgeWidth).toInt(),
                    ViewUtils.dpToPx(this, whiteEdgeWidth).toInt(),
                    ViewUtils.dpToPx(this, whiteEdgeWidth).toInt()
                )
                gridLayout2?.setBackgroundResource(whiteEdgeColor)
                gridLayout2?.elevation = 4f
            }

        }

    }

    private fun DoUltraHighFreq_func() {
        Log.d("ccccLLC", "DoUltraHighFreq_func: 触发方法")
    }

    /**
     * A listener that returns true consumes every event, so the view's own onTouchEvent never runs
     * and the band cannot be dragged.
     */
    fun disableHighLightTouch() {
        Log.d("ccccLLC", "disableHighLightTouch:禁用highLightView")
        // 禁用 highLightView 的所有触摸事件
        highLightView?.setOnTouchListener { _, _ -> true } // 返回 true 表示事件已被处理，阻止传递
        highLightView?.enableBool=false
    }

    /**
     * Replaces any earlier listener. Returning false lets the view keep handling drags itself; on
     * release the current band, converted with ×1000 (15 and 20 become 15000 and 20000), is
     * written to the device and kept as the temporary high-frequency pair.
     */
    fun enableHighLightTouch() {
        Log.d("ccccLLC", "disableHighLightTouch:开启highLightView")
        // 清除原有的触摸监听
        highLightView?.setOnTouchListener(null)
        highLightView?.enableBool=true
        highLightView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                temporary_highFreq_min = minHZ
                temporary_highFreq_max = maxHz
                model.WriteFreqRange(minHZ * 1000, maxHz * 1000)
                LogUtils.d("ccccLLC", "写入方法区间-竖屏 ${maxHz * 1000}====${minHZ * 1000}")

            }
            false // 返回 false 表示未消费事件
        }
    }

    /**
     * The PRPD title follows prpdView: it is shown with the PRPD view and removed from layout
     * otherwise.
     */
    private fun syncUiVisibility() {
        val isPRPDActive = prpdView?.visibility == View.VISIBLE
        PrpdText.visibility = if (isPRPDActive) View.VISIBLE else View.GONE
    }

    /**
     * 重写按钮点击事件
     */
    override fun onClick(v: View) {

        // The two band buttons are handled first and return. In the mode that has the flashlight,
        // turning the light on returns, while turning it off falls through to the general when,
        // which has no flashlight case.
        when (v) {
            freq_Btn -> {
                // The band view gets the float limits, while the device gets the
                // veryHighFreq_min/max pair. The write is repeated after 1 s when
                // static_check_freq_range is false. positionType 0 marks this band, and 1 marks the
                // other.
                minHZ = veryHighFreq_min_f
                maxHz = veryHighFreq_max_f
                model.WriteFreqRange(veryHighFreq_min, veryHighFreq_max)
                if (!static_check_freq_range) {
                    handler.postDelayed(
                        {
                            model.WriteFreqRange(veryHighFreq_min, veryHighFreq_max)
                        }, 1000
                    )
                }
                enableHighLightTouch()
                highLightView?.setPosition_new(minHZ, maxHz)
                highLightView?.positionType = 0
                Log.d(
                    "ccccLLC",
                    "DoUltraHighFreq_func: 超高频最大值" + current_fft_select_max.toFloat() + "最小值" + current_fft_select_min.toFloat()
                )
                return
            }

            // Same steps as the other band button but with the highFreq float limits for the view
            // and the highFreq pair for the device, and positionType 1.
            freq_Btn_1 -> {
                minHZ = highFreq_min_f
                maxHz = highFreq_max_f
                model.WriteFreqRange(highFreq_min, highFreq_max)
                if (!static_check_freq_range) {
                    handler.postDelayed(
                        {
                            model.WriteFreqRange(highFreq_min, highFreq_max)
                        }, 1000
                    )
                }
                enableHighLightTouch()
                highLightView?.setPosition_new(minHZ, maxHz)
                highLightView?.positionType = 1
                Log.d(
                    "ccccLLC",
                    "DoUltraHighFreq_func: 高频最大值" + highFreq_max.toFloat() + "最小值" + highFreq_min.toFloat()
                )
                return
            }
        }
        if(current_appMode_mingchong){
            when (v){
                flashlight_btn,flashlight_btnPic->{
                    if (!flashlightBtnType) {//开灯
                        model.WriteFlashLightStatus(true)
                        flashlightBtnType = true
                        flashlight_btn?.setImageResource(R.mipmap.flashlight_open_new) // 切换闪光灯按钮图标为打开状态
                        flashlight_btnPic?.setImageResource(R.mipmap.img_open) // 切换闪光灯按钮图标为打开状态
                        LogUtils.d("flashlight_btn", "开灯")
                        return
                    } else { //关灯
                        turnOffFlashlight()//关灯内部关闭状态的部分

                    }
                }
            }
        }
        when (v) {
            settingBtn -> { // 设置按钮点击事件
                val dialog = UserSettingDialog()
                dialog.show(supportFragmentManager, "settings")
            }

            PrpdBtnSwitch -> { // PRPD视图切换
                // stftView is looked up on every click; exactly one of it and prpdView is visible
                // after the swap, and syncUiVisibility then matches the title.
                val stftView = findViewById<realview>(R.id.stftView)
                if (prpdView?.visibility == View.GONE) {
                    stftView.visibility = View.GONE
                    prpdView!!.visibility = View.VISIBLE
                } else {
                    prpdView?.visibility = View.GONE
                    stftView.visibility = View.VISIBLE
                }
                syncUiVisibility()
                return
            }

            TitleBarBtn -> {
                // Each tap cancels the pending reset, so only gaps under 10 s keep the count. At
                // ten taps the prompt opens without scheduling a reset; the settings dialog's
                // buttons set the count back to 0, while cancelling the prompt leaves it at ten or
                // more, so the next tap opens the prompt again.
                resetHandler.removeCallbacks(resetRunnable)
                clickCount++
                if (clickCount >= TRIGGER_COUNT) {
                    askPassword()
                    LogUtils.d("TitleBarBtn", "打开设置界面")
                } else {
                    resetHandler.postDelayed(resetRunnable, RESET_DELAY)
                }
            }

            shootBtn -> {
                //截图方法后恢复波形
                if (videoBtnType == 0 && errMsg == 0) {
                    ClickDebounce.doDebounced(v.id, 2000){
                        // photographMode must run first: it sets photographBool and starts the 1 s
                        // timer that clears combinePic, and mergeAndSaveScreenshot has to read
                        // combinePic within that window.
                        photographMode()
                        // gridLayout2 is captured before the white border is applied, so the
                        // border is not part of the shot.
                        val gridLayout2Pic = BitmapCombine.captureGridWithCustomViews(gridLayout2)//被截图View

                        if (combinePic!=null) {
                            GridLayoutChangeMode(3) //将gridlayout变灰
                        }
                        fileAllName = DateUtil.getStringDate0()
                        // The UI thread is paused for 500 ms here before merging; that still fits
                        // inside the 1 s window before combinePic is cleared.
                        Thread.sleep(500)
                        mergeAndSaveScreenshot(gridLayout2Pic)
                        LogUtils.d("photographBool", "截图成功+$fileAllName")
                        handler.postDelayed({
                            // The model's result is kept in errMsg; a non-zero value later blocks
                            // both shooting and closePhotoMode.
                            errMsg = model.Stop()//延时停止接收线程回调,防止接收回调更新波形
                        }, 100)
                        // Shooting stays disabled until closePhotoMode restores the listener.
                        // videoBtnType 3 marks photo mode.
                        shootBtn.setOnClickListener(null)
                        videoBtnType = 3
                        photographModeBool = true

                    }
                }
            }
        }
    }

    /**
     * 按 viewId 做点击防抖
     */
    object ClickDebounce {
        private val lastMap = mutableMapOf<Int, Long>() // viewId -> lastClickTime
        fun doDebounced(viewId: Int, gap: Long = 2000L, action: () -> Unit) {
            val now = System.currentTimeMillis()
            val last = lastMap[viewId] ?: 0L
            if (now - last >= gap) {
                lastMap[viewId] = now
                action()
            }
        }
    }

    private fun closePhotoMode() {
        // Leaves photo mode only from state 3 with no error. It restarts the model callbacks at
        // once, removes the border after 500 ms, and after 2.5 s rewrites the selected range and
        // restores the shoot listener that was removed when the shot was taken.
        if (videoBtnType == 3 && errMsg == 0) {
            videoBtnType = 0
            combinePic = null
            errMsg = model.StartGo()//open thread callback message
            handler.postDelayed(
                {
                    GridLayoutChangeMode(0) //取消灰度
                }, 500)
            photographModeBool = false
            handler.postDelayed(
                {
                    model.WriteFreqRange(current_fft_select_min, current_fft_select_max)
                    shootBtn.setOnClickListener(this)
                }, 2500)

        }
    }

    /**
     * autoDismiss(false) keeps the prompt open on a wrong entry so the error can be shown under
     * the field; the trimmed input must equal APPpassword exactly before showSettingDialog opens.
     */
    private fun askPassword() {
        // 填充自定义布局
        val dialogView = layoutInflater.inflate(R.layout.dialog_input_password, null)
        val textInputLayout = dialogView.findViewById<TextInputLayout>(R.id.textInput)
        val editText = dialogView.findViewById<TextInputEditText>(R.id.editText)

        // 创建并显示Dialog
        MaterialDialog.Builder(this)
            .title(getString(R.string.dialog_title_settings))
            .customView(dialogView, false) // 设置自定义布局
            .positiveText(getString(R.string.dialog_ok))
            .negativeText(getString(R.string.dialog_cancel))
            .autoDismiss(false)
            .onPositive { dialog, _ ->
                // 获取输入内容并处理
                val input = editText.text.toString().trim()

                if (input == APPpassword) {
                    // 密码正确，显示设置界面
                    dialog.dismiss()
                    showSettingDialog()
                } else {
                    // 密码错误，显示错误提示
                    textInputLayout.error = getString(R.string.dialog_pwd_error)
                }
            }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .cancelable(false)
            .show()
    }

    /**
     * 灵敏度方法，切换区域模式
     */
    fun sensitivityFunc() {
        // Toggles the area mode. Entering turns the label red, enables area touch selection and
        // shows the area layout; leaving restores the white text, removes every drawn area view
        // and clears the model's areas. The else-if condition is always true once the first test
        // fails.
        if (!sensitivity_Btn) { //直接使用
            sensitivity_Btn = true
            ralsarel_arrow_Btn = true
            model.sensitivityModel(true)
            sensitivity_View.setTextColor(Color.RED)
            areaViewBtnType = true
            areaFunc.setupScreenTouchListener(areaViewBtnType)
            alarmTextView.text = "区域模式"
            area_layout.visibility = View.VISIBLE // 显示框选区域布局
        } else if (sensitivity_Btn) { //重新赋值为离开
            sensitivity_Btn = false
            ralsarel_arrow_Btn = false
            model.sensitivityModel(false)
            sensitivity_View.setTextColor(Color.WHITE)

            areaViewBtnType = false
            areaFunc.setupScreenTouchListener(areaViewBtnType)
            alarmTextView.text = "双击暂停"

            alarmTextView.setTextColor(Color.WHITE)
            area_layout.visibility = View.INVISIBLE // 隐藏框选区域布局
            area_layout.removeAllViews() // 清除框选区域
            model.areaALLClear()
        }
    }

    /**
     * 关灯方法内封装关闭灰度模式
     */
    fun turnOffFlashlight() {
        // Only acts while the light is on. In photo mode it also detaches flashlight_btn's
        // listener; the next onStart sets it again.
        if (flashlightBtnType) {
            model.WriteFlashLightStatus(false)
            flashlightBtnType = false
            flashlight_btn?.setImageResource(R.mipmap.flashlight_close_new) // 切换闪光灯按钮图标为关闭状态
            flashlight_btnPic?.setImageResource(R.mipmap.img_close) // 切换闪光灯按钮图标为关闭状态
            LogUtils.d("flashlight_btn", "关灯")

        }

        if (photographModeBool) {
            flashlight_btn?.setOnClickListener(null) //禁止闪光灯按钮
        }

    }

    /**
     * Each call cancels the pending clear and schedules a new one, so combinePic becomes null 1 s
     * after the last call, not the first.
     */
    fun photographMode() {//截图模块

        combinePicHandler.removeCallbacks(combinePicResetRunnable) // 移除之前的定时器
        if (!photographBool) {
            photographBool = true
        }
        combinePicHandler.postDelayed(combinePicResetRunnable, 1000)


    }

    /**
     * These are declared after the methods that use them, but Kotlin runs property initializers at
     * construction, before any lifecycle method.
     */
    private var combinePicHandler = Handler(Looper.getMainLooper())
    private var combinePicResetRunnable = Runnable { combinePic = null }


    private var lastClickTime = 0L
    private var cooldownEndTime = 0L
    private val DOUBLE_CLICK_THRESHOLD = 1000L // 设定两次点击的时间间隔阈值（1000ms）
    private val COOLDOWN_TIME = 2000L // 冷却时长

    /**
     * Returns true when two calls come within 1000 ms. After a true result, calls in the next 2000
     * ms return false without updating lastClickTime; with calls at T and T+600, a call at T+2000
     * is ignored and one at T+2700 is 2100 ms after T+600, so it is false.
     */
    fun checkDoubleClick():Boolean{
        val currentTime = System.currentTimeMillis()
        if (currentTime < cooldownEndTime) return false

        val isDouble = (currentTime - lastClickTime).also { lastClickTime = currentTime } <= DOUBLE_CLICK_THRESHOLD
        if (isDouble) cooldownEndTime = currentTime + COOLDOWN_TIME

        return isDouble
    }
    /**
     * Builds the saved picture from three strips, top to bottom: PRPD, the camera frame with the
     * SPL text, and the SPL grid, then turns it by 180°. It reads combinePic, so it must run
     * before photographMode's 1 s timer clears it.
     */
    private fun mergeAndSaveScreenshot(photoPic: Bitmap) {
        // A new SdkSettingShare made with no arguments is used here only for its rotateBitmap.
        share = SdkSettingShare()


        val splBitmap = BitmapCombine.captureGridWithCustomViewsRotate(gridLayout3)
        val headerBitmap = BitmapCombine.overlayTextBottomCenterReliable(
            combinePic,
            current_spl_string,
            0.29f,
            0.10f,
            0.06f // 圆角设置
        )

        // prpdView GONE means the STFT view is on screen, so gridLayout1 is captured live and
        // merged over Prpd_CombinePic; otherwise Prpd1_CombinePic is used alone.
        val prpdBitmap = if (prpdView!!.visibility == View.GONE) {
            val prpdPic = BitmapCombine.captureGridWithCustomViews(gridLayout1)
            BitmapCombine.mergeWithTransparency(Prpd_CombinePic, prpdPic)
        } else {
            BitmapCombine.mergeWithTransparency(Prpd1_CombinePic, null)
        }

        val mashPic = BitmapCombine.mergeBitmapsVertically(
            this,
            prpdBitmap,
            headerBitmap,
            splBitmap
        )


        // The rotated bitmap is what gets saved; the merged source is recycled only after a
        // successful save.
        val rotatedBitmap = share!!.rotateBitmap(mashPic, 180f)
        val view = layoutInflater.inflate(R.layout.dialog_rotate180, null)
        val dialog = AlertDialog.Builder(
            this, com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog_Alert
        ).setView(view).create()
        val saveBtn = view.findViewById<Button>(R.id.btnSave)
        // Both buttons end photo mode through closePhotoMode, and the dialog cannot be cancelled
        // any other way, so every shot ends with photo mode closed.
        saveBtn.setOnClickListener { // Handle save button click event
            if (rotatedBitmap != null) {
                pictureRecording.NewPicSave(rotatedBitmap, fileAllName, this)
                mashPic?.recycle()
            } else {
                showToast_error(this, "Screenshot failed, please check if the view is visible")
            }
            closePhotoMode()
            dialog.dismiss()
        }
        val cancelBtn = view.findViewById<Button>(R.id.btnCancel)
        cancelBtn.setOnClickListener { // Handle cancel button click event
            closePhotoMode()
            dialog.dismiss()
        }

        // Set the Dialog to be non-cancelable
        dialog.setCancelable(false) // Set whether the user can return the key to cancel the Dialog
        dialog.setCanceledOnTouchOutside(false) // Set whether the user can cancel the Dialog by touching outside of the Dialog

        dialog.window?.let { window ->
            // 设置顶部对齐
            window.setGravity(Gravity.TOP)

            // 设置宽高
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, // 宽度填充父布局
                WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应内容
            )
        }

        // 设置对话框背景透明
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

    }


    /**
     * 弹出设置窗口
     */
    private fun showSettingDialog() {
        // Fills the parameter dialog with stored and device values. Its write button sends the
        // coordinates and SPL correction to the device at once, while the positive button
        // validates, writes the setting through the model, clamps and applies a changed display
        // range, saves locally and schedules range rewrites.
        val dialog = MaterialDialog.Builder(this)
            .customView(R.layout.dialog_ralsarel_setting, true)
            .title(getString(R.string.dialog_title_param))
            .positiveText(getString(R.string.dialog_ok))
            .negativeText(getString(R.string.dialog_cancel))
            .show()
        dialog.window?.let { window ->
            val attributes = window.attributes
            // The dialog is widened to 95 % of the screen; for example, a 1080 px wide display
            // gives 1026 px.
            val width = (resources.displayMetrics.widthPixels * 0.95).toInt()
            attributes.width = width
            window.attributes = attributes
        }

        dialog.customView?.let { view ->
            DialogTextSizeModifier.modifyAllTextSizes(view, 12f) // 基础字号12sp
        }
        val WriteSaveBtn = dialog.customView?.findViewById<Button>(R.id.Write_Save_btn)
        val ralsarelRange = dialog.customView?.findViewById<EditText>(R.id.ralsarel_range)
        val ralsarelXValue = dialog.customView?.findViewById<EditText>(R.id.ralsarel_x_value)
        val ralsarelYValue = dialog.customView?.findViewById<EditText>(R.id.ralsarel_y_value)
        val keygocameraH = dialog.customView?.findViewById<EditText>(R.id.h_camera)
        val keygocameraV = dialog.customView?.findViewById<EditText>(R.id.v_camera)
        val ralsarelSplCorrection = dialog.customView?.findViewById<EditText>(R.id.ralsarel_splCorrection)
        val filterMinEditText = dialog.customView?.findViewById<EditText>(R.id.filtering_min)
        val filterMaxEditText = dialog.customView?.findViewById<EditText>(R.id.filtering_max)
        val devSdkSetting: SdkSetting = _sdkSettingShare.ralsarelDev_readSetting()// Reading the settings
        val sdkSetting = model.readSdkSetting()
        ralsarelRange?.setText(devSdkSetting.DynamicRange.toString())//Initialize the text parameters

        // When the two values are equal, either one is shown; when they differ, the device value
        // is shown. So each of these five fields always shows the device value, for example a
        // stored 1.5 against a device 1.8 shows 1.8.
        if (devSdkSetting.x_value == sdkSetting.shiftH) {
            ralsarelXValue?.setText(devSdkSetting.x_value.toString())
        } else {
            // 替换为 SDK 中获取的品字排列参数（左距）
            ralsarelXValue?.setText(sdkSetting.shiftH.toString())
        }
        if (devSdkSetting.y_value == sdkSetting.shiftV) {
            ralsarelYValue?.setText(devSdkSetting.y_value.toString())
        } else {
            ralsarelYValue?.setText(sdkSetting.shiftV.toString())
        }
        if (devSdkSetting.h_camera == sdkSetting.angleH) {
            keygocameraH?.setText(devSdkSetting.h_camera.toString())
        } else {
            keygocameraH?.setText(sdkSetting.angleH.toString())
        }
        if (devSdkSetting.v_camera == sdkSetting.angleV) {
            keygocameraV?.setText(devSdkSetting.v_camera.toString())
        } else {
            keygocameraV?.setText(sdkSetting.angleV.toString())
        }
        if (devSdkSetting.splCorrection == sdkSetting.splCorrection) {
            ralsarelSplCorrection?.setText(devSdkSetting.splCorrection.toString())
        } else {
            ralsarelSplCorrection?.setText(sdkSetting.splCorrection.toString())
        }

//校准频率范围 显示范围
        filterMinEditText?.setText(devSdkSetting.fft_filtering_min.toString())
        filterMaxEditText?.setText(devSdkSetting.fft_filtering_max.toString())


        // Writes the coordinates to the device at once; they are stored locally only when the
        // positive button saves. Empty or non-numeric text writes nothing and shows the failure.
        fun allNumbers(vararg fields: EditText?) = fields.all { it?.text.toString().toFloatOrNull() != null }
        // A null EditText reads as the text "null", which fails toFloatOrNull, so a missing field
        // also blocks the write.
        WriteSaveBtn?.setOnClickListener { //The click event of save function
            if (!allNumbers(ralsarelXValue, ralsarelYValue, keygocameraH, keygocameraV, ralsarelSplCorrection)) {
                showToast_error(this, getString(R.string.hw_write_failed))
                return@setOnClickListener
            }
            val ROI_H = ralsarelXValue?.text.toString().toFloat()
            val ROI_V = ralsarelYValue?.text.toString().toFloat()
            val camera_H = keygocameraH?.text.toString().toFloat()
            val camera_V = keygocameraV?.text.toString().toFloat()
            // Only the in-memory devSdkSetting is updated here; nothing is saved to storage unless
            // the positive button is pressed later.
            devSdkSetting.x_value = ROI_H
            devSdkSetting.y_value = ROI_V
            devSdkSetting.h_camera = camera_H
            devSdkSetting.v_camera = camera_V

            LogUtils.d("Rect WriteSetting","参数写入按钮+设备参数 当前得:$camera_H" + "sdk传入" +sdkSetting.angleH +  "当前$camera_V" + "sdk传入" +sdkSetting.angleV + "当前$ROI_H" +  "sdk传入" +sdkSetting.shiftH+ "当前$ROI_V" +"sdk传入" +sdkSetting.shiftV)
            // 传递输入的值给 WriteAligningParas 方法
            val errMsg = model.WriteAligningParas_coordinate_save_spl_mic(
                keygocameraH?.text.toString().toFloat(),
                keygocameraV?.text.toString().toFloat(),
                ralsarelXValue?.text.toString().toFloat(),
                ralsarelYValue?.text.toString().toFloat(),
                ralsarelSplCorrection?.text.toString().toFloat()
            )
            // errMsg is returned before this line, so the 2 s wait only delays the result toast;
            // the local errMsg shadows the activity field.
            showToast_info(this, "正在写入...")

            // 使用Thread延时后执行UI更新
            Thread {
                Thread.sleep(2000) // 延时2秒
                runOnUiThread {
                    // 更新UI，例如显示Toast
                    if (errMsg == 0) {
                        val successMessage = getString(R.string.hw_write_success)
                        showToast(this, successMessage)
                    } else {
                        val failureMessage = getString(R.string.hw_write_failed)
                        showToast_error(this, failureMessage)
                    }
                }
            }.start()
        }

        // The SPL correction field is not checked here because this path does not read it.
        dialog.builder?.onPositive { dialog, which ->
            if (!allNumbers(ralsarelRange, ralsarelXValue, ralsarelYValue, keygocameraH, keygocameraV, filterMinEditText, filterMaxEditText)) {
                showToast_error(this, getString(R.string.hw_write_failed))
                return@onPositive
            }
            val dynamicRange = ralsarelRange?.text.toString().toFloat()
            val x_value = ralsarelXValue?.text.toString().toFloat()
            val y_value = ralsarelYValue?.text.toString().toFloat()
            val h_camera = keygocameraH?.text.toString().toFloat()
            val v_camera = keygocameraV?.text.toString().toFloat()
            devSdkSetting.DynamicRange = dynamicRange
            devSdkSetting.x_value = x_value
            devSdkSetting.y_value = y_value
            devSdkSetting.h_camera = h_camera
            devSdkSetting.v_camera = v_camera
            // The stored setting is re-read before the write, so WriteSetting receives the
            // previously saved values beside the edited ones.
            val sdkSetting = _sdkSettingShare.ralsarelDev_readSetting()
            model.WriteSetting(sdkSetting, devSdkSetting)
            //滤波参数改动变化下
            val filteringMin = filterMinEditText?.text.toString().toFloat()
            val filteringMax = filterMaxEditText?.text.toString().toFloat()
            // The range is only clamped and applied when it differs from the saved one: text below
            // 0 becomes "0" and above 100 becomes "100", then the clamped text is read back, so -5
            // is stored as 0. The band keeps minHZ and maxHz and is saved as the selection.
            if (devSdkSetting.fft_filtering_min != filteringMin || devSdkSetting.fft_filtering_max != filteringMax) {

                if (filterMinEditText?.text.toString().toFloat() < 0) filterMinEditText?.setText("0")
                if (filterMaxEditText?.text.toString().toFloat() > 100) filterMaxEditText?.setText(
                    "100"
                )

                LogUtils.d("Rect filterchange", "changeValueGo")
                devSdkSetting.fft_filtering_min = filterMinEditText?.text.toString().toFloat()
                devSdkSetting.fft_filtering_max = filterMaxEditText?.text.toString().toFloat()
                fft_filtering_min = devSdkSetting.fft_filtering_min
                fft_filtering_max = devSdkSetting.fft_filtering_max
                // reDraw takes the maximum first, while setDis takes the minimum first.
                scaleview?.reDraw(
                    devSdkSetting.fft_filtering_max.toInt(),
                    devSdkSetting.fft_filtering_min.toInt()
                )
                highLightView?.setDis(
                    devSdkSetting.fft_filtering_min.toInt(),
                    devSdkSetting.fft_filtering_max.toInt()
                )
                highLightView?.setPosition_new(minHZ, maxHz)//滤波变动后执行----
                LogUtils.e("CameraActivity-dialog-write", "minHZ:" + minHZ + "maxHz:" + maxHz)
                devSdkSetting.select_fft_min = minHZ

                devSdkSetting.select_fft_max = maxHz

            }
            // 保存设置
            _sdkSettingShare.ralsarelDev_saveSetting(devSdkSetting)
            dialog.dismiss()
            clickCount = 0
            // The device range is rewritten 1 s after saving and, when static_check_freq_range is
            // false, once more at 2 s.
            handler.postDelayed(
                {
                    model.WriteFreqRange(current_fft_select_min, current_fft_select_max)
                }, 1000)

            if (!static_check_freq_range) {
                handler.postDelayed(
                    {
                        model.WriteFreqRange(current_fft_select_min, current_fft_select_max)
                    }, 2000)
            }
        }
        // Cancelling also resets the logo tap counter, so the hidden gesture needs ten new taps.
        dialog.builder?.onNegative { dialog, which ->
            LogUtils.e("CameraActivity-dialog", "minHZ:" + minHZ + "maxHz:" + maxHz)

            dialog.dismiss()
            clickCount = 0
        }

    }

    /**
     * Holds the last toast so that each new one cancels it, keeping only one on screen.
     */
    private var mToast: Toast? = null

    fun showToast(context: Context, message: String) {
        mToast?.cancel()
        val toast = XToast.success(context, message, Toast.LENGTH_SHORT)
        mToast = toast
        toast?.show()
    }

    private fun showToast_info(context: Context, message: String) {
        mToast?.cancel()
        val toast = XToast.info(context, message, Toast.LENGTH_SHORT)
        mToast = toast
        toast?.show()
    }

    /**
     * The error toast's content is turned 180° when it is a FrameLayout.
     */
    fun showToast_error(context: Context, message: String) {
        mToast?.cancel()
        val toast = XToast.error(context, message, Toast.LENGTH_SHORT)
        val toastContentView = toast.view
        if (toastContentView is FrameLayout) {
            // 将布局旋转180度
            toastContentView.rotation = 180f
        }

        mToast = toast
        toast?.show()
    }

    /**
     * 数据保存提示
     *
     * @param data
     */
    private fun showSaveDialog(data: String) {
        // Confirming stores a record through RealmSave, tagged with the current videoBtnType.
        MaterialDialog.Builder(this)
            .content("是否保存数据:$data")
            .positiveText("是")
            .negativeText("否")
            .show()
            .builder.onPositive { dialog: MaterialDialog, which: DialogAction ->
                this.RealmSave(videoBtnType)
            }
    }

    /**
     * Confirming asks the model to write its parameters to the device.
     */
    private fun showSaveCoordinateDialog(data: String) {
        MaterialDialog.Builder(this)
            .content("是否保存坐标:$data")
            .positiveText("是")
            .negativeText("否")
            .show()
            .builder.onPositive { dialog: MaterialDialog, which: DialogAction ->
                val result = model.micArrWriteParas()
            }
    }

    /**
     * @param index 数据类型
     */
    private fun RealmSave(index: Int) {
        // Writes one CameraRuler on Realm's background thread. fileAllName is lateinit and set
        // only by the shoot button, so a shot must come first. The file path joins the cache
        // folder, today's short date and fileAllName; success and failure are only logged.
        try {
            Log.d(tag, "开始写入数据库")
            realmAsyncTask = mRealm.executeTransactionAsync(
                { realm: Realm ->
                    val ruler = realm.createObject(
                        CameraRuler::class.java
                    )
                    ruler.time = fileAllName // it cannot be empty
                    val file = File(
                        (UrlUtil.CACHEFILEPATH + "/" + DateUtil.getStringShortToday()) + "/" + fileAllName
                    )
                    ruler.fileFolderPath = file.toString()
                    ruler.minHZ = minHZ
                    ruler.maxHZ = maxHz
                    ruler.dynamicRange = Sdksetting.DynamicRange
                    ruler.maxSPL = model._spl

                    ruler.dataType = index
                },
                { Log.d(tag, "写入完毕！！数据库") },
                { error: Throwable -> Log.d(tag, "数据库报错" + error.message) })
        } catch (e: Exception) {
            LogUtils.e("CameraActivity", "error" + e.message)
        }
    }

    private fun checkVideo() {
        try {
            // Sorts all records by time, newest first, and logs the newest one. The finally block
            // closes the shared mRealm instance, so this must be the last use of it in the
            // activity.
            mRealm.beginTransaction()
            val cameraRulerRealmResults =
                mRealm.where(CameraRuler::class.java)
                    .findAll()
                    .sort("time", Sort.DESCENDING)
            Log.d(tag, cameraRulerRealmResults.size.toString())

            if (cameraRulerRealmResults.size > 0) {
                val cameraRuler = cameraRulerRealmResults[0]
                cameraRuler?.time?.let { time ->
                    Log.d(tag, time)
                }
            }
        } finally {
            mRealm.close()
        }
    }


}
