/*
 * Drives a USB microphone-array module through a micArrSDK instance, from USB permission handling
 * through live capture, display, recording, file playback and firmware update. usbInit registers
 * usbReceiver for attach, detach and permission-result broadcasts, and checkAndRequestPermission
 * asks for one device's permission at a time until enough supported devices are permitted.
 * Acquisition then starts either inline in initHwconfigGo or through StartGo, which spawns a
 * readThread that posts each micArrDataToDisplay frame to the static main-looper handler dh. That
 * handler updates the bound views, queues audio for playSound, and appends frames to a recording
 * file that playbackThread can later replay into the SDK. init must succeed before any other call,
 * because every method uses the task it creates without further checks.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralsarel.micArrSDK.micArrAlgSettings;
import com.ralsarel.micArrSDK.micArrDataToDisplay;
import com.ralsarel.micArrSDK.micArrDataToPlayback;
import com.ralsarel.micArrSDK.micArrModuleSettings;
import com.ralsarel.micArrSDK.micArrSDK;
import com.ralsarel.micArrSDKDemo.realview;
import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.Xlog.LogUtils;
import com.ralsarel.new2025sheng_External_EN_ACI.camera.dialog.CameraDialog;
import com.ralsarel.new2025sheng_External_EN_ACI.databinding.ActivityCameraviewBinding;
import com.ralsarel.new2025sheng_External_EN_ACI.util.DateUtil;
import com.ralsarel.new2025sheng_External_EN_ACI.util.OemUtils;
import com.ralsarel.new2025sheng_External_EN_ACI.util.UrlUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance owns one SDK task. Most of its fields are plain, unsynchronized state shared
 * between the worker threads (readThread, playbackThread, updateFirmwareThread, playSound) and the
 * main-looper handler. Only the two deques that have their own ReentrantLock are guarded.
 */
public class NewSdkModel  {
        private CameraDialog cameraDialog;
        /**
         * True once acquisition has been started by checkAndRequestPermission, StartGo or
         * readThread. Stop, close and both onDestroy variants clear it. While it is false,
         * permission scans may start acquisition; while it is true, detaching a supported device
         * calls Stop.
         */
        public boolean modelStatus = false;
        Context _sdkContext;
        UsbManager usbManager;
        IntentFilter _filter;
        /**
         * Set to true only in initHwconfigGo, from the OEM status and the hardware OEM value, and
         * never reset here. It is read after PageJudge listeners are notified.
         */
        public boolean pageSkip;
        /**
         * Filled by ReadHardWareFuncConfig after a successful micArrStart. It is created in init,
         * so reading it before that step returns the object's initial values.
         */
        public HardwareFunctionConfig hwConfig;
        private Toast mToast;
        /**
         * Copied from module settings in readThread and written into every recorded frame header,
         * so playback can rebuild its playback session from the file.
         */
        int fs;

        private String TAG;
        String tag = "cccc8-7";

        micArrSDK mas = null;
        PendingIntent pend = null;
        PendingIntent pendSub;
        /**
         * Picks the start path once permission is granted: true (context-only constructor) runs
         * initHwconfigGo on the calling thread; false (the other constructors) runs StartGo, which
         * starts a readThread.
         */
        public boolean masStatus;

        ActivityCameraviewBinding _CameraBinding;
        DisplayMetrics _dm;
        /**
         * Created only by the constructor that takes a binding; the other constructors leave it
         * null.
         */
        SdkSettingShare share = null;

        /**
         * Bound to the main looper. It delays the permission request by 1500 ms when one device is
         * already permitted, and re-sends the frequency range 2 s and 3 s after StartGo.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Direction arrows that handleArrowDisplay toggles. setArrowVisible skips null entries, so
         * any unset arrow is simply left alone.
         */
        private View arrow1;
        private View arrow2;
        private View arrow3;
        private View arrow4;
        private View arrow5;
        private View arrow6;
        private View arrow7;
        private View arrow8;

        /**
         * Filled from the SDK in the msgMicArrStart and msgUpdateDeviceNum handler cases, which
         * run on the main looper.
         */
        String moduleVersion = "";
        String devSn = "";
        int devNum = 0;

        /**
         * When false, the data handler skips every chart and acoustic-image update but still
         * records frames and feeds audio.
         */
        boolean showData = true;
        /**
         * A playSound worker. When it is non-null, each frame's sound2 array is queued for it;
         * msgReadThreadExit stops it and clears this reference.
         */
        playSound ps = null;

        /**
         * Guards the three playback deques below. They are polled together, one entry from each
         * per frame, so they must stay the same length.
         */
        ReentrantLock playbackListlock = new ReentrantLock();
        Deque<Float> playbackAcousticImageMaxList = new LinkedList<>();
        Deque<Float> playbackAcousticImageMinList = new LinkedList<>();
        Deque<float[]> playbackAcousticImageSplList = new LinkedList<>();

        /**
         * The last positive acoustic-image size the data handler has seen. Both values are updated
         * together and only when both current sizes are above zero.
         */
        int acousticImageSizeRowLast = 0;
        int acousticImageSizeColLast = 0;

        /**
         * Builds a fixed-width key such as vid 0x1234, pid 0x00ab giving "0x1234:0x00ab". Two
         * physical devices with the same vid and pid produce the same key.
         */
        private String getDeviceKey(int vid, int pid) {
                return String.format("0x%04x:0x%04x", vid, pid);
        }

        /**
         * Runs only while no permission request is pending (usbPermissionResponse true). It scans
         * attached devices, counts supported and permitted ones, requests permission for at most
         * one unpermitted device, then may start acquisition. It returns modelStatus. The
         * usbReceiver calls it again after each permission response, so devices are granted one
         * per round trip.
         */
        private boolean checkAndRequestPermission() {
                // 已获得USB接口打开权限的设备集合（用于统计已有权限的设备数量）
                Set<String> permittedDeviceKeys = new HashSet<>();
                // 待申请权限的设备队列
                List<UsbDevice> permissionQueue = new ArrayList<>();

                // 仅当系统已响应上次USB权限请求时，才执行后续申请逻辑，避免并发请求导致的冲突
                if (usbPermissionResponse) {
                        // 统计有效USB设备总数
                        int totalDevice = 0;
                        // 统计已获得权限的有效设备数量
                        int permittedDeviceCount = 0;

                        // Unsupported devices are skipped entirely and count toward neither total.
                        // Permitted devices are counted through the key set, so two permitted
                        // devices with identical vid/pid add only one to permittedDeviceCount.
                        for (UsbDevice device : usbManager.getDeviceList().values()) {
                                // 获取设备厂商ID和产品ID
                                int vid = device.getVendorId();
                                int pid = device.getProductId();
                                // 生成设备唯一标识（避免重复处理同一设备）
                                String deviceKey = getDeviceKey(vid, pid);

                                // micArrIsAvailableDev takes pid first, then vid. A result of zero
                                // or below marks a device the SDK does not handle; 1 later selects
                                // the pend intent and any other positive value selects pendSub.
                                int inputClass = mas.micArrIsAvailableDev(pid, vid);
                                if (inputClass <= 0) {continue;}

                                totalDevice++;

                                // 检查该设备是否已获得USB接口打开权限
                                boolean hasPermission = usbManager.hasPermission(device);
                                logger("设备权限检查: vid=0x%04x, pid=0x%04x, 已授权=%b",
                                        vid, pid, hasPermission);

                                // An unpermitted device is queued unless it is the one requested
                                // last time. This prevents a second prompt for a device whose
                                // answer is still pending.
                                if (hasPermission && !permittedDeviceKeys.contains(deviceKey)) {
                                        // 该设备已有权限，加入已授权集合
                                        permittedDeviceKeys.add(deviceKey);
                                        permittedDeviceCount++;
                                } else if (!hasPermission) {
                                        // 上次刚申请过的设备不再加入待申请队列
                                        if (usbPermissionLastPid != pid || usbPermissionLastVid != vid) {
                                                permissionQueue.add(device);
                                        }
                                }
                        }

                        // 处理待申请权限的设备（取队列头部的设备申请）
                        if (!permissionQueue.isEmpty()) {
                                // Only the head of the queue is requested now. The others wait
                                // until the response broadcast triggers another scan.
                                UsbDevice targetDevice = permissionQueue.get(0);
                                final int targetVid = targetDevice.getVendorId();
                                final int targetPid = targetDevice.getProductId();
                                // The device class is computed again for the chosen device because
                                // the lambda needs it to choose which PendingIntent (and so which
                                // broadcast action) carries the answer.
                                int inputClass = mas.micArrIsAvailableDev(targetPid, targetVid);
                                // 仅当已有1个设备权限时，第二个权限请求加延迟（避免与第一个设备的权限弹窗重叠）
                                long permissionDelay = permittedDeviceCount == 1 ? 1500 : 0;

                                // 延迟申请权限
                                handler.postDelayed(() -> {
                                        // 根据设备类型选择接收权限申请结果的PendingIntent
                                        PendingIntent permissionIntent = inputClass == 1 ? pend : pendSub;
                                        // 标记本次权限请求已发出，等待响应
                                        usbPermissionResponse = false;
                                        // Records the requested device so usbReceiver can find it
                                        // when the response arrives, and so the next scan does not
                                        // queue it again.
                                        usbPermissionLastPid = targetPid;
                                        usbPermissionLastVid = targetVid;
                                        // 向系统申请该设备的USB接口打开权限
                                        usbManager.requestPermission(targetDevice, permissionIntent);

                                        // 日志：区分权限申请的延迟状态
                                        if (permissionDelay > 0) {
                                                logger("第二个设备授权，延迟1.5s请求: vid=0x%04x, pid=0x%04x", targetVid, targetPid);
                                        } else {
                                                logger("第一个设备授权，不延迟请求: vid=0x%04x, pid=0x%04x", targetVid, targetPid);
                                        }
                                }, permissionDelay);
                        }

                        // 若未启动业务，判断是否满足启动条件
                        if (!modelStatus) {
                                // Start rule: one supported device with at least one permitted, or
                                // two or more supported with at least two permitted. For example,
                                // 2 supported and 1 permitted waits, while 1 supported and 1
                                // permitted starts. Once modelStatus is true, later scans never
                                // start again.
                                if(totalDevice == 1 && permittedDeviceCount >= 1){
                                        logger("单USB设备已授权，启动业务");
                                        // masStatus decides between starting inline
                                        // (initHwconfigGo, whose boolean result is not used here)
                                        // and starting the reader thread (StartGo).
                                        if (masStatus) {
                                                initHwconfigGo();
                                        } else {
                                                StartGo();
                                        }
                                        modelStatus = true;
                                } else if (totalDevice >= 2 && permittedDeviceCount >= 2) {
                                        logger("两个USB设备均已授权，启动业务");
                                        if (masStatus) {
                                                initHwconfigGo();
                                        } else {
                                                StartGo();
                                        }
                                        modelStatus = true;
                                } else {
                                        logger("已授权设备数量不足（当前%d个，有效设备共%d个），等待授权...",
                                                permittedDeviceCount, totalDevice);
                                }
                        }
                }
                // The value reflects whether acquisition was started in this call or earlier.
                // usbInit stores it back into modelStatus.
                return modelStatus;
        }

        // USB插拔及权限申请结果的广播接收
        public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
                // Runs on the main thread for each registered action. Attach triggers a new
                // permission scan. Detach of a supported device stops acquisition. A permission
                // answer clears the pending flag, ends the process if the requested device lacks
                // permission, and otherwise continues with the next device.
                @Override
                public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        // When set, a msgUpdateDeviceNum message makes the handler refresh devNum
                        // from the SDK on the main looper.
                        boolean needUpdateDeviceCount = false;
                        int vid = 0;
                        int pid = 0;
                        // Ends up holding hasPermission of the last attached device that matches
                        // the last requested vid/pid. It stays false when no such device is
                        // attached, for example if it was unplugged before the answer arrived.
                        boolean permHint = false;

