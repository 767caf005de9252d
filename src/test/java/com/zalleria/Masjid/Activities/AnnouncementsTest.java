/*
 * Robolectric tests for the masjid and business announcement screens, the announcement parser and
 * the notification store. masjidAnnouncements opens Announcements with masjid extras and waits for
 * the expandable list's adapter, which is set only after the reply is handled; most masjid tests
 * build on it. The notification test fills Notification_dbhelper with unread rows, opens both
 * screens in turn, and reads back the row count, the last badge broadcast, the posted
 * notifications and the MyPref counter. Every test runs after AppHarness.startServer.
 */
package com.zalleria.Masjid.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.Masjid.Helper.Notification_dbhelper;
import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Masjid.Parser.AnnoucementParser;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /** The masjid's announcements as its dashboard opens them. */
    private static Announcements masjidAnnouncements(Intent extras) {
        // The fixed extras describe masjid 501 opened from its dashboard; the caller's intent can
        // carry more extras, such as GroupID.
        Announcements screen = AppHarness.launch(Announcements.class, extras.putExtra("IsBusiness", false)
                .putExtra("From", "MasjidDetailDescription").putExtra("BusinessTitle", "Masjid Al-Noor").putExtra("id", "501"));
        ExpandableListView list = screen.findViewById(R.id.faqs_ExpandableListview);
        // The adapter arrives asynchronously, so the helper polls instead of reading the list at
        // once.
        AppHarness.waitUntil(() -> list.getExpandableListAdapter() != null);
        return screen;
    }

    @Test
    public void announcementsAreGroupedByTypeOneGroupOpenAtATime() {
        // GroupID "12" selects which group opens on its own; the test expects that group to be at
        // index 1.
        Announcements screen = masjidAnnouncements(new Intent().putExtra("GroupID", "12"));
        ExpandableListView list = screen.findViewById(R.id.faqs_ExpandableListview);
        assertEquals("Masjid Al-Noor", ((TextView) screen.findViewById(R.id.biz_title)).getText().toString());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("General", text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.txt_title));
        // the group of the notification opens by itself
        assertTrue(list.isGroupExpanded(1));

        // Expanding group 0 collapses group 1, so at most one group is open at a time.
        list.expandGroup(0);
        assertFalse(list.isGroupExpanded(1));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Parking", text(child, R.id.annoucement_TXT_title));
        assertEquals("Use the rear lot on Fridays.", text(child, R.id.annoucement_TXT_detail));
        // The date is shown with a "Posted Date " prefix in front of it.
        assertEquals("Posted Date 12/01/2026", text(child, R.id.annoucement_TXT_datePosted));
    }

    @Test
    public void theBannerOpensItsBusinessPage() {
        Announcements screen = masjidAnnouncements(new Intent());
        RelativeLayout banner = screen.findViewById(R.id.faqs_REL_ann);
        // Banner views are added only after the banner reply arrives, so the click waits for the
        // first child.
        AppHarness.waitUntil(() -> banner.getChildCount() > 0);

        banner.performClick();
        // The started intent names the business detail class by string and carries the banner's id
        // "12", category "3" and from "item" as String extras.
        Intent business = AppHarness.nextStarted(screen);
        assertEquals("com.zalleria.Business.Activities.BusinessDetailDesp2", business.getComponent().getClassName());
        assertEquals("12", business.getStringExtra("id"));
        assertEquals("3", business.getStringExtra("categoryID"));
        assertEquals("item", business.getStringExtra("from"));
    }

    @Test
    public void businessAnnouncementsListTheBusinessOffers() {
        // BusinessAnnouncements uses a plain ListView under the same view id that the masjid
        // screen uses for its expandable list.
        BusinessAnnouncements screen = AppHarness.launch(BusinessAnnouncements.class, new Intent().putExtra("id", "12")
                .putExtra("From", "BusinessDetail").putExtra("BusinessTitle", "Crescent Halal Market").putExtra("IsBusiness", true));
        ListView list = screen.findViewById(R.id.faqs_ExpandableListview);
        AppHarness.waitUntil(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Winter sale", text(list.getAdapter().getView(0, null, list), R.id.annoucement_TXT_title));
        // no banner for this business: a tap on the empty banner area opens nothing
        screen.findViewById(R.id.faqs_REL_ann).performClick();
        assertEquals(null, AppHarness.nextStarted(screen));
    }

    @Test
    public void aBannerReplyAfterTheScreenClosedIsDropped() {
        // The activity runs all the way to destroy before any banner reply is handled.
        BusinessAnnouncements screen = Robolectric.buildActivity(BusinessAnnouncements.class, new Intent().putExtra("id", "12")
                .putExtra("From", "BusinessDetail").putExtra("BusinessTitle", "Crescent Halal Market").putExtra("IsBusiness", true))
                .setup().pause().stop().destroy().get();
        // A what code of 100 with an empty banner list under "data" goes straight to handleMessage
        // on the destroyed screen; the test passes if the call returns without throwing.
        Message reply = Message.obtain(screen.iRotatingBannerHandler, 100);
        reply.getData().putSerializable("data", new ArrayList<Masjid_Rotating_Banner_Model>());
        screen.iRotatingBannerHandler.handleMessage(reply);
    }

    @Test
    public void aCutOffAnnouncementReplyIsReportedAsAnError() {
        // parseXml is handed the reply text directly, so the URL and handler given here are not
        // used to fetch anything in this test.
        AnnoucementParser parser = new AnnoucementParser("http://service.example/", new Handler(Looper.getMainLooper()));
        // The XML stops in the middle of an element; parseXml returns the timeout message as a
        // string instead of throwing.
        assertEquals("Server is not responding or the network timedout. Please try again later.",
                parser.parseXml(new StringBuffer("<ArrayOfAnnouncementsTypes><AnnouncementsTypes><AnnouncementName>General")));
    }

    @Test
    public void aMasjidWithoutAnnouncementsSaysSo() {
        AppHarness.launch(Announcements.class, new Intent().putExtra("IsBusiness", false)
                .putExtra("From", "MasjidDetailDescription").putExtra("BusinessTitle", "Masjid Al-Huda").putExtra("id", "503"));
        // The instanceof check skips the loading ProgressDialog, so the wait ends only on the
        // message dialog.
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Announcement data not found",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Scans every broadcast the application sent and returns the badge_count of the last
     * BADGE_COUNT_UPDATE, or -1 if there was none or it lacked the extra.
     */
    private int lastBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int badge = -1;
        for (Intent intent : sent) {
            // Each later match overwrites the earlier one, so the newest badge value is the one
            // returned.
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                badge = intent.getIntExtra("badge_count", -1);
            }
        }
        return badge;
    }

    @Test
    public void openingAnnouncementsMarksTheirNotificationReadAndLowersTheBadge() {
        Notification_dbhelper db = new Notification_dbhelper(context);
        // Two unread rows, for 501 and 12, plus one posted notification: opening masjid 501 should
        // leave one row and a badge of 1, and opening business 12 should then leave zero.
        db.functionAddNotification("501", "false");
        db.functionAddNotification("12", "false");
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(1, new android.app.Notification());

        // Opening 501's announcements clears only 501's row, so the count drops from 2 to 1.
        masjidAnnouncements(new Intent());
        assertEquals(1, db.getNotificationCount());
        assertEquals(1, lastBadge());

        AppHarness.launch(BusinessAnnouncements.class, new Intent().putExtra("id", "12").putExtra("IsBusiness", true)
                .putExtra("From", "BusinessDetail").putExtra("BusinessTitle", "Crescent Halal Market"));
        // After the business screen, the store, the badge, the posted notifications and MyPref's
        // notification_count all read zero.
        assertEquals(0, db.getNotificationCount());
        assertEquals(0, lastBadge());
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(0, context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("notification_count", -1));
    }

    @Test
    public void anUpgradeOfTheNotificationStoreStartsItAfresh() {
        Notification_dbhelper db = new Notification_dbhelper(context);
        db.functionAddNotification("501", "false");
        // Running onUpgrade from version 1 to 2 on the live database leaves a count of 0, so the
        // row added before it does not survive.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getNotificationCount());
    }
}
