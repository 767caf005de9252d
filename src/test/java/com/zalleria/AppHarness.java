package com.zalleria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.User.Activities.UserSinUp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.WebServiceStub;

/** Shared by the tests and the start run: the server, launching screens, waiting for replies. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the web-service stand-in (once per JVM). */
    public static void startServer() {
        WebServiceStub.start();
    }

    /** Creates, starts and resumes the screen with the intent its caller sends. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /** Runs the main looper's tasks that are due in the next given time. */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Idles the main looper until the condition holds (a server reply handled), or fails. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs a parser on its own thread with a handler on the main looper; returns a copy of the
     * first message it sends (a parser that throws after sending its error message is let be).
     */
    public static Message firstMessage(Consumer<Handler> parser) {
        AtomicReference<Message> got = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.compareAndSet(null, Message.obtain(msg));
            }
        };
        new Thread(() -> {
            try {
                parser.accept(handler);
            } catch (RuntimeException e) {
                // the parser has sent its error message
            }
        }).start();
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    /** Registers a user through the sign-up screen. */
    public static void signUp(String firstName, String email, String password) {
        UserSinUp signUp = submitSignUp(new Intent(), firstName, email, password, password);
        waitUntil(signUp::isFinishing);
    }

    /** Opens the sign-up screen with the intent, fills its form (surname "Khan") and presses done. */
    public static UserSinUp submitSignUp(Intent intent, String firstName, String email, String password,
            String confirm) {
        UserSinUp signUp = launch(UserSinUp.class, intent);
        String[] fields = {firstName, "Khan", email, password, confirm};
        int[] ids = {R.id.user_sinup_fn, R.id.user_sinup_sn, R.id.user_sinup_mail, R.id.user_sinup_pass,
                R.id.user_sinup_cpass};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) signUp.findViewById(ids[i])).setText(fields[i]);
        }
        signUp.findViewById(R.id.user_sinup_done).performClick();
        return signUp;
    }

    /** Logs in through the log-in screen; returns the screen (finishing once the server agreed). */
    public static LoginActivity logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("from", "biz_detail"));
        ((EditText) login.findViewById(R.id.user_login_mail)).setText(email);
        ((EditText) login.findViewById(R.id.user_login_pass)).setText(password);
        login.findViewById(R.id.user_login_done).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    /** Signs up a user with a fresh email (the first name, lower-cased, and a number) and logs it in; returns the email. */
    public static String logInNewUser(String firstName, String password) {
        String email = firstName.toLowerCase() + System.nanoTime() + "@mail.example";
        signUp(firstName, email, password);
        logIn(email, password);
        return email;
    }

    /** The logged-in user's id as the app stored it ("0": nobody). */
    public static String userId(Context context) {
        return context.getSharedPreferences("userlogin", Context.MODE_PRIVATE).getString("userid", "0");
    }

    /** The text of the view with that id inside the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the view with that id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the text into the screen's field with that id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The page at that address as a web view loads it from the server; fails unless it answers 200. */
    public static String page(String url) {
        startServer();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** The screen an activity started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