                        // 1. 处理设备插入
                        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                                // The permission scan runs before the toast. If a request is
                                // already pending it does nothing, and the newly attached device
                                // is picked up after the pending answer arrives.
                                UsbDevice insertedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                                if (insertedDevice != null) {
                                        logger("USB设备插入: VID=0x%04x, PID=0x%04x",
                                                insertedDevice.getVendorId(), insertedDevice.getProductId());

                                        // 设备插入后立即检查并申请权限
                                        checkAndRequestPermission();
                                        Toast.makeText(context, R.string.usb_device_plugged, Toast.LENGTH_SHORT).show();
                                }
                        }
                        // 2. 处理设备拔出
                        else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                                // vid and pid are kept in the outer variables so the closing log
                                // line shows the detached device.
                                UsbDevice removedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                                if (removedDevice != null) {
                                        vid = removedDevice.getVendorId();
                                        pid = removedDevice.getProductId();
                                        logger("USB设备拔出: VID=0x%04x, PID=0x%04x", vid, pid);
                                        Toast.makeText(context, R.string.usb_device_unplugged, Toast.LENGTH_SHORT).show();

                                        // Only SDK-supported devices stop acquisition; other USB
                                        // devices just produce the toast. The device count is
                                        // refreshed either way for a supported device.
                                        if (mas.micArrIsAvailableDev(pid, vid) > 0) {
                                                if (modelStatus) {
                                                        Stop();
                                                }
                                                needUpdateDeviceCount = true;
                                        }
                                }
                        }
                        // 3. 接收权限申请的响应
                        else if ("com.ftdi.j2xx".equals(action) || "com.ralsarel.micarrsub".equals(action)) {
                                // 标记USB权限请求已响应（允许下一台设备的权限申请）
                                usbPermissionResponse = true;

                                // deviceCount：遍历到的USB设备总数
                                // requestedDeviceCount：其中与上次申请权限的设备相同的有效设备数量
                                int deviceCount = 0;
                                int requestedDeviceCount = 0;
                                // deviceCount counts every attached USB device, supported or not.
                                // requestedDeviceCount counts only supported devices whose vid/pid
                                // equals the last request.
                                for (UsbDevice device : usbManager.getDeviceList().values()) {
                                        vid = device.getVendorId();
                                        pid = device.getProductId();

                                        int inputClass = mas.micArrIsAvailableDev(pid, vid);
                                        deviceCount++;
                                        if (inputClass > 0 && usbPermissionLastPid == pid && usbPermissionLastVid == vid) {
                                                // 检查该设备是否已获得USB接口权限
                                                permHint = usbManager.hasPermission(device);
                                                requestedDeviceCount++;
                                                logger("usbReceiver:%s %b vid:0x%04x pid:0x%04x dev:%d:%d",
                                                        action, permHint, vid, pid, deviceCount, requestedDeviceCount);
                                        }
                                }

                                // A denied or missing answer ends the whole process through
                                // closeApp, and the return skips the rest of this handler.
                                if (!permHint) {
                                        // 未获得权限时无法建立USB连接，直接退出应用
                                        logger("用户拒绝授权，退出应用");
                                        closeApp(_sdkContext);
                                        return;
                                }
                                // With permission granted, the next scan can request the following
                                // device or meet the start rule.
                                if (permHint) {
                                        checkAndRequestPermission();
                                }
                                // True only when every attached USB device matches the last
                                // request. For example, one array alone gives 1 == 1; the array
                                // plus an unrelated USB device gives 2 versus 1, so no
                                // device-count update is sent.
                                boolean meetStartCondition = (deviceCount > 0)
                                        && (deviceCount == requestedDeviceCount);
                                if (meetStartCondition) {
                                        needUpdateDeviceCount = true;
                                }
                        }

                        // 4. 通知更新设备数量
                        logger("usbReceiver:%s %x,%x %b,%b", action, vid, pid, needUpdateDeviceCount, permHint);
                        // Posting to dh instead of calling the SDK here keeps devNum writes on the
                        // main looper together with the other handler cases.
                        if (needUpdateDeviceCount) {
                                Message updateMsg = Message.obtain();
                                updateMsg.what = msgUpdateDeviceNum;
                                dh.sendMessage(updateMsg);
                        }
                }
        };

        /**
         * Full constructor for the binding-based screen. It sets masStatus false so start goes
         * through StartGo. It takes the acoustic-image size from commonSetting and keeps the
         * frequency bounds and the SdkSetting that msgMicArrStart and readThread write into. init
         * may throw, in which case share is never created.
         */
        public NewSdkModel(ActivityCameraviewBinding CameraBinding,
                           DisplayMetrics dm,
                           UsbManager m,
                           IntentFilter filter,
                           Context context,
                           float minHz,
                           float maxHz,
                           SdkSetting msg ){
                masStatus = false;
                _CameraBinding = CameraBinding;
                _dm = dm;
                usbManager = m;
                _filter = filter;
                _sdkContext = context;
                setting  = new commonSetting();
                acousticImageSizeCol= setting.getWidth();
                acousticImageSizeRow= setting.getHeight();
                _minHz = minHz;
                _maxHz = maxHz;
                _msg = msg;
                init();
                share = new SdkSettingShare();
        }

        /**
         * Context-only constructor: masStatus true selects initHwconfigGo as the start path. _msg
         * and _CameraBinding stay null, so paths that touch them need RefSetting or never run. Any
         * init failure is rethrown as a RuntimeException that keeps the original cause.
         */
        public NewSdkModel(Context sdkContext, IntentFilter filter, UsbManager m){
                masStatus = true;
                _sdkContext = sdkContext;
                _filter = filter;
                usbManager = m;
                try{
                        init();
                } catch (Exception e) {
                        String errorMsg = "NewSdkModel init failed: " + e.getMessage();
                        logger(errorMsg);
                        throw new RuntimeException("SDK初始化失败", e);
                }
        }

        /**
         * Fallback chart views used by the data handler only when _CameraBinding is null.
         */
        private realview mstftView;
        private realview mprpdView;
        commonSetting setting;

        /**
         * Acoustic-image width and height as columns and rows. They start from commonSetting,
         * SetImageData replaces them, and playbackThread replaces them with the sizes stored in a
         * recording. They are written to the SDK (row first) and into every recorded frame header.
         */
        int acousticImageSizeCol;
        int acousticImageSizeRow;

        private final static int REQUEST_EXTERNAL_STORAGE = 1;

        /**
         * The vid/pid of the most recent permission request, 0 until the first request. The
         * receiver matches the answer against them and the scan skips re-queuing that device.
         */
        int usbPermissionLastPid = 0;
        int usbPermissionLastVid = 0;

        /**
         * Static lists are shared by every instance. CopyOnWriteArrayList lets callers add or
         * remove listeners while another thread iterates. StartGo listeners run on the readThread
         * after micArrStart succeeds; PageJudge listeners run on the thread that called
         * initHwconfigGo.
         */
        private static final List<StartGoListener> listeners = new CopyOnWriteArrayList<>();
        private static final List<PageJudgeListener> listeners_page = new CopyOnWriteArrayList<>();
        public interface StartGoListener {
                void onStartGo();
        }

        public interface PageJudgeListener {
                void onPageJudge();
        }

        public static void removeStartGoListener(StartGoListener listener) {
                listeners.remove(listener);
        }
        public static void removePageJudgeListener(PageJudgeListener listener) {
                listeners_page.remove(listener);
        }

        public static void addPageJudgeListener(PageJudgeListener listener) {
                listeners_page.add(listener);
        }

        public static void addStartGoListener(StartGoListener listener) {
                listeners.add(listener);
        }

        /**
         * Immutable pair of a connection flag and a device description string.
         */
        public class UsbStateEvent {
                private final boolean isConnected;
                private final String deviceInfo; // 设备信息（如VID/PID）

                public UsbStateEvent(boolean isConnected, String deviceInfo) {
                        this.isConnected = isConnected;
                        this.deviceInfo = deviceInfo;
                }

                public boolean isConnected() {
                        return isConnected;
                }

                public String getDeviceInfo() {
                        return deviceInfo;
                }
        }

        /**
         * True means no permission dialog is outstanding. The delayed request lambda sets it to
         * false and the receiver sets it back to true when either response action arrives.
         */
        boolean usbPermissionResponse = true;   //这个是用于usb检测

        /*全局变量*/
        int micNum = 0;

        int appMode = 1;

        /**
         * Counts every attached USB device, including ones the SDK does not support. Any attached
         * device therefore reports true.
         */
        public boolean micArrReadStatus() {
                int deviceCount = usbManager.getDeviceList().size();
                Log.d("cccc10", String.valueOf(deviceCount));
                return deviceCount > 0;
        }

        /**
         * Copies the SDK reference into a local so the null test and the call use the same object.
         * Returns -1 when there is no SDK, otherwise the SDK's own result code.
         */
        public int connectNetDevice(String netAddress, String netParam) {
                micArrSDK sdk = mas;
                if (sdk == null) {
                        return -1;
                }
                return sdk.micArrStartNet(netAddress, netParam);
        }

        /**
         * Returns an empty string instead of null when there is no SDK, so callers can test
         * isEmpty().
         */
        public String readFirmwareVersion() {
                micArrSDK sdk = mas;
                if (sdk == null) {
                        return "";
                }
                return sdk.micArrReadFirmwareVer();
        }

        /**
         * Same guard as connectNetDevice: -1 without an SDK, otherwise the code from
         * micArrUpdateFirmware.
         */
        public int updateFirmware(byte[] firmware) {
                micArrSDK sdk = mas;
                if (sdk == null) {
                        return -1;
                }
                return sdk.micArrUpdateFirmware(firmware);
        }

        /**
         * Returns -1.0f as the no-SDK marker. Otherwise it returns whatever progress value the SDK
         * reports.
         */
        public float getFirmwareUpdateProgress() {
                micArrSDK sdk = mas;
                if (sdk == null) {
                        return -1.0f;
                }
                return sdk.micArrUpdateFirmwareProgress();
        }

        /**
         * Unlike the guarded wrappers above, this assumes init has created the SDK.
         */
        public void WriteFlashLightStatus(boolean enable) {
                mas.micArrWriteEnableLaser(enable);
        }

        /**
         * Bound to the main looper, so every message case runs on the UI thread and may touch
         * views. Worker threads only post messages here; they never update views directly.
         */
        class dataHandle extends Handler {
                dataHandle() { super(Looper.getMainLooper()); }

                @Override
                public void handleMessage(Message msg) {
                        int frameNo;

                        // Every per-frame value starts as null or zero, so a field missing from
                        // the frame stays empty and the later null checks skip that output.
                        float[] spl = null;
                        float[] rms0 = null;
                        float[] rms1 = null;
                        float[] sound0 = null;
                        float[] sound1 = null;

                        float[] sound2 = null;
                        float[] fft = null;
                        float fftAmpMin = 0.f;
                        float fftAmpMax = 0.f;
                        float fftFreqStart = 0.f;
                        float fftFreqDelta = 0.f;

                        float[] acousticImage = null;
                        float acousticImageMin = 0.f;
                        float acousticImageMax = 0.f;

                        float[] prpdX = null;
                        float[] prpdY = null;
                        float prpdScaleMax;
                        float prpdScaleMin;

                        float[] spls = null;

                        float[] stft = null;
                        float stftAmpMax = 0;
                        float stftAmpMin = 0;
                        float stftFreqStart = 0;
                        float stftFreqDelta = 0;
                        int stftFreqNum = 0;
                        int stftFrameNum = 0;
                        float stftTimeDelta = 0;

                        int[] micStatus = null;

                        boolean realtime = false;

                        float[] leakRate = null;
                        float[] leakLevel = null;
                        float[] leakCost = null;
                        int[] dischargeType = null;

                        float[] sourceCoordX = null;
                        float[] sourceCoordY = null;

                        byte[] sign = null;

                        int[] outerSourceDirection = null;


                        switch (msg.what) {
                                // Handles one live frame. It updates the held SPL text, arrows,
                                // charts and acoustic image, queues audio, and then appends the
                                // frame to or closes the recording file depending on the recording
                                // flags.
                                case msgDataToDisplay:
                                        micArrDataToDisplay dataToDisplay = (micArrDataToDisplay) msg.obj;
                                        frameNo = dataToDisplay.frameNo;
                                        if (dataToDisplay.spl != null) {
                                                // Peak hold over 12 frames: maxSpl keeps the largest
                                                // spl[0], and every 12th frame publishes it to _spl
                                                // and resets it. For example, spl[0] values 60, 65,
                                                // 62 over a 12-frame window publish 65; the text
                                                // shown in between keeps the previous _spl.
                                                spl = dataToDisplay.spl;
                                                //找出12帧中的最大的spl
                                                if (spl[0] > maxSpl){
                                                        maxSpl = spl[0];
                                                }
                                                // frameCount only advances on frames that carry spl,
                                                // so frames without spl do not shorten the 12-frame
                                                // window.
                                                frameCount++;
                                                if (frameCount == 12) {
                                                        _spl = maxSpl;
                                                        frameCount = 0;
                                                        maxSpl = Float.NEGATIVE_INFINITY;
                                                }
                                        }

                                        // Formats the held value to one decimal, for example 65.27
                                        // becomes "65.3 dB". The same string is stored in the
                                        // shared settings for other screens.
                                        if (_CameraBinding != null){
                                                String value = String.format("%.1f",_spl)+ " dB";
                                                CommonSetting_static.Companion.setCurrent_spl_string(value);
                                                _CameraBinding.splValue.setText(value);
                                        }

                                        sound0 = dataToDisplay.sound0;
                                        sound1 = dataToDisplay.sound1;
                                        sound2 = dataToDisplay.sound2;

                                        fft = dataToDisplay.fft;
                                        fftAmpMax = dataToDisplay.fftAmpMax;
                                        fftAmpMin = dataToDisplay.fftAmpMin;
                                        fftFreqStart = dataToDisplay.fftFreqStart;
                                        fftFreqDelta = dataToDisplay.fftFreqDelta;

                                        // The min and max are taken only together with the image,
                                        // so they stay 0 for frames without an image.
                                        if(dataToDisplay.acousticImageSpl != null) {
                                                acousticImage = dataToDisplay.acousticImageSpl;
                                                acousticImageMax = dataToDisplay.acousticImageMax;
                                                acousticImageMin = dataToDisplay.acousticImageMin;
                                        }

                                        // The first source coordinate is kept in currentSpotX/Y.
                                        // ScreenShot draws its cross at that point and
                                        // WriteAligningParas_coordinate logs it.
                                        if (dataToDisplay.sourceCoordX != null) {
                                                sourceCoordX = dataToDisplay.sourceCoordX;
                                                sourceCoordY = dataToDisplay.sourceCoordY;

                                                //存储每一帧真实获取的x，y的值
                                                currentSpotX = sourceCoordX[0];
                                                currentSpotY = sourceCoordY[0];
                                        }

                                        // prpdX and prpdY, and likewise rms0, rms1 and spls, are
                                        // copied only when their first array is present. A frame
                                        // is expected to carry each pair together.
                                        if(dataToDisplay.prpdX != null) {
                                                prpdX = dataToDisplay.prpdX;
                                                prpdY = dataToDisplay.prpdY;
                                        }
                                        if(dataToDisplay.rms0 != null) {
                                                rms0 = dataToDisplay.rms0;
                                                rms1 = dataToDisplay.rms1;
                                                spls = dataToDisplay.spls;
                                        }

                                        // Scale bounds are copied unconditionally because they are
                                        // plain floats; they are only used when the PRPD arrays
                                        // are passed on.
                                        prpdScaleMax = dataToDisplay.prpdScaleMax;
                                        prpdScaleMin = dataToDisplay.prpdScaleMin;


                                        if(dataToDisplay.stft != null) {
                                                stft = dataToDisplay.stft;
                                        }
                                        stftAmpMax = dataToDisplay.stftAmpMax;
                                        stftAmpMin = dataToDisplay.stftAmpMin;
                                        stftFreqStart = dataToDisplay.stftFreqStart;
                                        stftFreqDelta = dataToDisplay.stftFreqDelta;
                                        stftFreqNum = dataToDisplay.stftFreqNum;
                                        stftTimeDelta = dataToDisplay.stftTimeDelta;
                                        stftFrameNum = dataToDisplay.stftFrameNum;

                                        if (dataToDisplay.micStatus != null) {
                                                micStatus = dataToDisplay.micStatus;
                                        }

                                        // Marks frames from the live device. Recording below
                                        // happens only when this is true.
                                        realtime = dataToDisplay.realtime;

                                        leakRate = dataToDisplay.leakRate;
                                        leakLevel = dataToDisplay.leakLevel;
                                        leakCost = dataToDisplay.leakCost;
                                        dischargeType = dataToDisplay.dischargeType;

                                        if (dataToDisplay.sign != null) {
                                                sign = dataToDisplay.sign;
                                        }

                                        // Arrows are refreshed only when directions are present
                                        // and the arrow setting is on; otherwise all are hidden. A
                                        // non-null but empty array with the setting on changes
                                        // nothing and keeps the previous arrows.
                                        outerSourceDirection = dataToDisplay.outerSourceDirection;
                                        if (outerSourceDirection != null && CommonSetting_static.Companion.getRalsarel_arrow_Btn()) {
                                            if (outerSourceDirection.length > 0){
                                                // 处理界面箭头显示
                                                handleArrowDisplay(outerSourceDirection);
                                            }
                                        }else{
                                            //更新箭头界面
                                            hideAllArrows();
                                        }

                                        // Only remembers the last valid size; nothing else in this
                                        // handler reads the Last values.
                                        if (acousticImageSizeCol > 0 && acousticImageSizeRow > 0) {
                                                if (acousticImageSizeCol != acousticImageSizeColLast ||
                                                        acousticImageSizeRow != acousticImageSizeRowLast) {
                                                        acousticImageSizeColLast = acousticImageSizeCol;
                                                        acousticImageSizeRowLast = acousticImageSizeRow;
                                                }
                                        }

                                        // Queues the audio block under the lock and signals the
                                        // condition so a playSound thread waiting in await wakes
                                        // up. Unlocking after the signal releases it to that
                                        // thread.
                                        if(sound2 != null && ps != null){
                                                playSoundListlock.lock();
                                                playSoundList.add(sound2);
                                                playSoundCond.signal();
                                                playSoundListlock.unlock();
                                        }

                                        // Computes peak absolute values of sound1 and sound0
                                        // together by index. It requires both arrays to be
                                        // non-null and sound0 to be at least as long as sound1.
                                        float maxValue = 0;
                                        float micoSpl = 0;
                                        float s_tem;
                                        for (int di = 0; di < sound1.length; di++) {
                                                s_tem = sound1[di];
                                                s_tem = Math.abs(s_tem);
                                                if (maxValue < s_tem) {
                                                        maxValue = s_tem;
                                                }

                                                s_tem = sound0[di];
                                                s_tem = Math.abs(s_tem);
                                                if (micoSpl < s_tem) {
                                                        micoSpl = s_tem;
                                                }
                                        }
                                        //更新值的显示
                                        if (showData) {

                                                // The chart's top is floored at 80: an fftAmpMax of
                                                // 65 gives 80, while 92 stays 92.
                                                float fftMax;
                                                if (80 < fftAmpMax) {
                                                        fftMax = fftAmpMax;
                                                } else {
                                                        fftMax = 80;
                                                }

                                            // Charts are fed only on frames that carry an STFT.
                                            // stftMax uses the same 80 floor as fftMax.
                                            if (stft != null) {
                                                    float stftMax;
                                                    if (80 < stftAmpMax) {
                                                        stftMax = stftAmpMax;
                                                    } else {
                                                        stftMax = 80;
                                                    }

                                                    if (_CameraBinding != null) {
                                                            // The shared display mode decides whether the main
                                                            // chart shows the PRPD scatter or the filtered FFT.
                                                            if (CommonSetting_static.Companion.getPrpdDisplayModel()) {
                                                                    _CameraBinding.stftView.inputPrpd(prpdX, prpdY, prpdScaleMax, prpdScaleMin);
                                                            } else {

                                                                    if (fft != null) {
                                                                            // The FFT filter indices come from the shared
                                                                            // settings and are clamped into 0..99, for example
                                                                            // -3 becomes 0 and 120 becomes 99. Only the lower
                                                                            // bound of min and the upper bound of max are
                                                                            // checked.
                                                                            select_min = (int) CommonSetting_static.Companion.getFft_filtering_min();
                                                                            select_max = (int) CommonSetting_static.Companion.getFft_filtering_max();

                                                                            //限制最小值在合理的范围内
                                                                            if (select_min < 0) {
                                                                                    select_min = 0;
                                                                            }

                                                                            //限制一个最大值
                                                                            if (select_max > 99) {

                                                                                    select_max = 99;
                                                                            }

                                                                            _CameraBinding.stftView.inputFft_custom(fft, fftAmpMax, fftAmpMin, fftFreqStart, fftFreqDelta, select_min, select_max);
                                                                    }
                                                            }

                                                            // The separate PRPD view is fed only when the
                                                            // hardware configuration reports the PD function.
                                                            if (hwConfig.getHwFuncPd()) {
                                                                    _CameraBinding.prpdView.inputPrpd(prpdX, prpdY, prpdScaleMax, prpdScaleMin);
                                                            }
                                                    } else if (mstftView != null) {
                                                            // Used only when there is no binding. It feeds the
                                                            // realview pair given to the third constructor,
                                                            // passing fftMax as the upper bound and fftAmpMin as
                                                            // the lower bound.
                                                            mstftView.inputfft_stft(stft, stftMax, stftAmpMin, stftFreqNum, stftFrameNum, fft, fftAmpMax, fftAmpMin, fftMax, fftAmpMin);
                                                            mprpdView.inputPrpd(prpdX, prpdY, prpdScaleMax, prpdScaleMin);
                                                    }
                                            }

                                            if (acousticImage != null) {
                                                    // The held SPL is compared against the shared
                                                    // threshold. Below it, FrameData receives 13 as its
                                                    // sixth argument, otherwise 9; both branches pass
                                                    // the same data and then call judgeInput.
                                                    if (_spl < CommonSetting_static.Companion.getSplThreshold()) {
                                                            // 低于阈值时以底色13显示声学图像
                                                            if (_CameraBinding != null) {
                                                                    // Passes the raw source coordinates and camera image
                                                                    // from the frame, not the copies made above, so they
                                                                    // may be null when absent.
                                                                    _CameraBinding.cameraViewNew.FrameData(acousticImage,
                                                                            acousticImageMax,
                                                                            acousticImageMin,
                                                                            acousticImageSizeCol,
                                                                            acousticImageSizeRow, 13, dataToDisplay.sourceCoordX,
                                                                            dataToDisplay.sourceCoordY, dataToDisplay.camImage);
                                                                    judgeInput(acousticImageMax, acousticImageMin);
                                                            }
                                                    } else {
                                                            if (_CameraBinding != null) {
                                                                    _CameraBinding.cameraViewNew.FrameData(acousticImage,
                                                                            acousticImageMax,
                                                                            acousticImageMin,
                                                                            acousticImageSizeCol,
                                                                            acousticImageSizeRow, 9, dataToDisplay.sourceCoordX,
                                                                            dataToDisplay.sourceCoordY, dataToDisplay.camImage);
                                                                    judgeInput(acousticImageMax, acousticImageMin);
                                                            }
                                                    }
                                            }
                                    }

                                    // Recording is driven from here. The file opens on the first
                                    // live frame after setRepath (recordCnt 0) and only if
                                    // external storage is mounted. If opening fails, recording
                                    // stops.
                                    if (realtime && recording) {
                                            if (recordCnt == 0) {
                                                    String storageState = Environment.getExternalStorageState();
                                                    logger("storageState：%s", storageState);
                                                    if (storageState.equals(Environment.
                                                            MEDIA_MOUNTED)) {
                                                            try {
                                                                    rec = new FileOutputStream(recPath);
                                                                    logger("FileOutputStream %s", recPath);
                                                            } catch (FileNotFoundException e) {
                                                                    e.printStackTrace();
                                                                    recording = false;
                                                            }
                                                    }
                                            }

                                            // Each record is a 44-byte little-endian header
                                            // followed by image, sound0, sound1, spl, sign and raw
                                            // bytes. For a 32×24 image, 2048 sound samples, 1 spl
                                            // value, 16 sign bytes and no raw bytes, log_size =
                                            // 3072 + 40 + 16384 + 16 + 4 + 0 = 19516. That is the
                                            // byte count after the first header int. This path
                                            // requires spl and sign to be non-null.
                                            if (rec != null && acousticImage != null) {
                                                    long currentTimeSave = System.currentTimeMillis();
                                                    int spl_size = spl.length;
                                                    int sound_size = sound0.length;
                                                    int acousticImage_size = acousticImage.length;
                                                    int log_size = 4 * acousticImage_size + 4 * 10 + sound_size * 4 * 2 + sign.length + spl_size * 4 + dataToDisplay.soundRawInfo.length;

                                                    // 创建帧头字节缓冲区
                                                    ByteBuffer log_data = ByteBuffer.allocate(44);
                                                    // 设置字节顺序
                                                    log_data.order(ByteOrder.LITTLE_ENDIAN);
                                                    // 添加数据
                                                    log_data.putInt(log_size);
                                                    // Header order after the size: frameNo, fs, spl
                                                    // count, columns, rows, sound length, fps, sign
                                                    // length, raw length. playbackThread reads exactly
                                                    // these offsets.
                                                    log_data.putInt(frameNo);
                                                    log_data.putInt(fs);
                                                    log_data.putInt(spl.length);
                                                    log_data.putInt(acousticImageSizeCol);
                                                    log_data.putInt(acousticImageSizeRow);
                                                    log_data.putInt(sound0.length);
                                                    log_data.putInt(fps);
                                                    log_data.putInt(sign.length);
                                                    log_data.putInt(dataToDisplay.soundRawInfo.length);
                                                    // 创建acousticImage的字节缓冲区
                                                    ByteBuffer byteBufferAI = ByteBuffer.allocate(4 * acousticImage.length);
                                                    // The byte order is set before asFloatBuffer because
                                                    // the float view takes the order the buffer has when
                                                    // the view is created. Each float becomes four
                                                    // little-endian bytes.
                                                    byteBufferAI.order(ByteOrder.LITTLE_ENDIAN);
                                                    FloatBuffer floatBufferAI = byteBufferAI.asFloatBuffer();
                                                    floatBufferAI.put(acousticImage);
                                                    // 创建sound0的字节缓冲区
                                                    ByteBuffer byteBuffer0 = ByteBuffer.allocate(4 * sound_size);
                                                    byteBuffer0.order(ByteOrder.LITTLE_ENDIAN);
                                                    FloatBuffer floatBuffer0 = byteBuffer0.asFloatBuffer();
                                                    floatBuffer0.put(sound0);
                                                    // 创建sound1的字节缓冲区（与sound0等长）
                                                    ByteBuffer byteBuffer1 = ByteBuffer.allocate(4 * sound_size);
                                                    byteBuffer1.order(ByteOrder.LITTLE_ENDIAN);
                                                    FloatBuffer floatBuffer1 = byteBuffer1.asFloatBuffer();
                                                    floatBuffer1.put(sound1);
                                                    // 创建spl的字节缓冲区
                                                    ByteBuffer byteBufferspl = ByteBuffer.allocate(4 * spl.length);
                                                    byteBufferspl.order(ByteOrder.LITTLE_ENDIAN);
                                                    FloatBuffer floatBufferspl = byteBufferspl.asFloatBuffer();
                                                    floatBufferspl.put(spl);
                                                    // The write order must match the header, because the
                                                    // reader skips and slices by those lengths. A failed
                                                    // write is logged but still counted.
                                                    try {
                                                            rec.write(log_data.array());
                                                            rec.write(byteBufferAI.array());
                                                            rec.write(byteBuffer0.array());
                                                            rec.write(byteBuffer1.array());
                                                            rec.write(byteBufferspl.array());
                                                            rec.write(sign);
                                                            rec.write(dataToDisplay.soundRawInfo);
                                                    } catch (IOException e) {
                                                            e.printStackTrace();
                                                    }
                                                    recordCnt++;
                                            }
                                    } else {
                                            // Runs whenever a frame is not both live and
                                            // recording. The first such frame after stopRecording
                                            // closes the file and resets recordCnt, so the next
                                            // recording reopens its path from the start.
                                            if (rec != null) {
                                                    try {
                                                            rec.close();
                                                            rec = null;
                                                            logger("rec cnt:%d", recordCnt);
                                                            recordCnt = 0;
                                                    } catch (IOException e) {
                                                            e.printStackTrace();
                                                    }
                                            }
                                    }

                                    break;

                                // Clears the reader reference so StartGo will create a fresh
                                // thread. It stops the audio thread by clearing its running flag
                                // and signalling the condition, which wakes a thread waiting in
                                // await.
                                case msgReadThreadExit:
                                        rt = null;
                                        if (ps != null) {
                                                ps.running = false;
                                                playSoundListlock.lock();
                                                playSoundCond.signal();
                                                playSoundListlock.unlock();
                                                ps = null;
                                        }
                                        logger("msgReadThreadExit");
                                        break;

                                // Samples the SDK progress on the main looper, and cancels the
                                // timer once updateFirmwareThread has set its finish flag.
                                case msgUpdateFirmwareProgress:
                                        firmwareUpdateProgressValue = mas.micArrUpdateFirmwareProgress();
                                        if (updateFirmwareFinish && updateFirmwareTimer != null) {
                                                updateFirmwareTimer.cancel();
                                                logger("msgUpdateFirmwareProgress cancel");
                                        }
                                        break;

                                // Resolves a picked document to a file path: the part of the URI
                                // path after the first ':' is appended to the external storage
                                // directory. For example, "/document/primary:fw/a.bin" gives
                                // "<storage>/fw/a.bin". A path without ':' throws here.
                                case msgSelectFirmware: {
                                        Uri uri = (Uri) msg.obj;
                                        String path = Environment.getExternalStorageDirectory().getPath();
                                        firmwarePath = path + "/" + uri.getPath().split(":")[1];
                                        firmwareVersion = "";
                                        byte[] firmware = null;
                                        try {
                                                File f = new File(firmwarePath);
                                                int firmwareSize = (int) f.length();
                                                FileInputStream fis = new FileInputStream(f);
                                                firmware = new byte[firmwareSize];
                                                int readSize = 0;
                                                // The read loop accepts short reads and stops on 0
                                                // or end of stream. The buffer is still handed to
                                                // the SDK even when fewer bytes than the file size
                                                // arrived.
                                                while (readSize < firmwareSize) {
                                                        int tempReadSize = fis.read(firmware, readSize, firmwareSize - readSize);
                                                        logger("readSize:%d", tempReadSize);
                                                        if (tempReadSize <= 0) {
                                                                break;
                                                        }
                                                        readSize += tempReadSize;
                                                }
                                                fis.close();
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                                        if (firmware != null) {
                                                firmwareVersion = mas.micArrReadFirmwareFileVersion(firmware);
                                        }
                                        // An empty version from the SDK clears firmwarePath,
                                        // leaving no firmware file selected.
                                        if (firmwareVersion.isEmpty()) {
                                                firmwarePath = "";
                                        }
                                        logger("ver:%s %s,%s", firmwareVersion, firmwarePath, uri.getPath());
                                        break;
                                }

                                // Posted by readThread after a successful start. It reads the
                                // frequency-check capability, firmware version and module
                                // settings, copies microphone count, serial and alignment into
                                // fields, _msg and the shared settings, and reads algorithm
                                // settings only to log a failure.
                                case msgMicArrStart: {
                                        ReadHardFreqStatus();
                                        moduleVersion = mas.micArrReadFirmwareVer();
                                        micArrModuleSettings settings = new micArrModuleSettings();
                                        int sdk_read = mas.micArrReadModuleSettings(settings);
                                        // SDK read calls return 0 on success. On failure the
                                        // previous alignment values and micNum are left unchanged.
                                        if (sdk_read == 0) {
                                                micNum = settings.micNum;
                                                devSn = settings.sn;
                                                CommonSetting_static.Companion.setSN(devSn);
                                                Log.d(tag, devSn);
                                                shiftH = settings.shiftH;
                                                shiftV = settings.shiftV;
                                                angleH = settings.angleH;
                                                angleV = settings.angleV;
                                                // _msg must be set (first constructor or
                                                // RefSetting), because these setters are called
                                                // without a null check.
                                                _msg.setX_value(settings.shiftH);
                                                _msg.setY_value(settings.shiftV);
                                                _msg.setH_camera(settings.angleH);
                                                _msg.setV_camera(settings.angleV);
                                                _msg.setSplCorrection(settings.splCorrection);
                                                LogUtils.d("设备参数read", settings.angleH + settings.angleV + settings.shiftH + settings.shiftV + "===" + settings.splCorrection);
                                        } else {
                                                logger("micArrReadModuleSettings err:%d", sdk_read);
                                        }
                                        micArrAlgSettings algSettings = new micArrAlgSettings();
                                        int alg_read = mas.micArrReadAlgSettings(algSettings);
                                        if (alg_read != 0) {
                                                logger("micArrReadAlgSettings err:%d", alg_read);
                                        }
                                        break;
                                }

                                // Runs after a detach or a completed permission answer, so devNum
                                // reflects the SDK's current device count.
                                case msgUpdateDeviceNum:
                                        if (mas != null) {
                                                devNum = mas.micArrDeviceNum();
                                        }
                                        break;

                                default:
                                        break;
                        }
                }
        }

        /**
         * Worker that configures the SDK and, for live data, loops on micArrReadDataToDisplay and
         * posts every frame to dh. With readRealtimeData false it only writes a leak region of
         * interest and ends. Every failure path clears readThreadRunning and posts
         * msgReadThreadExit.
         */
        public class readThread extends Thread {
                private boolean readRealtimeData;

                readThread(boolean b) {
                        readRealtimeData = b;
                }

                @Override
                public void run() {
                        int err;
                        logger("c51c0_ThreadStart");
                        readThreadRunning = true;
                        micArrDataToDisplay dataToDisplay = null;

                        // Fixed gas, cost and crack parameters are written before anything else.
                        // Each result overwrites err and none is checked, so only the later calls
                        // decide whether the thread continues.
                        err = mas.micArrWriteGasType(4);
                        err = mas.micArrWriteMolWeight(0.2f);
                        err = mas.micArrWriteHeatRatio(0.5f);
                        err = mas.micArrWriteGasPressure(5.0f);
                        err = mas.micArrWriteGasTemperature(20.0f);
                        err = mas.micArrWriteCostOfGas(1.0f);
                        err = mas.micArrWriteCostOfElectricity(1.0f);
                        err = mas.micArrWriteOpHours(8760.0f);
                        err = mas.micArrWritePowerToFlowRatio(1.0f);
                        err = mas.micArrWriteCrackType(4);
                        err = mas.micArrWriteCrackCoeff(.9f);
                        err = mas.micArrWriteLeakSplCorrection(1.8f);

                        // Data source 0 is selected for live capture; playbackThread selects 1.
                        // Any failure here ends the thread early with the exit message.
                        if (readRealtimeData) {
                                err = mas.micArrWriteDataSource(0);
                                if (err != 0) {
                                        readThreadRunning = false;
                                        logger("micArrWriteDataSource err:%d", err);
                                        readThreadExit();
                                        return;
                                }
                                // 写入声学图像的分辨率
                                err = mas.micArrWriteAcousticImageSize(acousticImageSizeRow, acousticImageSizeCol);
                                if (err != 0) {
                                        readThreadRunning = false;
                                        logger("micArrWriteAcousticImageSize err:%d", err);
                                        readThreadExit();
                                        return;
                                }
                                // These settings are written without checking their results before
                                // micArrStart.
                                mas.micArrWritePRPDStatDuration(0.4f);
                                mas.micArrWriteIsSTFT(true);
                                mas.micArrWritePowerLineFreq(powerFreq);
                                mas.micArrWriteIsDownSample(false);
                                // On success the hardware configuration is read first, so
                                // listeners see a filled hwConfig and the application mode already
                                // written. Listeners run on this worker thread, not on the UI
                                // thread.
                                err = mas.micArrStart();
                                if (err == 0) {
                                        ReadHardWareFuncConfig();
                                    for (StartGoListener listener : listeners) {
                                            listener.onStartGo();
                                    }
                                }
                                if (err != 0) {
                                        readThreadRunning = false;
                                        logger("micArrStart err:%d", err);
                                        readThreadExit();
                                        return;
                                }
                                // A second settings read supplies fs and fps for the recording
                                // header and the log cadence. Failure here ends the thread even
                                // though capture has already started.
                                micArrModuleSettings settings = new micArrModuleSettings();
                                err = mas.micArrReadModuleSettings(settings);
                                if (err != 0) {
                                        readThreadRunning = false;
                                        logger("micArrReadModuleSettings err:%d", err);
                                        readThreadExit();
                                        return;
                                }
                                fs = settings.fs;                //读取设备原始采样率
                                fps = settings.fps;
                                // Sets the log cadence to every 2·fps frames, for example every
                                // 50th frame at fps 25. fps must be above zero, or the modulo in
                                // the read loop throws.
                                logFrameNumDuration = 2 * fps;

                                logger("micArrStart fs:%d", settings.fs);

                                // Hands the remaining setup (firmware version, module and
                                // algorithm settings) to the main looper instead of doing it on
                                // this thread.
                                Message msg = Message.obtain();
                                msg.what = msgMicArrStart;
                                dh.sendMessage(msg);
                        } else {
                                // Leak region as six x,y vertices in image units, tracing a
                                // stepped shape. For 30 columns and 24 rows: (0,0), (10,0),
                                // (10,8), (20,8), (20,16), (0,16).
                                float[] roi = {0, 0,
                                        (float) (acousticImageSizeCol / 3.0), 0,
                                        (float) (acousticImageSizeCol / 3.0), (float) (acousticImageSizeRow / 3.0),
                                        (float) (acousticImageSizeCol / 3.0 * 2.0), (float) (acousticImageSizeRow / 3.0),
                                        (float) (acousticImageSizeCol / 3.0 * 2.0), (float) (acousticImageSizeRow / 3.0 * 2.0),
                                        0, (float) (acousticImageSizeRow / 3.0 * 2.0)};
                                err = mas.micArrWriteLeakRoi(1, roi);
                        }

                        // On the live path err is already 0 here because every failure returned
                        // earlier, so this line only reports a failed region write.
                        if (err != 0) {
                                logger("micArrWriteLeakRoi err:%d", err);
                        }

                        // 只有实时采集才进入读取显示数据的循环
                        if (readRealtimeData) {
                                // Capture setup: another module-settings read, the optional
                                // very-high-band range, dynamic range and averaging from _msg, and
                                // the SPL correction. modelStatus is set only when that read
                                // succeeds.
                                LogUtils.d("SdkModel-readThread","控件声明完毕开始进行,初始化");
                                micArrModuleSettings settings = new micArrModuleSettings();
                                int sdk_read = mas.micArrReadModuleSettings(settings);

                                // When the shared photograph flag is false, the very-high band
                                // limits are pushed now. WriteFreqRange converts them to Hz if
                                // needed and stores them back.
                                if (!CommonSetting_static.Companion.getPhotographBool()){
                                        WriteFreqRange(CommonSetting_static.Companion.getVeryHighFreq_min() ,CommonSetting_static.Companion.getVeryHighFreq_max());
                                }

                                ActivityCameraviewBinding dr = _CameraBinding;
                                // Requires _msg to be set; the context-only and realview
                                // constructors do not set it.
                                mas.micArrWriteDynamicRange(_msg.getDynamicRange());
                                mas.micArrWriteAverageFactor(_msg.getAverageValue());
                                if(sdk_read ==0) {
                                    devSn = settings.sn;                   //获取设备序列号
                                    CommonSetting_static.Companion.setSN(devSn);
                                    Log.d(tag,devSn);
                                    shiftH = settings.shiftH;
                                    shiftV = settings.shiftV;
                                    angleH = settings.angleH;
                                    angleV = settings.angleV;
                                    logger("Rect写入"+settings.angleH+settings.angleV+settings.shiftH+settings.shiftV +"==="+settings.splCorrection);
                                    mas.micArrWriteSPLCorrection(settings.splCorrection);
                                    modelStatus = true;
                                }

                                logger("micArrReadDataToDisplay...%b",readRealtimeData);

                                // count makes the first 10 frames always log. The size variables
                                // keep their last value on frames that lack the matching array.
                                int count = 0;
                                int splSize = 0;
                                int fftSize = 0;
                                int camImageSize = 0;
                                int stftSize = 0;
                                float spl0;
                                long spl_start = 0;
                                String micStatusStr = "";

                                // Blocks in the SDK until a frame is ready. Any nonzero result
                                // leaves the loop: 1 is end of stream, anything else is an error.
                                for (;;) {
                                        // A new frame object is created on every pass because the
                                        // handler keeps the sent object. Reusing one would let
                                        // this thread overwrite data the main thread is still
                                        // drawing.
                                        dataToDisplay = new micArrDataToDisplay();
                                        err = mas.micArrReadDataToDisplay(dataToDisplay);
                                        if (err != 0) {
                                                break;
                                        }

                                        if (!readRealtimeData) {
                                                playbackListlock.lock();
                                                dataToDisplay.acousticImageSpl = playbackAcousticImageSplList.pollFirst();

                                                dataToDisplay.acousticImageMax = playbackAcousticImageMaxList.pollFirst();
                                                dataToDisplay.acousticImageMin = playbackAcousticImageMinList.pollFirst();

                                                playbackListlock.unlock();
                                        }

                                        // Diagnostic log on the first 10 frames, then on every
                                        // frame whose number is a multiple of logFrameNumDuration.
                                        // The elapsed time is measured from the previous logged
                                        // frame; for the first log it is measured from 0.
                                        if (count < 10 || dataToDisplay.frameNo % logFrameNumDuration == 0) {
                                                long spl_end = System.currentTimeMillis();

                                                int prpdXSize = 0;
                                                if (dataToDisplay.prpdX != null) {
                                                        prpdXSize = dataToDisplay.prpdX.length;
                                                }
                                                int rms0Size = 0;
                                                if (dataToDisplay.rms0 != null) {
                                                        rms0Size = dataToDisplay.rms0.length;
                                                }

                                                if (dataToDisplay.acousticImageSpl != null) {
                                                        splSize = dataToDisplay.acousticImageSpl.length;
                                                }

                                                int sound2Size = 0;
                                                if (dataToDisplay.sound2 != null) {
                                                        sound2Size = dataToDisplay.sound2.length;
                                                }
                                                // Lists only non-zero microphone status entries as
                                                // "index:value,", for example statuses {0,3,0,1}
                                                // give "1:3,3:1,".
                                                micStatusStr = "";
                                                if (dataToDisplay.micStatus != null) {
                                                        for (int i = 0; i < dataToDisplay.micStatus.length; i++) {
                                                                if (dataToDisplay.micStatus[i] != 0) {
                                                                        micStatusStr += String.format("%d:%d,",i,dataToDisplay.micStatus[i]);
                                                                }
                                                        }
                                                        if (!micStatusStr.isEmpty()) {
                                                                logger("%s",micStatusStr);
                                                        }
                                                }
                                                if (dataToDisplay.fft != null) {
                                                        fftSize = dataToDisplay.fft.length;
                                                }
                                                if (dataToDisplay.stft != null) {
                                                        stftSize = dataToDisplay.stft.length;
                                                }

                                                int sourceCoordSize = 0;
                                                if (dataToDisplay.sourceCoordX != null) {
                                                        sourceCoordSize = dataToDisplay.sourceCoordX.length;
                                                }
                                                // spl0 is reset each time so a frame without spl
                                                // logs 0 instead of the previous value.
                                                spl0 = 0;
                                                int splSize0 = 0;
                                                if (dataToDisplay.spl != null) {
                                                        spl0 = dataToDisplay.spl[0];
                                                        splSize0 = dataToDisplay.spl.length;
                                                }
                                                int leakRateSize = 0;
                                                if (dataToDisplay.leakCost != null) {
                                                        leakRateSize = dataToDisplay.leakRate.length;
                                                }
                                                int disSize = 0;
                                                if (dataToDisplay.dischargeType != null) {
                                                        disSize = dataToDisplay.dischargeType.length;
                                                }
                                                if (dataToDisplay.camImage != null) {
                                                        camImageSize = dataToDisplay.camImage.length;
                                                }

                                                logger("DataToDisplay frameNo:%d real:%b, t:%d spl:%.1f,%d sound2:%d prpd:%d,%.3f,%.3f rms:%d grid:%d,%.1f-%.1f fft:%d,%.1f-%.1f start:%.0f discharge:%d" +
                                                                " sourceCoord:%d leak:%d " +
                                                                "stft:%d %.3f-%.3f %d*%d %.1f,%.1f,%.3f camImgLen:%d", dataToDisplay.frameNo, dataToDisplay.realtime,
                                                        spl_end - spl_start, spl0, splSize0, sound2Size, prpdXSize, dataToDisplay.prpdScaleMin, dataToDisplay.prpdScaleMax, rms0Size,
                                                        splSize, dataToDisplay.acousticImageMax, dataToDisplay.acousticImageMin, fftSize,
                                                        dataToDisplay.fftAmpMax, dataToDisplay.fftAmpMin, dataToDisplay.fftFreqStart
                                                        , disSize,
                                                        sourceCoordSize, leakRateSize,
                                                        stftSize, dataToDisplay.stftAmpMin, dataToDisplay.stftAmpMax,
                                                        dataToDisplay.stftFreqNum, dataToDisplay.stftFrameNum, dataToDisplay.stftFreqDelta,
                                                        dataToDisplay.stftFreqStart, dataToDisplay.stftTimeDelta, camImageSize);
                                                spl_start = spl_end;
                                        }

                                        // Ownership of the frame passes to the main looper here;
                                        // this thread no longer touches it.
                                        Message msg = Message.obtain();
                                        msg.what = msgDataToDisplay;
                                        msg.obj = dataToDisplay;

                                        dh.sendMessage(msg);
                                        count++;
                                }

                                // 返回值1表示数据流结束
                                if (err == 1) {
                                        logger("micArrDataToDisplayEos");
                                } else {
                                        logger("micArrReadDataToDisplay err:%d", err);
                                }

                                // Reached on end of stream or a read error. The exit message lets
                                // the main looper clear the reader reference and stop audio
                                // playback.
                                readThreadRunning = false;
                                readThreadExit();
                                logger("readThread exit");
                        }
                }
        }

        /**
         * Message codes for dh. The control codes sit at 65531–65535, far from frame code 1: exit
         * 65531, progress 65532, firmware select 65533, start 65534, device count 65535.
         */
        static final int msgDataToDisplay = 1;
        static final int msgReadThreadExit = 65536 - 5;
        static final int msgUpdateDeviceNum = 65536 - 1;
        static final int msgMicArrStart = 65536 - 2;
        static final int msgSelectFirmware = 65536 - 3;
        static final int msgUpdateFirmwareProgress = 65536 - 4;

        /**
         * Static and replaced by every init. Posts from any instance reach the most recently
         * created handler, which updates the fields of the instance that created it.
         */
        static dataHandle dh;


        /**
         * Set by initHwconfigGo and readThread, cleared by readThread on every exit.
         */
        boolean readThreadRunning = false;
        int SizeCol = 0;
        int SizeRow = 0;

        int SdkSizeCol = 0;
        int SdkSizeRow = 0;

        float soundShowDuration = 0.04f;
        int soundShowFrameNum = 0;

        /**
         * Peak-hold state for the SPL text: frames counted in the current 12-frame window and the
         * largest spl[0] so far, reset to negative infinity so the first value always wins.
         */
        private int frameCount = 0;
        private Float maxSpl = Float.NEGATIVE_INFINITY;
        /**
         * Alignment shifts and camera angles copied from module settings. WriteAligningParas
         * reuses shiftH and shiftV and updates the angles.
         */
        float shiftH = 0;
        float shiftV = 0;
        float angleH;
        float angleV;

        /**
         * Frames per second, from module settings on live capture or from the recording header
         * during playback. It is written into each recorded header and drives logFrameNumDuration.
         */
        int fps;
        int frameNum = 0;

        int currentFrameNum = 0;
        public Bitmap _screenshotImage;            //截图传送数据
        public Bitmap _frameImage;
        /**
         * The SPL value held by the 12-frame peak hold. It is compared with the shared threshold
         * to choose the acoustic-image argument.
         */
        public float _spl;
        byte[] _frameData;

        boolean enableRms = false;

        float rmsShowMax = 0.5f;

        float powerFreq = 50;

        //当前的坐标
        private Float currentCoordinateX;
        private Float currentCoordinateY;
        /**
         * Coordinates after ScreenShot's 90° rotation, written into the two edit fields as text.
         */
        private Float ChangeCurrentX = 0F;
        private Float ChangeCurrentY = 0F;
        public Bitmap currentCoordinateBitmap;
        /**
         * Set from the first source coordinate of each frame that has one. ScreenShot treats 0 on
         * either axis as no spot and does nothing.
         */
        public float currentSpotX;           //用于存储计算的x坐标
        public float currentSpotY;

        /**
         * Replaces the SdkSetting that msgMicArrStart and readThread read and write. Use it with
         * the constructors that do not take one.
         */
        public void RefSetting(SdkSetting msg_refsetting){
                _msg = msg_refsetting;
        }

        public void SetFrameData(byte[] frame){
                _frameData = frame;
        }

        /**
         * Besides storing the frame image, re-reads the acoustic-image size from a fresh
         * commonSetting, so a size change in that setting takes effect for later SDK writes and
         * headers.
         */
        public void SetImageData(Bitmap img){
                _frameImage = img;

                commonSetting msg_setting = new commonSetting();
                acousticImageSizeCol= msg_setting.getWidth();
                acousticImageSizeRow= msg_setting.getHeight();
        }

        public void SetScreenShot(Bitmap shot){
                _screenshotImage = shot;
        }
        /*长按存储参数*/
        public float _saveshiftH = 0;
        public float _saveshiftV = 0;

        /**
         * Writes only the settings whose values differ, each through its own SDK call. The four
         * alignment values are written together whenever any one of them changes, because
         * micArrWriteAligningParas takes all four at once.
         */
        public void WriteSetting(SdkSetting oldsetting,SdkSetting newSetting){
                // 只写入发生变化的参数
                if(newSetting.getDynamicRange() != oldsetting.getDynamicRange()){
                        Log.d("Rect WriteSetting","WriteSetting写入getDynamicRange");
                        mas.micArrWriteDynamicRange(newSetting.getDynamicRange());
                }
                if(newSetting.getSelectMic() != oldsetting.getSelectMic()){
                        mas.micArrWriteRefMicIndex(newSetting.getSelectMic());
                        Log.d("Rect WriteSetting","WriteSetting写入micArrWriteRefMicIndex");
                }

                if(newSetting.getAverageValue() != oldsetting.getAverageValue()){
                        Log.d("Rect WriteSetting","WriteSetting写入micArrWriteAverageFactor");
                        mas.micArrWriteAverageFactor(newSetting.getAverageValue());

                }

                if(newSetting.getSplCorrection() != oldsetting.getSplCorrection()){
                        mas.micArrWriteSPLCorrection(newSetting.getSplCorrection());
                        Log.d("Rect WriteSetting","WriteSetting写入micArrWriteSPLCorrection");
                }

                /*x、y、h、v有一个改变就写入对准参数*/
                if(newSetting.getX_value() != oldsetting.getX_value() || newSetting.getY_value() != oldsetting.getY_value()
                        || newSetting.getH_camera() != oldsetting.getH_camera() || newSetting.getV_camera() != oldsetting.getV_camera()   ){
                        // Angles come first, then shifts. This only updates the running SDK and
                        // does not call micArrWriteParas.
                        WriteAligningParas_coordinate(newSetting.getH_camera(),newSetting.getV_camera(),newSetting.getX_value(),newSetting.getY_value());
                        Log.d("Rect WriteSetting","参数写入按钮"+"+设备参数 "
                                +"当前得:"+newSetting.getH_camera()+"sdk传入"+oldsetting.getH_camera()
                                + "当前" +newSetting.getV_camera()+"sdk传入"+oldsetting.getV_camera()
                                + "当前"+newSetting.getX_value()+"sdk传入"+oldsetting.getX_value()
                                + "当前"+newSetting.getY_value()+"sdk传入"+oldsetting.getY_value()
                        );
                }
        }

        /**
         * Builds a per-microphone enable mask sized by micNum, which msgMicArrStart fills from
         * module settings. A named layout enables the listed indices and any other name enables
         * all. micNum must exceed the largest index in the chosen table, or the assignment throws.
         */
        public void SetMicModel(String model) {
                int mic_hardware_enable = micNum;
                boolean[] enableStatus = new boolean[mic_hardware_enable];

                for (int i = 0; i < mic_hardware_enable; i++) {
                        enableStatus[i] = false;
                }

                switch (model) {
                        case "内圈49":
                                int[] inner49 = {0,1,2,3,4,5,6,18,19,20,21,22,23,24,34,36,37,38,39,40,41,35,52,53,54,55,56,57,68,69,70,71,72,73,74,86,87,88,89,90,91,92,102,103,104,105,106,107,108};
                                for (int i = 0; i < 49; i++) {enableStatus[inner49[i]] = true;}
                                break;

                        case "内圈35":
                                int[] inner35 = {0,1,2,3,4,18,19,20,21,22,34,36,37,38,39,35,52,53,54,55,68,69,70,71,72,86,87,88,89,90,102,103,104,105,10};
                                for (int i = 0; i < 35; i++) {enableStatus[inner35[i]] = true;}
                                break;
                        case "内圈63":
                                int[] inner63 = {0,1,2,3,4,5,6,7,8,18,19,20,21,22,23,24,25,17,34,36,37,38,39,40,41,42,43,35,52,53,54,55,56,57,58,59,68,69,70,71,72,73,74,75,76,86,87,88,89,90,91,92,93,83,102,103,104,105,106,107,108,109,110};
                                for (int i = 0; i < 63; i++) {enableStatus[inner63[i]] = true;}
                                break;
                        case "内圈42":
                                int[] inner42 = {0,1,2,3,4,5,18,19,20,21,22,23,34,36,37,38,39,40,35,52,53,54,55,56,68,69,70,71,72,73,86,87,88,89,90,91,102,103,104,105,106,107};
                                for (int i = 0; i < 42; i++) {enableStatus[inner42[i]] = true;}
                                break;
                        case "间隔42":
                                int[] gap42 = {0,2,4,6,8,10,18,20,22,24,17,26,34,37,39,41,43,45,35,53,55,57,59,61,68,70,72,74,76,78,86,88,90,92,83,95,102,104,106,108,110,112};
                                for (int i = 0; i < 42; i++) {enableStatus[gap42[i]] = true;}
                                break;
                        case "间隔49":
                                int[] gap49 = {0,2,4,6,8,10,12,18,20,22,24,17,26,28,34,37,39,41,43,45,47,35,53,55,57,59,61,63,68,70,72,74,76,78,80,86,88,90,92,83,95,97,102,104,106,108,110,112,114};
                                for (int i = 0; i < 49; i++) {enableStatus[gap49[i]] = true;}
                                break;
                        case "间隔35":
                                int[] gap35 = {0,2,4,6,8,18,20,22,24,17,34,37,39,41,43,35,53,55,57,59,68,70,72,74,76,86,88,90,92,83,102,104,106,108,110};
                                for (int i = 0; i < 35; i++) {enableStatus[gap35[i]] = true;}
                                break;
                        default:
                                for (int i = 0; i < mic_hardware_enable; i++) {
                                        enableStatus[i] = true;
                                }
                }
                // The whole mask is written in one call, so microphones left out of the table are
                // disabled.
                mas.micArrWriteMicEnablingStatus(enableStatus);
        }

        //camera H的值，camera V的值，偏移的坐标x轴，偏移的坐标y轴
        public void WriteAligningParas_coordinate(float coordinate_camera_h,float coordinate_camera_v,Float coordinate_change_shiftH,Float coordinate_change_shiftV) {
                // Skipped without an SDK. The log shows the spot coordinates currently stored next
                // to the values written.
                if (mas != null) {
                        mas.micArrWriteAligningParas(coordinate_camera_h, coordinate_camera_v, coordinate_change_shiftH,coordinate_change_shiftV);
                        Log.d(tag,"camera h："+coordinate_camera_h +"==camera v："+coordinate_camera_v+"原坐标原x:"+currentSpotX +"==原y:"+currentSpotY+"当前偏移坐标x:"+coordinate_change_shiftH+"--=当前转化坐标y"+coordinate_change_shiftV);
                }
        }

        /**
         * Writes the SPL correction before the alignment, then calls micArrWriteParas and returns
         * its code.
         */
        public int WriteAligningParas_coordinate_save_spl_mic(float coordinate_camera_h,float coordinate_camera_v,Float coordinate_change_shiftH,Float coordinate_change_shiftV,Float origin_spl) {
                if (mas != null){
                        Log.d("Rect writingSPL", String.valueOf(origin_spl));
                        mas.micArrWriteSPLCorrection(origin_spl);
                        mas.micArrWriteAligningParas(coordinate_camera_h, coordinate_camera_v, coordinate_change_shiftH,coordinate_change_shiftV);
                        Log.d(tag,"camera h："+coordinate_camera_h +"==camera v："+coordinate_camera_v+"原坐标原x:"+currentSpotX +"==原y:"+currentSpotY+"当前偏移坐标x:"+coordinate_change_shiftH+"--=当前转化坐标y"+coordinate_change_shiftV);
                }
                return mas.micArrWriteParas();
        }

        /**
         * Calls the SDK's micArrWriteParas directly; its result is discarded.
         */
        public void micArrWriteParas() {
                mas.micArrWriteParas();
        }

        //写入sdk角度
        public void WriteAligningParas(Float coordinate_x,Float coordinate_y) {
                // Keeps the stored shifts and replaces only the angles. The fields are updated
                // even when there is no SDK.
                if (mas != null)
                        mas.micArrWriteAligningParas(coordinate_x, coordinate_y, shiftH,shiftV);
                angleH = coordinate_x;
                angleV = coordinate_y;
        }

        /**
         * One shared object that readSdkSetting fills in place. Every caller gets the same
         * instance, and each call overwrites what earlier callers hold.
         */
        public micArrModuleSettings ShareModSettings;
        /**
         * Last result code from whichever SDK wrapper ran most recently; several methods overwrite
         * it.
         */
        int err = 0;

        /**
         * Returns the shared object even when the read failed; check err for the SDK result.
         */
        public micArrModuleSettings readSdkSetting(){
                err = mas.micArrReadModuleSettings(ShareModSettings);
                return ShareModSettings;
        }

        SdkSetting _msg;

        /**
         * Constructor for the realview pair. It leaves masStatus false, _msg null and
         * _CameraBinding null, so frames go to mstftView and mprpdView.
         */
        public NewSdkModel(realview stftView, realview prpdView, Context context) {
                mstftView = stftView;
                mprpdView = prpdView;
                _sdkContext = context;
                setting = new commonSetting();
                acousticImageSizeCol = setting.getWidth();
                acousticImageSizeRow = setting.getHeight();
                init();
        }

        public void areaClear(int a){
        }

        /**
         * Deletes every excluded acoustic-image position in the SDK at once.
         */
        public void areaALLClear(){
                mas.micArrWriteAcousticImageDisablePosDeleteAll();
        }

        public void sensitivityModel(Boolean haveSen){
        }

        /**
         * Adds one position (x, y) to the SDK's list of excluded acoustic-image positions.
         */
        public void areaAdd(float x,float y){
                LogUtils.d("model","写入得x值:"+x+"y值"+y);
                mas.micArrWriteAcousticImageDisablePosAdd(x,y);
        }

        /**
         * Inline start path without a reader thread. It writes the same fixed parameters as
         * readThread, ignores every result but micArrStart's, then reads the hardware
         * configuration, decides pageSkip and notifies PageJudge listeners on the calling thread.
         * Returns true only when micArrStart returned 0.
         */
        public boolean initHwconfigGo() {
                readThreadRunning = true;
                mas.micArrWriteGasType(4);
                mas.micArrWriteMolWeight(0.2f);
                mas.micArrWriteHeatRatio(0.5f);
                mas.micArrWriteGasPressure(5.0f);
                mas.micArrWriteGasTemperature(20.0f);
                mas.micArrWriteCostOfGas(1.0f);
                mas.micArrWriteCostOfElectricity(1.0f);
                mas.micArrWriteOpHours(8760.0f);
                mas.micArrWritePowerToFlowRatio(1.0f);
                mas.micArrWriteCrackType(4);
                mas.micArrWriteCrackCoeff(.9f);
                mas.micArrWriteLeakSplCorrection(1.8f);
                // The intermediate err values are overwritten before any check, so a failed
                // configuration write does not stop the start.
                err = mas.micArrWriteDataSource(0);
                err = mas.micArrWriteAcousticImageSize(acousticImageSizeRow, acousticImageSizeCol);
                err = mas.micArrWritePRPDStatDuration(0.4f);
                err = mas.micArrWriteIsSTFT(true);
                err = mas.micArrWritePowerLineFreq(powerFreq);
                err = mas.micArrWriteIsDownSample(false);
                err = mas.micArrStart();
                if (err == 0) {
                        ReadHardWareFuncConfig();
                        // 根据OEM状态和硬件配置判断是否跳过页面
                        if (OemUtils.getOemStatus(_sdkContext) == 0) {
                                // Skip rule: OEM status 0 with hardware OEM below 3, or OEM status
                                // 3 with hardware OEM exactly 3. For example, status 0 with OEM 2
                                // skips, while status 0 with OEM 3 leaves pageSkip unchanged.
                                if (hwConfig.getHwFuncOem() < 3) {
                                        pageSkip = true;
                                }
                        } else if (OemUtils.getOemStatus(_sdkContext) == 3 && hwConfig.getHwFuncOem() == 3) {
                                pageSkip = true;
                        }
                        // Listeners run after pageSkip is final, so they can read it directly.
                        for (PageJudgeListener listener : listeners_page) {
                                listener.onPageJudge();
                        }
                        return true;
                }
                return false;
        }

        /**
         * First call starts a live readThread and returns 0 without waiting for the SDK. While a
         * reader thread exists, later calls restart the SDK directly and return micArrStart's
         * code. In both cases the stored frequency range is re-sent after 2 s, and again after 3 s
         * when the device does not support range checking.
         */
        public int StartGo() {
                if (rt == null) {
                        rt = new readThread(true);
                        rt.start();
                        Log.d(tag, "开始采集模块");
                        err = 0;
                } else {
                        err = mas.micArrStart();
                        modelStatus = true;
                        Log.d(tag, "开始采集模块micArrStart");
                }
                // The lambdas read the shared range when they run, not when they are posted, so a
                // change made in the meantime is the one sent.
                handler.postDelayed(() -> WriteFreqRange(CommonSetting_static.Companion.getCurrent_fft_select_min(),
                        CommonSetting_static.Companion.getCurrent_fft_select_max()), 2000);
                if (!CommonSetting_static.Companion.getStatic_check_freq_range()) {
                        handler.postDelayed(() -> WriteFreqRange(CommonSetting_static.Companion.getCurrent_fft_select_min(),
                                CommonSetting_static.Companion.getCurrent_fft_select_max()), 3000);
                }
                return err;
        }

        /**
         * Stops the SDK stream but keeps the task open, so StartGo can restart it.
         */
        public int Stop() {
                modelStatus = false;
                err = mas.micArrStop();
                Log.e("Stop", "micArrCloseTask" + err);
                return err;
        }

        /**
         * Stops and then closes the SDK task. It returns the close result; the stop result is
         * overwritten.
         */
        public int close() {
                modelStatus = false;
                err = mas.micArrStop();
                err = mas.micArrCloseTask();
                return err;
        }

        /**
         * Blocks the caller until the reader thread ends, ignoring interruption, then closes the
         * SDK task.
         */
        public void onDestroy() {
                logger("onDestroy");
                if (rt != null) {
                        try {
                                rt.join();
                        } catch (InterruptedException e) {
                        }
                }
                rt = null;
                logger("onDestroy micArrCloseTask:%d", mas.micArrCloseTask());
                modelStatus = false;
                logger("onDestroy exit");
        }

        public void onDestroy_camera() {
                readThread thread = rt;
                if (thread != null) {
                        try {
                                thread.join();
                        } catch (InterruptedException e) {
                                // Unlike onDestroy, this restores the interrupt flag and clears rt
                                // only inside the branch that joined.
                                Thread.currentThread().interrupt();
                        }
                        rt = null;
                }
                logger("onDestroy micArrCloseTask:%d", mas.micArrCloseTask());
                modelStatus = false;
                logger("onDestroy exit");
        }

        /**
         * Closes the SDK task; the result is kept in err.
         */
        public void CloseTask() {
                err = mas.micArrCloseTask();
        }

        /**
         * Replays a file written by the data handler. It selects data source 1 and reads one
         * length-prefixed record at a time. On the first record it configures the SDK from the
         * header, creates a playback session and starts a non-live readThread. Then it feeds each
         * record to the SDK, paced to about 40 ms per frame.
         */
        private class playbackThread extends Thread {
                public void run() {
                        long f_start;
                        // A 16 MiB (16,777,216-byte) scratch buffer holds one record at a time, so
                        // a record's dataLength must fit in it.
                        byte[] data = new byte[16 * 1024 * 1024];
                        f_start = System.currentTimeMillis();
                        int err = mas.micArrWriteDataSource(1);
                        if (err == 0) {
                                try {
                                        String storageState = Environment.
                                                getExternalStorageState();
                                        if (storageState.equals(Environment.
                                                MEDIA_MOUNTED)) {
                                                int readSize = 0;
                                                logger("playbackThread:%s", recPath);
                                                File f = new File(recPath);
                                                int fileSize = (int) f.length();
                                                int frameCnt = 0;
                                                FileInputStream fis = new FileInputStream(f);
                                                // readSize advances by the 4 size bytes plus the
                                                // body bytes read, and the loop ends once it reaches
                                                // the file length.
                                                while (readSize < fileSize) {
                                                        long start = System.currentTimeMillis();
                                                        int tempReadSize;

                                                        ByteBuffer byteBuffer;
                                                        tempReadSize = fis.read(data, 0, 4);
                                                        if (tempReadSize < 0) {
                                                                logger("readSize:%d",
                                                                        tempReadSize);
                                                                break;
                                                        }

                                                        byteBuffer = ByteBuffer.wrap(data);
                                                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                                        // The first int of each record is the byte count
                                                        // that follows, as written from log_size, and it
                                                        // decides how much body to read next.
                                                        int dataLength = byteBuffer.getInt(0);
                                                        readSize += tempReadSize;
                                                        tempReadSize = fis.read(data, 0,
                                                                dataLength);
                                                        readSize += tempReadSize;

                                                        int frameNo;
                                                        int fs;
                                                        int signLength;
                                                        int spl0Length;
                                                        int signByteSize;
                                                        int fftAmpSize;
                                                        // After the length prefix the body starts with the
                                                        // remaining header. Offsets 0, 4, 8 and 12 hold
                                                        // frameNo, fs, the spl count (read into signLength)
                                                        // and columns. Offsets 16–32 hold rows, sound length
                                                        // (spl0Length), fps, sign length (signByteSize) and
                                                        // raw length (fftAmpSize).
                                                        byteBuffer = ByteBuffer.wrap(data, 0,
                                                                4 * 9);
                                                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                                        frameNo = byteBuffer.getInt(0);
                                                        fs = byteBuffer.getInt(4);
                                                        signLength = byteBuffer.getInt(8);
                                                        acousticImageSizeCol = byteBuffer.getInt(12);
                                                        acousticImageSizeRow = byteBuffer.getInt(
                                                                12 + 4);
                                                        spl0Length = byteBuffer.getInt(
                                                                12 + 8);
                                                        fps = byteBuffer.getInt(12 + 12);
                                                        signByteSize = byteBuffer.getInt(
                                                                12 + 16);
                                                        fftAmpSize = byteBuffer.getInt(
                                                                12 + 20);

                                                        // Starts payload reading 40 bytes in (the ten
                                                        // remaining header ints) and skips the 4·cols·rows
                                                        // image bytes. For 32×24 that is 40 + 3072 = 3112.
                                                        int offset = 12 + 28 + 4 * acousticImageSizeCol * acousticImageSizeRow;
                                                        float[] acousticImage = new float[acousticImageSizeCol * acousticImageSizeRow];

                                                        float[] sound0 = new float[spl0Length];
                                                        float[] sound1 = new float[spl0Length];
                                                        float[] spls = new float[signLength];
                                                        byte[] sign = new byte[signByteSize];
                                                        byte[] camImage = new byte[fftAmpSize];

                                                        // Each wrap starts at the running offset and
                                                        // asFloatBuffer begins at that position. Byte order
                                                        // is set before the view is made so the floats
                                                        // decode little-endian.
                                                        byteBuffer = ByteBuffer.wrap(data, offset,
                                                                4 * spl0Length);
                                                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                                        FloatBuffer fb = byteBuffer
                                                                .asFloatBuffer();
                                                        fb.get(sound0);
                                                        offset += 4 * spl0Length;

                                                        byteBuffer = ByteBuffer.wrap(data, offset,
                                                                4 * spl0Length);
                                                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                                        fb = byteBuffer.asFloatBuffer();
                                                        fb.get(sound1);
                                                        offset += 4 * spl0Length;

                                                        byteBuffer = ByteBuffer.wrap(data, offset,
                                                                4 * signLength);
                                                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                                        fb = byteBuffer.asFloatBuffer();
                                                        fb.get(spls);
                                                        offset += signLength * 4;

                                                        // Sign and raw bytes are copied as-is. The raw bytes
                                                        // go to the SDK as soundRawInfo.
                                                        System.arraycopy(data, offset, sign, 0,
                                                                signByteSize);
                                                        offset += signByteSize;

                                                        System.arraycopy(data, offset, camImage, 0,
                                                                fftAmpSize);
                                                        offset += fftAmpSize;

                                                        // Only the first record configures the SDK and
                                                        // starts the reader, using the fs, fps and image
                                                        // size from the file. The image size fields of this
                                                        // instance are overwritten by the recording's
                                                        // values.
                                                        if (frameCnt == 0) {
                                                                logFrameNumDuration = fps * 2;
                                                                mas.micArrWriteAverageFactor(0.5f);
                                                                mas.micArrWriteIsSTFT(true);
                                                                mas.micArrWriteIsDownSample(true);
                                                                mas.micArrWriteAcousticImageSize(
                                                                        acousticImageSizeRow,
                                                                        acousticImageSizeCol);

                                                                mas.micArrNewPlayback(fs, fps, 0);
                                                                rt = new readThread(false);
                                                                rt.start();
                                                        }

                                                        micArrDataToPlayback playbackData = new
                                                                micArrDataToPlayback();
                                                        playbackData.frameNo = frameNo;
                                                        playbackData.sound0 = sound0;
                                                        playbackData.sound1 = sound1;
                                                        playbackData.sign = sign;
                                                        playbackData.spl = spls;
                                                        playbackData.soundRawInfo = camImage;

                                                        // Any write failure ends the replay early, but the
                                                        // code after the loop still ends playback and joins
                                                        // the reader.
                                                        err = mas.micArrWritePlaybackData(
                                                                playbackData);
                                                        if (err != 0) {
                                                                logger("micArrWritePlaybackData err:%d",
                                                                        err);
                                                                break;
                                                        }

                                                        // Stops without the pacing sleep once the last
                                                        // record has been consumed.
                                                        if (readSize == fileSize) {
                                                                break;
                                                        }

                                                        // 每帧间隔约40ms
                                                        int count = 0;
                                                        // Sleeps 1 ms at a time until 40 ms have passed
                                                        // since this record started, at most 100 times. If a
                                                        // record took 12 ms to handle, about 28 sleeps
                                                        // follow.
                                                        while (count < 100) {
                                                                long now = System.currentTimeMillis();
                                                                if (now - start < 40) {
                                                                        count += 1;
                                                                        Thread.sleep(1);
                                                                } else {
                                                                        break;
                                                                }
                                                        }
                                                        frameCnt += 1;
                                                }
                                                // Playback is ended before joining so the reader
                                                // thread can finish and be joined.
                                                mas.micArrPlaybackEnd();
                                                if (rt != null) {
                                                        rt.join();
                                                        rt = null;
                                                }
                                                fis.close();
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        } else {
                                logger("micArrWriteDataSource err:%d", err);
                        }
                        logger("playbackThread exit");

                }
        }

        /**
         * Reads the selected firmware file fully and hands it to the SDK with data source 0. Every
         * exit path sets updateFirmwareFinish, so the progress handler always cancels its timer.
         */
        private class updateFirmwareThread extends Thread {
                public void run() {
                        int firmwareSize = 0;
                        int readSize = 0;
                        byte[] firmware = null;
                        // Copies the path once so a new selection during the update does not
                        // change which file is read.
                        String filePathName = firmwarePath;

                        try {
                                logger("filePathName:%s", filePathName);

                                String storageState = Environment.getExternalStorageState();
                                logger("storageState：%s", storageState);
                                if (storageState.equals(android.os.
                                        Environment.MEDIA_MOUNTED)) {
                                        File f = new File(filePathName);
                                        firmwareSize = (int) f.length();
                                        FileInputStream fis = new FileInputStream(f);
                                        firmware = new byte[firmwareSize];

                                        // The loop tolerates short reads and stops on 0 or end of
                                        // stream.
                                        while (readSize < firmwareSize) {
                                                int tempReadSize;
                                                tempReadSize = fis.read(
                                                        firmware, readSize, firmwareSize - readSize);
                                                logger("readSize:%d", tempReadSize);
                                                if (tempReadSize > 0) {
                                                        readSize += tempReadSize;
                                                } else {
                                                        break;
                                                }
                                        }
                                        fis.close();
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                        // firmware stays null only when storage is not mounted or opening failed
                        // before the allocation.
                        if (firmware == null) {
                                logger("updateFirmwareThread exit file read fail %s", filePathName);
                                updateFirmwareFinish = true;
                                return;
                        }

                        logger("buffer size:%d,%d", firmwareSize, readSize);
                        // The SDK must be on data source 0 before micArrUpdateFirmware, the same
                        // source live capture uses.
                        int err = mas.micArrWriteDataSource(0);
                        if (err != 0) {
                                logger("micArrWriteDataSource err:%d", err);
                                updateFirmwareFinish = true;
                                return;
                        }
                        err = mas.micArrUpdateFirmware(firmware);
                        logger("micArrUpdateFirmware:%d", err);
                        updateFirmwareFinish = true;

                        logger("updateFirmwareThread exit");
                }
        }

        //创建录制文件路径并开始录制
        public void setRepath(String date) throws IOException {
                // Recording path is the cache root, today's date folder, the given name and
                // "Data.dat". createNewFile throws IOException if those parent folders do not
                // exist.
                String path = UrlUtil.CACHEFILEPATH+"/"+ DateUtil.getStringShortToday()+"/"+date;
                File file = new File(path);
                File recordingPath = new File(file, "Data.dat");
                if (!recordingPath.exists()) {
                        recordingPath.createNewFile();
                }
                // Only flags recording; the data handler opens and writes the file on the next
                // live frame.
                recPath = recordingPath.getPath();
                recording = true;
        }

        /**
         * Path used both for the recording target and for the file playbackThread reads.
         */
        String recPath;
        /**
         * Set by setRepath and cleared by stopRecording or a failed open. The data handler acts on
         * it frame by frame.
         */
        boolean recording = false;
        /**
         * Records written since the file opened. 0 tells the handler to open the file, and it is
         * reset when the file closes.
         */
        int recordCnt = 0;
        /**
         * Frame-number interval for diagnostic logs, 2·fps. It stays 0 until readThread or
         * playbackThread sets it.
         */
        int logFrameNumDuration = 0;
        /**
         * Open recording stream, owned by the main-looper data handler that opens, writes and
         * closes it.
         */
        FileOutputStream rec = null;
        /**
         * Replays a recording only when no reader thread is running. Otherwise it only logs a
         * warning, because live capture and replay share the SDK and the reader reference.
         */
        public void StartRecordPlay(String playbackRecPath){
                recPath = playbackRecPath;
                if (rt == null) {
                        pt = new playbackThread();
                        pt.start();
                } else {
                        Log.w(tag,"回放，请先停止采集");
                }
        }

        /**
         * The open file is closed by the data handler on its next frame, not here.
         */
        public void stopRecording(){
                recording = false;
        }
        public String ClickChannel(){
        return null;
        }
        /**
         * Plays queued sound blocks as mono float PCM at 44100 Hz through a streaming AudioTrack.
         * It waits on playSoundCond while the queue is empty and writes outside the lock so the
         * producer is never blocked by audio output.
         */
        private class playSound extends Thread {
                playSound() {
                }

                public boolean running = false;

                public void run() {

                        int sampleRate = 44100;
                        int channel = AudioFormat.CHANNEL_OUT_MONO;
                        int audioFormat = AudioFormat.ENCODING_PCM_FLOAT;
                        int playSize = AudioTrack.getMinBufferSize(sampleRate, channel, audioFormat);
                        running = true;
                        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                sampleRate, channel, audioFormat, playSize, AudioTrack.MODE_STREAM);
                        // Started once here. isPlay makes a second play() call happen once, the
                        // first time more than one block is queued.
                        audioTrack.play();

                        boolean isPlay = false;
                        // running is cleared by the exit message, which also signals the condition
                        // so a waiting thread wakes, sees false and leaves the loop.
                        while (running) {
                                playSoundListlock.lock();
                                float[] sound_byte = null;
                                boolean empty = playSoundList.isEmpty();
                                if (!empty) {
                                        if (!isPlay) {
                                                if (playSoundList.size() > 1) {
                                                        audioTrack.play();
                                                        isPlay = true;
                                                        logger("audioTrack.play");
                                                }
                                        }
                                        sound_byte = playSoundList.pollFirst();
                                }
                                // await releases the lock while waiting. After waking the loop
                                // rechecks, so a spurious wake or the stop signal only gives a
                                // null block and continues.
                                if (empty) {
                                        try {
                                                playSoundCond.await();
                                        } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                        }
                                }
                                // The lock is dropped before writing because WRITE_BLOCKING can
                                // wait for buffer space.
                                playSoundListlock.unlock();

                                if (sound_byte == null) {
                                        continue;
                                }

                                // A short write is only logged; the rest of that block is not
                                // retried.
                                int write_size = audioTrack.write(sound_byte, 0,
                                        sound_byte.length, AudioTrack.WRITE_BLOCKING);
                                if (write_size != sound_byte.length) {
                                        logger("audioTrack.write err:%d %d",
                                                write_size, sound_byte.length);
                                }
                        }
                        // Stop and release run only after the loop ends, so the track lives as
                        // long as the thread.
                        audioTrack.stop();
                        audioTrack.release();
                        logger("audioTrack exit");
                }
        }

        /**
         * Lock and condition pairing the data handler (producer of sound2 blocks) with the
         * playSound thread (consumer); both sides touch playSoundList only while holding it.
         */
        ReentrantLock playSoundListlock = new ReentrantLock();
        Condition playSoundCond = playSoundListlock.newCondition();
        Deque<float[]> playSoundList = new LinkedList<>();


        /**
         * Current reader thread, or null. StartGo checks it, msgReadThreadExit clears it on the
         * main looper, and StartRecordPlay refuses to replay while it is set.
         */
        readThread rt = null;

        /**
         * Last playback thread started by StartRecordPlay.
         */
        playbackThread pt = null;

        /**
         * Draws a yellow cross 40 px wide centred on the current spot onto the stored screenshot
         * and rotates it 90° clockwise. It scales the result to the commonSetting size, shows it
         * and puts the rotated coordinates into the two edit fields. It does nothing when no
         * screenshot is stored or either spot coordinate is 0.
         */
        public void ScreenShot(View v){
                if(_screenshotImage != null && currentSpotX != 0 && currentSpotY != 0){

                        ImageView check_coordinate_view = v.findViewById(R.id.check_coordinate_view);

                        // The cross is drawn into the stored bitmap itself, not a copy, so the
                        // screenshot must be mutable for Canvas and is changed afterwards.
                        Bitmap mutableBitmap = _screenshotImage;

                        // 在截图上绘制黄色十字标记
                        Canvas canvas = new Canvas(mutableBitmap);
                        Paint paint_line = new Paint();

                        paint_line.setColor(Color.YELLOW);
                        paint_line.setStrokeWidth(5);
                        paint_line.setStyle(Paint.Style.STROKE);

                        Log.d(tag,"给的坐标"+currentSpotX+"==="+currentSpotY+"==="+mutableBitmap.getWidth()+"--"+mutableBitmap.getHeight());

                        currentCoordinateX = currentSpotX;
                        currentCoordinateY = currentSpotY;

                        // 1. 绘制水平线 (-)
                        canvas.drawLine(
                                currentCoordinateX - 20, currentCoordinateY,
                                currentCoordinateX + 20, currentCoordinateY,
                                paint_line
                        );

                        // 2. 绘制垂直线 (|)
                        canvas.drawLine(
                                currentCoordinateX, currentCoordinateY - 20,
                                currentCoordinateX, currentCoordinateY + 20,
                                paint_line
                        );

                        SdkSettingShare share = new SdkSettingShare();
                        commonSetting com_setting = new commonSetting();

                        //顺时针旋转90
                        Bitmap  new_bitmap = share.rotateBitmap(mutableBitmap, 90);
                        // The rotated bitmap is rescaled to the configured width and height before
                        // display and storage.
                        new_bitmap = Bitmap.createScaledBitmap(new_bitmap,com_setting.getWidth(),com_setting.getHeight(),true);

                        check_coordinate_view.setImageBitmap(new_bitmap);

                        Log.d(tag,"转换角度后"+new_bitmap.getWidth()+"--"+new_bitmap.getHeight());

                        EditText change_coordinate_x = v.findViewById(R.id.check_coordinate_x);
                        EditText change_coordinate_y = v.findViewById(R.id.check_coordinate_y);

                        // 旋转后的坐标
                        ChangeCurrentX = 480 - currentCoordinateY - 1;
                        // Rotated coordinates: x′ = 480 − y − 1 and y′ = x. For example, a spot at
                        // (100, 50) becomes (429, 100).
                        ChangeCurrentY = currentCoordinateX ;

                        change_coordinate_x.setText(ChangeCurrentX.toString());
                        change_coordinate_y.setText(ChangeCurrentY.toString());
                        // 保存处理后的图像
                        currentCoordinateBitmap = new_bitmap;
                }
        }

        /**
         * FFT filter indices that the data handler clamps into 0..99 before passing them to the
         * chart.
         */
        public int select_min = 2;
        public int select_max = 99;
        float _minHz;
        float _maxHz;
        //写入新的频率范围，小于1000时按kHz换算为Hz
        public void WriteFreqRange(int min, int max) {
                // Widens to float and applies the same kHz/Hz rule.
                WriteFreqRange((float) min, (float) max);
        }

        /**
         * A bound below 1000 is taken as kHz and multiplied by 1000: 30 becomes 30000, while 38000
         * stays 38000. Both bounds are stored back as ints into the shared settings, which
         * StartGo's delayed writes re-send.
         */
        public void WriteFreqRange(float min, float max) {
                if (min < 1000) {
                        min = 1000 * min;
                }

                if (max < 1000) {
                        max = 1000 * max;
                }
                // The SDK receives single-element arrays, maximum first, then minimum.
                float[] selectNewFreqMax = new float[]{max};
                float[] selectNewFreqMin = new float[]{min};

                CommonSetting_static.Companion.setCurrent_fft_select_min((int) min);
                CommonSetting_static.Companion.setCurrent_fft_select_max((int) max);
                Log.d("ccccc",min+"==="+max);
                mas.micArrWriteFreqRange(selectNewFreqMax,selectNewFreqMin);
        }

        /**
         * Formats only when arguments are given, so a plain message containing '%' is logged
         * unchanged instead of being parsed as a format.
         */
        public void logger(String msg,Object... args)
        {
                if(args.length > 0)
                {
                        Log.e(TAG,String.format(msg,args));
                }
                else
                {
                        Log.e(TAG,msg);
                }
        }

        /**
         * Order matters: shared settings first, then the handler, then the SDK object, and then
         * the task. A non-zero micArrNewTask code throws before GF is enabled, leaving the
         * instance unusable.
         */
        private void init() {
                CommonSetting_static.Companion.init(_sdkContext);
                // Replaces the static handler, so frames posted by any instance from now on update
                // this instance.
                dh = new dataHandle();
                mas = new micArrSDK(_sdkContext);

                ShareModSettings = new micArrModuleSettings();

                hwConfig = new HardwareFunctionConfig();
                int code = mas.micArrNewTask();
                if (code != 0) {
                        String errorMsg = "micArrNewTask failed, err=" + code;
                        logger(errorMsg);
                        // 抛出明确异常，包含错误码（便于定位问题）
                        throw new RuntimeException(errorMsg + "; Please inspect the equipment");
                }
                mas.micArrEnableGF(true);
                loadPrpdModel();
        }

        /**
         * Registers the receiver for attach, detach and both permission actions and builds the two
         * PendingIntents. It then scans once and returns whether acquisition started. It does
         * nothing and returns the current modelStatus when no filter was given.
         */
        public boolean usbInit(){

                if (_filter != null) {
                        _filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                        _filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                        _filter.addAction("com.ftdi.j2xx");
                        _filter.addAction("com.ralsarel.micarrsub");
                        // Registered non-exported, so only the system's USB broadcasts and this
                        // package's own permission intents reach it.
                        _sdkContext.registerReceiver(usbReceiver, _filter, null, null, Context.RECEIVER_NOT_EXPORTED);
                        // Both intents share request code 0 but use different actions, so they
                        // stay distinct PendingIntents. The explicit package and FLAG_IMMUTABLE
                        // keep the permission answer inside this app.
                        pend = PendingIntent.getBroadcast(_sdkContext.getApplicationContext(), 0, new Intent("com.ftdi.j2xx").setPackage(_sdkContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        pendSub = PendingIntent.getBroadcast(_sdkContext.getApplicationContext(), 0, new Intent("com.ralsarel.micarrsub").setPackage(_sdkContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        modelStatus = afterPermission();
                }
                return modelStatus;
        }

        public void loadPrpdModel() {
                try {
                        InputStream modelStream = null;
                        int modelSize = modelStream.available();
                } catch (Exception e) {
                        e.printStackTrace();
                        logger("loadPrpdModel read fail");
                }
        }


        /**
         * Sends factory command 3 with a 120-byte read length in a 128-byte buffer; the SDK writes
         * the reply into the same array. It parses a length-prefixed name, then flag bytes and two
         * shorts relative to it, fills hwConfig, picks the application mode and stores the OEM
         * value in the shared settings.
         */
        public void ReadHardWareFuncConfig() {
                int HardwareFuncConfigSize = 128;
                ByteBuffer cmdBuffer = ByteBuffer.allocate(HardwareFuncConfigSize);
                cmdBuffer.order(ByteOrder.LITTLE_ENDIAN);
                cmdBuffer.putInt(3);      //命令0x03：读取硬件功能配置

                cmdBuffer.putInt(4 * 30);

                byte[] arr = cmdBuffer.array();

                // The command header is overwritten in place by the reply, which is why the same
                // array is wrapped and read afterwards.
                mas.micArrFactoryTool(arr);

                ByteBuffer buffer = ByteBuffer.wrap(arr, 0, arr.length);
                buffer.order(ByteOrder.LITTLE_ENDIAN);

                int blockSize = 0;

                int offset = 0;
                // The name's byte count is the first int and the name starts at byte 4, one byte
                // shorter than the count. The offset then moves by the count, and every later
                // field is read relative to that.
                int nameSize = buffer.getInt(offset);
                String name = new String(arr, offset + 4, nameSize - 1);
                offset += nameSize;
                // blockSize is only logged; the flag bytes start 8 bytes past the moved offset.
                blockSize = buffer.getInt(offset + 4);

                // Each feature flag is one byte where any non-zero value means true.
                boolean hw_func_mc = buffer.get(offset + 8) != 0;
                boolean hw_func_pd = buffer.get(offset + 9) != 0;
                boolean hw_func_leak = buffer.get(offset + 10) != 0;
                boolean hw_func_bsr = buffer.get(offset + 11) != 0;
                boolean hw_func_freq_set_disable = buffer.get(offset + 12) != 0;
                boolean hw_func_leak_calc = buffer.get(offset + 13) != 0;
                boolean hw_func_laser_enable = buffer.get(offset + 14) != 0;
                boolean hw_func_remote_record_audio = buffer.get(offset + 15) != 0;
                boolean hw_func_sound_analysis = buffer.get(offset + 16) != 0;
                boolean hw_func_compass = buffer.get(offset + 17) != 0;
                boolean hw_func_trigger = buffer.get(offset + 18) != 0;
                boolean hw_func_video_record = buffer.get(offset + 19) != 0;
                boolean hw_func_freq_compress = buffer.get(offset + 20) != 0;
                boolean hw_func_denoise = buffer.get(offset + 21) != 0;
                boolean hw_func_raw_save = buffer.get(offset + 22) != 0;
                byte hw_func_class_mc = buffer.get(offset + 23);
                byte hw_func_freq_show_min = buffer.get(offset + 24);
                byte hw_func_freq_show_max = buffer.get(offset + 25);
                byte hw_func_imaging_min_spl = buffer.get(offset + 26);
                boolean hw_func_freq_band_setting = buffer.get(offset + 27) != 0;
                // Two little-endian shorts follow the flag bytes: the OEM value at +28 and a
                // backup flag at +30.
                short hw_func_oem = buffer.getShort(offset + 28);
                short hw_func_backup_flag0 = buffer.getShort(offset + 30);

                offset += 32;

                hwConfig.setHwFuncMc(hw_func_mc);
                hwConfig.setHwFuncPd(hw_func_pd);
                hwConfig.setHwFuncLeak(hw_func_leak);
                hwConfig.setHwFuncBsr(hw_func_bsr);
                hwConfig.setHwFuncFreqSetDisable(hw_func_freq_set_disable);
                hwConfig.setHwFuncLeakCalc(hw_func_leak_calc);
                hwConfig.setHwFuncLaserEnable(hw_func_laser_enable);
                hwConfig.setHwFuncRemoteRecordAudio(hw_func_remote_record_audio);
                hwConfig.setHwFuncSoundAnalysis(hw_func_sound_analysis);
                hwConfig.setHwFuncCompass(hw_func_compass);
                hwConfig.setHwFuncTrigger(hw_func_trigger);
                hwConfig.setHwFuncVideoRecord(hw_func_video_record);
                hwConfig.setHwFuncFreqCompress(hw_func_freq_compress);
                hwConfig.setHwFuncDenoise(hw_func_denoise);
                hwConfig.setHwFuncClassRawSave(hw_func_raw_save);
                hwConfig.setHwFuncMcMin(hw_func_class_mc);
                hwConfig.setHwFuncFreqShowMin(hw_func_freq_show_min);
                hwConfig.setHwFuncFreqShowMax(hw_func_freq_show_max);
                hwConfig.setHwFuncImagingMinSpl(hw_func_imaging_min_spl);
                hwConfig.setHwFuncFreqBandSetting(hw_func_freq_band_setting);
                hwConfig.setHwFuncOem(hw_func_oem);
                hwConfig.setHwFuncBackupFlag0(hw_func_backup_flag0);
                // Runs after hwConfig is filled because it chooses the mode from these flags.
                currentModelFuncConfig();
                // 备用标志为1时OEM状态记为4，否则取硬件OEM值
                CommonSetting_static.Companion.setStaticHwFuncOem(hw_func_backup_flag0 == 1 ? 4 : hw_func_oem);
                logger("block size:%d %d %s", offset, blockSize, name);
                logger("hw_func_mc:%b", hw_func_mc);
                logger("hw_func_pd:%b", hw_func_pd);
                logger("hw_func_leak:%b", hw_func_leak);
                logger("hw_func_bsr:%b", hw_func_bsr);
                logger("hw_func_freq_set_disable:%b", hw_func_freq_set_disable);
                logger("hw_func_leak_calc:%b", hw_func_leak_calc);
                logger("hw_func_laser_enable:%b", hw_func_laser_enable);
                logger("hw_func_remote_record_audio:%b", hw_func_remote_record_audio);
                logger("hw_func_sound_analysis:%b", hw_func_sound_analysis);
                logger("hw_func_compass:%b", hw_func_compass);
                logger("hw_func_trigger:%b", hw_func_trigger);
                logger("hw_func_video_record:%b", hw_func_video_record);
                logger("hw_func_freq_compress:%b", hw_func_freq_compress);
                logger("hw_func_denoise:%b", hw_func_denoise);
                logger("hw_func_raw_save:%b", hw_func_raw_save);
                logger("hw_func_class_mc:%d", (int) hw_func_class_mc);
                logger("hw_func_freq_show_min:%d", (int) hw_func_freq_show_min);
                logger("hw_func_freq_show_max:%d", (int) hw_func_freq_show_max);
                logger("hw_func_imaging_min_spl:%d", (int) hw_func_imaging_min_spl);
                logger("hw_func_freq_band_setting:%b",hw_func_freq_band_setting);
                logger("hwConfig:%b", hwConfig);
        }

        /**
         * Sends factory command 7 with zero read length. On success the reply's first byte is
         * treated as a flag, where any non-zero value means range checking is supported, and
         * stored in the shared settings for StartGo's extra delayed write.
         */
        public void ReadHardFreqStatus() {
                int staticStartFuncCheck = 7;
                int haveReadValueSize = 1;
                int HardwareFuncConfigSize = 128;
                ByteBuffer cmdBuffer = ByteBuffer.allocate(HardwareFuncConfigSize);
                cmdBuffer.order(ByteOrder.LITTLE_ENDIAN);
                cmdBuffer.putInt(staticStartFuncCheck);      //命令0x07：查询是否支持频率范围检查
                cmdBuffer.putInt(0 * haveReadValueSize);

                // The reply is written back into this array, so arr[0] is read after the call.
                byte[] arr = cmdBuffer.array();   //返回结果写回arr[0]

                err = mas.micArrFactoryTool(arr);
                if (err == 0) {
                        int staticCheck = arr[0];
                        boolean is_check_freq_status;
                        if (staticCheck != 0) {
                              is_check_freq_status = true;
                        } else {
                              is_check_freq_status = false;
                        }
                        CommonSetting_static.Companion.setStatic_check_freq_range(is_check_freq_status);
                        logger("sdk support check freq range:%b", is_check_freq_status);
                } else {
                        logger("sdk support check freq range err:%d", err);
                }
        }


        public int currentModel = 0;
        /**
         * Chooses the application mode by priority: the MC flag or a matching package name gives
         * 3, then PD gives 0, leak gives 1 and BSR gives 2. Each choice except MC also sets its
         * very-high and high frequency bands in Hz and kHz. With none set, the previous
         * currentModel and bands are kept. The chosen mode is always written to the SDK.
         */
        public void currentModelFuncConfig(){
                // 根据硬件功能选择应用模式及对应的频段
                if (hwConfig.getHwFuncMc() || "com.shengxun.ralsarel".equals(_sdkContext.getPackageName())){
                    // The MC mode copies its own saved FFT range into the current range instead of
                    // setting fixed bands.
                    currentModel = 3;
                    CommonSetting_static.Companion.setCurrent_appMode_mingchong(true);
                    CommonSetting_static.Companion.setCurrent_fft_select_min(CommonSetting_static.Companion.getCurrent_fft_select_min_mingchong()
                    );
                    CommonSetting_static.Companion.setCurrent_fft_select_max(CommonSetting_static.Companion.getCurrent_fft_select_max_mingchong()
                    );
                }else if (hwConfig.getHwFuncPd()){
                        // PD bands: very high 30–50 kHz, high 15–35 kHz. PD wins even when the
                        // leak or BSR flags are also set.
                        currentModel = 0;

                    CommonSetting_static.Companion.setVeryHighFreq_min(30000);
                    CommonSetting_static.Companion.setVeryHighFreq_max(50000);

                    CommonSetting_static.Companion.setVeryHighFreq_min_f(30f);
                    CommonSetting_static.Companion.setVeryHighFreq_max_f(50f);

                    //高频
                    CommonSetting_static.Companion.setHighFreq_min(15000);
                    CommonSetting_static.Companion.setHighFreq_max(35000);

                    CommonSetting_static.Companion.setHighFreq_min_f(15f);
                    CommonSetting_static.Companion.setHighFreq_max_f(35f);

                }else if (hwConfig.getHwFuncLeak()){
                        // Leak bands: very high 38–42 kHz, high 18–22 kHz.
                        currentModel = 1;
                    CommonSetting_static.Companion.setVeryHighFreq_min(38000);
                    CommonSetting_static.Companion.setVeryHighFreq_max(42000);
                    CommonSetting_static.Companion.setVeryHighFreq_min_f(38f);
                    CommonSetting_static.Companion.setVeryHighFreq_max_f(42f);
                    //高频
                    CommonSetting_static.Companion.setHighFreq_min(18000);
                    CommonSetting_static.Companion.setHighFreq_max(22000);
                    CommonSetting_static.Companion.setHighFreq_min_f(18f);
                    CommonSetting_static.Companion.setHighFreq_max_f(22f);
                }else if (hwConfig.getHwFuncBsr()) {
                        // BSR bands: very high 20–35 kHz, high 5–20 kHz.
                        currentModel = 2;
                    //20-35K
                    CommonSetting_static.Companion.setVeryHighFreq_min(20000);
                    CommonSetting_static.Companion.setVeryHighFreq_max(35000);
                    CommonSetting_static.Companion.setVeryHighFreq_min_f(20f);
                    CommonSetting_static.Companion.setVeryHighFreq_max_f(35f);

                    //高频 5-20k
                    CommonSetting_static.Companion.setHighFreq_min(5000);
                    CommonSetting_static.Companion.setHighFreq_max(20000);
                    CommonSetting_static.Companion.setHighFreq_min_f(5f);
                    CommonSetting_static.Companion.setHighFreq_max_f(20f);

                }
                err = mas.micArrWriteApplicationMode(currentModel);

        }

        /**
         * Set by the firmware-selection handler and cleared when the SDK reports no version.
         * updateFirmwareThread reads it once at start.
         */
        String firmwarePath = "";
        String firmwareVersion = "";
        /**
         * Last progress value the progress message read from the SDK.
         */
        float firmwareUpdateProgressValue = 0;
        /**
         * Set by updateFirmwareThread on every exit so the progress handler cancels its timer.
         */
        boolean updateFirmwareFinish = false;
        Timer updateFirmwareTimer = null;

        /**
         * Logs the permission state of every supported device, then runs one permission scan and
         * returns its result.
         */
        private boolean afterPermission() {
                // 遍历当前已连接的USB设备，打印有效设备的权限状态
                for (UsbDevice device : usbManager.getDeviceList().values()) {
                        int vid = device.getVendorId();
                        int pid = device.getProductId();
                        // 校验设备是否为MicArr有效设备
                        int classValue = mas.micArrIsAvailableDev(pid, vid);
                        // Only supported devices are logged; the scan below applies the same
                        // filter.
                        if (classValue > 0) {
                                boolean has_perm = usbManager.hasPermission(device);
                                logger("afterPermission %04x,%04x %b %d", pid, vid, has_perm, classValue);
                        }
                }
                //调用一次去申请权限
                return checkAndRequestPermission();
        }

        /**
         * Hides all arrows, then shows the one for each id 1–8 in order. An unknown id hides
         * everything shown so far, so for [2, 9, 5] only arrow 5 stays visible.
         */
        private void handleArrowDisplay(int[] frontSensorId) {
                // 先全部隐藏
                hideAllArrows();

                // 根据返回的传感器ID显示对应方向的箭头
                if (frontSensorId == null || frontSensorId.length <= 0)
                        return;

                for (int i = 0; i <frontSensorId.length ; i++) {
                        switch (frontSensorId[i]) {
                                case 1:
                                        setArrowVisible(arrow1, true);
                                        break;
                                case 2:
                                        setArrowVisible(arrow2, true);
                                        break;
                                case 3:
                                        setArrowVisible(arrow3, true);
                                        break;
                                case 4:
                                        setArrowVisible(arrow4, true);
                                        break;
                                case 5:
                                        setArrowVisible(arrow5, true);
                                        break;
                                case 6:
                                        setArrowVisible(arrow6, true);
                                        break;
                                case 7:
                                        setArrowVisible(arrow7, true);
                                        break;
                                case 8:
                                        setArrowVisible(arrow8, true);
                                        break;
                                // Later valid ids in the same array can still turn arrows back on
                                // after this.
                                default:
                                        hideAllArrows();
                        }
                }

        }

        private void hideAllArrows() {
                setArrowVisible(arrow1, false);
                setArrowVisible(arrow2, false);
                setArrowVisible(arrow3, false);
                setArrowVisible(arrow4, false);
                setArrowVisible(arrow5, false);
                setArrowVisible(arrow6, false);
                setArrowVisible(arrow7, false);
                setArrowVisible(arrow8, false);
        }

        /**
         * Uses INVISIBLE rather than GONE, so hidden arrows keep their layout space.
         */
        private void setArrowVisible(View arrow, boolean isVisible) {
                if (arrow != null) {
                        arrow.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                }
        }

        // 声学图像最大最小值连续200帧相同时视为设备异常
        private void judgeInput(float maxValue, float minValue) {
                // A frame counts as flat when max and min differ by at most 0.001. The counter is
                // reset only after reaching 200, so flat frames accumulate even with varying
                // frames in between. The handler calls this only when _CameraBinding is set, which
                // the dialog below relies on.
                if (Math.abs(maxValue - minValue) <= 0.001f) {
                        errorCount += 1;
                        if (errorCount >= 200) {
                                Toast.makeText(_sdkContext.getApplicationContext(), R.string.device_error_restart, Toast.LENGTH_SHORT).show();
                                errorCount = 0; // 重置计数

                                // 提示用户并关闭应用
                                showErrorDialog(_CameraBinding.getRoot().getContext());
                        }
                }
        }

        /**
         * Flat-frame counter for judgeInput; it is reset to 0 only when the threshold is reached.
         */
        private int errorCount = 0; // 错误计数器

        /**
         * Shows a single-button dialog whose only action ends the process.
         */
        private void showErrorDialog(Context thisContext) {
                new MaterialDialog.Builder(thisContext)
                        .content(R.string.restart_required_data_error)
                        .positiveText("Ok")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // 关闭应用
                                        closeApp(thisContext);
                                }
                        })
                        .show();
        }

        /**
         * Kills the current process. The toast is reached only if that throws.
         */
        private void closeApp(Context context) {
                try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.close_failed_manual_exit, Toast.LENGTH_SHORT).show();
                }
        }

        /**
         * Cancels the previous error toast before showing a new one, so quick repeats replace each
         * other instead of queuing.
         */
        public void showToastError(Context context, String text) {
                Toast lastToast = mToast;
                if (lastToast != null) {
                        lastToast.cancel();
                }
                Toast toast = XToast.error(context, text, Toast.LENGTH_SHORT);
                mToast = toast;
                if (toast != null) {
                        toast.show();
                }
        }

        /**
         * Posts the exit message so that clearing the reader and stopping audio happen on the main
         * looper, not on the finishing worker.
         */
        private void readThreadExit(){
                Message msg = Message.obtain();
                msg.what = msgReadThreadExit;
                dh.sendMessage(msg);
        }

}
