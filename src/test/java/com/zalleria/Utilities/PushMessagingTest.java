/*
 * Tests for the messaging service, driven through the stub server's PushEndpoints. That endpoint
 * records uploaded tokens and calls a deliverer hook for each sent message. deliverToThisDevice
 * installs a hook that forwards only messages addressed to the stored registration id, and
 * newToken waits until the server has the token. Results are read from the notifications posted to
 * the shadow NotificationManager and from the latest badge broadcast.
 */
package com.zalleria.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zalleria.AppHarness;
import com.zalleria.Hasanat.Activities.SadakaNewActivity;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Masjid.Activities.BusinessAnnouncements;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.PushEndpoints;

/** The messaging service: the token goes to the server; a push posts a notification and raises the badge. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /** Google's push service: hands a message sent to this device's token to the messaging service. */
    public static void deliverToThisDevice(Context context) {
        PushEndpoints.deliverer = (token, data) -> {
            // Only messages for the token saved under registration_id in the SplashScreen
            // preferences are delivered; others are dropped.
            if (token.equals(context.getSharedPreferences("SplashScreen", Context.MODE_PRIVATE).getString("registration_id", ""))) {
                Bundle bundle = new Bundle();
                // Every data entry becomes a string extra, the form from which RemoteMessage reads
                // its data map.
                data.forEach(bundle::putString);
                // Each message builds a new service instance, so a count that lasts between
                // messages has to be kept outside the service, as the MyPref check below shows.
                Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
            }
        };
    }

    /** A new token, as Google's service hands it to the app. */
    public static void newToken(String token) {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken(token);
        // The token upload does not finish inside onNewToken, so the test waits until the server
        // lists the token.
        AppHarness.waitUntil(() -> PushEndpoints.tokens.contains(token));
    }

    private Notification latest() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the most recently posted notification; this throws if none was posted.
        return all.get(all.size() - 1);
    }

    /**
     * Scans broadcasts from newest to oldest and returns the badge_count of the latest
     * BADGE_COUNT_UPDATE, or -1 if none was sent.
     */
    private int badge() {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    @Test
    public void aNewTokenIsStoredAndAPushOpensTheAnnouncementsOfItsKindWithTheCountOnTheBadge() {
        deliverToThisDevice(context);
        newToken("device-push");
        assertEquals("device-push", context.getSharedPreferences("SplashScreen", Context.MODE_PRIVATE).getString("registration_id", ""));

        // A business push for id 12 should open BusinessAnnouncements for that id, marked as
        // coming from "Gcm".
        PushEndpoints.send("device-push", "12", "Crescent Halal Market", "Eid sale, today only", "0", true);
        Notification posted = latest();
        assertEquals("Crescent Halal Market", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Eid sale, today only", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BusinessAnnouncements.class.getName(), opens.getComponent().getClassName());
        assertEquals("12", opens.getStringExtra("id"));
        assertTrue(opens.getBooleanExtra("IsBusiness", false));
        assertEquals("Gcm", opens.getStringExtra("From"));
        assertTrue((opens.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, badge());

        // A non-business push with group "7" opens Announcements and passes that GroupID.
        PushEndpoints.send("device-push", "503", "Masjid Al-Huda", "Jumuah at 1:30", "7", false);
        opens = shadowOf(latest().contentIntent).getSavedIntent();
        assertEquals(Announcements.class.getName(), opens.getComponent().getClassName());
        assertEquals("7", opens.getStringExtra("GroupID"));

        PushEndpoints.send("device-push", "5457", "Zalleria Foundation", "Give for the flood relief", "0", true);
        // Id 5457 with the business flag opens SadakaNewActivity instead of the business
        // announcements.
        assertEquals(SadakaNewActivity.class.getName(), shadowOf(latest().contentIntent).getSavedIntent().getComponent().getClassName());
        // Three pushes give a count of 3, stored in MyPref and matched by the badge.
        assertEquals(3, context.getSharedPreferences("MyPref", 0).getInt("notification_count", 0));
        assertEquals(3, badge());
    }

    @Test
    public void twoPushesInOneSecondEachOpenTheirOwnMasjid() {
        deliverToThisDevice(context);
        newToken("device-two");
        // The wait puts both sends inside one wall-clock second; the later notification must still
        // carry its own id, 503, and not the earlier one's.
        AppHarness.waitUntil(() -> System.currentTimeMillis() % 1000 < 500); // both messages fall in one second
        PushEndpoints.send("device-two", "502", "Islamic Center of Chicago Heights", "Taraweeh at 9", "0", false);
        PushEndpoints.send("device-two", "503", "Masjid Al-Huda", "Jumuah at 1:30", "0", false);
        Notification posted = latest();
        assertEquals("Jumuah at 1:30", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("503", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void aMessageWithoutDataOnlyRaisesTheCount() {
        // A message with empty data posts no notification but still raises the badge to 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(1, badge());
    }
}
