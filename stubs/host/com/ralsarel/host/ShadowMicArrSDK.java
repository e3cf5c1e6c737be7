/*
 * The device stand-in: a Robolectric shadow of the natives of com.ralsarel.micArrSDK.micArrSDK
 * (the device maker's libmicArrSDK and the microphone-array module behind it). The device is the
 * one of the scene file (Scene); every value it returns is computed from the scene and from what
 * the app last wrote to it. Natives the app never calls keep Robolectric's default (return 0).
 */
package com.ralsarel.host;

import android.os.SystemClock;

import com.ralsarel.micArrSDK.micArrDataToDisplay;
import com.ralsarel.micArrSDK.micArrModuleSettings;
import com.ralsarel.micArrSDK.micArrNetDeviceInfo;
import com.ralsarel.micArrSDK.micArrSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@Implements(value = micArrSDK.class, isInAndroidSdk = false)
public class ShadowMicArrSDK {
    /** What the app has written to the device; the device outlives each SDK object. */
    public static volatile float bandLow = Float.NaN, bandHigh = Float.NaN;
    static float dynamicRange = 10f;
    static Float splCorrection, angleH, angleV, shiftH, shiftV;
    static final List<float[]> quietAreas = new ArrayList<>();
    public static volatile boolean laser;
    static byte[] flashedImage;
    static int flashPolls;
    static String logFile;

    /** The SDK objects with the device open: a new phone closes them. */
    static final List<ShadowMicArrSDK> opened = new ArrayList<>();

    @RealObject
    private micArrSDK realSdk;
    private volatile boolean open;
    private long nextFrameAt;
    private int rows = 480, cols = 640;
    private int frameNo;

    @Resetter
    public static synchronized void reset() {
        for (ShadowMicArrSDK sdk : opened) sdk.open = false;
        opened.clear();
        bandLow = bandHigh = Float.NaN;
        dynamicRange = 10f;
        splCorrection = angleH = angleV = shiftH = shiftV = null;
        quietAreas.clear();
        laser = false;
        flashedImage = null;
        flashPolls = 0;
        logFile = null;
    }

