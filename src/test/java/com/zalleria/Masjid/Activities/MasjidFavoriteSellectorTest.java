/*
 * Robolectric tests for Masjid_Favorite_sellector, the grid of announcement groups chosen before a
 * masjid becomes a favourite. groups waits for the grid's adapter, which is set asynchronously,
 * and box builds the CheckBox at a position. The first test logs a user in, listens for the local
 * "updateFavoriteMasjid" broadcast, checks the select-all rules and expects exactly one broadcast
 * after done. The second uses userid "0" and expects an error toast with the screen still open.
 */
package com.zalleria.Masjid.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MasjidFavoriteSellectorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    private static GridView groups(Masjid_Favorite_sellector screen) {
        // Looks the grid up again on each poll and returns once its adapter is set.
        AppHarness.waitUntil(() -> {
            GridView grid = screen.findViewById(R.id.masjid_favorite_ann);
            return grid.getAdapter() != null;
        });
        return screen.findViewById(R.id.masjid_favorite_ann);
    }

    private static CheckBox box(GridView grid, int position) {
        // Each cell is a CheckBox built new by the adapter: position 0 is " Select All" and the
        // groups follow, each label with a leading space.
        return (CheckBox) grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void selectAllThenDoneMakesTheMasjidAFavourite() {
        AppHarness.logInNewUser("Amina", "figs");
        List<Intent> updates = new ArrayList<>();
        // The receiver records every local broadcast with the update action, so the test can count
        // them after done.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("updateFavoriteMasjid"));

        Masjid_Favorite_sellector screen = AppHarness.launch(Masjid_Favorite_sellector.class,
                new Intent().putExtra("BID", "501"));
        GridView grid = groups(screen);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(" Select All", box(grid, 0).getText().toString());
        assertEquals(" General", box(grid, 1).getText().toString());
        assertEquals(" Education", box(grid, 2).getText().toString());

        // Checking Select All checks every group below it.
        box(grid, 0).performClick();
        assertTrue(box(grid, 1).isChecked());
        assertTrue(box(grid, 2).isChecked());
        // unchecking one group clears "Select All" but keeps the other group
        box(grid, 1).performClick();
        assertFalse(box(grid, 0).isChecked());
        assertTrue(box(grid, 2).isChecked());

        screen.findViewById(R.id.masjid_favorite_check_done).performClick();
        AppHarness.waitUntil(screen::isFinishing);
        // A single successful done sends exactly one update broadcast.
        assertEquals(1, updates.size());
    }

    @Test
    public void withoutALoggedInUserDoneFailsAndTheScreenStays() {
        // userid "0" is the case with no logged-in user, so saving the favourite fails.
        context.getSharedPreferences("userlogin", Context.MODE_PRIVATE).edit().putString("userid", "0").commit();
        Masjid_Favorite_sellector screen = AppHarness.launch(Masjid_Favorite_sellector.class,
                new Intent().putExtra("BID", "501"));
        groups(screen);
        screen.findViewById(R.id.masjid_favorite_check_done).performClick();
        AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Error Occured, Try Again.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
