/*
 * Tests the My Stuff entry point, which forwards a logged-in user to the subscribed-businesses
 * list and anyone else to the login. Subscriptions are made straight through the service call the
 * subscribe button uses, so a fresh user's list holds exactly the two businesses subscribed. The
 * helpers log a new user in, subscribe, open My Stuff as the bottom bar does, and wait for the
 * list to reach a given count before laying out its rows.
 */
package com.zalleria.MyStuff.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Business.Activities.BusinessSubscribedListActivity;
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

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    private static String logInNewUser() {
        AppHarness.logInNewUser("Omar", "dates");
        // The id is read back from the application after login, so the subscriptions below belong
        // to that user.
        return AppHarness.userId(RuntimeEnvironment.getApplication());
    }

    private static void subscribe(String businessId, String userId) throws Exception {
        // as a business screen's subscribe button sends it
        try (InputStream in = new URL("http://service.example/servicenew/ZalleriaNewServiceInfo.asmx"
                + "/UpdateBusinessSubscription?BusinessId=" + businessId + "&CustomerId=" + userId).openStream()) {
            // The response body is read to the end so the request completes before the screen
            // opens, and its content is ignored.
            in.readAllBytes();
        }
    }

    private static MyStuffActivity open() {
        return AppHarness.launch(MyStuffActivity.class, new Intent().putExtra("from", "bottom"));
    }

    private static ListView subscribedList(BusinessSubscribedListActivity screen, int count) {
        ListView list = screen.findViewById(R.id.subscribed_list);
        // The wait is on the exact count, not just an adapter, so rows are never read while the
        // list is still empty or partly filled.
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // populateItems lays out the rows, so getChildAt returns real views.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void opensTheSubscribedBusinessesWhereOneOpensAndOneIsUnsubscribed() throws Exception {
        String userId = logInNewUser();
        subscribe("27", userId);
        subscribe("12", userId);
        MyStuffActivity stuff = open();
        Intent next = AppHarness.nextStarted(stuff);
        assertEquals(BusinessSubscribedListActivity.class.getName(), next.getComponent().getClassName());
        // My Stuff finishes itself once it has forwarded to the list.
        assertTrue(stuff.isFinishing());

        BusinessSubscribedListActivity screen = AppHarness.launch(BusinessSubscribedListActivity.class, next);
        ListView list = subscribedList(screen, 2);
        // Row 0 is business 27, the one whose detail screen opens below.
        assertEquals("Noor Travel", ((TextView) list.getChildAt(0).findViewById(R.id.txt_biz_name)).getText().toString());
        assertEquals("Travel Agency", ((TextView) list.getChildAt(0).findViewById(R.id.txt_biz_type)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent detail = AppHarness.nextStarted(screen);
        assertEquals(BusinessDetailDesp2.class.getName(), detail.getComponent().getClassName());
        assertEquals("27", detail.getStringExtra("Business_id"));

        list.getChildAt(0).findViewById(R.id.img_unsubscribed).performClick();
        // Unsubscribing removes the row from the adapter at once.
        assertEquals(1, list.getAdapter().getCount());
        // the server forgot it too: a fresh screen lists one
        AppHarness.waitUntil(() -> {
            BusinessSubscribedListActivity again = AppHarness.launch(BusinessSubscribedListActivity.class, next);
            ListView l = again.findViewById(R.id.subscribed_list);
            long until = System.currentTimeMillis() + 3000;
            AppHarness.waitUntil(() -> l.getAdapter() != null || System.currentTimeMillis() > until);
            return l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void withoutALoggedInUserItOpensTheLogIn() {
        MyStuffActivity screen = open();

        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(screen).getComponent().getClassName());
        assertEquals("Please, log in to see your subscribed businesses",
                ((TextView) screen.findViewById(R.id.mystuff_msg)).getText().toString());
    }
}
