/*
 * Robolectric tests for the category business list: which businesses it shows and in what order,
 * opening one, the map built from the same list, and subscribing from a row whether logged in,
 * logging in later, or logged out. Every test opens category "5" and sets the same fixed current
 * location, so the distance filter and the ordering can be predicted. After a subscribe, My Stuff
 * is read through a shared helper to check what the server stored.
 */
package com.zalleria.Business.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.zalleria.AppHarness;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BusinessListByIDTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
    }

    private static ListView groceries(BusinessListByID screen) {
        ListView list = screen.findViewById(R.id.business_LIST_view);
        // This waits only for an adapter to be set, and its count is left to each test to check.
        AppHarness.waitUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /** My Stuff's subscribed list holds one business, the bakery. */
    private static void assertMyStuffShowsTheBakeryAlone() {
        // No click comes before the next started intent is read, so MyStuff launched with "from" =
        // "bottom" starts the subscribed list by itself.
        MyStuffActivity stuff = AppHarness.launch(MyStuffActivity.class, new Intent().putExtra("from", "bottom"));
        BusinessSubscribedListActivity subscribed = AppHarness.launch(BusinessSubscribedListActivity.class, AppHarness.nextStarted(stuff));
        ListView mine = subscribed.findViewById(R.id.subscribed_list);
        // Each test logs in a new user, so exactly one subscription is expected, the bakery from
        // row 0.
        AppHarness.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        shadowOf(mine).populateItems();
        assertEquals("Al-Khyam Bakery", text(mine.getChildAt(0), R.id.txt_biz_name));
    }

    private static BusinessListByID open() {
        return AppHarness.launch(BusinessListByID.class, new Intent().putExtra("categoryId", "5")
                .putExtra("categoryName", "Grocery").putExtra("from", "home"));
    }

    @Test
    public void listsTheCategorysBusinessesInRangeNearestFirstAndOpensOne() {
        BusinessListByID screen = open();
        ListView list = groceries(screen);

        // Medina Bakery (Houston) is out of range
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Al-Khyam Bakery", text(list.getChildAt(0), R.id.business_row_TXT_name));
        // The nearest business comes first, with its distance in miles to one decimal place.
        assertEquals("7.5 mi", text(list.getChildAt(0), R.id.txt_miles));
        assertEquals("Crescent Halal Market", text(list.getChildAt(1), R.id.business_row_TXT_name));

        // The click passes the whole list with "from" = "list" and the clicked position, instead
        // of an id.
        shadowOf(list).performItemClick(1);
        Intent detail = AppHarness.nextStarted(screen);
        assertEquals(BusinessDetailDesp2.class.getName(), detail.getComponent().getClassName());
        assertEquals("list", detail.getStringExtra("from"));
        assertEquals(1, detail.getIntExtra("position", -1));
        BusinessDetailDesp2 shown = AppHarness.launch(BusinessDetailDesp2.class, detail);
        // The detail shows the business at position 1 of the passed list.
        assertEquals("Crescent Halal Market", text(BusinessDetailDesp2Test.row(shown, 0), R.id.txt_title));
    }

    @Test
    public void theMapShowsTheListAndABalloonOpensTheBusiness() {
        BusinessListByID screen = open();
        groceries(screen);
        screen.findViewById(R.id.business_IMGB_map).performClick();
        Intent map = AppHarness.nextStarted(screen);
        BusinessMapActivity shown = AppHarness.launch(BusinessMapActivity.class, map);
        MapView mapView = shown.findViewById(R.id.mapview);
        // The overlays are scanned for the marker overlay, and if there were more than one the
        // last would be kept; the 2 markers match the 2 listed businesses.
        BusinessCustomItemizedOverlay<?> markers = null;
        for (Overlay o : mapView.getOverlays()) {
            if (o instanceof BusinessCustomItemizedOverlay) {
                markers = (BusinessCustomItemizedOverlay<?>) o;
            }
        }
        assertEquals(2, markers.size());
        // The map title is the category name passed to the list.
        assertEquals("Grocery", ((TextView) shown.findViewById(R.id.business_map_TXT_Masjid)).getText().toString());

        // a tap on the second marker opens its balloon; a tap on the balloon opens the business
        GeoPoint point = markers.getItem(1).getPoint();
        markers.onTap(point, mapView);
        // The balloon is added to the map view as its last child when a marker is tapped.
        View balloon = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals(View.VISIBLE, balloon.getVisibility());
        balloon.performClick();
        Intent detail = AppHarness.nextStarted(shown);
        assertEquals(BusinessDetailDesp2.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        // The balloon hands the whole list and the marker's index to the detail, so the marker
        // index has to line up with the list position.
        assertEquals("Crescent Halal Market",
                ((ArrayList<BusinessListModelNew>) detail.getSerializableExtra("data")).get(1).getBusinessTitle());
    }

    @Test
    public void aLoggedInUserSubscribesFromARowAndMyStuffShowsIt() {
        AppHarness.logInNewUser("Yasmin", "mint");
        BusinessListByID screen = open();
        ListView list = groceries(screen);
        // Row 0 is the bakery.
        list.getChildAt(0).findViewById(R.id.img_subscribe).performClick();
        // A logged-in subscribe shows a toast and starts no activity.
        assertEquals("You are subscribed successfully !", ShadowToast.getTextOfLatestToast());

        assertMyStuffShowsTheBakeryAlone();
    }

    @Test
    public void aUserWhoLogsInAfterTheListShowsSubscribesAsThemselves() {
        BusinessListByID screen = open();
        ListView list = groceries(screen);
        // The login happens after the rows are already drawn, yet the subscription goes to this
        // new user, as My Stuff then shows.
        AppHarness.logInNewUser("Idris", "mint");
        list.getChildAt(0).findViewById(R.id.img_subscribe).performClick();

        assertMyStuffShowsTheBakeryAlone();
    }

    @Test
    public void aLoggedOutSubscribeOpensTheGuestRegistration() {
        BusinessListByID screen = open();
        ListView list = groceries(screen);
        // Row 1 is the market, which has id "12", the same business the detail tests open.
        list.getChildAt(1).findViewById(R.id.img_subscribe).performClick();
        Intent register = AppHarness.nextStarted(screen);
        assertEquals(RegisterForNotificationActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("12", register.getStringExtra("b_id"));
    }
}
