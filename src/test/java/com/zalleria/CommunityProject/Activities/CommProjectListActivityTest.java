/*
 * Robolectric tests for the community project list screen, reached the way the home screen's
 * drawer opens it. The screen asks the harness server for projects near CurrentLocationData,
 * within the stored distance and in the stored sort order, ten per page. Scrolling to rest at the
 * end fetches the next page until the total is reached. The tests cover paging, the urgent appeal
 * banner, re-sorting through the filter screen, and the intents for detail, donate, map and
 * search. They also cover the empty outcome and the error outcome.
 */
package com.zalleria.CommunityProject.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Business.Activities.BusinessMapActivity;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.CommunityProject.Projects;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Activities.SearchBusinessActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommProjectListActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        // The CurrentLocationData fields are static and the preferences persist in the
        // application, and some tests change them. Every test therefore starts from the fixture
        // location, a 50 mile range and the default order.
        CurrentLocationData.GET_LOCATION = true;
        CurrentLocationData.LATITUDE = Projects.LAT;
        CurrentLocationData.LONGITUDE = Projects.LNG;
        range("50");
        Preference.setMyStringPref("Zalleria", "Community_order_by", RuntimeEnvironment.getApplication(), "default");
    }

    private static void range(String miles) {
        Preference.setMyStringPref("Zalleria", "distance", RuntimeEnvironment.getApplication(), miles);
    }

    /** The list as the home screen's drawer opens it. */
    private static CommProjectListActivity fromHome() {
        // Opening the screen from the drawer checks that the menu item really starts this screen.
        // The list is then launched with the intent the home screen built.
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_community, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CommProjectListActivity.class.getName(), open.getComponent().getClassName());
        return AppHarness.launch(CommProjectListActivity.class, open);
    }

    private static ListView list(CommProjectListActivity screen) {
        return screen.findViewById(R.id.masjidList_listview);
    }

    /**
     * Waits until the adapter exists and holds exactly count rows, so a test starts only after the
     * first page has arrived.
     */
    private static CommProjectListActivity loaded(int count) {
        CommProjectListActivity screen = fromHome();
        AppHarness.waitUntil(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == count);
        return screen;
    }

    /** Scrolls the list to its end and lets it come to rest. */
    private static void scrollToEnd(ListView list) {
        // Robolectric does not scroll. Instead the rows are populated, and the list's private
        // scroll listener, read by reflection, is told the scroll came to rest. The screen answers
        // by fetching the next page when the list is at its end.
        shadowOf(list).populateItems();
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadsTenProjectsThenTheNextPageOnScrollingUpToTheTotal() {
        CommProjectListActivity screen = loaded(10);
        ListView list = list(screen);
        shadowOf(list).populateItems();
        assertEquals("Roof Repair", text(list.getChildAt(0), R.id.masjidlisting_TXT_dallasislamic_center));
        // The first row shows its distance from the fixture location, here 0.2 mi.
        assertEquals("0.2 mi", text(list.getChildAt(0), R.id.masjidlisting_TXT_masjid_distance));

        scrollToEnd(list);
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 12);
        // The total is 12, so the second page holds 2 rows. A further scroll at the end must leave
        // pageNumber at 2 and the count at 12, and ask for nothing more.
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.pageNumber);
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void theUrgentAppealBannerShowsTheFirstUrgentProjectOnce() {
        CommProjectListActivity screen = loaded(10);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.urgent_appeal).getVisibility());
        assertEquals("Roof Repair", text(screen.getWindow().getDecorView(), R.id.masjid_name_txt));
        assertEquals("Rain is coming: help us finish the roof before winter", text(screen.getWindow().getDecorView(), R.id.txt_urgent_appeal));
        scrollToEnd(list(screen));
        AppHarness.waitUntil(() -> list(screen).getAdapter().getCount() == 12);
        // Urgent projects collect across pages: page 2 brings one more, making 2, while the banner
        // still shows the first.
        assertEquals(2, screen.mDataModelUrgentAppeal.size());

        screen.findViewById(R.id.urgent_appeal).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("urgent_appeal", detail.getStringExtra("projectType"));
        // The banner opens the detail screen in urgent_appeal mode with all the urgent projects.
        // Its donate image carries the first urgent project's id, 101.
        assertEquals(2, ((ArrayList<?>) detail.getSerializableExtra("data")).size());
        screen.findViewById(R.id.img_donate).performClick();
        assertEquals("101", shadowOf(screen).getNextStartedActivity().getStringExtra("ProjectID"));

        // Another location with a 10 mile range yields a single project with no urgent appeal, so
        // the banner is hidden.
        CurrentLocationData.LATITUDE = "32.7767";
        CurrentLocationData.LONGITUDE = "-96.7970";
        range("10");
        CommProjectListActivity none = loaded(1);
        assertEquals(View.GONE, none.findViewById(R.id.urgent_appeal).getVisibility());
    }

    @Test
    public void sortingByNameReloadsTheListInThatOrder() {
        CommProjectListActivity screen = loaded(10);
        screen.findViewById(R.id.masjidlist_BTN_filter).performClick();
        // The filter button starts the filter screen for a result. That intent is replayed into a
        // real CommFiltersActivity, and its result is handed back with receiveResult.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        CommFiltersActivity filters = AppHarness.launch(CommFiltersActivity.class, asked);
        // The stored order "default" shows as the Distance button.
        assertTrue(((RadioButton) filters.findViewById(R.id.business_filter_RB_Distance)).isChecked());
        ((RadioButton) filters.findViewById(R.id.business_filter_RB_Name)).setChecked(true);
        filters.findViewById(R.id.business_filter_BTN_done).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());

        // After the result the list restarts at page 1 with 10 rows in name order. The banner
        // follows the new order and shows the first urgent project by name.
        AppHarness.waitUntil(() -> list(screen).getAdapter().getCount() == 10 && screen.pageNumber == 1
                && ((CommunityProjectModel) list(screen).getAdapter().getItem(0)).getTitle().equals("Accessibility Ramp"));
        assertEquals("Food Pantry Expansion", text(screen.getWindow().getDecorView(), R.id.masjid_name_txt));
    }

    @Test
    public void aRowOpensItsDetailAndItsDonateButtonTheDonationPage() {
        CommProjectListActivity screen = loaded(10);
        ListView list = list(screen);
        shadowOf(list).populateItems();
        // Clicking the third row sends position 2, type normal and all 10 loaded projects to the
        // detail screen.
        shadowOf(list).performItemClick(2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("normal", detail.getStringExtra("projectType"));
        assertEquals(10, ((ArrayList<?>) detail.getSerializableExtra("data")).size());

        // The donate image of row 1 carries that row's project id to the donation screen.
        list.getChildAt(1).findViewById(R.id.img_donate).performClick();
        Intent donate = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityDonateWVActivity.class.getName(), donate.getComponent().getClassName());
        assertEquals(((CommunityProjectModel) list.getAdapter().getItem(1)).getCommunityProjectId(), donate.getStringExtra("ProjectID"));
    }

    @Test
    public void mapShowsTheLoadedProjectsAndSearchOpensTheBusinessSearch() {
        CommProjectListActivity screen = loaded(10);

        screen.findViewById(R.id.masjidlist_BTN_map).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("c_list", map.getStringExtra("from"));
        assertEquals(10, ((ArrayList<?>) map.getSerializableExtra("data")).size());
        BusinessMapActivity pins = AppHarness.launch(BusinessMapActivity.class, map);
        // The map screen is launched with the same intent, and its private overlay, read by
        // reflection, has one pin per loaded project.
        assertEquals(10, ((ItemizedOverlay<?>) ReflectionHelpers.getField(pins, "mBusinessOverlay")).size());

        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchBusinessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScrollBeforeAnyPageDoesNothingAndNoProjectsLeavesTheScreenOpenWithoutAMap() {
        // A range of 0 returns no projects.
        range("0");
        CommProjectListActivity screen = fromHome();
        // A scroll before any page has loaded must neither fetch nor fail. The wait then finds the
        // not-found alert.
        scrollToEnd(list(screen));
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Business data not found", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the error alert, pressing OK on this alert leaves the screen open. With no data,
        // the map button only shows a toast.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.masjidlist_BTN_map).performClick();
        assertEquals("No Business data to display", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorIsShownAndClosesTheScreen() {
        // A null latitude makes the server reply with an error, and that alert finishes the screen
        // once OK is pressed.
        CurrentLocationData.LATITUDE = null;
        CommProjectListActivity screen = fromHome();
        // the error alert, not an earlier dialog without an OK button
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