    static synchronized void log(String call) {
        if (logFile == null) return;
        try (FileWriter out = new FileWriter(logFile, true)) {
            out.write(System.currentTimeMillis() + " " + call + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as a device's is
        }
    }

    @Implementation
    protected static int micArrLogger(String fileName, boolean active) {
        synchronized (ShadowMicArrSDK.class) {
            logFile = fileName;
        }
        log("micArrLogger " + fileName + " " + active);
        return 0;
    }

    @Implementation
    protected int onConstructor() {
        return 0;
    }

    @Implementation
    protected int micArrNewTask() {
        log("micArrNewTask");
        return 0;
    }

    @Implementation
    protected int micArrCloseTask() {
        log("micArrCloseTask");
        open = false;
        return 0;
    }

    /** Opens the device the way the library does: through the SDK's own Java micArrDevOpen. */
    @Implementation
    protected int micArrStart() {
        int err = ReflectionHelpers.callInstanceMethod(realSdk, "micArrDevOpen");
        setOpen(err == 0);
        log("micArrStart " + err);
        return err;
    }

    private void setOpen(boolean isOpen) {
        open = isOpen;
        if (isOpen) {
            synchronized (ShadowMicArrSDK.class) {
                opened.add(this);
            }
        }
    }

    @Implementation
    protected int micArrStop() {
        open = false;
        int err = ReflectionHelpers.callInstanceMethod(realSdk, "micArrDevClose");
        log("micArrStop " + err);
        return 0;
    }

    @Implementation
    protected int micArrWriteFreqRange(float[] freqA, float[] freqB) {
        synchronized (ShadowMicArrSDK.class) {
            bandLow = Math.min(freqA[0], freqB[0]);
            bandHigh = Math.max(freqA[0], freqB[0]);
        }
        log("micArrWriteFreqRange " + bandLow + " " + bandHigh);
        return 0;
    }

    @Implementation
    protected int micArrWriteDynamicRange(float range) {
        dynamicRange = range;
        log("micArrWriteDynamicRange " + range);
        return 0;
    }

    @Implementation
    protected int micArrWriteSPLCorrection(float val) {
        splCorrection = val;
        log("micArrWriteSPLCorrection " + val);
        return 0;
    }

    @Implementation
    protected int micArrWriteAligningParas(float h, float v, float sh, float sv) {
        angleH = h;
        angleV = v;
        shiftH = sh;
        shiftV = sv;
        log("micArrWriteAligningParas " + h + " " + v + " " + sh + " " + sv);
        return 0;
    }

    @Implementation
    protected int micArrWriteParas() {
        log("micArrWriteParas");
        return 0;
    }

    @Implementation
    protected int micArrWriteAcousticImageSize(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        log("micArrWriteAcousticImageSize " + rows + " " + cols);
        return 0;
    }

    @Implementation
    protected int micArrWriteAcousticImageDisablePosAdd(float x, float y) {
        synchronized (ShadowMicArrSDK.class) {
            quietAreas.add(new float[] {x, y});
        }
        log("micArrWriteAcousticImageDisablePosAdd " + x + " " + y);
        return 0;
    }

    @Implementation
    protected int micArrWriteAcousticImageDisablePosDeleteAll() {
        synchronized (ShadowMicArrSDK.class) {
            quietAreas.clear();
        }
        log("micArrWriteAcousticImageDisablePosDeleteAll");
        return 0;
    }

    @Implementation
    protected int micArrWriteEnableLaser(boolean isEnable) {
        laser = isEnable;
        log("micArrWriteEnableLaser " + isEnable);
        return 0;
    }

    private static float value(Float written, String key) {
        return written != null ? written : Scene.number(key);
    }

    @Implementation
    protected int micArrReadModuleSettings(micArrModuleSettings s) {
        s.angleH = value(angleH, "angleH");
        s.angleV = value(angleV, "angleV");
        s.shiftH = value(shiftH, "shiftH");
        s.shiftV = value(shiftV, "shiftV");
        s.splCorrection = value(splCorrection, "splCorrection");
        s.fs = Scene.integer("fs");
        s.fps = Scene.integer("fps");
        s.micNum = Scene.integer("micNum");
        s.sn = Scene.text("sn");
        s.moduleName = Scene.text("model");
        s.verFirmware = micArrReadFirmwareVer();
        log("micArrReadModuleSettings");
        return 0;
    }

    @Implementation
    protected String micArrReadFirmwareVer() {
        byte[] image = flashedImage;
        if (image == null) return Scene.text("firmware");
        String text = new String(image, StandardCharsets.UTF_8);
        int end = text.indexOf('\n');
        return (end < 0 ? text : text.substring(0, end)).trim();
    }

    /** Command 3: the hardware function config; command 7: whether the range is checked. */
    @Implementation
    protected int micArrFactoryTool(byte[] cmd) {
        ByteBuffer buf = ByteBuffer.wrap(cmd).order(ByteOrder.LITTLE_ENDIAN);
        int command = buf.getInt(0);
        log("micArrFactoryTool " + command);
        if (command == 7) {
            cmd[0] = (byte) (Scene.flag("hw.checkFreqRange") ? 1 : 0);
            return 0;
        }
        if (command != 3) return -1;
        byte[] name = Scene.text("model").getBytes(StandardCharsets.UTF_8);
        int nameSize = name.length + 1;
        java.util.Arrays.fill(cmd, (byte) 0);
        buf.putInt(0, nameSize);
        System.arraycopy(name, 0, cmd, 4, name.length);
        int at = nameSize;
        buf.putInt(at + 4, 32);
        String[] flags = {"mc", "pd", "leak", "bsr", "freqSetDisable", "leakCalc", "laser", "remoteRecordAudio",
            "soundAnalysis", "compass", "trigger", "videoRecord", "freqCompress", "denoise", "rawSave"};
        for (int i = 0; i < flags.length; i++) cmd[at + 8 + i] = (byte) (Scene.flag("hw." + flags[i]) ? 1 : 0);
        cmd[at + 23] = (byte) (Scene.text("hw.classMc").isEmpty() ? 0 : Scene.integer("hw.classMc"));
        cmd[at + 24] = (byte) Scene.integer("hw.freqShowMin");
        cmd[at + 25] = (byte) Scene.integer("hw.freqShowMax");
        cmd[at + 26] = (byte) Scene.integer("hw.imagingMinSpl");
        cmd[at + 27] = (byte) (Scene.flag("hw.bandSetting") ? 1 : 0);
        buf.putShort(at + 28, (short) Scene.integer("hw.oem"));
        buf.putShort(at + 30, (short) Scene.integer("hw.backupFlag"));
        return 0;
    }

    /** The source's level at the device: heard only inside the band last written. */
    private static synchronized float heardLevel() {
        float freq = Scene.number("source.freq");
        boolean inBand = !(freq < bandLow) && !(freq > bandHigh) && !Float.isNaN(bandLow);
        return inBand ? Scene.number("source.level") + value(splCorrection, "splCorrection") : Float.NEGATIVE_INFINITY;
    }

    private static float sum(float a, float b) {
        return (float) (10 * Math.log10(Math.pow(10, a / 10) + Math.pow(10, b / 10)));
    }

    /** One frame, paced at the scene's fps on the phone's clock; non-zero once the device stops. */
    @Implementation
    protected int micArrReadDataToDisplay(micArrDataToDisplay d) {
        long period = 1000 / Math.max(1, Scene.integer("fps"));
        try {
            while (open && SystemClock.uptimeMillis() < nextFrameAt) Thread.sleep(2);
        } catch (InterruptedException e) {
            return -1;
        }
        nextFrameAt = Math.max(nextFrameAt + period, SystemClock.uptimeMillis());
        log("micArrReadDataToDisplay " + frameNo);
        if (!open) return 1;
        float background = Scene.number("background.level");
        float source = heardLevel();
        float sx = Scene.number("source.x"), sy = Scene.number("source.y"), freq = Scene.number("source.freq");
        List<float[]> quiet;
        float range;
        synchronized (ShadowMicArrSDK.class) {
            quiet = new ArrayList<>(quietAreas);
            range = dynamicRange;
        }
        d.frameNo = frameNo++;
        d.realtime = true;
        d.camImage = Scene.file("camera");
        d.spl = new float[] {sum(source, background)};

        // The acoustic image: the source falls off by 3 dB per picture width; the device clips the
        // map to its dynamic range below the loudest level, so a source it does not hear leaves
        // the map at its floor.
        float max = Float.isInfinite(source) ? background : source;
        float floor = max - range;
        d.acousticImageSpl = new float[rows * cols];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                float fx = (x + 0.5f) / cols, fy = (y + 0.5f) / rows;
                boolean muted = false;
                for (float[] q : quiet) muted |= (fx - q[0]) * (fx - q[0]) + (fy - q[1]) * (fy - q[1]) < 0.0025f;
                float dx = fx - sx, dy = fy - sy;
                d.acousticImageSpl[y * cols + x] = muted ? floor : Math.max(floor, source - 3f * (float) Math.sqrt(dx * dx + dy * dy));
            }
        }
        d.acousticImageMax = max;
        d.acousticImageMin = floor;
        d.sourceCoordX = new float[] {sx * cols};
        d.sourceCoordY = new float[] {sy * rows};

