/*
 * Login tests run against the stub server that AppHarness starts. Before each test a new account
 * is signed up with a unique address. AppHarness.userId reads the id stored after login, and "0"
 * means nobody is logged in. The tests cover success, a wrong password, forgot password, and the
 * local checks made before any request.
 */
package com.zalleria.User.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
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
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * nanoTime makes the address unique for each test instance, so the sign-up in setUp never
     * meets an existing account.
     */
    private final String email = "yusuf" + System.nanoTime() + "@mail.example";

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.signUp("Yusuf", email, "olive");
    }

    @Test
    public void logInStoresTheServersIdForTheUser() {
        LoginActivity login = AppHarness.logIn(email, "olive");

        assertTrue(login.isFinishing());
        // Any stored id other than "0" shows that the login was saved.
        assertNotEquals("0", AppHarness.userId(context));
        // The same account gets the same id.
        String id = AppHarness.userId(context);
        // Clearing the userlogin preferences logs out locally, so the next login has to fetch the
        // id again.
        context.getSharedPreferences("userlogin", Context.MODE_PRIVATE).edit().clear().commit();
        // The upper-cased email still finds the same account, so the email match ignores case.
        AppHarness.logIn(email.toUpperCase(), "olive");
        assertEquals(id, AppHarness.userId(context));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // A password that differs only in case is refused, so passwords are compared
        // case-sensitively.
        LoginActivity login = AppHarness.logIn(email, "Olive");

        assertEquals("Invalid Email or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("0", AppHarness.userId(context));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LoginActivity login = AppHarness.launch(LoginActivity.class, new Intent().putExtra("from", "biz_detail"));
        ((EditText) login.findViewById(R.id.user_login_mail)).setText(email);
        login.findViewById(R.id.user_login_forgot).performClick();
        // The progress dialog closes once the server's reply is handled, so the toast is read only
        // after that.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Your password has been sent to " + email, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreAskedForBeforeAnythingIsSent() {
        // Dialogs already shown are counted so that the check below can confirm no new one opened,
        // meaning no request started.
        int dialogs = ShadowDialog.getShownDialogs().size();
        LoginActivity login = AppHarness.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.user_login_done).performClick();
        // The email is checked before the password, and forgot password also requires the email.
        assertEquals("Enter Your Email", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.user_login_forgot).performClick();
        assertEquals("Enter Your Email", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.user_login_mail)).setText(email);
        login.findViewById(R.id.user_login_done).performClick();
        assertEquals("Enter Your Password", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(login.isFinishing());
    }
}
