/*
 * Tests the organizations map with the helpers of DealsMapActivityTest and DealsListActivityTest,
 * from the same shared location setup. One test opens the map from the charities list, taps the
 * second marker's balloon and checks the detail intent. Another relaunches the list's map intent
 * with from=c_list and checks that no progress dialog is left showing once the three pins are in.
 * The last test repeats the UI-thread pin check for this map.
 */
package com.zalleria.Hasanat.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalleria.AppHarness;
import com.zalleria.Dashboard.Activities.DealsListActivityTest;
import com.zalleria.Dashboard.Activities.DealsMapActivityTest;
import com.zalleria.Hasanat.Helper.HasanatCustomItemizedOverlay;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HasanatMapActivityTest {

    @Before
    public void setUp() {
        DealsMapActivityTest.inChicago();
    }

    @Test
    public void theOrganizationsMapShowsThemAndABalloonOpensTheOrganization() {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_charities, OrganizationListActivity.class);
        Activity map = DealsMapActivityTest.openMap(rows, HasanatMapActivity.class);
        // The organization markers are the first HasanatCustomItemizedOverlay; openMap has already
        // waited until they match the three rows.
        HasanatCustomItemizedOverlay<?> markers = DealsMapActivityTest.overlay(map, HasanatCustomItemizedOverlay.class, 0);
        // Loading ends when the progress dialog closes, and the balloon is tapped only after that.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Helping Hands Relief", DealsMapActivityTest.tapMarkerAndBalloon(map, markers, 1));
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(OrganizationDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail gets the full list of three and position 1 rather than only the tapped
        // organization, which lets its arrows step through the others.
        assertEquals(1, opened.getIntExtra("pos", -1));
        assertEquals(3, ((java.util.List<?>) opened.getSerializableExtra("data")).size());
    }

    @Test
    public void anotherCallerKeepsNoProgressDialogOpen() {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_charities, OrganizationListActivity.class);
        Activity list = (Activity) rows.getContext();
        list.findViewById(R.id.deals_IMGB_map).performClick();
        // Reuses the list's own map intent but replaces from with c_list to act as a different
        // caller.
        Intent intent = shadowOf(list).getNextStartedActivity().putExtra("from", "c_list");
        Activity map = AppHarness.launch(HasanatMapActivity.class, intent);
        AppHarness.waitUntil(() -> DealsMapActivityTest.overlay(map, HasanatCustomItemizedOverlay.class, 0) != null
                && DealsMapActivityTest.overlay(map, HasanatCustomItemizedOverlay.class, 0).size() == 3);
        // Once the three pins are in, the latest dialog must have closed for this caller as well.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOrganizationsMapTakesItsPinsOnTheUiThread() throws InterruptedException {
        DealsMapActivityTest.assertThePinWaitsForTheUiThread(HasanatMapActivity.class,
                DealsMapActivityTest.inChicago(new BusinessDetailModelNew()));
    }
}