        // Spectrum in dB, 0..100 kHz: the background floor and the source's line.
        d.fftFreqStart = 0;
        d.fftFreqDelta = 250;
        d.fft = new float[401];
        int line = Math.round(freq / d.fftFreqDelta);
        float sourceAtMic = Scene.number("source.level") + value(splCorrection, "splCorrection");
        for (int i = 0; i < d.fft.length; i++) {
            d.fft[i] = background - 10 + (i == line ? sourceAtMic - background + 10 : 0) + (float) Math.sin(i * 0.7 + frameNo);
        }
        d.fftAmpMin = background - 12;
        d.fftAmpMax = Math.max(background, sourceAtMic);
        d.stftFreqNum = 64;
        d.stftFrameNum = 16;
        d.stftFreqStart = 0;
        d.stftFreqDelta = 100000f / d.stftFreqNum;
        d.stftTimeDelta = 1f / Math.max(1, Scene.integer("fps")) / d.stftFrameNum;
        d.stft = new float[d.stftFreqNum * d.stftFrameNum];
        int stftLine = (int) (freq / d.stftFreqDelta);
        for (int i = 0; i < d.stft.length; i++) {
            d.stft[i] = i % d.stftFreqNum == stftLine ? sourceAtMic : background;
        }
        d.stftAmpMin = background - 12;
        d.stftAmpMax = d.fftAmpMax;

