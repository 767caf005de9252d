/*
 * Robolectric tests for the splash activity: they launch SplashScreen through AppHarness or the
 * activity controller, then check which screen it starts next, whether it finishes, and which
 * static fields of Utils it fills in. Utils holds static state shared across tests, so each test
 * that asserts on a Utils field first writes a known value into it. Without that, a value left by
 * an earlier test could make the assertion pass even though the launch set nothing. Every test
 * runs after AppHarness.startServer is called in setUp.
 */
package com.zalleria.Main.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.maps.GoogleMap;
import com.zalleria.AppHarness;
import com.zalleria.Utilities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Robolectric's application context, used to reach the connectivity service and the shared
     * preference files that the splash screen reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @Test
    public void startAsksForTheVersionAndOpensTheHomeScreen() {
        // Clearing APP_VERSION_ID first means the later check for "1.0" can only pass if this
        // launch wrote the value.
        Utils.APP_VERSION_ID = "";
        SplashScreen splash = AppHarness.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // One second of idle time lets delayed work posted by the splash screen run; waitUntil
        // then polls until a next started intent is recorded.
        AppHarness.idleFor(Duration.ofSeconds(1));
        AppHarness.waitUntil(() -> AppHarness.nextStarted(splash) != null);

        assertEquals(HomeActivityWithDrawer.class.getName(),
                AppHarness.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("1.0", Utils.APP_VERSION_ID);
    }

    @Test
    public void leavingBeforeTheDelayNeverOpensTheHomeScreen() {
        // setup() takes the activity through create, start and resume, and pause() then leaves it
        // before the delayed hand-off can run.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        controller.pause();
        // Two seconds of idle time gives any delayed task the chance to run; after the pause it
        // must start nothing.
        AppHarness.idleFor(Duration.ofSeconds(2));

        assertTrue(controller.get().isFinishing());
        assertNull(AppHarness.nextStarted(controller.get()));
    }

    @Test
    public void withoutNetworkTheDialogOffersOnlyExit() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked DISCONNECTED, so whichever network type the splash
        // screen checks, it finds no connection.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        SplashScreen splash = AppHarness.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please, check internet connectivity and try again.", shadowOf(dialog).getMessage());
        // While the dialog is showing the activity is still open; only the positive button ends
        // it.
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle time lets any delayed start fire; choosing exit must leave no next activity.
        AppHarness.idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(AppHarness.nextStarted(splash));
    }

    @Test
    public void storedSettingsLandInUtils() {
        // 3 is the value of GoogleMap.MAP_TYPE_TERRAIN in the Maps API, which the assertion
        // expects; 1 is expected to turn both the Asr method flag and the vibration flag on.
        context.getSharedPreferences("MapTypeSetting", Context.MODE_PRIVATE).edit()
                .putInt("iCurrentMapTypeSelection", 3).commit();
        context.getSharedPreferences("Al_Asr_Juristic_Method", Context.MODE_PRIVATE).edit()
                .putInt("asrCalMethodSelection", 1).commit();
        context.getSharedPreferences("vibration_status", Context.MODE_PRIVATE).edit()
                .putInt("vibrationStatus", 1).commit();
        // Setting the three Utils fields to the opposite of the expected results proves that the
        // launch itself copied the stored preferences into them.
        Utils.AppMapType = GoogleMap.MAP_TYPE_NORMAL;
        Utils.Alasr_Hanafi_Method = false;
        Utils.Vibration = false;

        AppHarness.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));

        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, Utils.AppMapType);
        assertTrue(Utils.Alasr_Hanafi_Method);
        assertTrue(Utils.Vibration);
    }
}
