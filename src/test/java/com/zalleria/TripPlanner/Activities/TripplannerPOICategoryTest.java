/*
 * Robolectric tests for the trip planner category screen. Each test launches it through AppHarness
 * with a flag array and a mile array of 72 slots each. Rows are read through the list adapter, and
 * the screen's answer is read from its result intent after Done or Back. With nothing chosen the
 * list is short, and it grows to all 72 rows either when a chosen category lies past the first
 * five or when the "more" row is tapped.
 */
package com.zalleria.TripPlanner.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripplannerPOICategoryTest {

    /**
     * Both arrays hold one slot per category and are passed as the CheckedItem and Distance
     * extras; note that the screen sends Distance back as short[], not int[].
     */
    private static TripplannerPOICategory open(boolean[] checked, int[] distance) {
        return AppHarness.launch(TripplannerPOICategory.class,
                new Intent().putExtra("CheckedItem", checked).putExtra("Distance", distance));
    }

    /**
     * Passing a null convertView makes the adapter inflate a new row each call, so rows that would
     * be off screen can still be inspected.
     */
    private static View row(TripplannerPOICategory screen, int position) {
        ListView list = screen.findViewById(R.id.tpsr_list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void checkingACategoryGivesItSevenMilesAndDoneReturnsTheChoice() {
        TripplannerPOICategory screen = open(new boolean[72], new int[72]);
        ListView list = screen.findViewById(R.id.tpsr_list);
        // Six rows: five categories plus the row at position 5 that opens the rest, as the last
        // test shows.
        assertEquals(6, list.getAdapter().getCount());

        View gas = row(screen, 0);
        assertEquals("Gas Stations", ((TextView) gas.findViewById(R.id.tripplanner_cat_raw_tv)).getText().toString());
        ((CheckBox) gas.findViewById(R.id.tripplanner_cat_raw_cb)).setChecked(true);
        // Checking a box on a row with no distance yet fills in 7 miles.
        assertEquals("7 M", ((TextView) gas.findViewById(R.id.dist_txt)).getText().toString());
        View masjid = row(screen, 2);
        ((SeekBar) masjid.findViewById(R.id.dist_seekbar)).setProgress(12);
        assertEquals(12, ((SeekBar) masjid.findViewById(R.id.dist_seekbar)).getProgress());
        assertEquals("12 M", ((TextView) masjid.findViewById(R.id.dist_txt)).getText().toString());
        screen.findViewById(R.id.poi_category_done).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("done", result.getStringExtra("message"));
        assertEquals("Tripplanner_Category", result.getStringExtra("from_tripplanner_cat"));
        boolean[] checked = result.getBooleanArrayExtra("CheckedItem");
        assertTrue(checked[0] && checked[2] && !checked[1]);
        // The distances come back as short[] although they went in as int[], so getIntArrayExtra
        // would give null here.
        short[] distance = result.getShortArrayExtra("Distance");
        assertEquals(7, distance[0]);
        assertEquals(12, distance[2]);
    }

    @Test
    public void aChosenCategoryPastTheFifthOpensTheWholeListAndZeroMilesDropsIt() {
        // Index 40 is past the first five, so the screen has to open the full 72-row list for this
        // choice to show.
        boolean[] checked = new boolean[72];
        int[] distance = new int[72];
        checked[40] = true;
        distance[40] = 20;
        TripplannerPOICategory screen = open(checked, distance);
        assertEquals(72, ((ListView) screen.findViewById(R.id.tpsr_list)).getAdapter().getCount());

        View books = row(screen, 40);
        assertTrue(((CheckBox) books.findViewById(R.id.tripplanner_cat_raw_cb)).isChecked());
        assertEquals("20 M", ((TextView) books.findViewById(R.id.dist_txt)).getText().toString());
        ((SeekBar) books.findViewById(R.id.dist_seekbar)).setProgress(0);
        assertFalse(((CheckBox) books.findViewById(R.id.tripplanner_cat_raw_cb)).isChecked());
        // Back returns the flags as edited, so the dropped category leaves an all-false array with
        // message "back".
        screen.onBackPressed();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("back", result.getStringExtra("message"));
        assertArrayEquals(new boolean[72], result.getBooleanArrayExtra("CheckedItem"));
    }

    @Test
    public void theMoreRowOpensTheWholeList() {
        TripplannerPOICategory screen = open(new boolean[72], new int[72]);
        // The control that opens the whole list lives in the row at position 5.
        row(screen, 5).findViewById(R.id.tripplanner_poi_cat_raw_sm).performClick();
        assertEquals(72, ((ListView) screen.findViewById(R.id.tpsr_list)).getAdapter().getCount());
    }
}
