/*
 * Part of the phone (Phone.java): the system's USB permission prompt. Robolectric's UsbManager
 * keeps the devices and their permissions but shows no prompt; this one remembers each request so
 * that the phone's user can answer it (Phone.answerUsbPrompt).
 */
package com.ralsarel.host;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbManager;

import java.util.ArrayList;
import java.util.List;

@Implements(UsbManager.class)
public class ShadowPhoneUsbManager extends ShadowUsbManager {
    static final List<Object[]> prompts = new ArrayList<>();

    @Resetter
    public static void reset() {
        ShadowUsbManager.reset();
        synchronized (prompts) {
            prompts.clear();
        }
    }

    /**
     * Only records the request; Android would prompt the user and then send the PendingIntent.
     */
    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pi) {
        synchronized (prompts) {
            prompts.add(new Object[] {device, pi});
        }
    }
}
