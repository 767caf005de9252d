/*
 * Robolectric tests for the saved routes screen, which is reached from the home drawer and lists
 * routes kept in the app database. Routes are written straight through DatabaseHelper before
 * launch. Because the list fills after launch, the tests poll its row count. With no routes, the
 * screen shows a toast and hides the edit button. In edit mode, each row shows a delete control.
 */
package com.zalleria.TripPlanner.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.DataBase.DatabaseHelper;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.TripPlanner.Model.TripPlanner_Saved_Routes_Model;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Tripplanner_Saved_RoutesTest {

    /**
     * Only the name is set on the route; the helper is closed after every write.
     */
    private static void save(String name) throws Exception {
        TripPlanner_Saved_Routes_Model route = new TripPlanner_Saved_Routes_Model();
        route.setRouteName(name);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.saveRoute(route);
        db.closeDataBase();
    }

    /**
     * Returns -1 until the screen sets an adapter, so a wait can tell "not loaded yet" apart from
     * "loaded and empty" (0).
     */
    private static int rows(Tripplanner_Saved_Routes saved) {
        ListView list = saved.findViewById(R.id.tpsr_list);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void theDrawerOpensTheSavedRoutesWhichSayWhenThereAreNone() {
        CurrentLocationData.GET_LOCATION = true;
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_trip_planner, 0);
        // The drawer item is expected to start the saved routes screen; its intent is then
        // launched for real below.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Tripplanner_Saved_Routes.class.getName(), opened.getComponent().getClassName());

        Tripplanner_Saved_Routes saved = AppHarness.launch(Tripplanner_Saved_Routes.class, opened);
        // The list loads after launch, so the test polls until the adapter exists and is empty
        // before it reads the toast.
        AppHarness.waitUntil(() -> rows(saved) == 0);
        assertEquals("There is no saved route yet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.tpsr_edit).getVisibility());
    }

    @Test
    public void editModeDeletesARoute() throws Exception {
        save("Work");
        save("Family");
        Tripplanner_Saved_Routes saved = AppHarness.launch(Tripplanner_Saved_Routes.class, new Intent());
        AppHarness.waitUntil(() -> rows(saved) == 2);
        ListView list = saved.findViewById(R.id.tpsr_list);
        // Delete controls stay hidden until edit mode is switched on.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tpsr_del).getVisibility());

        saved.findViewById(R.id.tpsr_edit).performClick();
        // The row is inflated again after the click so that it reflects edit mode.
        View work = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, work.findViewById(R.id.tpsr_del).getVisibility());
        work.findViewById(R.id.tpsr_del).performClick();
        AppHarness.waitUntil(() -> rows(saved) == 1);
        // In edit mode, tapping a row starts no activity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(null, shadowOf(saved).getNextStartedActivity());

        // Reading the database itself shows that the delete reached storage: Work, the first row,
        // is gone, and Family is now first.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openDataBase();
        assertEquals("Family", db.getSavedRoutes().get(0).getRouteName());
        db.closeDataBase();
    }
}
