/*
 * Robolectric tests of the charity-cause screen that the home drawer's sadaka item opens, plus one
 * test of the categories parser on its own. setUp resets the static Helper fields that the screen
 * writes, so a value left by an earlier test cannot satisfy an assertion on Helper.clicked_categ.
 * openFromTheDrawer reaches the screen the way a user does: home activity, then drawer item, then
 * the intent the home activity started. It waits until the grid has an adapter and then forces the
 * item views to be created, so that getChildAt can find them.
 */
package com.zalleria.Hasanat.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Hasanat.Parser.HasanatCatParser;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SadakaNewActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        // Cleared so the cause-name assertion in the first test can only pass if the click and
        // continue steps set it.
        Helper.clicked_url = "";
        Helper.clicked_categ = "";
    }

    private static SadakaNewActivity openFromTheDrawer() {
        // With true the home activity launches as if a place were already known; with false it
        // asks for a location first (see HomeActivityWithDrawerTest), and the next started
        // activity would not be this screen.
        CurrentLocationData.GET_LOCATION = true;
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sadaka, 0);
        SadakaNewActivity screen = AppHarness.launch(SadakaNewActivity.class, shadowOf(home).getNextStartedActivity());
        GridView grid = screen.findViewById(R.id.grid);
        // populateItems must follow the wait, because populating before an adapter exists would
        // leave getChildAt returning null in the tests.
        AppHarness.waitUntil(() -> grid.getAdapter() != null);
        shadowOf(grid).populateItems();
        return screen;
    }

    @Test
    public void choosingACauseAndContinuingOpensItsPage() {
        SadakaNewActivity screen = openFromTheDrawer();
        GridView grid = screen.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Water Wells", ((TextView) grid.getChildAt(1).findViewById(R.id.business_icon_row_TXT_name)).getText().toString());

        // Position 1 is the second of the four causes, the one titled Water Wells.
        grid.getChildAt(1).performClick();
        screen.findViewById(R.id.btn_continue).performClick();

        Intent opened = AppHarness.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://charity-org.example/donate/water", opened.getDataString());
        assertEquals("Water Wells", Helper.clicked_categ);
    }

    @Test
    public void continueWithNoCauseChosenAsksForOne() {
        SadakaNewActivity screen = openFromTheDrawer();
        screen.findViewById(R.id.btn_continue).performClick();

        // Null means no activity was started, so the toast is the only response to pressing
        // continue without a choice.
        assertNull(AppHarness.nextStarted(screen));
        assertEquals("Choose a Cause", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCategoriesParserReportsAFailedRequestAsAnError() {
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original message once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        // Records whether parser() threw, while the handler separately collects whatever message
        // the parser sends.
        boolean thrown = false;
        try {
            new HasanatCatParser("http://service.example/servicenew/NewServiceInfo.asmx/NoSuchList", handler).parser();
        } catch (RuntimeException e) {
            thrown = true;
        }
        // The message arrives through the main looper, so the test waits for it; the test pins
        // only that a failed request sends what=2.
        AppHarness.waitUntil(() -> !messages.isEmpty());
        assertTrue(thrown);
        assertEquals(2, messages.get(0).what);
    }
}
