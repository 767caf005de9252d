/*
 * Robolectric tests of the place chooser, covering both typed search and the device's current
 * location. A chosen place is written to the static CurrentLocationData fields and to AppSettings
 * slot 0. An "updateFavorite" local broadcast is then sent, and the screen finishes with result
 * code 100. setUp registers a receiver that records broadcast actions and clears GET_LOCATION and
 * CURRENT_CITY, so each test starts with no known place. The current-location path first asks for
 * fine location permission and then uses a GPS fix. If the permission is denied the previous place
 * stays, and with both providers off a dialog offers the system location settings. choose is
 * shared with HomeActivityWithDrawerTest.
 */
package com.zalleria.Main.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.AppHarness;
import com.zalleria.Qiblah.Activites.QiblahPrayerScreen;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.helper.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchPlacesActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver from setUp with each broadcast action seen; JUnit builds a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        AppHarness.startServer();
        CurrentLocationData.GET_LOCATION = false;
        CurrentLocationData.CURRENT_CITY = "";
        // Registered through LocalBroadcastManager, so only local broadcasts with the
        // "updateFavorite" action are recorded.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("updateFavorite"));
    }

    /** Types the text, waits for the suggestions and picks the one with that address. */
    static List<String> choose(SearchPlacesActivity screen, String typed, String address) {
        AutoCompleteTextView field = screen.findViewById(R.id.auto_complete);
        field.requestFocus();
        field.setText(typed);
        ListAdapter adapter = field.getAdapter();
        // Suggestions arrive after the text is set, so the adapter is polled until it has any.
        AppHarness.waitUntil(() -> adapter.getCount() > 0);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The labels keep adapter order, so indexOf of an address is the adapter position to
            // pass to the click listener.
            offered.add(((TextView) adapter.getView(i, null, null).findViewById(android.R.id.text1)).getText().toString());
        }
        // The listener is called directly with null views, so it must work from the position
        // alone; an address that is not offered makes indexOf return -1, and that is what the
        // listener gets.
        field.getOnItemClickListener().onItemClick(null, null, offered.indexOf(address), 0);
        // The screen finishing marks the end of the choice; only then are the stored values
        // checked.
        AppHarness.waitUntil(screen::isFinishing);
        return offered;
    }

    @Test
    public void searchedPlaceIsStoredAndReturned() {
        SearchPlacesActivity screen = AppHarness.launch(SearchPlacesActivity.class, new Intent());

        List<String> offered = choose(screen, "Chi", "Chicago, IL, USA");

        // Two suggestions come back for "Chi", in this order, and the first one is picked.
        assertEquals(List.of("Chicago, IL, USA", "Chicago Heights, IL, USA"), offered);
        AppSettings settings = AppSettings.getInstance(context);
        // AppSettings slot 0 holds the chosen coordinates as doubles, compared to within 1e-9.
        assertEquals(41.8781, settings.getLatFor(0), 1e-9);
        assertEquals(-87.6298, settings.getLngFor(0), 1e-9);
        // The static field holds the same latitude as a string.
        assertEquals("41.8781", CurrentLocationData.LATITUDE);
        assertEquals("Chicago", CurrentLocationData.CURRENT_CITY);
        assertEquals("IL", CurrentLocationData.CURRENT_STATE_SHORT_NAME);
        assertEquals("USA", CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME);
        assertEquals("Chicago, IL, USA", CurrentLocationData.ADDRESS_LINE);
        assertTrue(CurrentLocationData.GET_LOCATION);
        assertTrue(broadcasts.contains("updateFavorite"));
        // Both the search path and the current-location path end with result code 100.
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    /** Taps "Current location" with no permission granted; the permission request must appear. */
    private SearchPlacesActivity askForCurrentLocation() {
        SearchPlacesActivity screen = AppHarness.launch(SearchPlacesActivity.class, new Intent());
        shadowOf(screen).clickMenuItem(R.id.action_current_location);
        // Without the permission, the tap must first request ACCESS_FINE_LOCATION, which the test
        // checks at index 0 of the requested array.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        return screen;
    }

    @Test
    public void onAFreshInstallTheCurrentLocationAsksThenReverseGeocodesTheFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled here; with GPS and network both off, the last test gets a settings dialog
        // instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SearchPlacesActivity screen = askForCurrentLocation();

        // Robolectric does not answer the request itself, so the test grants the permission and
        // also calls onRequestPermissionsResult with the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.85);
        fix.setLongitude(-87.65);
        // The fix 41.85, -87.65 goes to GPS listeners; the stored latitude "41.85" is this value
        // as text.
        shadowOf(lm).simulateLocation(fix);
        AppHarness.waitUntil(screen::isFinishing);

        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("41.85", CurrentLocationData.LATITUDE);
        // The city comes from the locality, not from the state that follows it in the reply.
        assertEquals("Chicago", CurrentLocationData.CURRENT_CITY);
        // LOCATION_NEW joins the city and the state short name, giving "Chicago, IL".
        assertEquals("Chicago, IL", CurrentLocationData.LOCATION_NEW);
        assertEquals("USA", CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME);
        assertTrue(CurrentLocationData.IS_CURRENT_LOCATION);
        assertTrue(broadcasts.contains("updateFavorite"));
        // The time zone of the place, from the longitude.
        AppHarness.waitUntil(() -> context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .contains("time_zone_for_0"));
        // The key for slot 0 appears only after the other values are checked, hence the wait; the
        // value is stored as the string "-6.0".
        assertEquals("-6.0", context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getString("time_zone_for_0", ""));
        // The prayer times show in the place's clock: Fajr early in the morning there.
        ListView times = AppHarness.launch(QiblahPrayerScreen.class, new Intent()).findViewById(R.id.qiblah_prayer_list);
        // AppHarness.text reads the txt_time view of the first row that the adapter builds.
        String fajr = AppHarness.text(times.getAdapter().getView(0, null, times), R.id.txt_time);
        // Only 02 to 06 AM is accepted, and the time itself is the failure message, so a miss
        // shows the value.
        assertTrue(fajr, fajr.matches("0[2-6]:\\d\\d AM"));
    }

    @Test
    public void deniedLocationPermissionLeavesThePlaceAsItWas() {
        // A known latitude is set first so the assertion below can show it was not replaced.
        CurrentLocationData.LATITUDE = "29.7604";
        SearchPlacesActivity screen = askForCurrentLocation();

        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial, a second of idle time lets any pending work run before the state is
        // checked.
        AppHarness.idleFor(java.time.Duration.ofSeconds(1));

        assertFalse(screen.isFinishing());
        assertEquals("29.7604", CurrentLocationData.LATITUDE);
        // Still false, as setUp left it.
        assertFalse(CurrentLocationData.GET_LOCATION);
    }

    @Test
    public void withLocationServicesOffTheSettingsAreOffered() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The permission is granted before launch, so the tap goes to the provider check without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SearchPlacesActivity screen = AppHarness.launch(SearchPlacesActivity.class, new Intent());

        shadowOf(screen).clickMenuItem(R.id.action_current_location);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location is not Enabled.Do you want to go to settings to enable it?",
                shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // A second tap, this time with the negative button: the dialog closes and the screen stays
        // open with no place chosen.
        shadowOf(screen).clickMenuItem(R.id.action_current_location);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
