/*
 * Robolectric tests of the first page of posting an ad. They cover the order of the contact
 * checks, the mailed verification code, the logo size rule, photos from the gallery and the
 * camera, and the model list handed to AdvertisePageTwo. Before each test, setUp starts the stub
 * server, installs the test gallery behind a media shadow and grants the image and camera
 * permissions. Helpers open the page from the home drawer, answer the browse dialog and fill the
 * contacts until the server mails a code.
 */
package com.zalleria.Ads.Activities;

import static com.zalleria.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.Ads.Model.AdvertisePageOneModel;
import com.zalleria.Ads.TestGallery;
import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Views.CustomGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.AdsEndpoints;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = TestGallery.ShadowMedia.class)
public class AdvertisePageOneTest {

    @Before
    public void setUp() {
        // The stub server has to be running before any page asks for a verification code.
        AppHarness.startServer();
        TestGallery.install();
        // Granted up front, since browse expects the dialog and then a started intent with no
        // permission request between them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    static AdvertisePageOne openFromHome() {
        CurrentLocationData.GET_LOCATION = true;
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_post_ad, 0);
        // The page is launched with the intent the drawer recorded, as a user would reach it.
        return AppHarness.launch(AdvertisePageOne.class, shadowOf(home).getNextStartedActivity());
    }

    /** Taps a browse button and the dialog's source ("Camera": positive, "Photo Library": neutral). */
    private static ShadowActivity.IntentForResult browse(AdvertisePageOne page, int button, int source) {
        page.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(source).performClick();
        // Running the main looper's queue lets work posted by the dialog click start its activity
        // before the recorded intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** Fills the contact fields and asks the server for the code; returns the code it mailed. */
    static String fillAndVerify(AdvertisePageOne page, String email) throws Exception {
        type(page, R.id.home_advertisement_ETXT_FirstName, "Amina");
        type(page, R.id.home_advertisement_ETXT_LastName, "Khan");
        type(page, R.id.home_advertisement_ETXT_BusinessName, "Crescent Bakery");
        type(page, R.id.home_advertisement_ETXT_BusinessPhone, "3125550100");
        type(page, R.id.home_advertisement_ETXT_BusinessEmail, email);
        // An upper-case confirmation still passes, so the comparison ignores case. The model keeps
        // the address typed in the first field.
        type(page, R.id.home_advertisement_ETXT_BusinessEmailConfirm, email.toUpperCase());
        type(page, R.id.home_advertisement_ETXT_BusinessAddress, "1 Lake St, Chicago");
        page.findViewById(R.id.btn_verificationCode).performClick();
        // The code request finishes asynchronously, so this polls until the success toast appears.
        AppHarness.waitUntil(() -> "Check email for verification code".equals(ShadowToast.getTextOfLatestToast()));
        String mail = AdsEndpoints.mailTo(email);
        // Keeps the digits after "code is". (?s) lets the pattern span line breaks. If nothing
        // matches, the whole mail comes back unchanged.
        return mail.replaceAll("(?s).*code is (\\d+).*", "$1");
    }

    @Test
    public void contactLogoAndPhotosGoOnToPageTwoOnceTheMailedCodeIsTyped() throws Exception {
        AdvertisePageOne page = openFromHome();
        // On an empty form the first check reports the first name, and nothing is started.
        page.findViewById(R.id.btn_continue).performClick();
        assertEquals("First Name is empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // nanoTime makes the address unique, so the mail found for it belongs to this run.
        String email = "bakery" + System.nanoTime() + "@mail.example";
        String code = fillAndVerify(page, email);
        // A leading 9 makes a wrong code even though it contains the right digits.
        type(page, R.id.home_advertisement_ETXT_BusinessVerificationCode, "9" + code);
        page.findViewById(R.id.btn_continue).performClick();
        assertEquals("Paste correct verification code", ShadowToast.getTextOfLatestToast());
        type(page, R.id.home_advertisement_ETXT_BusinessVerificationCode, code);

        // The logo must be 77 x 77.
        Uri wide = TestGallery.add(80, 77);
        // One image one pixel too wide and one exactly 77 x 77 test the size rule.
        Uri logo = TestGallery.add(77, 77);
        // Photo Library for the logo fires a plain ACTION_PICK.
        ShadowActivity.IntentForResult pick = browse(page, R.id.btn_browse_logo, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(wide));
        // The wide image is refused with a toast and the preview stays hidden. The same pick
        // intent is then answered again with the right-sized image.
        assertEquals("Logo should be 77 x 77", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.imgSinglePick).getVisibility());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(logo));
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgSinglePick).getVisibility());

        // Three photos through the app's picker; the second is removed again.
        for (int i = 0; i < 3; i++) {
            TestGallery.add(300, 200);
        }
        ShadowActivity.IntentForResult multi = browse(page, R.id.btn_browse_biz_images, AlertDialog.BUTTON_NEUTRAL);
        ResolveInfo handler = page.getPackageManager().resolveActivity(multi.intent, 0);
        // The multi-photo pick resolves to the app's own picker. The test launches it explicitly
        // because Robolectric does not start it.
        assertEquals(CustomGalleryActivity.class.getName(), handler.activityInfo.name);
        CustomGalleryActivity picker = AppHarness.launch(CustomGalleryActivity.class,
                new Intent(multi.intent).setComponent(new ComponentName(page, CustomGalleryActivity.class)));
        GridView grid = picker.findViewById(R.id.gridGallery);
        for (int position = 2; position < 5; position++) {
            // Grid positions 2 to 4 are the three new photos, after the two images added for the
            // logo.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        picker.findViewById(R.id.btnGalleryOk).performClick();
        // The picker's result intent is fed back to the page as its result for the pick.
        shadowOf(page).receiveResult(multi.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        LinearLayout cells = page.findViewById(R.id._linearLayout);
        assertEquals(3, cells.getChildCount());
        cells.getChildAt(1).findViewById(R.id.btn_remove).performClick();
        // The same index is clicked twice. The first click removes the second photo, and the third
        // then moves to index 1 and is removed too, leaving only the first.
        cells.getChildAt(1).findViewById(R.id.btn_remove).performClick();
        assertEquals(1, cells.getChildCount());

        page.findViewById(R.id.btn_continue).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AdvertisePageTwo.class.getName(), next.getComponent().getClassName());
        // The page hands on a one-element list of its model under this key.
        AdvertisePageOneModel ad = ((ArrayList<AdvertisePageOneModel>) next.getSerializableExtra("AdvertisePageOneArrayList")).get(0);
        assertEquals("3125550100", ad.getBusinessPhone());
        assertEquals(email, ad.getBusinessEmail());
        // The logo is the 77 x 77 image and the first photo fills image 1; the removed photos
        // leave the other slots null.
        assertEquals(TestGallery.path(2), ad.getBusinessLogo());
        assertEquals(TestGallery.path(3), ad.getBusinessImage1());
        assertNull(ad.getBusinessImage2());
        assertNull(ad.getBusinessImage3());
    }

    @Test
    public void theContactFieldsAreCheckedInOrderBeforeTheCodeIsSentOrTheFormGoesOn() {
        // Launched straight away with no code requested, so a fully valid row still stops at the
        // code check.
        AdvertisePageOne page = AppHarness.launch(AdvertisePageOne.class, new Intent());
        // Each row breaks one field of an otherwise valid form. All seven fields are retyped every
        // time, so nothing carries over from the row before. An empty fax passes, while a short
        // fax or phone fails on length.
        String[][] cases = {
            // first, last, business, phone, fax, email, confirm, expected on Continue
            {"Amina", "", "Bakery", "3125550100", "", "a@mail.example", "a@mail.example", "Last Name is empty"},
            {"Amina", "Khan", "Bakery", "", "", "a@mail.example", "a@mail.example", "Phone Number is empty"},
            {"Amina", "Khan", "Bakery", "3125550100", "31255", "a@mail.example", "a@mail.example", "Fax length should be 10 digits"},
            {"Amina", "Khan", "Bakery", "31255501", "", "a@mail.example", "a@mail.example", "Phone length should be 10 digits"},
            {"Amina", "Khan", "Bakery", "3125550100", "", "a@mail", "a@mail", "Enter valid Email"},
            {"Amina", "Khan", "Bakery", "3125550100", "", "a@mail.example", "b@mail.example", "Email and confirmation email should be same"},
            {"Amina", "Khan", "Bakery", "3125550100", "", "a@mail.example", "a@mail.example", "Paste correct verification code"},
        };
        int[] ids = {R.id.home_advertisement_ETXT_FirstName, R.id.home_advertisement_ETXT_LastName,
                R.id.home_advertisement_ETXT_BusinessName, R.id.home_advertisement_ETXT_BusinessPhone,
                R.id.home_advertisement_ETXT_BusinessFax, R.id.home_advertisement_ETXT_BusinessEmail,
                R.id.home_advertisement_ETXT_BusinessEmailConfirm};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) {
                type(page, ids[i], c[i]);
            }
            page.findViewById(R.id.btn_continue).performClick();
            assertEquals(c[7], ShadowToast.getTextOfLatestToast());
        }
        // No row, not even the all-valid one, gets past the checks to start page two.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The code is only asked for with matching, valid addresses.
        type(page, R.id.home_advertisement_ETXT_BusinessEmailConfirm, "b@mail.example");
        page.findViewById(R.id.btn_verificationCode).performClick();
        assertEquals("Email and confirmation email should be same", ShadowToast.getTextOfLatestToast());
        type(page, R.id.home_advertisement_ETXT_BusinessEmail, "a@mail");
        page.findViewById(R.id.btn_verificationCode).performClick();
        // Both the address and the match are now wrong, and validity is reported first.
        assertEquals("Enter valid Email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraShotForThePhotosJoinsThePhotosAndLeavesTheLogoAlone() throws Exception {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Capture";
        // The capture intent gets a handler in the shadow package manager before the page opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        AdvertisePageOne page = openFromHome();
        String code = fillAndVerify(page, "camera" + System.nanoTime() + "@mail.example");
        type(page, R.id.home_advertisement_ETXT_BusinessVerificationCode, code);

        // Camera is the dialog's positive button, and it fires ACTION_IMAGE_CAPTURE.
        ShadowActivity.IntentForResult shot = browse(page, R.id.btn_browse_biz_images, AlertDialog.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        File[] files = page.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        // The page creates exactly one file in its external Pictures folder before the camera
        // starts. The test then plays the camera by writing a 640 x 480 JPEG into it.
        assertEquals(1, files.length);
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the page has to read the file it created.
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);

        page.findViewById(R.id.btn_continue).performClick();
        AdvertisePageOneModel ad = ((ArrayList<AdvertisePageOneModel>) shadowOf(page).getNextStartedActivity()
                .getSerializableExtra("AdvertisePageOneArrayList")).get(0);
        // The shot joins the photos and leaves the logo unset.
        assertNull(ad.getBusinessLogo());
        assertTrue(new File(ad.getBusinessImage1()).length() > 0);
        // The address was filled in by fillAndVerify.
        assertFalse(ad.getBusinessAddresss().isEmpty());
        // The captured file is still there, with its content, after the form moves on.
        assertTrue(files[0].length() > 0);
    }
}
