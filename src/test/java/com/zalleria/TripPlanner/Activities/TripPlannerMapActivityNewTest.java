/*
 * Covers the trip planner map: routes opened by a Directions button, points of interest added by
 * category, saved routes, balloons that add a point to the trip or remove it, the POI list that
 * reorders and deletes points, and detail screens opened from points. The helpers build on each
 * other. open launches the map and waits for a distance text. points finds the balloon overlay,
 * and shown renders its points as "title [type]". choose runs the category picker and feeds its
 * result back into the map. tap and balloon press a pin and its balloon buttons. A point's type
 * number changes as it joins or leaves the trip, and the expected lists follow that.
 */
package com.zalleria.TripPlanner.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zalleria.Business.Model.BusinessListModel;
import com.zalleria.DashBoardClassified.Activities.ClassifiedItemDetailDesp;
import com.zalleria.DashBoardEvents.Activities.CalendarEventDetailDesc;
import com.zalleria.Dashboard.Activities.DealsDetailDesp;
import com.zalleria.Dashboard.Activities.SpotlightDetailDesp;
import com.zalleria.Hasanat.Activities.BusinessDetailsDescActivity;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Masjid.Activities.MasjidDetailDescriptionNew;
import java.time.Duration;
import java.util.Map;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.zalleria.AppHarness;
import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.TripPlanner.Helper.TripPlannerCustomOverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripPlannerMapActivityNewTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /** What a masjid's or business's "Directions" button sends: from Chicago to a place in Chicago Heights. */
    static Intent directions() {
        // Both ends carry coordinates and a city. The cities become the titles of the first and
        // last points, as the expected "Chicago [0]" and "Chicago Heights [1]" show.
        return new Intent().putExtra("from", "direction").putExtra("posLatA", "41.8781").putExtra("posLngA", "-87.6298")
                .putExtra("posLatB", "41.5061").putExtra("posLngB", "-87.6356").putExtra("posCityA", "Chicago")
                .putExtra("posCityB", "Chicago Heights").putExtra("title", "Masjid Al-Huda").putExtra("dis", "Prayers and classes");
    }

    /** Opens the trip map and waits for its route. */
    static TripPlannerMapActivityNew open(Intent intent) {
        TripPlannerMapActivityNew map = AppHarness.launch(TripPlannerMapActivityNew.class, intent);
        // The distance text stays empty until the route is computed, so a non-empty value marks
        // the map as ready.
        AppHarness.waitUntil(() -> text(map, R.id.tp_distance).length() > 0);
        return map;
    }

    @SuppressWarnings("unchecked")
    static BalloonItemizedOverlay<TripPlannerCustomOverlayItem> points(TripPlannerMapActivityNew map) {
        // All points sit in the first BalloonItemizedOverlay among the map's overlays. A map
        // without one fails the test.
        for (Overlay overlay : ((MapView) map.findViewById(R.id.mapview)).getOverlays()) {
            if (overlay instanceof BalloonItemizedOverlay) {
                return (BalloonItemizedOverlay<TripPlannerCustomOverlayItem>) overlay;
            }
        }
        throw new AssertionError("no points on the map");
    }

    /** "title [type]" of each point on the map. */
    static List<String> shown(TripPlannerMapActivityNew map) {
        BalloonItemizedOverlay<TripPlannerCustomOverlayItem> points = points(map);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // Each entry joins a point's title and its type_of_item, so the route start reads
            // "Chicago [0]".
            shown.add(points.getItem(i).getTitle() + " [" + points.getItem(i).type_of_item + "]");
        }
        return shown;
    }

    /** Chooses the categories of those rows (7 miles each) in the category picker the map opens, and waits for their points. */
    static void choose(TripPlannerMapActivityNew map, int... rows) {
        map.findViewById(R.id.tp_category).performClick();
        // The category button starts the picker for a result. Robolectric does not run it, so the
        // picker is launched here from that intent.
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        TripplannerPOICategory picker = AppHarness.launch(TripplannerPOICategory.class, asked.intent);
        ListView list = picker.findViewById(R.id.tpsr_list);
        list.getAdapter().getView(5, null, list).findViewById(R.id.tripplanner_poi_cat_raw_sm).performClick();
        for (int row : rows) {
            ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.tripplanner_cat_raw_cb)).setChecked(true);
        }
        picker.findViewById(R.id.poi_category_done).performClick();
        // The point count is taken before the result is delivered, so the wait below ends only
        // once the map's point count has changed.
        int before = points(map).size();
        // The picker's result code and intent go back to the map through receiveResult, the path
        // its onActivityResult takes.
        shadowOf(map).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHarness.waitUntil(() -> points(map).size() != before);
    }

    @Test
    public void aBusinessesDirectionsShowTheRouteFromHereWithItsDistance() {
        // The current location is set to the route's start, since a business's Directions route
        // begins at the current location.
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
        CurrentLocationData.CURRENT_CITY = "Chicago";
        BusinessDetailDesp2 business = AppHarness.launch(BusinessDetailDesp2.class,
                new Intent().putExtra("from", "item").putExtra("id", "12").putExtra("categoryID", "5"));
        ListView rows = business.findViewById(R.id.dashboard_list);
        // Business 12's screen lists three rows. The Directions button of the first row opens the
        // map.
        AppHarness.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.btn_direction).performClick();
        // The map intent is read from the application's shadow, not the business screen's.
        TripPlannerMapActivityNew map = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals("Crescent Halal Market", text(map, R.id.tp_title));
        // With no categories chosen, the map shows only the route's two ends and a distance of 8.7
        // mi.
        assertEquals("Distance: 8.7 mi", text(map, R.id.tp_distance));
        assertEquals(List.of("Chicago [0]", "Chicago [1]"), shown(map));
    }

    @Test
    public void chosenCategoriesShowTheirPointsNearTheRoute() {
        TripPlannerMapActivityNew map = open(directions());
        choose(map, 0);

        // Category row 0 adds two points of type 2 between the ends, and the trip then reads 25.7
        // mi.
        assertEquals(List.of("Chicago [0]", "Crescent Fuel [2]", "Southside Gas [2]", "Chicago Heights [1]"), shown(map));
        assertEquals("Distance: 25.7 mi", text(map, R.id.tp_distance));
    }

    @Test
    public void aSavedRouteIsListedAndReopensWithItsPoints() {
        TripPlannerMapActivityNew map = open(directions());
        choose(map, 0);
        // Save opens a dialog for the route's name. Its positive button stores the route, and a
        // toast confirms it.
        map.findViewById(R.id.tp_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tp_route_name)).setText("To the masjid");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The route is saved.", ShadowToast.getTextOfLatestToast());
        Tripplanner_Saved_Routes saved = AppHarness.launch(Tripplanner_Saved_Routes.class, new Intent());
        ListView list = saved.findViewById(R.id.tpsr_list);
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("To the masjid", ((TextView) row.findViewById(R.id.tpsr_name)).getText().toString());
        // A saved row shows the name, "From <start> to <end>", and the distance without the
        // "Distance: " prefix.
        assertEquals("From Chicago to Chicago Heights", ((TextView) row.findViewById(R.id.tpsr_from)).getText().toString());
        assertEquals("25.7 mi", ((TextView) row.findViewById(R.id.tpsr_dis)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        // Reopening passes "SavedRouts" as the "from" extra. The reopened map waits for all four
        // points before its list is compared with the original map's.
        assertEquals("SavedRouts", reopen.getStringExtra("from"));
        TripPlannerMapActivityNew again = open(reopen);
        AppHarness.waitUntil(() -> points(again).size() == 4);
        assertEquals("To the masjid", text(again, R.id.tp_title));
        assertEquals(shown(map), shown(again));
    }

    @Test
    public void aTripWithoutPointsOfInterestHasNoPOIMap() {
        TripPlannerMapActivityNew map = open(directions());
        map.findViewById(R.id.tp_poi).performClick();
        TripPlannerPOIActivity list = AppHarness.launch(TripPlannerPOIActivity.class, shadowOf(map).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.POI_list);
        // With no categories chosen, the POI list holds only the start and the end, and row 1 is
        // the end.
        assertEquals("End :", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.where_poi)).getText().toString());
        assertEquals("Chicago Heights", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.city_poi)).getText().toString());

        list.findViewById(R.id.poi_map_button).performClick();
        // The POI map button starts nothing and shows an alert titled "No POI".
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertEquals("No POI", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Taps the top of the pin of the map's point at that index; returns the map view its balloon opens in. */
    static MapView tap(TripPlannerMapActivityNew map, int index) {
        MapView view = map.findViewById(R.id.mapview);
        // The point's pixel position comes from the projection. Subtracting the pin_purple height
        // and adding 1 puts the touch just inside the pin's top; a 40-px pin at y 300 is touched
        // at y 261.
        Point at = view.getProjection().toPixels(points(map).getItem(index).getPoint(), null);
        int pin = map.getResources().getDrawable(R.drawable.pin_purple).getIntrinsicHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y - pin + 1, 0));
        return view;
    }

    /** Taps a balloon button of the point at that index and waits for the map to show the change. */
    static void balloon(TripPlannerMapActivityNew map, int index, int button, String nowShown) {
        tap(map, index).findViewById(button).performClick();
        // The wait compares the whole rendered list, so the button's effect counts only when every
        // point's type matches, for example after an add turns one point from 2 to 3.
        AppHarness.waitUntil(() -> shown(map).toString().equals(nowShown));
    }

    @Test
    public void aBalloonAddsAPointToTheTripAndRemovesItAgain() {
        TripPlannerMapActivityNew map = open(directions());
        choose(map, 0);
        MapView view = tap(map, 2);
        // Before the point is added, its balloon offers only the add button.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tripplanner_add_balloon).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tripplanner_remove_balloon).getVisibility());

        // Adding point 2 turns its type from 2 to 3 and makes the trip 26.3 mi. Removing it
        // afterwards restores type 2 and 25.7 mi.
        balloon(map, 2, R.id.tripplanner_add_balloon, "[Chicago [0], Crescent Fuel [2], Southside Gas [3], Chicago Heights [1]]");
        assertEquals("Distance: 26.3 mi", text(map, R.id.tp_distance));
        // After the add, the balloon of that point no longer offers the add button.
        assertEquals(View.GONE, tap(map, 2).findViewById(R.id.tripplanner_add_balloon).getVisibility());
        balloon(map, 2, R.id.tripplanner_remove_balloon, "[Chicago [0], Crescent Fuel [2], Southside Gas [2], Chicago Heights [1]]");
        assertEquals("Distance: 25.7 mi", text(map, R.id.tp_distance));
        // The start point's balloon has no details arrow.
        assertEquals(View.GONE, tap(map, 0).findViewById(R.id.next_img).getVisibility());
    }

    @Test
    public void thePOIListReordersAndDeletesTheTripsPointsAndItsMapOpensTheBusiness() {
        TripPlannerMapActivityNew map = open(directions());
        choose(map, 0);
        // Both middle points are added one after the other, so each shows type 3.
        balloon(map, 1, R.id.tripplanner_add_balloon, "[Chicago [0], Crescent Fuel [3], Southside Gas [2], Chicago Heights [1]]");
        balloon(map, 2, R.id.tripplanner_add_balloon, "[Chicago [0], Crescent Fuel [3], Southside Gas [3], Chicago Heights [1]]");

        map.findViewById(R.id.tp_poi).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        TripPlannerPOIActivity list = AppHarness.launch(TripPlannerPOIActivity.class, asked.intent);
        ListView rows = list.findViewById(R.id.POI_list);
        // The POI list starts with the route start in row 0. Pressing down on row 1 swaps the
        // first point with the second, so row 1 then holds the other point.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.down_poi).performClick();
        assertEquals("Southside Gas", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.title_poi)).getText().toString());

        list.findViewById(R.id.poi_map_button).performClick();
        TripPlannerPOIMapActivity poiMap = AppHarness.launch(TripPlannerPOIMapActivity.class, shadowOf(list).getNextStartedActivity());
        AppHarness.idleFor(Duration.ofMillis(1100));
        GoogleMap[] google = new GoogleMap[1];
        ((MapFragment) poiMap.getFragmentManager().findFragmentById(R.id.mapview)).getMapAsync(m -> google[0] = m);
        AppHarness.waitUntil(() -> google[0] != null);
        // The POI map shows one marker per added point, in the reordered order, so marker 1 is the
        // point moved down.
        assertEquals(2, google[0].markers().size());
        // Clicking the marker's info window opens the business detail screen with "from" set to
        // "Trip Planner" and the point's business model as the "data" extra.
        View window = google[0].clickInfoWindow(google[0].markers().get(1));
        assertEquals("Crescent Fuel", ((TextView) window.findViewById(R.id.tripplannertitle)).getText().toString());
        Intent business = shadowOf(poiMap).getNextStartedActivity();
        assertEquals(BusinessDetailDesp2.class.getName(), business.getComponent().getClassName());
        assertEquals("Trip Planner", business.getStringExtra("from"));
        assertEquals("301", ((BusinessListModel) business.getSerializableExtra("data")).getBusinessId());

        // Deleting row 1 drops the point now there from the trip. Back returns the list's result,
        // and the map turns that point back to type 2 while the other stays type 3.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.poi_delete).performClick();
        list.findViewById(R.id.back_button).performClick();
        shadowOf(map).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppHarness.waitUntil(() -> shown(map).toString().equals("[Chicago [0], Crescent Fuel [3], Southside Gas [2], Chicago Heights [1]]"));
    }

    @Test
    public void aPointsDetailsOpenTheScreenOfItsKind() {
        // from Devon Ave, so the points on Devon are near the route too
        TripPlannerMapActivityNew map = open(directions().putExtra("posLatA", "41.9979").putExtra("posLngA", "-87.6837"));
        // Five category rows are chosen, giving seven points between the two route ends.
        choose(map, 1, 2, 4, 9, 50);
        Map<String, Class<?>> screens = Map.of("Al-Khyam Bakery", BusinessDetailDesp2.class,
                "Islamic Center of Chicago Heights", MasjidDetailDescriptionNew.class, "Free Umrah guide", DealsDetailDesp.class,
                "New Ramadan hours", SpotlightDetailDesp.class, "2015 Toyota Camry", ClassifiedItemDetailDesp.class,
                "Winter Family Night", CalendarEventDetailDesc.class);
        Map<String, String> ids = Map.of("Al-Khyam Bakery", "44", "Islamic Center of Chicago Heights", "502",
                "Free Umrah guide", "302", "New Ramadan hours", "501", "2015 Toyota Camry", "71", "Winter Family Night", "81");
        BalloonItemizedOverlay<TripPlannerCustomOverlayItem> points = points(map);
        MapController zoom = ((MapView) map.findViewById(R.id.mapview)).getController();
        // The loop skips index 0 and the last index, which are the ends of the route.
        for (int i = 1; i < points.size() - 1; i++) {
            String title = points.getItem(i).getTitle();
            // close in on the point, as some lie a few streets from another
            zoom.setZoom(16);
            zoom.setCenter(points.getItem(i).getPoint());
            tap(map, i).findViewById(R.id.next_img).performClick();
            // This point's detail screen is started later than the others, so the test waits until
            // the next started activity is the organization screen and then checks the id in its
            // model.
            if (title.equals("Helping Hands Relief")) {
                AppHarness.waitUntil(() -> shadowOf(map).peekNextStartedActivity().getComponent().getClassName()
                        .equals(BusinessDetailsDescActivity.class.getName()));
                Intent organization = shadowOf(map).getNextStartedActivity();
                assertEquals("5457", ((BusinessDetailModelNew) organization.getSerializableExtra("data")).getBusinessId());
            } else {
                Intent details = shadowOf(map).getNextStartedActivity();
                // Every other point opens the screen mapped to its title, with "from" set to
                // "item" and its id from the ids map; the title is the failure message.
                assertEquals(title, screens.get(title).getName(), details.getComponent().getClassName());
                assertEquals("item", details.getStringExtra("from"));
                assertEquals(ids.get(title), details.getStringExtra("id"));
            }
        }
        // The nine points are the seven chosen points plus the two ends.
        assertEquals(9, points.size());
    }
}
