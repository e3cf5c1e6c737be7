/*
 * Loads a native library and pairs its many native setting, reading and control calls with Java
 * code that finds, opens, reads, writes and closes the USB hardware. Two transports are handled: a
 * device opened through the D2xx library's D2xxManager, and a CDC serial device reached through
 * Android's UsbManager, which may be joined by a video-class companion device that is opened only
 * for its file descriptor. The field openDevType is set while scanning (1 for the D2xx path, 2 or
 * 3 for the CDC ids). It decides which transport micArrDevRead, micArrDevWrite and micArrDevClose
 * use, so micArrDevOpen must run before any read or write. Connections, requests and interfaces
 * stay in fields from open until close.
 */
package com.ralsarel.micArrSDK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class micArrSDK {
    static {
        // Runs once when the class is initialised, so the native methods are bound before any
        // instance exists; if the library cannot be loaded, class initialisation throws
        // UnsatisfiedLinkError.
        System.loadLibrary("micArrSDK");
    }

    public native int onConstructor();
    private int initIdx = 0;

    public static String TAG = "micArrSDK";
    /**
     * 0 when no transport is chosen, 1 for the D2xx path, 2 for the Cam ids and 3 for the Cam2 or
     * Cam3 ids; every open, close, read and write branches on this value.
     */
    private int openDevType = 0;

    /**
     * Created lazily by micArrGetD2xxManager and left null if getInstance fails, which makes the
     * D2xx scan report zero devices.
     */
    private D2xxManager ftD2xx = null;
    private FT_Device ftDev = null;

    /**
     * Vendor and product ids accepted by micArrIsAvailableDev; the D2xx scan itself picks a device
     * by its reported type, not by these ids.
     */
    public static final int micArrUSBVID = 1027;
    public static final int micArrUSBPID = 24596;

    @SuppressLint("NewApi")
    public static void listLocalIP() {
        try {
            // Only the interface named "wlan0" is reported; the addresses of every other interface
            // are skipped.
            Log.e(TAG, "listLocalIP");
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();

                if (networkInterface.getName().equals("wlan0") == true) {
                    Log.e(TAG, "interface:" + networkInterface.getName());
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                    while (addresses.hasMoreElements()) {
                        InetAddress
                                address = addresses.nextElement();

                        Log.e(TAG, "ip:" + address.getHostAddress());
                    }

                }
            }
        } catch (Exception e) {
            // Any failure while walking the interfaces is printed and swallowed, so the closing
            // log line is still written.
            e.printStackTrace();
        }

        Log.e(TAG, "listLocalIP###");
    }

    /**
     * Ids of the CDC serial devices: the Cam pair leads to openDevType 2, and the Cam2 and Cam3
     * pairs, which share a vendor id, lead to 3.
     */
    public static final int micArrUSBPIDCam = 0x5740;
    public static final int micArrUSBVIDCam = 0x0483;

    public static final int micArrUSBPIDCam2 = 0x00ff;
    public static final int micArrUSBVIDCam2 = 0x2207;

    public static final int micArrUSBPIDCam3 = 0x1005;
    public static final int micArrUSBVIDCam3 = 0x2207;

    /**
     * Ids of the video-class companion device, opened by micArrDevOpenSubCam after a CDC device
     * has opened.
     */
    public static final int micArrUSBPIDCamSubCam = 0x3288;
    public static final int micArrUSBVIDCamSubCam = 0x1BCF;

    public static final int micArrUSBPIDCamSubCam2 = 0x28C4;
    public static final int micArrUSBVIDCamSubCam2 = 0x1BCF;

    public final static String micArrUSBPERMISSION = "com.ftdi.j2xx";
    public final static String micArrUSBSUBPERMISSION = "com.ralsarel.micarrsub";

    /**
     * Source of the USB system service and of the D2xx manager instance; it must stay valid for as
     * long as devices are scanned or opened.
     */
    private Context parentCtx;

    /**
     * Takes the product id first and the vendor id second. It returns 1 for a main device id pair,
     * 2 for either companion pair, and 0 for anything else. For example, usbPID 24596 with usbVID
     * 1027 returns 1, and usbPID 0x3288 with usbVID 0x1BCF returns 2.
     */
    public int micArrIsAvailableDev(int usbPID, int usbVID) {
        if ( (usbVID == micArrUSBVID) && (usbPID == micArrUSBPID)) {
            return 1;
        }

        if ( (usbVID == micArrUSBVIDCam) && (usbPID == micArrUSBPIDCam)) {
            return 1;
        }

        if ( ((usbVID == micArrUSBVIDCamSubCam) && (usbPID == micArrUSBPIDCamSubCam))
            || ((usbVID == micArrUSBVIDCamSubCam2) && (usbPID == micArrUSBPIDCamSubCam2))){
            return 2;
        }

        if ( (usbVID == micArrUSBVIDCam2) && (usbPID == micArrUSBPIDCam2) ){
            return 1;
        }

        if ( (usbVID == micArrUSBVIDCam3) && (usbPID == micArrUSBPIDCam3) ){
            return 1;
        }

        return 0;
    }


    /**
     * Each native declaration below is implemented in the library loaded in the static block, and
     * its result is passed back to the Java caller unchanged.
     */
    public native int micArrLoadPrpdModel(byte[] pData);

    public native int micArrNewPlayback(float audioSamplingRate, int channelBitDepth, int numOfChannels);
    public native int micArrNewTask();
    public native int micArrCloseTask();
    public native int micArrStart();
    public native int micArrStartNet(String localIP, String sdcardDir);
    public native int micArrStop();
    public native int micArrPlaybackEnd();

    public native int micArrWritePowerToFlowRatio(float val);
    public native int micArrWriteParas();
    public native int micArrWriteFocusRoi(boolean is_par_spec, int cam_w, int cam_h, int center);

    public native int micArrWriteSPLCorrection(float val);
    public native int micArrWriteCrackCoeff(float crack_coeff);

    public native int micArrWriteGasType(int type);
    public native int micArrWriteEnableRMS(boolean enableRMS);

    public native int micArrWriteHeatRatio(float heat_ratio);
    public native int micArrWriteGasTemperature(float temperature);
    public native int micArrWriteGasPressure(float val);
    public native int micArrWriteMolWeight(float val);

    public native int micArrWriteAverageFactor(float avgFactor);
    public native int micArrWriteOpHours(float val);

    public native int micArrWriteGain(int val);
    public native int micArrWriteRefMicIndex(int val);

    public native int micArrWriteAligningParas(float micLocX, float micLocY, float focusDist, float acousticImageSizeScale);

    public native int micArrWriteApplicationMode(int val);

    public native int micArrWriteAcousticImageSize(int val, int extendMicNum);
    public native int micArrWriteAcousticImageDisablePosAdd(float x, float y);
    public native int micArrWriteAcousticImageDisablePosDelete(float x, float y);
    public native int micArrWriteAcousticImageDisablePosDeleteAll();

    public native int micArrWriteAcousticImageRotateAngle(int val);
    public native int micArrWriteAcousticPatternWidth(int val);

    public native int micArrWriteMicEnablingStatus(boolean[] enableStatus);

    public native int micArrWriteDynamicRange(float dynamicRange);

    public native int micArrWriteFreqRange(float[] freqMin, float[] freqMax);

    public native int micArrWritePowerLineFreq(float val);

    public native int micArrWriteDataSource(int val);
    public native int micArrWriteFrameDataDropRate(float val);

    public native int micArrWriteLeakRoi(int leakRoiID, float[] leakRoiRangeNorm);
    public native int micArrWriteLeakEstAlg(int leakEstAlg);
    public native int micArrWriteLeakDistance(float leakDist);
    public native int micArrWriteLeakSplCorrection(float leakSplCorr);
    public native int micArrWriteCostOfGas(float val);
    public native int micArrWriteCostOfElectricity(float val);

    public native int micArrWritePRPDStatDuration(float val);

    public native int micArrWriteEnableLaser(boolean isEnable);

    public native int micArrWriteCrackType( int val );

    public native int micArrWriteIsDownSample( boolean isEnable );

    public native int micArrWriteIsSTFT( boolean isSTFT );

    public native int micArrWriteSN(String val);
    public native int micArrWriteCustDevID(String val);

    public native int micArrWriteIsAudioDownSample( boolean is_audio, boolean val );

    public native int micArrWritePlaybackData(micArrDataToPlayback data2playback);

    public native int micArrReadAlgSettings(micArrAlgSettings algSettings);
    public native int micArrReadModuleSettings(micArrModuleSettings moduleSettings);
    public native int micArrReadModuleSettingsAdv(micArrModuleSettingsAdv moduleSettingsAdv);

    public native int micArrReadLeakRateSettings(micArrLeakRateSettings leakRateSettings);

    public native int micArrReadDataToDisplay(micArrDataToDisplay dataToDisplay);
    public native String micArrReadPrpdModelVersion(byte[] model);

    /**
     * Constant that callers can compare against results from micArrReadDataToDisplay.
     */
    public static final int micArrDataToDisplayEos = 1; // end of stream

    public native String micArrReadSDKCompliedTime();
    public native String micArrReadSDKVer();
    public native String micArrReadDebugInfo();

    public native String micArrReadFirmwareVer();
    public native String micArrReadFirmwareFileVersion(byte[] firmwareFile);
    public native int micArrUpdateFirmware(byte[] firmwareFile);
    public native float micArrUpdateFirmwareProgress();

    public native int micArrFactoryTool( byte[] cmdBuf );

    public native int micArrEnableGF( boolean isEnable );

    static public native int micArrLogger(String fileName, boolean active);

    public static native int micArrNetDeviceNum(String key);

    public static native int micArrReadNetDeviceInfo(int idx, micArrNetDeviceInfo info);

    /**
     * The native onConstructor runs before any Java field is touched here. openDevType starts at
     * 0, so nothing counts as open until micArrDevOpen selects a transport.
     */
    public micArrSDK(Context parentCtx) {
        onConstructor();
        openDevType = 0;
        this.parentCtx = parentCtx;
        Log.e(TAG, String.format("micArrSDK:%d", initIdx));
    }

    /**
     * Default D2xx driver limits in bytes (32768 and 8192); they are only applied to
     * DriverParameters the next time micArrDevOpenFt opens a device.
     */
    private int ftMaxBufferSize = 32 * 1024;
    private int ftMaxTransferSize = 8 * 1024;

    /**
     * A negative argument falls back to its default, while zero or any positive value is stored as
     * given. For example, (-1, 4096) leaves ftMaxBufferSize at 32768 and ftMaxTransferSize at
     * 4096. Already open devices keep the limits they were opened with.
     */
    public void micArrWriteFTBufferSize(int maxBufferSize, int maxTransferSize) {
        if (maxTransferSize < 0) {
            maxTransferSize = 8 * 1024;
        }
        if (maxBufferSize < 0) {
            maxBufferSize = 32 * 1024;
        }
        this.ftMaxBufferSize = maxBufferSize;
        this.ftMaxTransferSize = maxTransferSize;
    }

    public int micArrReadFTMaxBufferSize() {
        return ftMaxBufferSize;
    }

    public int micArrReadFTMaxTransferSize() {
        return ftMaxTransferSize;
    }

    /**
     * Fetches the D2xx manager only on the first successful call; a failure is logged and ftD2xx
     * stays null, so the next call tries again.
     */
    private void micArrGetD2xxManager() {
        if (ftD2xx == null) {
            try {

                ftD2xx = D2xxManager.getInstance(parentCtx);

            } catch (D2xxManager.D2xxException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Both scans have side effects: the D2xx scan resets ftDevIdx, and the camera scan may
     * overwrite openDevType.
     */
    public int micArrDeviceNum() {
        return micArrDeviceNumFt() + micArrDeviceNumCam();
    }

    /**
     * Builds one line per attached USB device, in the index and hex format shown below. For
     * example, a device with vendor 0x0483 and product 0x5740 at index 0 gives " 0 0483,5740\n".
     * An empty device list returns "no usb dev" instead of an empty string.
     */
    private String micArrLsusb() {
        UsbManager usbMan = (UsbManager) parentCtx.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList;
        deviceList = usbMan.getDeviceList();

        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        String usbStr = "";
        int index = 0;

        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();

            int vidUsb = device.getVendorId();
            int pidUsb = device.getProductId();

            usbStr = usbStr + String.format("%2d %04x,%04x\n", index, vidUsb, pidUsb);
            index++;
        }
        if (usbStr.isEmpty() == true) {
            usbStr = "no usb dev";
        }
        return usbStr;
    }

    /**
     * Counts attached devices whose ids match a CDC camera pair and that expose at least one CDC
     * control interface and at least one CDC data interface.
     */
    private int micArrDeviceNumCam() {
        int devNum = 0;

        UsbManager usbMan = (UsbManager) parentCtx.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList;
        deviceList = usbMan.getDeviceList();

        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

        while (deviceIterator.hasNext()) {

            UsbDevice device = deviceIterator.next();

            int vidUsb = device.getVendorId();
            int pidUsb = device.getProductId();
            int interfaceIndex = 0;
            int cdcCount = 0;
            int ctlCount = 0;

            int interfaceCount = device.getInterfaceCount();

            // openDevType is set for any matching id pair, even when that device is later not
            // counted for lacking an interface. With several matches, the last device in the
            // HashMap's unspecified iteration order wins.
            if (((pidUsb == micArrUSBPIDCam2) && (vidUsb == micArrUSBVIDCam2))
                    || ((pidUsb == micArrUSBPIDCam3) && (vidUsb == micArrUSBVIDCam3))) {
                openDevType = 3;
            } else if ((pidUsb == micArrUSBPIDCam) && (vidUsb == micArrUSBVIDCam)) {
                openDevType = 2;
            }

            if (((pidUsb == micArrUSBPIDCam2) && (vidUsb == micArrUSBVIDCam2))
                    || ((pidUsb == micArrUSBPIDCam3) && (vidUsb == micArrUSBVIDCam3))
                    || ((vidUsb == micArrUSBVIDCam) && (pidUsb == micArrUSBPIDCam))) {
                for (interfaceIndex = 0; interfaceIndex < interfaceCount; interfaceIndex++) {

                    // CDC communication (control) interface
                    if ((device.getInterface(interfaceIndex).getInterfaceClass() == 0x02) &&
                            (device.getInterface(interfaceIndex).getInterfaceSubclass() == 0x02)
                    ) {
                        ctlCount++;
                    }

                    // CDC data interface
                    if ((device.getInterface(interfaceIndex).getInterfaceClass() == 0x0A)) {
                        cdcCount++;
                    }

                }

                // A device showing only one of the two interface kinds adds nothing to the count.
                if (ctlCount > 0 && cdcCount > 0) {
                    devNum++;
                }

            }
        }

        return devNum;
    }

    /**
     * Returns the total number of devices the D2xx library lists, not just matching ones. ftDevIdx
     * ends as the index of the first node whose type is 8, or stays -1 if none has that type, in
     * which case micArrDevOpenFt refuses to open.
     */
    private int micArrDeviceNumFt() {

        micArrGetD2xxManager();

        int devNum = 0;
        // Reset before the early returns so that a stale index can never survive a rescan that
        // finds no device.
        ftDevIdx = -1;

        if (ftD2xx == null) {
            return 0;
        }

        devNum = ftD2xx.createDeviceInfoList(parentCtx);
        if (devNum <= 0) {
            Log.e(TAG, String.format("createDeviceInfoList devNum:%s", devNum));
            return 0;
        }

        // getDeviceInfoList fills this array, whose length matches the count just reported by
        // createDeviceInfoList.
        D2xxManager.FtDeviceInfoListNode[] deviceList = new D2xxManager.FtDeviceInfoListNode[devNum];

        ftD2xx.getDeviceInfoList(devNum, deviceList);
        String deviceInfo;
        String serialNumber;
        int ID;
        int i;
        int bMicArrDevMatch = 0;
        boolean isMatch = false;

        for (i = 0; i < devNum; i++) {
            serialNumber = null;
            deviceInfo = null;
            if (deviceList[i].serialNumber != null) {
                serialNumber = deviceList[i].serialNumber;
            }
            if (deviceList[i].description != null) {
                deviceInfo = deviceList[i].description;
            }
            ID = deviceList[i].location;

            int verCode = D2xxManager.getLibraryVersion();
            String verName = Integer.toString((verCode >> 28) & 0x0f) + "." + Integer.toString((verCode >> 24) & 0x0f) +
                    Integer.toString((verCode >> 20) & 0x0f) + "." + Integer.toString((verCode >> 16) & 0x0f) + Integer.toString((verCode >> 12) & 0x0f) + "." +
                    Integer.toString((verCode >> 8) & 0x0f) + Integer.toString((verCode >> 4) & 0x0f) + Integer.toString((verCode >> 0) & 0x0f);


            if (deviceList[i].type == 8) {
                isMatch = true;
            }

            // remember the index of the first matching device
            if (isMatch == true) {
                // bMicArrDevMatch lets only the first match set ftDevIdx; later nodes cannot
                // replace it.
                if (bMicArrDevMatch == 0) {
                    bMicArrDevMatch = 1;
                    ftDevIdx = i;
                }
            }
        }

        return devNum;
    }


    private int ftDevIdx = -1;
    private int ftDevOpenCnt = 0;
    /**
     * Returns 0 on success, 1 when the scan found no device of the wanted type, and 2 when
     * openByIndex gives back a device that is not open. Failures of purge, bit mode or flow
     * control are only logged and still return 0.
     */
    private int micArrDevOpenFt() {
        if (ftDev != null) {
            if (ftDev.isOpen()) {
                // An already open device is closed first, so that the same hardware is not opened
                // twice by this instance.
                micArrDevClose();
            }
        }

        // This rescans the FT devices, which refreshes ftDevIdx and leaves openDevType as it is.
        micArrDeviceNumFt();
        if (ftDevIdx < 0) {
            return 1;
        }

        D2xxManager.DriverParameters param = new D2xxManager.DriverParameters();

        // The buffer limits must be set on the parameters before openByIndex, because the driver
        // takes them at open time.
        param.setMaxBufferSize(ftMaxBufferSize);
        param.setMaxTransferSize(ftMaxTransferSize);

        ftDev = ftD2xx.openByIndex(parentCtx, ftDevIdx, param);
        if (ftDev.isOpen() == false) {
            Log.e(TAG, "ftDev open fail");
            return 2;
        }
        boolean openRet;
        // purge RX and TX
        openRet = ftDev.purge((byte) 0x03);
        if (openRet == false) {
            Log.e(TAG, "purge fail");
        }
        // FT_BITMODE_SYNC_FIFO = 0x40
        openRet = ftDev.setBitMode((byte) 0x00, (byte) 0x40);
        if (openRet == false) {
            Log.e(TAG, "setBitMode fail");
        }

        // RTS/CTS flow control
        openRet = ftDev.setFlowControl((short) 0x0100, (byte) 0x00, (byte) 0x00);
        if (openRet == false) {
            Log.e(TAG, "setFlowControl fail");
        }


        return 0;
    }

    /**
     * Connection, interfaces, request and endpoints of the CDC device, filled by micArrDevOpenCam
     * and used by the camera read, write and close paths.
     */
    private UsbDeviceConnection usb_conn = null;

    private UsbInterface cdc_interface = null;
    private UsbInterface ctl_interface = null;

    private UsbRequest cdc_request = null;

    private UsbEndpoint usb_conn_ep_send = null;
    private UsbEndpoint usb_conn_ep_recv = null;

    @SuppressLint("NewApi")
    private int micArrDevOpenCam() {
        int err = 0;
        boolean hasPermission = false;
        UsbDevice camDevice = null;

        // All CDC state is cleared first so that a failed open leaves nothing from an earlier
        // session in use.
        usb_conn = null;

        cdc_interface = null;
        ctl_interface = null;

        usb_conn_ep_send = null;
        usb_conn_ep_recv = null;

        usbReadTimeout = 0;

        UsbManager usbMan = (UsbManager) parentCtx.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList;
        deviceList = usbMan.getDeviceList();


        for (UsbDevice device : deviceList.values()) {
            int vidUsb = device.getVendorId();
            int pidUsb = device.getProductId();
            int interfaceCount = device.getInterfaceCount();
            int interfaceIndex = 0;


            if (((pidUsb == micArrUSBPIDCam2) && (vidUsb == micArrUSBVIDCam2))
                    || ((pidUsb == micArrUSBPIDCam3) && (vidUsb == micArrUSBVIDCam3))
                    || ((vidUsb == micArrUSBVIDCam) && (pidUsb == micArrUSBPIDCam))) {
                for (interfaceIndex = 0; interfaceIndex < interfaceCount; interfaceIndex++) {
                    int endpointCount = device.getInterface(interfaceIndex).getEndpointCount();
                }
            }
        }

        for (UsbDevice device : deviceList.values()) {
            int vidUsb = device.getVendorId();
            int pidUsb = device.getProductId();
            int interfaceCount = device.getInterfaceCount();
            int interfaceIndex = 0;
            int cdcCount = 0;
            int ctlCount = 0;


            // The camDevice == null test makes the first device with both interface kinds the one
            // chosen. ctl_interface and cdc_interface then hold the last interfaces of each kind
            // found on that device.
            if ((((pidUsb == micArrUSBPIDCam2) && (vidUsb == micArrUSBVIDCam2))
                    || ((pidUsb == micArrUSBPIDCam3) && (vidUsb == micArrUSBVIDCam3))
                    || ((vidUsb == micArrUSBVIDCam) && (pidUsb == micArrUSBPIDCam)))
                    && camDevice == null) {
                for (interfaceIndex = 0; interfaceIndex < interfaceCount; interfaceIndex++) {

                    if ((device.getInterface(interfaceIndex).getInterfaceClass() == 0x02) &&
                            (device.getInterface(interfaceIndex).getInterfaceSubclass() == 0x02)
                    ) {
                        ctlCount++;
                        ctl_interface = device.getInterface(interfaceIndex);
                    }

                    if ((device.getInterface(interfaceIndex).getInterfaceClass() == 0x0A)) {
                        cdcCount++;
                        cdc_interface = device.getInterface(interfaceIndex);
                    }

                }

                if (ctlCount > 0 && cdcCount > 0) {
                    camDevice = device;
                }
            }
        }

        if (camDevice == null || cdc_interface == null) {
            return 1;
        }

        try {
            int ret = 0;

            // The permission result is only used in the error log lines, and opening goes ahead
            // either way.
            hasPermission = usbMan.hasPermission(camDevice);

            usb_conn = usbMan.openDevice(camDevice);
            // The true argument forces the interface away from any kernel driver bound to it, so
            // that this connection can use its endpoints.
            usb_conn.claimInterface(cdc_interface, true);
            if (ctl_interface != null) {
                usb_conn.claimInterface(ctl_interface, true);
            }

            // line coding: 115200 baud (0x0001c200, little endian), 1 stop bit, no parity, 8 data bits
            byte[] data2send = new byte[7];

            data2send[0] = (byte) 0x00;
            data2send[1] = (byte) 0xc2;
            data2send[2] = (byte) 0x01;
            data2send[3] = (byte) 0x00;

            data2send[4] = 0x00;
            data2send[5] = 0x00;
            data2send[6] = 0x08;


            // CDC SET_LINE_CODING
            ret = usb_conn.controlTransfer(0x21, 0x20, 0,
                    0, data2send, 7,
                    5000);

            // SET_LINE_CODING succeeds only when all 7 bytes of the line coding are transferred.
            if (ret != data2send.length) {
                Log.e(TAG, String.format("slc:%d %x %b id:%d", ret, 0x20, hasPermission, cdc_interface.getId()));
                err = 2;
            }

            // CDC SET_CONTROL_LINE_STATE: DTR on
            ret = usb_conn.controlTransfer(0x21, 0x22, 0x01 | 0x00,
                    0, null, 0,
                    5000);
            // SET_CONTROL_LINE_STATE carries no data stage, so 0 is the only value treated as
            // success.
            if (ret != 0) {
                Log.e(TAG, String.format("slc:%d %x %b id:%d", ret, 0x22, hasPermission, cdc_interface.getId()));
                err = 2;
            }


            int endpointCount = cdc_interface.getEndpointCount();

            // If the data interface has several endpoints in one direction, the last one found is
            // the one kept.
            for (int interfaceIdx = 0; interfaceIdx < endpointCount; interfaceIdx++) {

                if (cdc_interface.getEndpoint(interfaceIdx).getDirection() == UsbConstants.USB_DIR_IN) {
                    usb_conn_ep_recv = cdc_interface.getEndpoint(interfaceIdx);
                }

                if (cdc_interface.getEndpoint(interfaceIdx).getDirection() == UsbConstants.USB_DIR_OUT) {
                    usb_conn_ep_send = cdc_interface.getEndpoint(interfaceIdx);
                }


            }

            // The request is bound to the OUT endpoint and tagged with this instance, so
            // micArrDevWriteCam can tell its own completion apart from others returned by
            // requestWait.
            cdc_request = new UsbRequest();
            cdc_request.initialize(usb_conn, usb_conn_ep_send);
            cdc_request.setClientData(this);
            usbReadTimeout = 0;

            return err;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Prefers the D2xx path whenever the D2xx library lists any device at all; only when it lists
     * none does the camera scan choose type 2 or 3. Returns the chosen open routine's result. When
     * neither kind is found, micArrDevOpenFt runs and returns 1.
     */
    private int micArrDevOpen() {
        int err = -1;

        this.openDevType = 0;

        if (micArrDeviceNumFt() > 0) {
            this.openDevType = 1;
        }

        // micArrDeviceNumCam() sets openDevType for a detected camera device
        if (this.openDevType == 0){
            // A camera scan that counts no device can still have set openDevType from ids alone,
            // and this branch does not undo that.
            if (micArrDeviceNumCam() <= 0) {
                this.openDevType = 0;
            }
        }


        if ((openDevType == 2) || (openDevType == 3) ){
            err = micArrDevOpenCam();
            if (err == 0){
                // The companion device is opened only after the CDC open succeeds, and its own
                // error does not change the value returned.
                micArrDevOpenSubCam();
            }
        } else {
            err = micArrDevOpenFt();
        }

        if (err == 0) {
            Log.e(TAG, String.format("ftDev:%d open type:%d", ftDevOpenCnt, openDevType));
            // Counts successful opens; the count only appears in log messages.
            ftDevOpenCnt++;

        }
        return err;
    }

    /**
     * Always returns 0; a later micArrDevReadFt or micArrDevWriteFt then sees a null ftDev and
     * returns an error code.
     */
    private int micArrDevCloseFt() {
        if (ftDev != null) {
            ftDev.close();
            ftDev = null;
        }
        return 0;
    }

    private int micArrDevCloseCam() {

        if (usb_conn != null) {
            if (cdc_interface != null) {
                // Sends SET_CONTROL_LINE_STATE with value 0 to drop DTR before the interfaces are
                // released; a failure is only logged.
                int ret = usb_conn.controlTransfer(0x21, 0x22, 0x00,
                        0, null, 0,
                        5000);
                if (ret != 0) {
                    Log.e(TAG, String.format("micArrDevCloseCam ret:%d", ret));
                }
                usb_conn.releaseInterface(cdc_interface);
            }
            if (ctl_interface != null) {
                usb_conn.releaseInterface(ctl_interface);
            }

            if (cdc_request != null) {
                // The request is closed while the connection is still open, and the connection is
                // closed last.
                cdc_request.close();
                cdc_request = null;
            }

            usb_conn.close();
            // Nulling the connection makes micArrDevReadCam return -1 afterwards. The interface
            // fields keep their old values until the next open clears them.
            usb_conn = null;
        }
        return 0;
    }

    /**
     * Connection to the video-class companion and its file descriptor, which stay open until
     * micArrDevCloseSubCam; uvc_fd is 0 whenever nothing is open.
     */
    private UsbDeviceConnection usb_conn_uvc = null;
    private int uvc_fd = 0;
    @SuppressLint("NewApi")
    private int micArrDevOpenSubCam() {
        int err = 0;

        usb_conn_uvc = null;
        uvc_fd = 0;

        UsbManager usbMan = (UsbManager) parentCtx.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList;
        deviceList = usbMan.getDeviceList();

        UsbDevice uvccam = null;
        for (UsbDevice device : deviceList.values()) {
            int vidUsb = device.getVendorId();
            int pidUsb = device.getProductId();
            int interfaceCount = device.getInterfaceCount();
            int interfaceIndex = 0;
            if (((pidUsb == micArrUSBPIDCamSubCam) && (vidUsb == micArrUSBVIDCamSubCam))
                    || ((pidUsb == micArrUSBPIDCamSubCam2) && (vidUsb == micArrUSBVIDCamSubCam2))
            ) {
                for (interfaceIndex = 0; interfaceIndex < interfaceCount; interfaceIndex++) {

                    // video class interface
                    if ((device.getInterface(interfaceIndex).getInterfaceClass() == 0x0E) &&
                            (uvccam == null)
                    ) {
                        uvccam = device;
                    }

                }

            }
        }

        if (uvccam == null) {
            err = 2;
        } else {
            usb_conn_uvc = usbMan.openDevice(uvccam);
            if (usb_conn_uvc == null) {
                err = 2;
            } else {
                uvc_fd = usb_conn_uvc.getFileDescriptor();
            }
        }

        Log.e(TAG, String.format("uvc open:%d err:%d", uvc_fd,err));
        return err;
    }

    /**
     * Always returns 0; the old descriptor is copied first so the log still shows it after uvc_fd
     * is reset.
     */
    private int micArrDevCloseSubCam() {
        if (usb_conn_uvc != null) {
            int openuvc_fd = uvc_fd;
            usb_conn_uvc.close();
            usb_conn_uvc = null;
            uvc_fd = 0;
            Log.e(TAG, String.format("uvc close:%d", openuvc_fd));
        }
        return 0;
    }

    /**
     * Closes the main transport chosen by openDevType, then always closes the companion, which
     * does nothing if it is not open. The two results are ORed, so any nonzero result from either
     * close shows up in the returned value.
     */
    private int micArrDevClose() {
        int err = -1;
        int mainCamErr = 0;
        int subCamErr = 0;

        if ((openDevType == 2) || (openDevType == 3)) {
            mainCamErr =  micArrDevCloseCam();
        } else {
            mainCamErr =  micArrDevCloseFt();
        }

        subCamErr = micArrDevCloseSubCam();
        err = mainCamErr | subCamErr;

        Log.e(TAG, String.format("ftDev:%d close err:%d,%d type:%d", ftDevOpenCnt, err, subCamErr, openDevType));

        return err;
    }

    /**
     * Returns -1 when no D2xx device exists, -2 when the queue is empty and the device is no
     * longer open, and otherwise the byte count waiting in the receive queue, which may be 0. Only
     * the D2xx path is handled.
     */
    private int micArrDevReadSize() {

        if (ftDev == null) {
            return -1;
        }

        int rxSize = ftDev.getQueueStatus();

        if (rxSize <= 0) {
            if (ftDev.isOpen() == false) {
                return -2;
            }

        }

        return rxSize;

    }

    private int micArrDevReadFt(byte[] pData, int size) {
        if (ftDev == null) {
            return -1;
        }
        // The read result is passed on as the D2xx driver reports it.
        return ftDev.read(pData, size);
    }

    private int usbReadTimeout = 0;
    /**
     * Stores the timeout, in milliseconds, used by later camera bulk reads and returns it
     * unchanged; Android treats 0 as waiting with no time limit. micArrDevOpenCam resets it to 0
     * on every open.
     */
    private int micArrDevReadTimeout( int timeout ){
        Log.e(TAG, String.format("micArrDevReadTimeout :%d,%d", usbReadTimeout, timeout));
        usbReadTimeout = timeout;
        return timeout;
    }

    /**
     * Returns -1 when the CDC device is not open. Otherwise it returns the bulkTransfer result:
     * the byte count read into pData from offset 0, or a negative value on failure or timeout.
     */
    private int micArrDevReadCam(byte[] pData, int size) {
        int thisRet = 0;

        if (usb_conn == null || cdc_interface == null) {
            return -1;
        }

        thisRet = usb_conn.bulkTransfer(usb_conn_ep_recv, pData, 0, size, usbReadTimeout);

        return thisRet;
    }

    /**
     * Dispatch on openDevType: 2 and 3 read from the CDC device, and every other value, including
     * 0, reads through the D2xx path.
     */
    private int micArrDevRead(byte[] pData, int size) {
        int err = -1;

        if ((openDevType == 2) || (openDevType == 3) ) {
            err = micArrDevReadCam(pData, size);
        } else {
            err = micArrDevReadFt(pData, size);
        }

        return err;
    }

    /**
     * Returns -2 when no D2xx device exists, -1 when it is closed or dataLen is not positive, -99
     * when waiting for completion fails, and otherwise dataLen. Without needDataResponse the
     * request is only queued and the method returns at once.
     */
    private int micArrDevWriteFt(byte[] pData, int dataLen, boolean needDataResponse) {
        if (ftDev == null) {
            return -2;
        }

        if (ftDev.isOpen() == true && dataLen > 0) {

            UsbRequest request;
            UsbDeviceConnection usbCnn;

            // the FTDI driver does not expose its USB request/connection, so they are read via reflection
            usbCnn = (UsbDeviceConnection) this.getField(ftDev, "mUsbConnection");
            // Both fields come back null if the driver class lacks them, since getField swallows
            // the lookup error.
            request = (UsbRequest) this.getField(ftDev, "mUsbRequest");

            if (needDataResponse == true) {
                request.setClientData(this);
            }

            request.queue(ByteBuffer.wrap(pData, 0, dataLen), dataLen);

            if (needDataResponse == true) {
                // requestWait returns completed requests from this connection one at a time; any
                // whose client data is not this instance are skipped until this write's own
                // request comes back.
                while (true) {

                    request = usbCnn.requestWait();

                    if (request == null) {
                        Log.e("FTDI_Device::", "UsbConnection.requestWait() == null");
                        return -99;
                    }

                    if (request.getClientData() == this) {
                        break;
                    }
                }
            }

        } else {
            return -1;
        }

        return dataLen;
    }

    /**
     * Queues dataLen bytes from the start of pData on the OUT request and blocks until the
     * completion tagged with this instance comes back. Returns dataLen on success, or -1 when no
     * request exists or requestWait returns null.
     */
    private int micArrDevWriteCam(byte[] pData, int dataLen, boolean needDataResponse) {
        if (cdc_request != null) {
            cdc_request.queue(ByteBuffer.wrap(pData, 0, dataLen), dataLen);
            UsbRequest request;
            while (true) {
                request = usb_conn.requestWait();
                if (request == null) {
                    Log.e(TAG, "micArrDevWriteCam request==null");
                    return -1;
                }

                if (request.getClientData() == this) break;
            }
        } else {
            return -1;
        }

        return dataLen;
    }

    /**
     * Same dispatch rule as micArrDevRead: openDevType 2 or 3 writes to the CDC device, and every
     * other value goes through the D2xx path.
     */
    private int micArrDevWrite(byte[] pData, int dataLen, boolean needDataResponse) {
        int err = -1;

        if ((openDevType == 2) || (openDevType == 3)) {
            err = micArrDevWriteCam(pData, dataLen, needDataResponse);
        } else {
            err = micArrDevWriteFt(pData, dataLen, needDataResponse);
        }
        return err;
    }


    /**
     * Looks up a field declared directly on the object's runtime class, not on its superclasses,
     * and reads it even if it is private. Any lookup or access failure is printed and null is
     * returned.
     */
    private Object getField(Object obj, String name) {
        Class cl = obj.getClass();

        Field field;

        Object ret = null;

        try {
            field = cl.getDeclaredField(name);
            field.setAccessible(true);
            ret = field.get(obj);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return ret;
    }

}
