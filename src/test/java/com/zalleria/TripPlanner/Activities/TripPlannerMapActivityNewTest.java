package com.zalleria.TripPlanner.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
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
        return new Intent().putExtra("from", "direction").putExtra("posLatA", "41.8781").putExtra("posLngA", "-87.6298")
                .putExtra("posLatB", "41.5061").putExtra("posLngB", "-87.6356").putExtra("posCityA", "Chicago")
                .putExtra("posCityB", "Chicago Heights").putExtra("title", "Masjid Al-Huda").putExtra("dis", "Prayers and classes");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the trip map and waits for its route. */
    static TripPlannerMapActivityNew open(Intent intent) {
        TripPlannerMapActivityNew map = AppHarness.launch(TripPlannerMapActivityNew.class, intent);
        AppHarness.waitUntil(() -> text(map, R.id.tp_distance).length() > 0);
        return map;
    }

    @SuppressWarnings("unchecked")
    static BalloonItemizedOverlay<TripPlannerCustomOverlayItem> points(TripPlannerMapActivityNew map) {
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
            shown.add(points.getItem(i).getTitle() + " [" + points.getItem(i).type_of_item + "]");
        }
        return shown;
    }

    /** Chooses gas stations (7 miles) in the category picker the map opens, and waits for them. */
    static void chooseGasStations(TripPlannerMapActivityNew map) {
        map.findViewById(R.id.tp_category).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        TripplannerPOICategory picker = AppHarness.launch(TripplannerPOICategory.class, asked.intent);
        ListView list = picker.findViewById(R.id.tpsr_list);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.tripplanner_cat_raw_cb)).setChecked(true);
        picker.findViewById(R.id.poi_category_done).performClick();
        int before = points(map).size();
        shadowOf(map).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHarness.waitUntil(() -> points(map).size() != before);
    }

    @Test
    public void aBusinessesDirectionsShowTheRouteFromHereWithItsDistance() {
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
        CurrentLocationData.CURRENT_CITY = "Chicago";
        BusinessDetailDesp2 business = AppHarness.launch(BusinessDetailDesp2.class,
                new Intent().putExtra("from", "item").putExtra("id", "12").putExtra("categoryID", "5"));
        ListView rows = business.findViewById(R.id.dashboard_list);
        AppHarness.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.btn_direction).performClick();
        TripPlannerMapActivityNew map = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals("Crescent Halal Market", text(map, R.id.tp_title));
        assertEquals("Distance: 8.7 mi", text(map, R.id.tp_distance));
        assertEquals(List.of("Chicago [0]", "Chicago [1]"), shown(map));
    }

    @Test
    public void chosenCategoriesShowTheirPointsNearTheRoute() {
        TripPlannerMapActivityNew map = open(directions());
        chooseGasStations(map);

        assertEquals(List.of("Chicago [0]", "Crescent Fuel [2]", "Southside Gas [2]", "Chicago Heights [1]"), shown(map));
        assertEquals("Distance: 25.7 mi", text(map, R.id.tp_distance));
    }

    @Test
    public void aSavedRouteIsListedAndReopensWithItsPoints() {
        TripPlannerMapActivityNew map = open(directions());
        chooseGasStations(map);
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
        assertEquals("From Chicago to Chicago Heights", ((TextView) row.findViewById(R.id.tpsr_from)).getText().toString());
        assertEquals("25.7 mi", ((TextView) row.findViewById(R.id.tpsr_dis)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent reopen = shadowOf(saved).getNextStartedActivity();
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
        assertEquals("End :", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.where_poi)).getText().toString());
        assertEquals("Chicago Heights", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.city_poi)).getText().toString());

        list.findViewById(R.id.poi_map_button).performClick();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertEquals("No POI", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
