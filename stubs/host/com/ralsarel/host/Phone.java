/*
 * The host's part under Robolectric: plays the phone for the app. It installs the app with its
 * runtime permissions granted (the user tapped Allow), launches the manifest's launcher activity,
 * gives it window focus, starts each activity the app asks for and destroys each that finishes,
 * advances the main looper in simulated time, reads what the screen and its dialogs show, and taps what a user taps. It plugs
 * the scene's device into the USB port and answers the USB permission prompt as its user would.
 * Robolectric keeps one class loader for many runs, so each new Phone first gives the app the
 * static state of a freshly started process, as a phone's new process would have.
 */
package com.ralsarel.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Phone {
    public final Application app = ApplicationProvider.getApplicationContext();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
    /** How the user answers the USB permission prompt. */
    public boolean allowUsb = true;
    private UsbDevice device;

    /** The status the app's process last tried to exit with, or null. */
    public static volatile Integer exitStatus;

    /** The app ends its process with System.exit; the phone ends the app, not the test's JVM.
     * Each test's sandbox has its own Phone class, so each new phone sets its own trap. */
    @SuppressWarnings("removal")
    private static void trapExit() {
        // Unlike System.exit on a phone, which ends the process, an exit made with any app class
        // on the stack throws SecurityException here and only records the status in exitStatus.
        // click swallows that exception, so the test's JVM keeps running, while exits from other
        // callers still go through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().startsWith("com.ralsarel.new2025sheng_External_EN_ACI")) {
                        exitStatus = status;
                        throw new SecurityException("the app's process exited with " + status);
                    }
                }
            }

            // Every other permission check passes, so installing this manager denies nothing but
            // the app's exit.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    public Phone() {
        trapExit();
        exitStatus = null;
        freshProcess();
        Scene.reload();
        ShadowMicArrSDK.reset();
        ShadowPhoneUsbManager.reset();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The app's process is killed: its screens go, its receivers stop and its state is lost;
     * the device and the saved settings stay. */
    public void kill() {
        for (ActivityController<? extends Activity> c : started) c.get().finish();
        started.clear();
        shadowOf(app).getRegisteredReceivers().forEach(w -> app.unregisterReceiver(w.broadcastReceiver));
        freshProcess();
        ShadowMicArrSDK.reset();
    }

    private static final String[] APP_STATE = {
        "com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static",
        "com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.NewSdkModel",
        "com.ralsarel.new2025sheng_External_EN_ACI.common.TouchBlockerManager",
        "com.ralsarel.new2025sheng_External_EN_ACI.camera.CameraActivity$ClickDebounce",
    };
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    private static void freshProcess() {
        try {
            for (String name : APP_STATE) {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    Object value = f.get(null);
                    if (value instanceof Collection || value instanceof Map) {
                        if (value instanceof Collection) ((Collection<?>) value).clear();
                        else ((Map<?, ?>) value).clear();
                    } else if (!Modifier.isFinal(f.getModifiers())) {
                        if (FIRST_VALUES.containsKey(f)) f.set(null, FIRST_VALUES.get(f));
                        else FIRST_VALUES.put(f, value);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app's firmware server setting at this address. */
    public void firmwareServer(String base) {
        app.getSharedPreferences("firmware_prefs", Context.MODE_PRIVATE).edit().putString("server", base).commit();
    }

    /** Plugs the scene's device into the USB port. */
    public void plug() {
        String serial = Scene.text("usb.serial");
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", Scene.integer("usb.vendorId"), Scene.integer("usb.productId"),
                0, 0, 0, "FTDI", Scene.text("model"), "1.0", new UsbConfiguration[0], serial,
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        idle(50);
    }

    public void unplug() {
        shadowOf(usb).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        idle(50);
    }

    /** The user's answer to each open USB permission prompt: the grant, then the app's broadcast. */
    private void answerUsbPrompts() {
        // No permission prompt is ever shown: each one the app raised is answered from allowUsb
        // alone, and only at the next idle step. With allowUsb false the device is left without
        // permission, but the app's PendingIntent is still sent with EXTRA_PERMISSION_GRANTED
        // false.
        List<Object[]> open;
        synchronized (ShadowPhoneUsbManager.prompts) {
            if (ShadowPhoneUsbManager.prompts.isEmpty()) return;
            open = new ArrayList<>(ShadowPhoneUsbManager.prompts);
            ShadowPhoneUsbManager.prompts.clear();
        }
        for (Object[] prompt : open) {
            UsbDevice d = (UsbDevice) prompt[0];
            if (allowUsb) shadowOf(usb).addOrUpdateUsbDevice(d, true);
            try {
                ((PendingIntent) prompt[1]).send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, d)
                        .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, allowUsb));
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** How many frames a SurfaceView of the app has posted to the display. */
    public static int posts(View surfaceView) {
        return ((ShadowDisplaySurfaceView) Shadow.extract(surfaceView)).posts();
    }

    /** The frame a SurfaceView of the app last posted to the display. */
    public static Bitmap shown(View surfaceView) {
        return ((ShadowDisplaySurfaceView) Shadow.extract(surfaceView)).shown();
    }

    /** Taps the launcher icon: starts the activity the manifest names as launcher. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controller.windowFocusChanged(true);
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's way to the main screen: device plugged in, app started, privacy agreed (on the
     * first start), until the level text shows live data. */
    public Activity startLive() {
        plug();
        launch();
        String agree = app.getString(com.ralsarel.new2025sheng_External_EN_ACI.R.string.btn_agree);
        if (screen().contains(agree)) tap(agree);
        if (!idleUntil(30000, () -> {
            Activity a = current();
            TextView level = a == null ? null : a.findViewById(com.ralsarel.new2025sheng_External_EN_ACI.R.id.spl_value);
            return level != null && level.getText().toString().matches("[1-9].* dB");
        })) {
            throw new AssertionError("no live data: " + screen());
        }
        return current();
    }

    /** The window loses and regains focus, as when the user comes back to the app. */
    public void refocus() {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == current()) c.windowFocusChanged(false).windowFocusChanged(true);
        }
        idle(50);
    }

    /** The user leaves the app for a while (home key) and comes back to it: the screen loses
     * focus, stops and its surfaces go; then it starts again with new surfaces and focus. */
    public void leaveAndReturn() {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() != current()) continue;
            c.windowFocusChanged(false).pause().stop();
            surfaces(c.get().getWindow().getDecorView(), false);
            idle(1000);
            c.restart().start().resume();
            surfaces(c.get().getWindow().getDecorView(), true);
            c.windowFocusChanged(true);
            break;
        }
        idle(50);
    }

    private static void surfaces(View v, boolean shown) {
        if (v instanceof android.view.SurfaceView) ((ShadowDisplaySurfaceView) Shadow.extract(v)).windowShown(shown);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i), shown);
        }
    }

    /** The back key. */
    public void back() {
        current().onBackPressed();
        idle(50);
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    private Bitmap screen;

    /** The display redraws the top window when its views have changed, as a phone's does. */
    private void refreshDisplay() {
        Activity a = current();
        View root = a == null ? null : a.getWindow().getDecorView();
        if (root == null || !root.isDirty() || root.getWidth() == 0) return;
        if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
            screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new android.graphics.Canvas(screen));
    }

    /** Lets time pass on the main thread, starting each activity the app asks for. */
    public void idle(long millis) {
        // Simulated time moves only in whole 50 ms steps, so idle(30) advances 50 ms and idle(0)
        // none, where a phone's clock runs on. After each step the screen is redrawn, USB prompts
        // are answered, requested activities start and finishing ones are destroyed, so none of
        // this happens between steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            refreshDisplay();
            answerUsbPrompts();
            for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
                Intent next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) start(next);
                if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
        }
    }

    /** Waits (in simulated time) until the check holds, at most the given time. */
    public boolean idleUntil(long millis, java.util.function.BooleanSupplier check) {
        for (long t = 0; t < millis && !check.getAsBoolean(); t += 50) {
            idle(50);
            sleepReal(2);
        }
        return check.getAsBoolean();
    }

    static void sleepReal(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !showing.contains(d)) showing.add(d);
        return showing;
    }

    /** The texts a user sees: the top activity's, then each showing dialog's. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity a = current();
        if (a != null) {
            out.append("[").append(a.getClass().getSimpleName()).append("]");
            texts(a.getWindow().getDecorView(), out);
        }
        for (Dialog d : dialogs()) {
            out.append("\n  (dialog)");
            texts(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.append(" | ").append(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** Taps the visible view showing this text, in the top dialog first, then on the screen. */
    public void tap(String text) {
        List<Dialog> ds = dialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            View v = find(ds.get(i).getWindow().getDecorView(), text);
            if (v != null) {
                click(v);
                return;
            }
        }
        View v = current() == null ? null : find(current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" on " + screen());
        click(v);
    }

    /** A tap; a tap that ends the app's process ends here. */
    public void click(View v) {
        try {
            // The tap calls performClick on the view directly, with no touch events, so it reaches
            // the view even when another view covers it, which a finger on a phone would not.
            v.performClick();
            idle(50);
        } catch (SecurityException e) {
            if (exitStatus == null) throw e;
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches only a visible TextView whose whole text equals the given one, taking the first
        // in child order, whether or not it is clickable.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
