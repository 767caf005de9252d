package com.zalleria.MyStuff.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MyStuffActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    private static String logInNewUser() {
        String email = "omar" + System.nanoTime() + "@mail.example";
        AppHarness.signUp("Omar", email, "dates");
        AppHarness.logIn(email, "dates");
        return AppHarness.userId(RuntimeEnvironment.getApplication());
    }

    private MyStuffActivity open() {
        return AppHarness.launch(MyStuffActivity.class, new Intent().putExtra("from", "bottom"));
    }

    private static String message(MyStuffActivity screen) {
        return ((TextView) screen.findViewById(R.id.mystuff_msg)).getText().toString();
    }

    @Test
    public void showsTheSubscribedBusinessesOfTheLoggedInUser() throws Exception {
        String userId = logInNewUser();
        // A subscription, as a business screen's subscribe button sends it.
        try (InputStream in = new URL("http://service.example/servicenew/ZalleriaNewServiceInfo.asmx"
                + "/UpdateBusinessSubscription?BusinessId=27&CustomerId=" + userId).openStream()) {
            in.readAllBytes();
        }
        MyStuffActivity screen = open();
        ListView list = screen.findViewById(R.id.mystuff_list);
        AppHarness.waitUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Noor Travel", ((TextView) list.getChildAt(0).findViewById(R.id.txt_biz_name)).getText().toString());
        assertEquals("Travel Agency", ((TextView) list.getChildAt(0).findViewById(R.id.txt_biz_type)).getText().toString());
        assertEquals("", message(screen));
    }

    @Test
    public void withoutSubscriptionsItSaysSo() {
        logInNewUser();
        MyStuffActivity screen = open();
        AppHarness.waitUntil(() -> !message(screen).equals("Loading ..."));

        assertEquals("You have no subscribed businesses", message(screen));
    }

    @Test
    public void withoutALoggedInUserItOpensTheLogIn() {
        MyStuffActivity screen = open();

        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(screen).getComponent().getClassName());
        assertEquals("Please, log in to see your subscribed businesses", message(screen));
        assertNull(((ListView) screen.findViewById(R.id.mystuff_list)).getAdapter());
    }
}
