/*
 * Follows start-up from launch to the main screen. With a device plugged in and consent agreed,
 * USB permission and the device's OEM code decide what follows: the splash, an unsupported-device
 * dialog or an exit. startWithDevice performs the common plug, launch and agree steps, and on
 * checks the class of the current activity. Waits use idleUntil with generous limits because each
 * step advances through idle time.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralsarel.host.Phone;
import com.ralsarel.host.Scene;
import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.camera.CameraActivity;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Phone phone = new Phone();

    private String s(int id) {
        return phone.app.getString(id);
    }

    private void startWithDevice() {
        phone.plug();
        phone.launch();
        phone.tap(s(R.string.btn_agree));
    }

    private boolean on(Class<?> screen) {
        return screen.isInstance(phone.current());
    }

    @Test
    public void startReachesTheMainScreenWithLiveData() {
        CameraActivity main = (CameraActivity) phone.startLive();
        // The default scene reads 68.0 dB, and a camera bitmap must also have been drawn.
        assertEquals("68.0 dB", ((TextView) main.findViewById(R.id.spl_value)).getText().toString());
        assertNotNull(Phone.shown(main.findViewById(R.id.cameraView_new)));
    }

    @Test
    public void supportedDeviceIsStartedAfterUsbPermissionThenSplash() {
        startWithDevice();
        assertTrue(phone.screen(), phone.idleUntil(10000, () -> on(WelcomeActivity.class)));
        // A supported device leaves the OEM function value at 2.
        assertEquals(2, CommonSetting_static.Companion.getStaticHwFuncOem());
    }

    @Test
    public void deviceOfAnotherOemIsUnsupportedAndItsButtonClosesTheApp() {
        // Code 3 makes the device unsupported, and the dialog's exit button must finish the
        // launcher activity.
        Scene.set("hw.oem", "3");
        startWithDevice();
        assertTrue(phone.screen(), phone.idleUntil(10000, () -> phone.screen().contains(s(R.string.dialog_msg_unsupported))));
        BlackActivity_bcck launcher = (BlackActivity_bcck) phone.current();
        phone.tap(s(R.string.dialog_btn_exit));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusedUsbPermissionEndsTheApp() {
        // With permission refused, the app must end with status 0 and show the manual-exit toast.
        phone.allowUsb = false;
        startWithDevice();
        assertTrue(phone.idleUntil(10000, () -> Phone.exitStatus != null));
        assertEquals(Integer.valueOf(0), Phone.exitStatus);
        assertEquals(s(R.string.close_failed_manual_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDeviceAnywhereShowsProbeNotFound() {
        // No plug call is made, so after consent the search finds nothing within 20000 ms.
        phone.launch();
        phone.tap(s(R.string.btn_agree));
        assertTrue(phone.screen(), phone.idleUntil(20000, () -> phone.screen().contains(s(R.string.dialog_msg_probe_not_found))));
    }

    @Test
    public void splashShowsTheLogoOfTheDeviceOemThenTheMainScreen() {
        startWithDevice();
        assertTrue(phone.idleUntil(10000, () -> on(WelcomeActivity.class)));
        ImageView logo = phone.current().findViewById(R.id.welcomeImg);
        assertEquals(R.drawable.loading, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The splash must still be up after 1900 ms and gone within 500 ms more, so it lasts
        // between 1.9 and 2.4 seconds of idle time.
        phone.idle(1900);
        assertTrue(on(WelcomeActivity.class));
        assertTrue(phone.idleUntil(500, () -> on(CameraActivity.class)));
    }
}
