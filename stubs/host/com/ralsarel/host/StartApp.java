/*
 * The README's start command: runs the app's launcher on the phone of Phone.java and prints what
 * each screen and dialog shows as the app moves on. A user agrees to the privacy dialog.
 */
package com.ralsarel.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Phone phone = new Phone();
        phone.launch();
        String last = print(phone, "");
        if (last.contains(phone.app.getString(com.ralsarel.new2025sheng_External_EN_ACI.R.string.privacy_dialog_title))) {
            phone.tap(phone.app.getString(com.ralsarel.new2025sheng_External_EN_ACI.R.string.btn_agree));
        }
        for (int second = 0; second < 30; second++) {
            phone.idle(1000);
            last = print(phone, last);
        }
    }

    private static String print(Phone phone, String last) {
        String now = phone.screen();
        if (!now.equals(last)) System.out.println(now);
        return now;
    }
}
