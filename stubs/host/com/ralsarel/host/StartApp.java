/*
 * The README's start command: plugs the scene's device (system property micarr.scene, default
 * stubs/host/scene.properties) into the phone of Phone.java, runs the app's launcher and prints
 * what each screen and dialog shows as the app moves on, the main screen's level text included.
 * A user agrees to the privacy dialog, allows USB access and downloads an offered firmware. For a
 * scene with LAN devices the firmware server runs on this machine with stubs/host/firmware.
 */
package com.ralsarel.host;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        FirmwareServer server = new FirmwareServer(new java.io.File("stubs/host/firmware"), 0);
        phone.firmwareServer(server.base());
        if (!Scene.text("usb.vendorId").isEmpty()) phone.plug();
        phone.launch();
        String last = print(phone, "");
        if (last.contains(phone.app.getString(R.string.privacy_dialog_title))) {
            phone.tap(phone.app.getString(R.string.btn_agree));
        }
        for (int step = 0; step < 200; step++) {
            phone.idle(200);
            Phone.sleepReal(50);
            last = print(phone, last);
            if (last.contains(phone.app.getString(R.string.firmware_update_title))) {
                phone.tap(phone.app.getString(R.string.firmware_update_download));
            }
        }
        server.close();
    }

    private static String print(Phone phone, String last) {
        String now = phone.screen();
        if (!now.equals(last)) System.out.println(now);
        return now;
    }
}
