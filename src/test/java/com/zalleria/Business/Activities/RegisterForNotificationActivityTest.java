/*
 * Robolectric tests for the notification sign-up form of a business, which is opened with the
 * business id in "b_id". Each test fills in a phone and an email, ticks the agreement box and
 * submits. A good entry ends in a dialog with an OK button. A second entry from the same device
 * push id ends in a toast. An entry with neither a phone nor a valid email is stopped with a
 * toast, and no dialog appears.
 */
package com.zalleria.Business.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterForNotificationActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        // A device push id of its own, so earlier runs in this JVM don't count as repeats.
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashScreen", Context.MODE_PRIVATE).edit()
                .putString("registration_id", "device" + System.nanoTime()).commit();
    }

    private static RegisterForNotificationActivity open(String businessId) {
        return AppHarness.launch(RegisterForNotificationActivity.class,
                new Intent().putExtra("b_id", businessId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * performClick toggles the box, so this relies on each fresh screen starting unchecked, as the
     * first test asserts; calling it twice on one screen would untick it.
     */
    private static void submit(RegisterForNotificationActivity screen, String phone, String email) {
        ((EditText) screen.findViewById(R.id.maskedEditTextPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.register_checkBox_agree).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aPhoneNumberRegistersTheDeviceAndARepeatIsRefused() {
        RegisterForNotificationActivity screen = open("12");
        assertTrue(((CheckBox) screen.findViewById(R.id.register_checkBox_agree)).isChecked() == false);
        assertEquals("+1", ((EditText) screen.findViewById(R.id.et_country_code)).getText().toString());
        submit(screen, "5551234567", "");
        // The reply comes back asynchronously, so the test waits for the latest dialog to contain
        // btn_ok, the button it goes on to press.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        Dialog registered = ShadowDialog.getLatestDialog();
        // The digits typed as 5551234567 are shown masked as (555) 123-4567 once the form is
        // submitted.
        assertEquals("(555) 123-4567", ((EditText) screen.findViewById(R.id.maskedEditTextPhone)).getText().toString());
        registered.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());

        // This is the same business and the same registration_id from setUp, with only an email
        // this time, so the entry counts as a repeat and is answered with the already-registered
        // toast.
        RegisterForNotificationActivity again = open("12");
        submit(again, "", "guest@mail.example");
        AppHarness.waitUntil(() -> "Device is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhoneNumberRegistersWithTheCountryCodeCleared() {
        RegisterForNotificationActivity screen = open("48");
        ((EditText) screen.findViewById(R.id.et_country_code)).setText("");
        submit(screen, "5557654321", "");
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
    }

    @Test
    public void neitherPhoneNorAValidEmailIsRefusedBeforeSending() {
        RegisterForNotificationActivity screen = open("27");
        submit(screen, "", "not-an-email");

        assertEquals("Enter correct email or Phone", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the form refused the entry before sending it.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
