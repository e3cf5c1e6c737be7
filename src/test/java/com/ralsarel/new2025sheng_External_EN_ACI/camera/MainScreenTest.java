/*
 * Drives the main camera screen against a scripted scene and checks what it draws and what it
 * writes to the SDK shadow. Results come from drawn bitmaps (Phone.shown), draw counts
 * (Phone.posts), toasts and view visibility. They also come from the band and laser fields of
 * ShadowMicArrSDK and from log files under the app's external files folder. NATIVE graphics mode
 * makes Robolectric render real pixels, so colours can be compared. The helpers turn scene
 * coordinates into frame pixels, compare colours loosely and move the slider with touch events.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarel.host.Phone;
import com.ralsarel.host.Scene;
import com.ralsarel.host.ShadowMicArrSDK;
import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private final Phone phone = new Phone();
    private CameraActivity main;

    private String s(int id) {
        return phone.app.getString(id);
    }

    private void start() {
        main = (CameraActivity) phone.startLive();
    }

    private void live(long millis) {
        // The condition is never true, so this idles for the full time and lets live frames run.
        phone.idleUntil(millis, () -> false);
    }

    private String level() {
        return ((TextView) main.findViewById(R.id.spl_value)).getText().toString();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /** Whether the heat map colours the picture where the scene's source is (the view shows the
     * picture turned a quarter clockwise). */
    private boolean heatAtSource() {
        // The scene gives the source as fractions. The quarter turn puts x at (1 - source.y) *
        // width and y at source.x * height. Example: source (0.25, 0.5) on a 400 by 300 frame
        // lands at pixel (200, 75).
        Bitmap frame = Phone.shown(view(R.id.cameraView_new));
        return !near(frame.getPixel((int) ((1 - Scene.number("source.y")) * frame.getWidth()),
                (int) (Scene.number("source.x") * frame.getHeight())), 0x7A7A7A);
    }

    /** Whether a pixel shows this colour of the scene's camera picture. */
    private static boolean near(int pixel, int rgb) {
        // Sums the three channel differences and accepts anything under 40. Example: 0x8A7A7A
        // against 0x7A7A7A differs by 16 in red only, so it counts as near.
        return Math.abs(Color.red(pixel) - Color.red(rgb)) + Math.abs(Color.green(pixel) - Color.green(rgb))
                + Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 40;
    }

    private void slide(int index) {
        View slider = view(R.id.vSlider);
        // Stops are placed a quarter of the slider height apart, starting from the top. VSlider's
        // rounding and clamping map 0 and the full height to the end stops. Example: with height
        // 200 and radius 10, y = 50 gives 0.89, which is stop 1.
        float y = index * slider.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP use the same y, because VSlider calls its listener only on UP.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        phone.idle(50);
    }

    @Test
    public void liveViewDrawsTheHeatMapOverThePictureWithLevelAndSpectrum() {
        start();
        live(1000);
        assertEquals("68.0 dB", level());
        assertTrue(heatAtSource());
        Bitmap frame = Phone.shown(view(R.id.cameraView_new));
        // Near the lower-left corner the camera picture's own colour must show, so the heat map
        // stays local to the source.
        assertTrue(near(frame.getPixel(frame.getWidth() / 10, frame.getHeight() * 9 / 10), 0x6B8E23));
        Bitmap spectrum = Phone.shown(view(R.id.stftView));
        boolean drawn = false;
        for (int x = 0; x < spectrum.getWidth(); x++) {
            // At least one pure red pixel must appear in the spectrum panel.
            for (int y = 0; y < spectrum.getHeight(); y++) drawn |= spectrum.getPixel(x, y) == Color.RED;
        }
        assertTrue(drawn);
    }

    /** The threads drawing the app's surfaces, waiting or drawing. */
    private static long renderThreads() {
        // Counts threads whose stack has a frame from a class under the realview package with a
        // method name ending in run. A thread counts whether it is waiting or drawing.
        return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack).anyMatch(
                e -> e.getClassName().startsWith("com.ralsarel.micArrSDKDemo.realview") && e.getMethodName().endsWith("run"))).count();
    }

    @Test
    public void leavingAndReturningWithoutFramesKeepsOneDrawingThreadPerView() {
        start();
        // Unplugging first means no frames arrive while the activity is left and resumed.
        phone.unplug();
        live(1000);
        long threads = renderThreads();
        phone.leaveAndReturn();
        // The count must match after returning, so resuming must not start extra drawing threads.
        assertEquals(threads, renderThreads());
        phone.plug();
        int posts = Phone.posts(view(R.id.cameraView_new));
        // More than three new posts within 10000 ms of plugging back in show that drawing resumed.
        assertTrue(phone.idleUntil(10000, () -> Phone.posts(view(R.id.cameraView_new)) > posts + 3));
    }

    @Test
    public void sensitivitySliderSetsTheThresholdWithACentredToast() {
        start();
        assertEquals(View.VISIBLE, view(R.id.vSlider).getVisibility());
        // Expected thresholds for stops 0 (top) to 4 (bottom); -100 at the bottom lets any level
        // through.
        float[] thresholds = {50, 30, 15, 5, -100};
        int[] names = {R.string.Sensitivity1, R.string.Sensitivity2, R.string.Sensitivity3, R.string.Sensitivity4, R.string.Sensitivity5};
        for (int i = 0; i < 5; i++) {
            slide(i);
            assertEquals(thresholds[i], CommonSetting_static.Companion.getSplThreshold(), 0f);
            Toast toast = ShadowToast.getLatestToast();
            // Each slide must show a centred custom toast naming the sensitivity.
            assertEquals(Gravity.CENTER, toast.getGravity());
            assertEquals(s(names[i]), ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString());
        }
    }

    @Test
    public void levelBelowTheThresholdShowsThePictureWithoutHeatMap() {
        // The level shows as 45.4 dB, which is below the threshold of 50 at stop 0 but above the
        // -100 at stop 4.
        Scene.set("source.level", "45");
        start();
        live(500);
        // Heat must show before any slide.
        assertTrue(heatAtSource());
        slide(0);
        assertEquals("45.4 dB", level());
        assertTrue(phone.idleUntil(5000, () -> !heatAtSource()));
        slide(4);
        assertTrue(phone.idleUntil(5000, this::heatAtSource));
    }

    @Test
    public void prpdButtonSwapsTheSpectrumAndPrpdPanels() {
        start();
        // The button swaps visibility: the spectrum goes GONE while the PRPD panel and its title
        // become VISIBLE. A second click restores them.
        View stft = view(R.id.stftView), prpd = view(R.id.prpdView), title = view(R.id.Prpd_Title);
        assertEquals(View.VISIBLE, view(R.id.PrpdBtnSwitch).getVisibility());
        phone.click(view(R.id.PrpdBtnSwitch));
        assertEquals(View.GONE, stft.getVisibility());
        assertEquals(View.VISIBLE, prpd.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
        live(1000);
        // The PRPD panel must have drawn a bitmap during one second of live view.
        assertNotNull(Phone.shown(prpd));
        phone.click(view(R.id.PrpdBtnSwitch));
        assertEquals(View.VISIBLE, stft.getVisibility());
        assertEquals(View.GONE, prpd.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void bandButtonsWriteTheirBandAndTheHeatMapFollows() {
        start();
        HighLightView band = (HighLightView) view(R.id.high_light_view);
        // The band position is taken before any button is pressed, to check that the next band box
        // moves left.
        int uhfLeft = band.getCurrentStatus().getRectLeft();
        phone.click(view(R.id.freq_btn_1));
        // The first band button writes 15000 to 35000. In that band the scene reads 35.0 dB and no
        // heat shows at the source.
        assertEquals(15000f, ShadowMicArrSDK.bandLow, 0f);
        assertEquals(35000f, ShadowMicArrSDK.bandHigh, 0f);
        assertTrue(band.getCurrentStatus().getRectLeft() < uhfLeft);
        assertTrue(level(), phone.idleUntil(10000, () -> level().equals("35.0 dB")));
        live(300);
        assertFalse(heatAtSource());
        phone.click(view(R.id.freq_btn));
        // The other button writes 30000 to 50000 and brings back both 68.0 dB and the heat.
        assertEquals(30000f, ShadowMicArrSDK.bandLow, 0f);
        assertEquals(50000f, ShadowMicArrSDK.bandHigh, 0f);
        assertTrue(level(), phone.idleUntil(10000, () -> level().equals("68.0 dB")));
        live(300);
        assertTrue(heatAtSource());
    }

    @Test
    public void draggedBandIsWrittenOnRelease() {
        start();
        HighLightView band = (HighLightView) view(R.id.high_light_view);
        float before = ShadowMicArrSDK.bandLow;
        int left = band.getCurrentStatus().getRectLeft(), right = band.getCurrentStatus().getRectRight();
        // Presses the middle of the band box and drags it 60 pixels left.
        float x = (left + right) / 2f, y = band.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        band.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        phone.idle(100);
        band.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 60, y, 0));
        phone.idle(50);
        // After release, the band's low edge must have been written lower than before.
        assertTrue(ShadowMicArrSDK.bandLow < before);
    }

    @Test
    public void laserButtonTogglesTheDeviceLaserAndTheIcons() {
        // Setting hw.mc to true makes the laser control visible.
        Scene.set("hw.mc", "true");
        start();
        assertEquals(View.VISIBLE, view(R.id.flashlight_container).getVisibility());
        ImageView laser = (ImageView) view(R.id.main_flashlight_btn);
        phone.click(laser);
        // Each click toggles the laser field and swaps between the open and closed icons.
        assertTrue(ShadowMicArrSDK.laser);
        assertEquals(R.mipmap.flashlight_open_new, shadowOf(laser.getDrawable()).getCreatedFromResId());
        phone.click(laser);
        assertFalse(ShadowMicArrSDK.laser);
        assertEquals(R.mipmap.flashlight_close_new, shadowOf(laser.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unplugStopsAcquisitionAndPlugRestartsIt() {
        start();
        phone.unplug();
        assertEquals(s(R.string.usb_device_unplugged), ShadowToast.getTextOfLatestToast());
        // After 5000 ms of settling, the post count must stay fixed for another 3000 ms, which
        // shows acquisition has stopped.
        live(5000);
        int stopped = Phone.posts(view(R.id.cameraView_new));
        live(3000);
        assertEquals(stopped, Phone.posts(view(R.id.cameraView_new)));
        phone.plug();
        assertEquals(s(R.string.usb_device_plugged), ShadowToast.getTextOfLatestToast());
        live(5000);
        // Replugging must keep the same activity rather than starting a new one.
        assertSame(phone.screen(), main, phone.current());
        assertTrue(phone.idleUntil(10000, () -> Phone.posts(view(R.id.cameraView_new)) > stopped + 3));
    }

    @Test
    public void noDeviceShowsProbeNotFoundWhoseExitEndsTheApp() {
        start();
        phone.unplug();
        // Refocusing with no device must bring up the probe-not-found dialog.
        phone.refocus();
        assertTrue(phone.screen(), phone.screen().contains(s(R.string.dialog_msg_probe_not_found)));
        phone.tap(s(R.string.dialog_btn_exit));
        assertTrue(main.isDestroyed());
        assertEquals(Integer.valueOf(0), Phone.exitStatus);
    }

    @Test
    public void backKeyClosesWithLaserOffAcquisitionStoppedAndTaskClosed() {
        start();
        phone.back();
        assertTrue(phone.screen(), phone.screen().contains(s(R.string.app_closing_msg)));
        // Idling after back must end in a SecurityException; the exit status must then read 0.
        assertThrows(SecurityException.class, () -> phone.idleUntil(20000, () -> false));
        assertEquals(Integer.valueOf(0), Phone.exitStatus);
        String log = sdkLogText();
        // Finds the last laser-off entry, which must lie past the log's start. Both stop and
        // close-task must be logged after it, which fixes the shutdown order.
        int laserOff = log.lastIndexOf("micArrWriteEnableLaser false");
        assertTrue(laserOff > 0 && log.indexOf("micArrStop", laserOff) > 0 && log.indexOf("micArrCloseTask", laserOff) > 0);
        assertTrue(main.isDestroyed());
    }

    private String sdkLogText() {
        try {
            return new String(Files.readAllBytes(sdkLog().toPath()));
        } catch (java.io.IOException e) {
            // Wraps the IOException so that a read failure fails the test with its cause attached.
            throw new AssertionError(e);
        }
    }

    private File sdkLog() {
        File[] files = new File(phone.app.getExternalFilesDir(null), "sdk_logs").listFiles();
        // Exactly one SDK log file is expected; any other count fails here.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void appAndSdkLogsAreWrittenUnderTheAppsFiles() {
        start();
        // The SDK log name carries the date as yyyy-MM-dd, and the file must already hold
        // display-read calls.
        assertTrue(sdkLog().getName().matches("sdk_log_\\d{4}-\\d{2}-\\d{2}\\.txt"));
        assertTrue(sdkLogText().contains("micArrReadDataToDisplay"));
        File[] appLogs = new File(phone.app.getExternalFilesDir(null), "logs").listFiles();
        // At least one app log file must exist, and the first one must not be empty.
        assertTrue(appLogs != null && appLogs.length > 0 && appLogs[0].length() > 0);
    }
}
