/*
 * Opens Masjid_Donation_Screen with a url extra and checks three things: its WebView loaded
 * exactly that URL, AppHarness.page for that URL contains the masjid's name, and the back view
 * finishes the activity.
 */
package com.zalleria.Masjid.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasjidDonationScreenTest {

    @Test
    public void showsTheDonationPageAndBackCloses() {
        Masjid_Donation_Screen screen = AppHarness.launch(Masjid_Donation_Screen.class,
                new Intent().putExtra("url", "http://charity-org.example/donate/501"));
        WebView page = screen.findViewById(R.id.masjid_donation_wv);
        assertEquals("http://charity-org.example/donate/501", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppHarness.page(shadowOf(page).getLastLoadedUrl()).contains("Masjid Al-Noor"));

        screen.findViewById(R.id.masjid_donation_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
