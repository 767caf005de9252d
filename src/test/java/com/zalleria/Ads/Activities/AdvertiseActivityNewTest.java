/*
 * Robolectric test of the advertise entry. The test picks the drawer item on the home screen and
 * checks that the recorded start targets AdvertiseActivityNew. It then launches that activity with
 * the same intent. It checks that the web view loaded the portal page and that the text view shows
 * the same address. It also checks the page content and that the back button finishes the screen.
 */
package com.zalleria.Ads.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityNewTest {

    @Test
    public void theDrawerOpensThePortalPageAndBackCloses() {
        CurrentLocationData.GET_LOCATION = true;
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_advertise, 0);
        // Robolectric only records the start, so the test launches the portal itself from the
        // recorded intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AdvertiseActivityNew.class.getName(), started.getComponent().getClassName());

        AdvertiseActivityNew portal = AppHarness.launch(AdvertiseActivityNew.class, started);
        String page = "https://www.adsportal.example/Advertisment.aspx";
        assertEquals(page, shadowOf((WebView) portal.findViewById(R.id.wv_ad)).getLastLoadedUrl());
        assertEquals(page, ((TextView) portal.findViewById(R.id.tv_ad)).getText().toString());
        // The served page is expected to list a Grocery link to the same address with
        // CategoryId=5.
        assertTrue(AppHarness.page(page).contains("<a href=\"" + page + "?CategoryId=5\">Grocery</a>"));

        portal.findViewById(R.id.back_ad).performClick();
        // Back closes the portal screen itself rather than navigating inside the web view.
        assertTrue(portal.isFinishing());
    }
}