        // The microphones' signal: the source's tone at the sample rate.
        int n = 1024;
        float fs = Scene.integer("fs");
        float amplitude = (float) Math.pow(10, (d.spl[0] - 94) / 20);
        d.sound0 = new float[n];
        d.sound1 = new float[n];
        for (int i = 0; i < n; i++) {
            d.sound0[i] = amplitude * (float) Math.sin(2 * Math.PI * freq * i / fs);
            d.sound1[i] = d.sound0[i];
        }

        // Partial discharge: pulses at the peaks of the power-line cycle, as strong as the source.
        if (Scene.flag("hw.pd")) {
            d.prpdX = new float[72];
            d.prpdY = new float[72];
            for (int i = 0; i < 72; i++) {
                d.prpdX[i] = (i * 5 + frameNo) % 360;
                double phase = Math.toRadians(d.prpdX[i]);
                d.prpdY[i] = (float) (Math.max(0, d.spl[0] - background) * Math.abs(Math.sin(phase)));
            }
            d.prpdScaleMin = 0;
            d.prpdScaleMax = Math.max(1, Scene.number("source.level") - background);
        }
        return 0;
    }

    private static String[][] lanDevices() {
        String list = Scene.text("lan.devices");
        if (list.isEmpty()) return new String[0][];
        String[] entries = list.split(";");
        String[][] devices = new String[entries.length][];
        for (int i = 0; i < entries.length; i++) devices[i] = entries[i].trim().split(",");
        return devices;
    }

    @Implementation
    protected static int micArrNetDeviceNum(String key) {
        log("micArrNetDeviceNum " + key);
        return lanDevices().length;
    }

    @Implementation
    protected static int micArrReadNetDeviceInfo(int idx, micArrNetDeviceInfo info) {
        String[][] devices = lanDevices();
        if (idx < 0 || idx >= devices.length) return -1;
        info.ip = devices[idx][0];
        info.sn = devices[idx].length > 1 ? devices[idx][1] : "";
        info.version = Scene.text("firmware");
        log("micArrReadNetDeviceInfo " + idx);
        return 0;
    }

    @Implementation
    protected int micArrStartNet(String ip, String param) {
        boolean found = open;
        for (String[] device : lanDevices()) found |= device[0].equals(ip);
        setOpen(found);
        log("micArrStartNet " + ip + " " + open);
        return open ? 0 : -1;
    }

    @Implementation
    protected int micArrUpdateFirmware(byte[] image) {
        synchronized (ShadowMicArrSDK.class) {
            flashedImage = image.clone();
            flashPolls = 0;
        }
        log("micArrUpdateFirmware " + image.length);
        return 0;
    }

    /** Rises by a quarter for each poll after an image is given, to 1.0. */
    @Implementation
    protected float micArrUpdateFirmwareProgress() {
        synchronized (ShadowMicArrSDK.class) {
            if (flashedImage == null) return 0f;
            flashPolls = Math.min(4, flashPolls + 1);
            return flashPolls / 4f;
        }
    }
}
