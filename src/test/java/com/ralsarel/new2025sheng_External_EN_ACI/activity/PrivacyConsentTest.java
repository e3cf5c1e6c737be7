/*
 * Walks the first-launch consent dialog through each possible answer. Outcomes are read from the
 * privacy_agreed flag in privacy_prefs (false when unset), the text on screen and the exit status.
 * Agreeing, whether directly or from the explanation dialog, must store the flag and move on to
 * the device-reading text. Exiting from the explanation must end the app with status 0 and store
 * nothing.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ralsarel.host.Phone;
import com.ralsarel.new2025sheng_External_EN_ACI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private final Phone phone = new Phone();

    private String s(int id) {
        return phone.app.getString(id);
    }

    private boolean agreed() {
        return phone.app.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false);
    }

    private boolean consentShowing() {
        return phone.screen().contains(s(R.string.privacy_dialog_title));
    }

    @Test
    public void firstLaunchShowsConsentWithPolicyLink() {
        phone.launch();
        assertTrue(phone.screen(), consentShowing());
        TextView message = phone.dialogs().get(0).findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // The message must carry exactly one clickable span, and it must cover just the
        // privacy_policy_mark text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(s(R.string.privacy_policy_mark),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }

    @Test
    public void agreeSavesTheChoiceAndGoesOn() {
        phone.launch();
        phone.tap(s(R.string.btn_agree));
        assertTrue(agreed());
        assertFalse(consentShowing());
        // This checks a literal text rather than a resource, so it does not follow changes to the
        // app's strings.
        assertTrue(phone.screen(), phone.screen().contains("正在读取设备"));
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        phone.launch();
        phone.tap(s(R.string.btn_agree));
        phone.current().finish();
        // Clears Robolectric's record of dialogs, so the first launch's consent dialog cannot
        // satisfy the second launch's check.
        ShadowDialog.reset();
        phone.launch();
        assertFalse(phone.screen(), consentShowing());
    }

    @Test
    public void disagreeOpensTheExplanationWhoseAgreeGoesOn() {
        phone.launch();
        phone.tap(s(R.string.btn_disagree));
        assertTrue(phone.screen(), phone.screen().contains(s(R.string.privacy_explain_title)));
        phone.tap(s(R.string.btn_agree_continue));
        assertTrue(agreed());
        assertTrue(phone.screen(), phone.screen().contains("正在读取设备"));
    }

    @Test
    public void explanationExitEndsTheApp() {
        phone.launch();
        phone.tap(s(R.string.btn_disagree));
        phone.tap(s(R.string.btn_exit_app));
        assertEquals(Integer.valueOf(0), Phone.exitStatus);
        assertFalse(agreed());
        assertTrue(phone.current() == null);
    }
}
