/*
 * Robolectric tests of the notifications screen opened from the home drawer; it lists rows in
 * push_list and sponsor banners in a ViewPager. setUp swaps PushEndpoints.deliverer for one that
 * ignores its token and data, and it fixes a known Houston location so the home activity opens
 * straight to its drawer. The first test registers a token and sends two notifications to it and
 * one to another token. It then checks that the list holds only this device's two, newest first,
 * and that clicking a row starts Announcements or BusinessAnnouncements. The second test sends
 * nothing and expects an empty list and a home button that starts the home activity.
 */
package com.zalleria.Main.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Masjid.Activities.BusinessAnnouncements;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.PushMessagingTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PushEndpoints;

/** The "Notifications" drawer item: what the server holds for this device, with sponsor banners. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
        // Replaced with a lambda that does nothing, so the sends in the tests do not depend on any
        // delivery step.
        PushEndpoints.deliverer = (token, data) -> { };
        CurrentLocationData.GET_LOCATION = true;
        CurrentLocationData.CURRENT_CITY = "Houston";
        CurrentLocationData.CURRENT_STATE_SHORT_NAME = "TX";
        CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME = "USA";
        CurrentLocationData.LATITUDE = "29.7604";
        CurrentLocationData.LONGITUDE = "-95.3698";
    }

    private PushNotificationActivity openFromTheDrawer() {
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), opened.getComponent().getClassName());
        return AppHarness.launch(PushNotificationActivity.class, opened);
    }

    @Test
    public void theDrawerListsThisDevicesNotificationsNewestFirstWithBannersAndARowOpensItsAnnouncements() {
        PushMessagingTest.newToken("device-history");
        // In this test the notification sent with true is the one whose row later opens
        // BusinessAnnouncements, and the one sent with false opens Announcements.
        PushEndpoints.send("device-history", "12", "Crescent Halal Market", "Eid sale, today only", "0", true);
        PushEndpoints.send("device-history", "503", "Masjid Al-Huda", "Jumuah at 1:30", "7", false);
        // Sent to a different token, so the count of 2 below shows the list is limited to this
        // device's notifications.
        PushEndpoints.send("device-other", "27", "Noor Travel", "Hajj packages", "0", true);

        PushNotificationActivity screen = openFromTheDrawer();
        ListView list = screen.findViewById(R.id.push_list);
        AppHarness.waitUntil(() -> list.getAdapter() != null);
        // The latest dialog must already be dismissed once the list has its adapter.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 holds the second notification sent, which is why the order counts as newest first.
        assertEquals("Masjid Al-Huda", ((TextView) row.findViewById(R.id.push_item_name)).getText().toString());
        assertEquals("Jumuah at 1:30", ((TextView) row.findViewById(R.id.push_notification_dis)).getText().toString());
        // The date is a four-digit year, month and day, followed by hours, minutes and seconds in
        // brackets.
        assertTrue(((TextView) row.findViewById(R.id.push_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\(\\d\\d:\\d\\d:\\d\\d\\)"));

        ViewPager pager = screen.findViewById(R.id.pager);
        // The pager gets its adapter separately from the list, so it has its own wait.
        AppHarness.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());

        // Row 1 is the earlier send, id 12; its id and name travel as the id and BusinessTitle
        // extras.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessAnnouncements.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("id"));
        assertEquals("Crescent Halal Market", opened.getStringExtra("BusinessTitle"));
        // Row 0, the masjid notification sent with false, opens Announcements instead.
        list.performItemClick(row, 0, 0);
        assertEquals(Announcements.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeviceTheServerDoesNotKnowGetsAnEmptyListAndAWorkingHomeButton() {
        PushNotificationActivity screen = openFromTheDrawer();
        // Nothing is sent for this device, so the test waits for the dialog to close and then
        // expects an adapter with zero rows.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) screen.findViewById(R.id.push_list)).getAdapter().getCount());
        screen.findViewById(R.id.notification_home).performClick();
        assertEquals(HomeActivityWithDrawer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
