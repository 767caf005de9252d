/*
 * Opens the deal and spotlight detail screens by id, with the current coordinates set in setUp. A
 * known deal id fills the title and a distance measured from those coordinates. A known spotlight
 * id fills its business name. An unknown deal id leads to an alert that is showing, and its
 * positive button finishes the screen.
 */
package com.zalleria.Dashboard.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.zalleria.AppHarness;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The detail screens as the trip map's balloons open them: "from"="item" with the id. */
@RunWith(RobolectricTestRunner.class)
public class DealsDetailDespTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        // The distance shown on the deal is measured from these coordinates, so the 0.3 mi
        // expectation depends on them.
        CurrentLocationData.LATITUDE = "29.7604";
        CurrentLocationData.LONGITUDE = "-95.3698";
    }

    @Test
    public void aDealOrSpotlightByIdIsFetchedWithItsDistance() {
        DealsDetailDesp deal = AppHarness.launch(DealsDetailDesp.class,
                new Intent().putExtra("from", "item").putExtra("id", "303"));
        // Fields fill only after the fetch returns, so the test waits until the title is
        // non-empty.
        AppHarness.waitUntil(() -> !text(deal, R.id.dashboard_deal_TXT_title).isEmpty());
        assertEquals("Family meal for four", text(deal, R.id.dashboard_deal_TXT_title));
        assertEquals("0.3 mi", text(deal, R.id.dashboard_deal_TXT_distance));

        SpotlightDetailDesp spotlight = AppHarness.launch(SpotlightDetailDesp.class,
                new Intent().putExtra("from", "item").putExtra("id", "501"));
        // The spotlight is waited for on its title, yet checked on its business name; both fill
        // from the same reply.
        AppHarness.waitUntil(() -> !text(spotlight, R.id.dashboard_spot_TXT_title).isEmpty());
        assertEquals("Crescent Halal Market", text(spotlight, R.id.dashboard_spot_TXT_desp_name));
    }

    @Test
    public void anUnknownIdShowsTheServerErrorAndClosesOnOk() {
        DealsDetailDesp deal = AppHarness.launch(DealsDetailDesp.class,
                new Intent().putExtra("from", "item").putExtra("id", "999"));
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The test passes only when the screen is finishing after OK, so dismissing the error must
        // also close the detail.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(deal::isFinishing);
    }
}
