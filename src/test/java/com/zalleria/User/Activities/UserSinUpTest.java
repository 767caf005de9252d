/*
 * Sign-up tests run against the stub server. The form opens from login for a result and is filled
 * and submitted through AppHarness.submitSignUp. Local checks stop a bad form before any dialog or
 * request. A successful sign-up returns the email and password, which fill the login fields. A
 * repeated email or any other server refusal is shown as a toast while the screen stays open.
 */
package com.zalleria.User.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSinUpTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @Test
    public void newEmailRegistersAndReturnsToLogInWithTheFieldsFilled() {
        LoginActivity login = AppHarness.launch(LoginActivity.class,
                new Intent().putExtra("from", "masjid").putExtra("BID", "12"));
        login.findViewById(R.id.user_login_sinup).performClick();
        // Login started sign-up for a result; this same intent is needed below to deliver that
        // result back.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        String email = "amina" + System.nanoTime() + "@mail.example";

        UserSinUp signUp = AppHarness.submitSignUp(started, "Amina", email, "sesame", "sesame");
        // Sign-up finishes only after the server answers, so the test polls for it.
        AppHarness.waitUntil(signUp::isFinishing);

        assertEquals("Hi Amina", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // Robolectric does not pass the result between these activities by itself, so it is
        // delivered here, which fills the login fields.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(signUp).getResultIntent());
        assertEquals(email, ((EditText) login.findViewById(R.id.user_login_mail)).getText().toString());
        assertEquals("sesame", ((EditText) login.findViewById(R.id.user_login_pass)).getText().toString());

        // Reusing the email with a different password is refused by the server, and the form stays
        // open.
        UserSinUp again = AppHarness.submitSignUp(new Intent(), "Amina", email, "other", "other");
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This Email Already Exist !", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        // Each case gives name, email, password, confirmation and the expected toast; "pw" against
        // "PW" shows the confirmation is compared case-sensitively.
        String[][] cases = {
            {"", "a@mail.example", "pw", "pw", "Enter Your First Name"},
            {"Amina", "not-an-email", "pw", "pw", "Enter a Valid Email"},
            {"Amina", "a@mail.example", "pw", "wp", "Password Not Identical"},
            {"Amina", "a@mail.example", "pw", "PW", "Password Not Identical"},
        };
        for (String[] c : cases) {
            UserSinUp signUp = AppHarness.submitSignUp(new Intent(), c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // No dialog means the form stopped before anything was sent.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(signUp.isFinishing());
        }
        UserSinUp signUp = AppHarness.submitSignUp(new Intent(), "", "a@mail.example", "pw", "pw");
        // A missing first name also turns its label red.
        assertEquals(Color.RED, ((TextView) signUp.findViewById(R.id.user_sinup_fnl)).getCurrentTextColor());
    }

    @Test
    public void anyOtherServerReplyShowsTheError() {
        // Two spaces pass the form's check; the server refuses the blank name.
        UserSinUp signUp = AppHarness.submitSignUp(new Intent(), "  ", "blank" + System.nanoTime() + "@mail.example", "pw", "pw");
        // The progress dialog closing marks the server reply as handled.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Error occurred. Please, try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
    }
}
