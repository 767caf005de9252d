/*
 * Tests the deals and spotlight maps and holds helpers shared with the organization map tests.
 * inChicago() starts the server and resets the shared location fields. openMap taps a list's map
 * button, checks the started intent, launches it and waits for one marker per list row. overlay
 * finds the n-th overlay of a type, and tapMarkerAndBalloon touches a marker and clicks the
 * balloon that opens. The varargs inChicago gives models fixed coordinates for maps launched
 * straight from an intent, and assertThePinWaitsForTheUiThread uses them to check when pins
 * appear.
 */
package com.zalleria.Dashboard.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.balloon.readystatesoftware.mapviewballoons.BalloonOverlayView;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.zalleria.AppHarness;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;
import com.zalleria.Dashboard.Model.GetDealsInfoModel;
import com.zalleria.Dashboard.Model.GetSpotLightModel;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Map.helper.CurrentLocationCustomItemizedOverlay;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DealsMapActivityTest {

    @Before
    public void setUp() {
        // Shared with HasanatMapActivityTest through the static inChicago, so both classes start
        // from the same location values.
        inChicago();
    }

    /** The server up, and the place set to Chicago with no device fix. */
    public static void inChicago() {
        AppHarness.startServer();
        CurrentLocationData.GET_LOCATION = true;
        // The location fields are static and shared between tests, so each of them is reset here
        // rather than left from a previous test.
        CurrentLocationData.CURRENT_LOCATION_FOUND = false;
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
        CurrentLocationData.CURRENT_CITY = "Chicago";
    }

    /** The list's map button opens the map; returns it once its markers are placed. */
    public static Activity openMap(ListView rows, Class<? extends Activity> map) {
        Activity list = (Activity) rows.getContext();
        list.findViewById(R.id.deals_IMGB_map).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The map button must start the given map class with from=list before the map is launched
        // from that intent.
        assertEquals(map.getName(), opened.getComponent().getClassName());
        assertEquals("list", opened.getStringExtra("from"));
        Activity screen = AppHarness.launch(map, opened);
        // Overlay index 1 is the second ItemizedOverlay on the map. The wait ends only when its
        // size equals the list's row count, so every row has its marker before the caller taps
        // one.
        AppHarness.waitUntil(() -> overlay(screen, ItemizedOverlay.class, 1) != null
                && overlay(screen, ItemizedOverlay.class, 1).size() == rows.getAdapter().getCount());
        return screen;
    }

    /** The n-th overlay of that type on the screen's map (0: the first). */
    public static <T> T overlay(Activity screen, Class<T> type, int n) {
        // n counts only overlays of the given type: n-- compares before it decrements, so the
        // match seen while n is 0 is returned. Example: n=1 skips the first match, with n becoming
        // 0, and returns the second.
        for (Overlay overlay : ((MapView) screen.findViewById(R.id.mapview)).getOverlays()) {
            if (type.isInstance(overlay) && n-- == 0) {
                return type.cast(overlay);
            }
        }
        // Returns null when fewer than n+1 overlays match, which the waits rely on while markers
        // are still loading.
        return null;
    }

    /** Taps the marker, then its balloon; returns the balloon's title. */
    public static String tapMarkerAndBalloon(Activity screen, ItemizedOverlay<?> markers, int index) {
        MapView map = screen.findViewById(R.id.mapview);
        // Projects the marker's geo point to screen pixels so the touch lands on that marker.
        Point p = map.getProjection().toPixels(markers.getItem(index).getPoint(), null);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP event serves as the tap, placed 5 pixels above the marker's projected
        // point.
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        // The balloon is added as a child of the MapView. The first visible BalloonOverlayView is
        // clicked and its first text is returned; if none is visible, the helper fails with no
        // balloon.
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof BalloonOverlayView && child.getVisibility() == View.VISIBLE) {
                child.performClick();
                return firstText(child);
            }
        }
        throw new AssertionError("no balloon");
    }

    /** The places, each at latitude "41.90" and longitude "-87.70". */
    @SafeVarargs
    public static <T extends BusinessDetailsByIdModel> ArrayList<T> inChicago(T... places) {
        // Each model gets the same coordinates, set in place, and is returned in a list that the
        // intent's data extra can carry.
        ArrayList<T> list = new ArrayList<T>();
        for (T place : places) {
            place.setAddressLat("41.90");
            place.setAddressLong("-87.70");
            list.add(place);
        }
        return list;
    }

    /**
     * Opens the map with the list of one place; while the UI thread is busy (not running its queue)
     * past the worker's 3 s wait, the map takes no pin, and it shows the pin once that thread runs.
     */
    public static void assertThePinWaitsForTheUiThread(Class<? extends Activity> screen, ArrayList<?> places)
            throws InterruptedException {
        // from=list with a data extra hands the places to the map directly, with no list screen in
        // between.
        Activity map = AppHarness.launch(screen, new Intent().putExtra("from", "list").putExtra("title", "Map")
                .putExtra("data", places));
        // 3500 ms runs half a second past the worker's 3000 ms wait, and the main looper runs
        // nothing meanwhile; the null check shows the pin is not added from the worker itself.
        Thread.sleep(3500);
        assertNull(overlay(map, BusinessCustomItemizedOverlay.class, 0));
        // Once the looper runs again, the queued work adds the overlay with exactly the one pin.
        AppHarness.waitUntil(() -> overlay(map, BusinessCustomItemizedOverlay.class, 0) != null
                && overlay(map, BusinessCustomItemizedOverlay.class, 0).size() == 1);
    }

    private static String firstText(View view) {
        // The search is depth-first: a TextView returns its text at once, otherwise children are
        // searched in order and the first non-null result wins.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test sits in the loop condition, so for a view that is not a ViewGroup
        // the loop never runs and null is returned.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void theDealsMapShowsTheDealsAndABalloonOpensTheDeal() {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_deals, DealsListActivity.class);
        Activity map = openMap(rows, DealsMapActivity.class);
        assertEquals("Deals", ((TextView) map.findViewById(R.id.business_map_TXT_Masjid)).getText().toString());
        // The current place has its own overlay with one marker, separate from the deal markers.
        assertEquals(1, overlay(map, CurrentLocationCustomItemizedOverlay.class, 0).size());
        BusinessCustomItemizedOverlay<?> deals = overlay(map, BusinessCustomItemizedOverlay.class, 0);
        // The map fits the current place and the three deals, Chicago to Houston.
        assertTrue(((MapView) map.findViewById(R.id.mapview)).getZoomLevel() < 8);

        // Marker index 2 is the third deal. The balloon's title is the business name rather than
        // the deal title, and the intent it starts carries that deal's model, id 303.
        assertEquals("Saffron Grill", tapMarkerAndBalloon(map, deals, 2));
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(DealsDetailDesp.class.getName(), opened.getComponent().getClassName());
        assertEquals("303", ((com.zalleria.Dashboard.Model.GetDealsInfoModel) opened.getSerializableExtra("data")).getDealId());

        // The list button finishes the map instead of starting a new list.
        map.findViewById(R.id.business_map_BTN_list).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void theSpotlightMapFromADetailShowsOneSpotlightAndTheBottomBar() {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_spotlight, SpotlightListActivity.class);
        // Row 1 is the second spotlight; the map button on its detail must open the map with
        // from=desp.
        shadowOf(rows).performItemClick(1);
        SpotlightDetailDesp detail = AppHarness.launch(SpotlightDetailDesp.class,
                shadowOf((Activity) rows.getContext()).getNextStartedActivity());
        detail.findViewById(R.id.dashboard_spot_IMG_map).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("desp", opened.getStringExtra("from"));
        Activity map = AppHarness.launch(SpotLightMapActivity.class, opened);
        // A detail holds one spotlight, so the map waits for exactly one pin at overlay 0.
        AppHarness.waitUntil(() -> overlay(map, BusinessCustomItemizedOverlay.class, 0) != null
                && overlay(map, BusinessCustomItemizedOverlay.class, 0).size() == 1);
        // When the map is opened from a detail, its list button is gone.
        assertEquals(View.GONE, map.findViewById(R.id.business_map_BTN_list).getVisibility());
        assertEquals("Crescent Halal Market", tapMarkerAndBalloon(map, overlay(map, BusinessCustomItemizedOverlay.class, 0), 0));
        assertEquals(SpotlightDetailDesp.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // The bottom bar buttons start My Stuff with from=bottom, and home with
        // FLAG_ACTIVITY_CLEAR_TOP; the map finishes after going home.
        map.findViewById(R.id.business_IMGB_mystuff).performClick();
        Intent myStuff = shadowOf(map).getNextStartedActivity();
        assertEquals(MyStuffActivity.class.getName(), myStuff.getComponent().getClassName());
        assertEquals("bottom", myStuff.getStringExtra("from"));
        map.findViewById(R.id.business_IMGB_home).performClick();
        Intent home = shadowOf(map).getNextStartedActivity();
        assertEquals(HomeActivityWithDrawer.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(map.isFinishing());
    }

    @Test
    public void theDealsAndSpotlightMapsTakeTheirPinsOnTheUiThread() throws InterruptedException {
        // The same check runs once per map type, each with a single model placed by the varargs
        // inChicago.
        assertThePinWaitsForTheUiThread(DealsMapActivity.class, inChicago(new GetDealsInfoModel()));
        assertThePinWaitsForTheUiThread(SpotLightMapActivity.class, inChicago(new GetSpotLightModel()));
    }

    @Test
    public void aSpotlightWithoutCoordinatesLeavesTheOtherPinsShown() {
        GetSpotLightModel market = new GetSpotLightModel();
        market.setBusinessTitle("Crescent Halal Market");
        ArrayList<GetSpotLightModel> spotlights = inChicago(market);
        // A model with no coordinates is put first, ahead of the placed one.
        spotlights.add(0, new GetSpotLightModel());
        Activity map = AppHarness.launch(SpotLightMapActivity.class, new Intent().putExtra("from", "list")
                .putExtra("title", "Spotlight").putExtra("data", spotlights));
        // The progress dialog closing marks the end of loading. The pin count then shows that the
        // entry without coordinates was left out and the other was still placed.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        BusinessCustomItemizedOverlay<?> pins = overlay(map, BusinessCustomItemizedOverlay.class, 0);
        assertEquals(1, pins.size());
        assertEquals("Crescent Halal Market", tapMarkerAndBalloon(map, pins, 0));
        // The balloon opens the market's own model, so leaving out the first entry did not shift
        // the pin onto the wrong model.
        assertEquals(market.getBusinessTitle(), ((GetSpotLightModel) shadowOf(map).getNextStartedActivity()
                .getSerializableExtra("data")).getBusinessTitle());
    }
}
