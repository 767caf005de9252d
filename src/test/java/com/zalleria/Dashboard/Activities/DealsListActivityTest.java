/*
 * Tests the deals and spotlight lists as reached from the home drawer, with the current place
 * fixed near Chicago. openFromTheDrawer is also used by the map and organization tests. It
 * launches the home screen, fires a drawer menu item and launches the intent that started. It then
 * waits for the list adapter and lays out the rows, and row reads one text view from a laid-out
 * row. Each test checks row order and text, taps a row, and launches the detail intent it started
 * to check the detail fields.
 */
package com.zalleria.Dashboard.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealsListActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        // These static values are shared by every screen, so each test sets them again; the
        // distances and order asserted below depend on these coordinates.
        CurrentLocationData.GET_LOCATION = true;
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
    }

    /** Opens the drawer item's list and waits for its rows. */
    public static ListView openFromTheDrawer(int item, Class<? extends Activity> screen) {
        // performIdentifierAction runs the menu item's handler as a tap would; the started
        // activity is only recorded, so it is launched on the next line.
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Activity list = AppHarness.launch(screen, shadowOf(home).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.deals_LIST_view);
        // The adapter is set only when the server reply arrives, so rows cannot be read before
        // this.
        AppHarness.waitUntil(() -> rows.getAdapter() != null);
        // populateItems lays the rows out as children; without it getChildAt in row would find no
        // row views.
        shadowOf(rows).populateItems();
        return rows;
    }

    /**
     * position is a child index and is valid only after populateItems has laid the rows out.
     */
    private static String row(ListView rows, int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void dealsNearestFirstAndARowOpensTheDeal() {
        ListView rows = openFromTheDrawer(R.id.nav_deals, DealsListActivity.class);
        // Three deals, nearest first: the 0.4 mi deal leads, and the other two follow in order of
        // distance.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Free Umrah guide", row(rows, 0, R.id.business_row_TXT_name));
        assertEquals("Noor Travel, Chicago, IL", row(rows, 0, R.id.business_row_TXT_address));
        assertEquals("0.4 mi", row(rows, 0, R.id.business_row_TXT_distance));
        assertEquals("20% off groceries", row(rows, 1, R.id.business_row_TXT_name));
        assertEquals("Family meal for four", row(rows, 2, R.id.business_row_TXT_name));

        shadowOf(rows).performItemClick(1);
        // The row's context is the list activity, whose shadow holds the intent the click started.
        Intent opened = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        // from=list marks the list as the caller, and the fields below are read straight after
        // launch, with no wait as in the from=item case.
        assertEquals("list", opened.getStringExtra("from"));
        DealsDetailDesp deal = AppHarness.launch(DealsDetailDesp.class, opened);
        assertEquals("20% off groceries", text(deal, R.id.dashboard_deal_TXT_title));
        assertEquals("20%", text(deal, R.id.dashboard_deal_TXT_discount));
        assertEquals("$50.00", text(deal, R.id.dashboard_deal_TXT_orginal));
        assertEquals("Crescent Halal Market", text(deal, R.id.dashboard_deal_TXT_desp_name));
        assertEquals("2210 W Devon Ave, Chicago, IL, 60659", text(deal, R.id.dashboard_deal_TXT_desp_address));
    }

    @Test
    public void spotlightsNearestFirstAndARowOpensTheSpotlight() {
        ListView rows = openFromTheDrawer(R.id.nav_spotlight, SpotlightListActivity.class);
        // Two spotlights, nearest first.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Hajj seminar", row(rows, 0, R.id.business_row_TXT_name));
        assertEquals("New Ramadan hours", row(rows, 1, R.id.business_row_TXT_name));

        shadowOf(rows).performItemClick(0);
        SpotlightDetailDesp spotlight = AppHarness.launch(SpotlightDetailDesp.class,
                shadowOf((Activity) rows.getContext()).getNextStartedActivity());
        assertEquals("Hajj seminar", text(spotlight, R.id.dashboard_spot_TXT_title));
        assertEquals("Free seminar every Saturday.", text(spotlight, R.id.dashboard_spot_TXT_title_desp));
        // The spotlight's distance is measured from the same coordinates as the list.
        assertEquals("0.4 mi", text(spotlight, R.id.dashboard_spot_TXT_desp_distance));
    }
}
