/*
 * Robolectric tests that drive CameraActivity the way a user would, through a Phone that starts
 * the app with live data, taps views and reads the screen. Most tests open the hidden device
 * parameters dialog by tapping the logo ten times and typing the password. They then edit its
 * fields and check three outcomes: the text lines the SDK log records, the values in the
 * ralsarelDevSetting preferences, and what the live screen draws. The helpers share the main
 * field, which startLive sets, and top, which always means the most recently shown dialog, so
 * field and password act on whatever dialog is open at that moment.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsarel.host.Phone;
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
public class SettingsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a new Phone, whose constructor
     * resets the app's static state, the scene and the shadows.
     */
    private final Phone phone = new Phone();
    private CameraActivity main;

    private String s(int id) {
        return phone.app.getString(id);
    }

    /**
     * Each tap is followed by apart milliseconds of simulated time, so the caller sets the
     * interval the app's logo-tap counting sees.
     */
    private void tapLogo(int times, long apart) {
        for (int i = 0; i < times; i++) {
            phone.click(main.findViewById(R.id.main_Logo));
            phone.idle(apart);
        }
    }

    /**
     * The last dialog in shown order is the one on top; with no dialog showing, get(-1) throws.
     */
    private Dialog top() {
        return phone.dialogs().get(phone.dialogs().size() - 1);
    }

    private void password(String text) {
        // Ten taps one second apart are enough to open the password dialog, as the first test
        // shows.
        tapLogo(10, 1000);
        ((EditText) top().findViewById(R.id.editText)).setText(text);
        phone.tap(s(R.string.dialog_ok));
    }

    private EditText field(int id) {
        return top().findViewById(id);
    }

    private void openDeviceSettings() {
        main = (CameraActivity) phone.startLive();
        // The password is read from the app's own static setting, so the test follows whatever
        // value the app expects.
        password(CommonSetting_static.Companion.getAPPpassword());
        assertTrue(phone.screen(), phone.screen().contains(s(R.string.dialog_title_param)));
    }

    private String sdkLog() throws Exception {
        File dir = new File(phone.app.getExternalFilesDir(null), "sdk_logs");
        // Reads whichever file listFiles returns first; the tests search its text for lines such
        // as "micArrWriteAligningParas 70.0 50.0 1.5 -1.0".
        return new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
    }

    /** Where the source's line stands on the spectrum panel, 0..1 of its width. */
    private float spectrumLine() {
        Bitmap panel = Phone.shown(main.findViewById(R.id.stftView));
        // bestRun starts at -1 so column 0 is taken when no column holds red; the strict > keeps
        // the leftmost of equal columns. Example: on a 500 px panel whose reddest column is 300,
        // the result is 0.6.
        int best = 0, bestRun = -1;
        for (int x = 0; x < panel.getWidth(); x++) {
            int run = 0;
            for (int y = 0; y < panel.getHeight(); y++) if (panel.getPixel(x, y) == Color.RED) run++;
            if (run > bestRun) {
                bestRun = run;
                best = x;
            }
        }
        return (float) best / panel.getWidth();
    }

    @Test
    public void tenLogoTapsLessThanTenSecondsApartOpenThePasswordDialog() {
        main = (CameraActivity) phone.startLive();
        tapLogo(5, 1000);
        // A 10 s pause breaks the count, so the five taps before it do not add to the five after
        // it.
        phone.idle(10000);
        tapLogo(5, 1000);
        assertFalse(phone.screen().contains(s(R.string.dialog_title_settings)));
        // Gaps of 9 s stay under the limit, so these taps continue the five just made and the
        // tenth opens the dialog, even though the ten span far more than 10 s.
        tapLogo(5, 9000);
        assertTrue(phone.screen(), phone.screen().contains(s(R.string.dialog_title_settings)));
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndShowsItsError() {
        main = (CameraActivity) phone.startLive();
        password("wrong");
        assertTrue(phone.screen().contains(s(R.string.dialog_title_settings)));
        // A wrong password shows its error on the TextInputLayout and leaves the dialog open.
        assertEquals(s(R.string.dialog_pwd_error), ((TextInputLayout) top().findViewById(R.id.textInput)).getError().toString());
        phone.tap(s(R.string.dialog_cancel));
        assertFalse(phone.screen().contains(s(R.string.dialog_title_settings)));
    }

    @Test
    public void rightPasswordOpensTheSettingsFilledFromTheDeviceAndSavedSettings() {
        openDeviceSettings();
        // The right password replaces the password dialog with the parameter dialog.
        assertFalse(phone.screen().contains(s(R.string.dialog_title_settings)));
        assertEquals("60.0", field(R.id.h_camera).getText().toString());
        assertEquals("45.0", field(R.id.v_camera).getText().toString());
        assertEquals("0.0", field(R.id.ralsarel_x_value).getText().toString());
        assertEquals("0.3", field(R.id.ralsarel_range).getText().toString());
        assertEquals(String.valueOf(CommonSetting_static.Companion.getFft_filtering_min()), field(R.id.filtering_min).getText().toString());
        phone.tap(s(R.string.dialog_cancel));
        assertFalse(phone.screen().contains(s(R.string.dialog_title_param)));
    }

    @Test
    public void writeSaveWritesOffsetsFieldOfViewAndCorrectionToTheDevice() throws Exception {
        openDeviceSettings();
        field(R.id.h_camera).setText("70");
        field(R.id.v_camera).setText("50");
        field(R.id.ralsarel_x_value).setText("1.5");
        field(R.id.ralsarel_y_value).setText("-1");
        field(R.id.ralsarel_splCorrection).setText("2");
        phone.click(top().findViewById(R.id.Write_Save_btn));
        // The four aligning values are written as floats in the order horizontal, vertical, x, y,
        // so "-1" is logged as -1.0; the SPL correction goes in a separate call.
        assertTrue(sdkLog().contains("micArrWriteAligningParas 70.0 50.0 1.5 -1.0"));
        assertTrue(sdkLog().contains("micArrWriteSPLCorrection 2.0"));
        // The success toast may come late, so this waits up to 120 s of simulated time; the
        // toast's view must be a TextView for its text to be compared.
        assertTrue(phone.idleUntil(120000, () -> ShadowToast.getLatestToast().getView() instanceof TextView
                && s(R.string.hw_write_success).contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText())));
        phone.tap(s(R.string.dialog_cancel));
        assertTrue(phone.idleUntil(10000, () -> ((TextView) main.findViewById(R.id.spl_value)).getText().toString().equals("70.0 dB")));
    }

    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void emptyOrNonNumericFieldsAreNeitherWrittenNorSaved() throws Exception {
        openDeviceSettings();
        // split gives one more piece than there are occurrences (one logged write gives 2), so an
        // equal count afterwards proves no new write was made.
        int writes = sdkLog().split("micArrWriteAligningParas").length;
        field(R.id.h_camera).setText("");
        phone.click(top().findViewById(R.id.Write_Save_btn));
        assertEquals(s(R.string.hw_write_failed), toast());
        assertEquals(writes, sdkLog().split("micArrWriteAligningParas").length);
        // This snapshot is taken before OK with a bad value, so equality afterwards shows nothing
        // was saved.
        java.util.Map<String, ?> saved = phone.app.getSharedPreferences("ralsarelDevSetting", Context.MODE_PRIVATE).getAll();
        // h_camera is restored so that only the non-numeric filtering_max can make OK fail.
        field(R.id.h_camera).setText("60");
        field(R.id.filtering_max).setText("abc");
        phone.tap(s(R.string.dialog_ok));
        assertEquals(s(R.string.hw_write_failed), toast());
        assertEquals(saved, phone.app.getSharedPreferences("ralsarelDevSetting", Context.MODE_PRIVATE).getAll());
    }

    @Test
    public void okSavesTheFilterRangeWhichShowsAtOnceAndAfterARestart() {
        openDeviceSettings();
        float before = spectrumLine();
        field(R.id.filtering_min).setText("10");
        field(R.id.filtering_max).setText("60");
        phone.tap(s(R.string.dialog_ok));
        // The maximum is stored as the float 60f; containsValue avoids depending on the key's
        // name.
        assertTrue(phone.app.getSharedPreferences("ralsarelDevSetting", Context.MODE_PRIVATE).getAll().containsValue(60f));
        // An always-false check simply lets the full 2000 ms of simulated time pass.
        phone.idleUntil(2000, () -> false);
        assertEquals(0.6f, spectrumLine(), 0.05f);
        // The line must also have moved by more than 0.1 from where it was, so the match at 0.6
        // comes from the new range and not from a line that was already there.
        assertTrue(Math.abs(before - 0.6f) > 0.1f);

        // kill keeps the saved preferences, so after the restart the range must come back from
        // them.
        phone.kill();
        main = (CameraActivity) phone.startLive();
        phone.idleUntil(1000, () -> false);
        assertEquals(0.6f, spectrumLine(), 0.05f);
    }

    @Test
    public void bandMarkerStandsAtItsFrequencyOnTheSavedFilterRange() {
        openDeviceSettings();
        field(R.id.filtering_min).setText("28");
        field(R.id.filtering_max).setText("52");
        phone.tap(s(R.string.dialog_ok));
        phone.click(main.findViewById(R.id.freq_btn));
        HighLightView band = main.findViewById(R.id.high_light_view);
        float low = CommonSetting_static.Companion.getVeryHighFreq_min_f(), high = CommonSetting_static.Companion.getVeryHighFreq_max_f();
        // The marker edge lies at (f - 28) / (52 - 28) of the view's width; for f = 40 that is 12
        // / 24 = 0.5, so half the width, within 2 px.
        assertEquals((low - 28) / 24 * band.getWidth(), band.getCurrentStatus().getRectLeft(), 2f);
        assertEquals((high - 28) / 24 * band.getWidth(), band.getCurrentStatus().getRectRight(), 2f);
    }

    @Test
    public void userSettingsShowWhetherTheLocaleIsEnglishAndCloseOnSaveOrCancel() {
        main = (CameraActivity) phone.startLive();
        phone.click(main.findViewById(R.id.setting_btn));
        // The language switch is expected to be on; the test's name ties this to an English
        // locale.
        assertTrue(((CompoundButton) top().findViewById(R.id.param_lang)).isChecked());
        phone.tap(s(R.string.dialog_save));
        // Both Save and Cancel must leave no dialog showing.
        assertTrue(phone.dialogs().isEmpty());
        phone.click(main.findViewById(R.id.setting_btn));
        phone.tap(s(R.string.dialog_cancel));
        assertTrue(phone.dialogs().isEmpty());
    }
}
