/*
 * Robolectric tests for the masjid list screen. at writes fixed coordinates and a city into
 * CurrentLocationData's static fields and sets GET_LOCATION; MasjidDetailDescriptionNewTest reuses
 * it. setUp places the location in Chicago. openFromTheDrawer launches the home screen, picks the
 * masjids menu item, checks that the started intent names MasjidListActivity and launches it. The
 * tests check the order of the rows, the intent a row click starts, and the message shown when no
 * masjid is nearby.
 */
package com.zalleria.Masjid.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasjidListActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        at("41.8781", "-87.6298", "Chicago");
    }

    /**
     * Package-private and static so other tests in this package can set the location; the country
     * short name is "USA" for every city, Berlin included.
     */
    static void at(String lat, String lng, String city) {
        CurrentLocationData.LATITUDE = lat;
        CurrentLocationData.LONGITUDE = lng;
        CurrentLocationData.CURRENT_CITY = city;
        CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME = "USA";
        CurrentLocationData.LOCATION_NEW = city;
        CurrentLocationData.GET_LOCATION = true;
    }

    private static MasjidListActivity openFromTheDrawer() {
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_masjids, 0);
        // The menu action starts the list screen, and its intent is checked and then launched, so
        // any extras the drawer adds are kept.
        Intent list = AppHarness.nextStarted(home);
        assertEquals(MasjidListActivity.class.getName(), list.getComponent().getClassName());
        return AppHarness.launch(MasjidListActivity.class, list);
    }

    @Test
    public void listsTheMasjidsNearTheLocationNearestFirstAndARowOpensItsDashboard() {
        MasjidListActivity screen = openFromTheDrawer();
        ListView list = screen.findViewById(R.id.masjid_list);
        AppHarness.waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Masjid Al-Noor", text(first, R.id.masjid_row_title));
        assertEquals("1200 W Devon Ave, Chicago, IL", text(first, R.id.masjid_row_address));
        assertEquals("Islamic Center of Chicago Heights", text(list.getAdapter().getView(1, null, list), R.id.masjid_row_title));

        // Clicking position 1 starts the dashboard in list mode at position 1, so it can step
        // through the same list.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = AppHarness.nextStarted(screen);
        assertEquals(MasjidDetailDescriptionNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("list", detail.getStringExtra("from"));
        assertEquals(1, detail.getIntExtra("position", -1));
    }

    @Test
    public void farFromAnyMasjidItSaysSo() {
        // Berlin's coordinates are far from the Chicago masjids, so the list stays empty and the
        // message view becomes visible.
        at("52.5200", "13.4050", "Berlin");
        // This screen is launched directly with from "home" rather than through the drawer.
        MasjidListActivity screen = AppHarness.launch(MasjidListActivity.class, new Intent().putExtra("from", "home"));
        TextView message = screen.findViewById(R.id.masjid_list_msg);
        AppHarness.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No masjids found near your location", message.getText().toString());
    }
}
