/*
 * Exercises the rows of the More options list and the screens they start. The open helper finds a
 * row by its text in MoreOptionList.OPTIONS, checks that the adapter shows that text at that
 * position, clicks the row and returns the intent it started. Tests then launch that intent
 * themselves. The terms web pages, the prayer schedule image with its rotating banners and the
 * full-size viewer are covered. The account rows, change password and Hajj prize entry, are tested
 * with a logged-in user and without one. setUp starts the server and opens a fresh list for each
 * test.
 */
package com.zalleria.More.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.Utilities.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoreOptionListTest {

    private MoreOptionList more;

    @Before
    public void setUp() {
        AppHarness.startServer();
        more = AppHarness.launch(MoreOptionList.class, new Intent());
    }

    /** Taps the row with that text; returns the screen it started, if any. */
    private Intent open(String option) {
        ListView list = more.findViewById(R.id.more_list);
        // An option missing from OPTIONS gives -1, and the next line then fails instead of
        // clicking a wrong row.
        int position = Arrays.asList(MoreOptionList.OPTIONS).indexOf(option);
        assertEquals(option, list.getAdapter().getItem(position));
        // No row view is passed, and the position doubles as the item id.
        list.performItemClick(null, position, position);
        // This is null when the row only opened a dialog, as Change Password does for a logged-in
        // user.
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void termsRowShowsTheTermsPageBehindTheProgressUntilItLoads() {
        TermsAndConditionsActivity terms = AppHarness.launch(TermsAndConditionsActivity.class,
                open("Terms and Conditions"));
        WebView web = terms.findViewById(R.id.termsandconditions_Webview);
        // The latest dialog is the progress shown while the page loads. The shadow WebView never
        // finishes a load by itself, so calling its client's onPageFinished is what must dismiss
        // the dialog.
        Dialog progress = ShadowDialog.getLatestDialog();

        assertEquals("https://app-site.example/TermsConditions.aspx", shadowOf(web).getLastLoadedUrl());
        assertTrue(progress.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(progress.isShowing());
        terms.findViewById(R.id.btn_back).performClick();
        // The back button finishes the terms screen.
        assertTrue(terms.isFinishing());
    }

    @Test
    public void hajjTermsRowShowsTheBundledPage() throws Exception {
        HajjPrizeTermsandCondition page = AppHarness.launch(HajjPrizeTermsandCondition.class,
                open("Hajj Prize Terms and Conditions"));
        WebView web = page.findViewById(R.id.hajj_webview);

        assertEquals("file:///android_asset/htnc/index.html", shadowOf(web).getLastLoadedUrl());
        // The asset is also read directly, proving the loaded file is bundled with the app and
        // holds the page heading.
        try (InputStream in = page.getAssets().open("htnc/index.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Hajj Prize Terms and Conditions"));
        }
    }

    private PrayerSchedualScreen openPrayerSchedule() {
        Intent intent = open("Prayer Schedule");
        // The row hands the schedule image URL over as the "image" extra. The helper then waits
        // until the banner has a drawable, so callers get a loaded screen.
        assertEquals(Urls.PrayerScheduleImage, intent.getStringExtra("image"));
        PrayerSchedualScreen screen = AppHarness.launch(PrayerSchedualScreen.class, intent);
        ImageView banner = screen.findViewById(R.id.banner);
        AppHarness.waitUntil(() -> banner.getDrawable() != null);
        return screen;
    }

    @Test
    public void prayerScheduleRowShowsTheScheduleImageThenTheBanners() {
        PrayerSchedualScreen screen = openPrayerSchedule();

        assertNotNull(((ImageView) screen.findViewById(R.id.psimage)).getDrawable());
        // By the time the banner shows, the loading dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.psback).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBannerTapOpensTheSiteOfTheBannerShown() {
        PrayerSchedualScreen screen = openPrayerSchedule();
        View banner = screen.findViewById(R.id.banner);

        banner.performClick();
        assertEquals("http://www.banner-one.example", shadowOf(screen).getNextStartedActivity().getDataString());
        // After five idle seconds the banner has moved on, and each tap opens the site of
        // whichever banner is on screen at that moment.
        AppHarness.idleFor(Duration.ofSeconds(5));
        banner.performClick();
        assertEquals("http://www.banner-two.example", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void fullSizeRowShowsTheScheduleImage() {
        DisplayPrayerURLData viewer = AppHarness.launch(DisplayPrayerURLData.class, open("Prayer Schedule (Full Size)"));
        ImageView photo = viewer.findViewById(R.id.description_IMG_photo);
        TextView message = viewer.findViewById(R.id.description_photo_TXT_msg);

        AppHarness.waitUntil(() -> photo.getDrawable() != null);
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void changePasswordShowsTheServersAnswer() {
        // The new user is created with the password "first", which is what the dialog's
        // old-password field must hold.
        AppHarness.logInNewUser("Huda", "first");
        open("Change Password");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.user_settings_oldpass)).setText("first");
        ((EditText) dialog.findViewById(R.id.user_settings_newpass)).setText("second");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request runs behind a progress dialog. Its dismissal marks the server's answer,
        // which the screen shows as a toast.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Password Changed Successfully !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHajjPrizeTakesOneEntryPerUser() {
        AppHarness.logInNewUser("Huda", "first");
        open("Hajj Prize Entry");
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your Hajj prize entry is submitted", ShadowToast.getTextOfLatestToast());

        // A second entry by the same user is refused, and the toast shows the refusal.
        open("Hajj Prize Entry");
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your entry was not accepted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountRowsOpenTheLogInFirst() {
        // Without a login, each account row starts the login screen with a toast. The check after
        // the loop shows that neither row opened a dialog.
        for (String option : new String[] {"Change Password", "Hajj Prize Entry"}) {
            Intent started = open(option);
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("Please, log in first", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
