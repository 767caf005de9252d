/*
 * Robolectric tests for the masjid dashboard, MasjidDetailDescriptionNew. setUp calls
 * AppHarness.startServer, fixes the location at Chicago through MasjidListActivityTest.at, and
 * stores userid "0" under userlogin, which these tests use as the signed-out case. byId opens one
 * masjid by id and ready waits for the dashboard list's adapter. row builds the view at a
 * position, and started takes the next intent the application started. Tests click views inside
 * rows 0, 1 and 2 and check the intents, toasts, dialogs and model fields that follow, in that
 * click order.
 */
package com.zalleria.Masjid.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zalleria.AppHarness;
import com.zalleria.DashBoardEvents.Activities.EventsCalendarEventListActivity;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MasjidDetailDescriptionNewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
        // Reusing the list test's helper sets the same location fields, so the trip planner's
        // start point (posLatA "41.8781") matches Chicago.
        MasjidListActivityTest.at("41.8781", "-87.6298", "Chicago");
        // userid "0" is the signed-out case; tests that need a user call AppHarness.logInNewUser
        // afterwards.
        app.getSharedPreferences("userlogin", Context.MODE_PRIVATE).edit().putString("userid", "0").commit();
    }

    /** The dashboard as the search opens a masjid (by id). */
    private static MasjidDetailDescriptionNew byId(String id) {
        // from "item" with an id makes the dashboard load a single masjid by that id.
        return ready(AppHarness.launch(MasjidDetailDescriptionNew.class, new Intent().putExtra("from", "item").putExtra("id", id)));
    }

    private static MasjidDetailDescriptionNew ready(MasjidDetailDescriptionNew screen) {
        // The adapter is set only after the masjid data has loaded, so callers get a screen whose
        // rows can be built.
        ListView list = screen.findViewById(R.id.masjid_dashboard_list);
        AppHarness.waitUntil(() -> list.getAdapter() != null);
        return screen;
    }

    private static View row(MasjidDetailDescriptionNew screen, int position) {
        ListView list = screen.findViewById(R.id.masjid_dashboard_list);
        // Builds a new row view with no view to reuse, so each call reflects the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Robolectric removes each intent as it is read, so calls must match the order of the clicks
     * that started them.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsTheMasjidAndStepsThroughTheList() {
        MasjidDetailDescriptionNew screen = byId("501");
        // Copies masjid 501's loaded models and appends 502's, giving a two-entry list for the
        // dashboard's list mode.
        ArrayList<MasjidModelNew> list = new ArrayList<>(screen.mDataModelListDumpNew);
        list.addAll(byId("502").mDataModelListDumpNew);

        // from "list" with position 0 shows the first entry and lets the arrows move through the
        // list.
        screen = ready(AppHarness.launch(MasjidDetailDescriptionNew.class,
                new Intent().putExtra("from", "list").putExtra("data", list).putExtra("position", 0)));
        View info1 = row(screen, 0);
        assertEquals("Masjid Al-Noor", text(info1, R.id.txt_masjid_title));
        // Row 0 holds a pager; the test expects two pages for masjid 501.
        assertEquals(2, ((ViewPager) info1.findViewById(R.id.pager)).getAdapter().getCount());
        View info2 = row(screen, 1);
        // The address is shown as a street line and a city line joined by "\n".
        assertEquals("1200 W Devon Ave \nChicago IL 60660", text(info2, R.id.txt_address));
        assertEquals("Sunni", text(info2, R.id.txt_demonition));
        View info3 = row(screen, 2);
        assertEquals("06:30", text(info3, R.id.txt_fajr_iqama));
        assertEquals("13:30", text(info3, R.id.txt_jumma_iqama));
        assertEquals("14:30", text(info3, R.id.txt_jumma_iqama2));
        // For the adhan time only the HH:mm shape is checked, not a fixed value, unlike the iqama
        // times above.
        assertTrue(text(info3, R.id.txt_fajr_adhan).matches("\\d\\d:\\d\\d"));

        screen.findViewById(R.id.business_desp_IMGB_right).performClick();
        ListView rows = screen.findViewById(R.id.masjid_dashboard_list);
        rows.layout(0, 0, rows.getWidth(), rows.getHeight() + 1); // a layout pass before the next masjid arrives
        // A final copy of screen is needed because the lambdas below capture it.
        MasjidDetailDescriptionNew next = screen;
        // The right arrow loads the next entry; the wait ends when the first model's business id
        // becomes "502".
        AppHarness.waitUntil(() -> next.mDataModelListDumpNew.get(0).getBusinessId().equals("502"));
        assertEquals("Islamic Center of Chicago Heights", text(row(screen, 0), R.id.txt_masjid_title));
        // For masjid 502 the placeholder image view is visible in row 0.
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.img_no_image).getVisibility());
        // The left arrow steps back, and the wait ends once the model is 501 again.
        screen.findViewById(R.id.business_desp_IMGB_left).performClick();
        AppHarness.waitUntil(() -> next.mDataModelListDumpNew.get(0).getBusinessId().equals("501"));
    }

    @Test
    public void theNextArrowStepsOnWhenTheFirstMasjidIsNoLongerFound() {
        // An entry with id "999", which matches no masjid, is placed first, so opening position 0
        // ends in the "Business data not found" dialog.
        MasjidModelNew gone = new MasjidModelNew();
        gone.setBusinessId("999");
        ArrayList<MasjidModelNew> list = new ArrayList<>();
        list.add(gone);
        list.addAll(byId("501").mDataModelListDumpNew);

        MasjidDetailDescriptionNew screen = AppHarness.launch(MasjidDetailDescriptionNew.class,
                new Intent().putExtra("from", "list").putExtra("data", list).putExtra("position", 0));
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Business data not found"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // After the dialog is dismissed, the right arrow moves on to 501, and the dashboard loads
        // it normally.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.business_desp_IMGB_right).performClick();
        assertEquals("Masjid Al-Noor", text(row(ready(screen), 0), R.id.txt_masjid_title));
    }

    @Test
    public void theRowsOpenDonationEventsAnnouncementsDetailsAndTheSchedules() {
        MasjidDetailDescriptionNew screen = byId("501");
        // Each click below is followed by one read of the next started intent, because every read
        // removes the intent it returns.
        row(screen, 0).findViewById(R.id.btn_donate_now).performClick();
        Intent donate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Masjid_Donation_Screen.class.getName(), donate.getComponent().getClassName());
        // The donation page of masjid 501 is passed in the url extra.
        assertEquals("http://charity-org.example/donate/501", donate.getStringExtra("url"));

        View info2 = row(screen, 1);
        info2.findViewById(R.id.btn_events).performClick();
        Intent events = started();
        assertEquals(EventsCalendarEventListActivity.class.getName(), events.getComponent().getClassName());
        // The events intent is launched here to check that the event list it opens shows the
        // masjid's event.
        EventsCalendarEventListActivity eventList = AppHarness.launch(EventsCalendarEventListActivity.class, events);
        ListView eventRows = eventList.findViewById(R.id.events_LIST_list);
        assertEquals("Community Iftar", text(eventRows.getAdapter().getView(0, null, eventRows), R.id.calendar_events_listrow_TXT_desc));

        info2.findViewById(R.id.btn_announcements).performClick();
        Intent announcements = started();
        assertEquals(Announcements.class.getName(), announcements.getComponent().getClassName());
        assertEquals("501", announcements.getStringExtra("id"));

        info2.findViewById(R.id.btn_detail).performClick();
        assertEquals(MasjidMoreDetailScreen.class.getName(), started().getComponent().getClassName());

        info2.findViewById(R.id.txt_masjid_website).performClick();
        // The website link starts an intent whose data is the site URL.
        assertEquals("http://www.alnoor.example", started().getDataString());
        info2.findViewById(R.id.img_direction_masjid).performClick();
        Intent route = started();
        assertEquals("com.zalleria.TripPlanner.Activities.TripPlannerMapActivityNew", route.getComponent().getClassName());
        // posLatB is the masjid's latitude and posLatA is the current latitude set in setUp.
        assertEquals("41.9980", route.getStringExtra("posLatB"));
        assertEquals("41.8781", route.getStringExtra("posLatA"));

        View info3 = row(screen, 2);
        info3.findViewById(R.id.layout_monthly).performClick();
        Intent month = started();
        assertEquals(PrayerScheduleNewFull.class.getName(), month.getComponent().getClassName());
        assertEquals("501", month.getStringExtra("iID"));
        // The monthly schedule gets the masjid id as iID and the calculation method as the String
        // "2".
        assertEquals("2", month.getStringExtra("local_calmethodtype"));

        // A click on row 2 itself, not on a child view, opens the daily schedule with ID and lat
        // extras.
        info3.performClick();
        Intent day = started();
        assertEquals(PrayerScheduleNew.class.getName(), day.getComponent().getClassName());
        assertEquals("501", day.getStringExtra("ID"));
        assertEquals("41.9980", day.getStringExtra("lat"));
    }

    @Test
    public void callAndShareTheMasjid() {
        MasjidDetailDescriptionNew screen = byId("501");
        // With CALL_PHONE granted, the confirm dialog's positive button leads to an ACTION_CALL
        // intent.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        row(screen, 0).findViewById(R.id.img_call_masjid).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets work posted after the click run before the intent is read.
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:7735550101", call.getDataString());

        row(screen, 0).findViewById(R.id.img_share_masjid).performClick();
        Intent share = started();
        // The started intent carries the actual send intent under EXTRA_INTENT, the layout that
        // Intent.createChooser produces.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the name, phone and website on separate lines.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Masjid Al-Noor\n7735550101\nwww.alnoor.example"));
    }

    @Test
    public void aMasjidWithoutEventsOrDonationPageSaysSo() {
        // Masjid 502 has no donation URL and no events, so both buttons show a toast and start
        // nothing.
        MasjidDetailDescriptionNew screen = byId("502");
        row(screen, 0).findViewById(R.id.btn_donate_now).performClick();
        assertEquals("No URL for Donation found", ShadowToast.getTextOfLatestToast());
        row(screen, 1).findViewById(R.id.btn_events).performClick();
        assertEquals("No events found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAsksAGuestToSignIn() {
        MasjidDetailDescriptionNew screen = byId("503");
        // With userid "0" from setUp, favourite opens a sign-in dialog; its button starts
        // LoginActivity with from "masjid" and the masjid id as BID.
        row(screen, 1).findViewById(R.id.btn_favoriteMasjid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_signin).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("masjid", login.getStringExtra("from"));
        assertEquals("503", login.getStringExtra("BID"));
    }

    @Test
    public void aUserLoggedInFromTheOpenDashboardMakesTheMasjidAFavourite() {
        MasjidDetailDescriptionNew screen = byId("502");
        // The favourite flag is kept as the String "false", not as a boolean.
        assertEquals("false", screen.mDataModelListDumpNew.get(0).getIsFavoriteMosque());
        // The user logs in after the dashboard is already open, so the test checks that the open
        // screen uses the new login.
        AppHarness.logInNewUser("Yusuf", "olive");

        row(screen, 1).findViewById(R.id.btn_favoriteMasjid).performClick();
        Intent choose = started();
        // The selector is launched from the intent the favourite button started; grid cell 0 is
        // "Select All", so one click picks every group.
        Masjid_Favorite_sellector selector = AppHarness.launch(Masjid_Favorite_sellector.class, choose);
        AppHarness.waitUntil(() -> ((GridView) selector.findViewById(R.id.masjid_favorite_ann)).getAdapter() != null);
        GridView grid = selector.findViewById(R.id.masjid_favorite_ann);
        grid.getAdapter().getView(0, null, grid).performClick();
        selector.findViewById(R.id.masjid_favorite_check_done).performClick();
        // The selector finishes only after done succeeds, so waiting for isFinishing waits for the
        // save.
        AppHarness.waitUntil(selector::isFinishing);

        // the dashboard reloads the masjid, now a favourite
        AppHarness.waitUntil(() -> screen.mDataModelListDumpNew.get(0).getIsFavoriteMosque().equals("true"));
        android.widget.Button favourite = row(screen, 1).findViewById(R.id.btn_favoriteMasjid);
        // Index 1 of getCompoundDrawables() is the top drawable; it must come from the selected
        // favourite icon.
        assertEquals(R.drawable.icon_fav_masjid_selected, shadowOf(favourite.getCompoundDrawables()[1]).getCreatedFromResId());
        favourite.performClick();
        // A second tap on an existing favourite saves nothing and shows a toast instead.
        assertEquals("Masjid already favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownMasjidIsReported() {
        AppHarness.launch(MasjidDetailDescriptionNew.class, new Intent().putExtra("from", "item").putExtra("id", "999"));
        // The instanceof check skips the loading ProgressDialog, so the wait ends on the error
        // dialog.
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Business data not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
