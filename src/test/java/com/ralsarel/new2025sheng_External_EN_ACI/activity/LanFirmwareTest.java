/*
 * Exercises the start-up firmware check over the LAN. Each test writes images into a temporary
 * folder served by a FirmwareServer and lists one device address in the scene. It then launches
 * past consent and idles until either the update dialog or the splash appears. The device starts
 * at V2.3.0, and micArrSDK reads the version back to show whether a flash happened. sawDialog is
 * shared by the polling helpers, so a dialog seen at any moment stays recorded.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsarel.host.FirmwareServer;
import com.ralsarel.host.Phone;
import com.ralsarel.host.Scene;
import com.ralsarel.micArrSDK.micArrSDK;
import com.ralsarel.new2025sheng_External_EN_ACI.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LanFirmwareTest {
    private final Phone phone = new Phone();
    private FirmwareServer server;
    private boolean sawDialog;

    private String s(int id) {
        return phone.app.getString(id);
    }

    /** The scene's device on the LAN only, and a firmware server whose folder holds these images. */
    private void start(String... images) throws Exception {
        File folder = Files.createTempDirectory("firmware").toFile();
        // Each image holds a version line, a notes line and a payload, and is saved as image0.bin,
        // image1.bin and so on.
        for (int i = 0; i < images.length; i++) Files.write(new File(folder, "image" + i + ".bin").toPath(), images[i].getBytes());
        server = new FirmwareServer(folder, 0);
        phone.firmwareServer(server.base());
        Scene.set("lan.devices", "127.0.0.1,SN2026A0001");
        phone.launch();
        // Taps through the consent dialog that a first launch shows.
        phone.tap(s(R.string.btn_agree));
    }

    private boolean offered() {
        // The |= makes the flag sticky, so a dialog that appears and closes between polls still
        // fails the later assertFalse checks.
        sawDialog |= phone.screen().contains(s(R.string.firmware_update_title));
        return sawDialog;
    }

    private boolean onSplash() {
        // Records any dialog while waiting for the splash; this is what gives
        // assertFalse(sawDialog) its meaning.
        offered();
        return phone.current() instanceof WelcomeActivity;
    }

    private String deviceVersion() {
        return new micArrSDK(phone.app).micArrReadFirmwareVer();
    }

    @After
    public void stopServer() {
        // server stays null if start failed before creating it.
        if (server != null) server.close();
    }

    @Test
    public void updateIsOfferedAndFlashedThenTheSplash() throws Exception {
        // Two images are served. The dialog must name V2.4.0, so the newer one is offered rather
        // than V2.3.5.
        start("V2.4.0\nImproves the heat map.\npayload", "V2.3.5\nOlder.\npayload");
        assertTrue(phone.screen(), phone.idleUntil(60000, this::offered));
        String message = phone.screen();
        assertTrue(message, message.contains("127.0.0.1") && message.contains("V2.3.0") && message.contains("V2.4.0")
                && message.contains("Improves the heat map."));
        phone.tap(s(R.string.firmware_update_download));
        // Flashing gets up to 600000 ms of idle time and ends once the success toast is the latest
        // one.
        assertTrue(phone.idleUntil(600000, () -> s(R.string.firmware_update_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("V2.4.0", deviceVersion());
        assertTrue(phone.idleUntil(5000, this::onSplash));
    }

    @Test
    public void laterGoesToTheSplashWithoutUpdating() throws Exception {
        start("V2.4.0\nImproves the heat map.\npayload");
        assertTrue(phone.idleUntil(60000, this::offered));
        phone.tap(s(R.string.firmware_update_later));
        assertTrue(phone.idleUntil(5000, this::onSplash));
        assertEquals("V2.3.0", deviceVersion());
    }

    @Test
    public void noUpdateNeededGoesToTheSplash() throws Exception {
        Scene.set("firmware", "V2.4.0");
        start("V2.4.0\nImproves the heat map.\npayload");
        assertTrue(phone.idleUntil(60000, this::onSplash));
        assertFalse(sawDialog);
    }

    @Test
    public void serverErrorCodeOrNoServerGoesToTheSplashWithoutUpdate() throws Exception {
        // With an empty folder, the launch must still reach the splash and show no dialog.
        start();
        assertTrue(phone.idleUntil(60000, this::onSplash));
        assertFalse(sawDialog);

        // The second launch runs with the server closed. Consent was already agreed, so no tap is
        // needed.
        phone.kill();
        server.close();
        phone.launch();
        assertTrue(phone.idleUntil(60000, this::onSplash));
        assertFalse(sawDialog);
        assertEquals("V2.3.0", deviceVersion());
    }
}
