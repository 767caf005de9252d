/*
 * Robolectric tests of the ad flow's third page, which takes card details and sends the ad. Each
 * test opens the page with the page-one and page-two lists it expects, fills fields through the
 * shown views and presses submit. The outcome is checked in three places: the toast text, the
 * activity the page starts, and what the server recorded for the ad. TestGallery must be installed
 * before open adds photos, because the logo and image paths in the page-one model come from its
 * files. The gallery and Utils.numberofimages are static state shared across tests.
 */
package com.zalleria.Ads.Activities;

import static com.zalleria.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalleria.Ads.Model.AdvertisePageOneModel;
import com.zalleria.Ads.Model.AdvertisePageTwoModel;
import com.zalleria.Ads.TestGallery;
import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.AdsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AdvertisePageThreeTest {

    @Before
    public void setUp() {
        // The server is started once per JVM, so ads posted by earlier tests stay on it; that is
        // why tests that read an ad back give it a unique title.
        AppHarness.startServer();
        // Installing empties the gallery, so the three photos open adds are always numbered 1 to 3
        // and path(1..3) points at them.
        TestGallery.install();
    }

    /** Page three with the lists page two hands on: a logo and two photos, one category row. */
    static AdvertisePageThree open(String title) throws Exception {
        // The order matters because path(n) follows it: photo 1 (77 x 77) becomes the logo, photo
        // 2 (800 x 600) the first image and photo 3 (300 x 300) the second.
        TestGallery.add(77, 77);
        TestGallery.add(800, 600);
        TestGallery.add(300, 300);
        AdvertisePageOneModel one = new AdvertisePageOneModel();
        one.setFirstName("Amina");
        one.setLastName("Khan");
        one.setBusinessPhone("3125550100");
        one.setBusinessFax("");
        one.setBusinessEmail("amina@mail.example");
        one.setBusinessName(title);
        one.setBusinessAddresss("1 Lake St, Chicago");
        one.setBusinessLogo(TestGallery.path(1));
        one.setBusinessImage1(TestGallery.path(2));
        one.setBusinessImage2(TestGallery.path(3));
        AdvertisePageTwoModel two = new AdvertisePageTwoModel();
        two.setBiz_country("1");
        two.setBiz_state("14");
        two.setBiz_city("140");
        two.setBiz_zipcode("60601");
        two.setBiz_price("$8");
        two.setBiz_other_category("");
        // The category row is a comma-joined string ending with a semicolon; the first test
        // expects it to reach the server unchanged as hdcatlist.
        two.setBiz_category_info("Restaurants,12,Pizza,34,General Listing,Local,$8;");
        ArrayList<AdvertisePageOneModel> ones = new ArrayList<>(List.of(one));
        ArrayList<AdvertisePageTwoModel> twos = new ArrayList<>(List.of(two));
        // The extras use the same keys and list types page two sends, so the page loads as if
        // reached from page two.
        return AppHarness.launch(AdvertisePageThree.class, new Intent()
                .putExtra("AdvertisePageOneArrayList", ones).putExtra("AdvertisePageTwoArrayList", twos));
    }

    /**
     * Opens the expiry date picker, sets it to today moved by yearsAhead years, and confirms it. A
     * negative value gives a past date. The main looper is idled so the page's date-set handling,
     * including any toast, has run before the caller checks.
     */
    private static void pickExpiry(AdvertisePageThree page, int yearsAhead) {
        page.findViewById(R.id.home_advertisement_ETXT_ExpDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, yearsAhead);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdWithItsImagesReachesTheServerUnpaidAndTheAppGoesHome() throws Exception {
        // Utils.numberofimages is a static counter; it is set here before opening, and the end of
        // the test expects it back at 0.
        Utils.numberofimages = 2;
        // System.nanoTime makes the title unique, so AdsEndpoints.ad(title) can only find this
        // run's ad.
        String title = "Crescent Bakery " + System.nanoTime();
        AdvertisePageThree page = open(title);
        type(page, R.id.home_advertisement_ETXT_Cardholdername, "Amina Khan");
        type(page, R.id.home_advertisement_ETXT_CCNumber, "4111111111111111");
        pickExpiry(page, 2);
        type(page, R.id.home_advertisement_ETXT_CVV2Code, "123");
        // Ticking the billing checkbox is expected to copy the page-one business address into the
        // billing field.
        page.findViewById(R.id.chkBilling).performClick();
        assertEquals("1 Lake St, Chicago",
                ((EditText) page.findViewById(R.id.home_advertisement_ETXT_billingaddress)).getText().toString());

        // Submit does nothing before the terms are accepted.
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        // If the page had started sending, the latest dialog would be a ProgressDialog, and the
        // server would hold an ad with this title.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertNull(AdsEndpoints.ad(title));

        page.findViewById(R.id.register_checkBox_agree).performClick();
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        // Keeps idling the main looper, for up to 15 seconds, until the page has started its next
        // activity, which only happens after the upload.
        AppHarness.waitUntil(() -> AppHarness.nextStarted(page) != null);

        AdsEndpoints.Ad ad = AdsEndpoints.ad(title);
        // The card-type spinner was left at its first entry, and with that the server is expected
        // to record Visa.
        assertEquals("Visa", ad.fields.getProperty("txtccType"));
        assertEquals("Restaurants,12,Pizza,34,General Listing,Local,$8;", ad.fields.getProperty("hdcatlist"));
        // The names are compared as a list, so both the file part names and their order in
        // ad.files must match.
        assertEquals(List.of("LogoFile", "Pic1File", "Pic2File"), new ArrayList<>(ad.files.keySet()));
        byte[] photo = ad.files.get("Pic1File");
        // Photo 2 was written at 800 x 600 and arrives at 400 x 300, so the page is expected to
        // halve it before upload.
        assertEquals(400, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());
        assertEquals(300, BitmapFactory.decodeByteArray(photo, 0, photo.length).getHeight());

        Intent home = AppHarness.nextStarted(page);
        assertEquals(HomeActivityWithDrawer.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is one bit of the flags; masking it checks that bit without
        // depending on any other flag.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" was received with 3 images; no payment was taken"));
        assertEquals(0, Utils.numberofimages);
    }

    @Test
    public void theCardFieldsAreCheckedInOrderAndAPastExpiryIsRefused() throws Exception {
        // The terms box is ticked first, because without it submit does nothing and no validation
        // toast appears.
        AdvertisePageThree page = open("Checked");
        page.findViewById(R.id.register_checkBox_agree).performClick();
        // Each step types one value and then expects the message naming the next missing field.
        // The checks run in a fixed order, and only the first failing one is reported.
        String[][] steps = {
            {"", "Card holder name is empty"},
            {"Amina Khan", "CC number is empty"},
            {"4111111111111111", "Exp date is empty"},
        };
        // A zero id means nothing is typed. Step 0 therefore submits with every field empty and
        // expects "Card holder name is empty". Step 1 fills the holder name and gets "CC number is
        // empty", and step 2 fills the card number and gets "Exp date is empty".
        int[] ids = {0, R.id.home_advertisement_ETXT_Cardholdername, R.id.home_advertisement_ETXT_CCNumber};
        for (int i = 0; i < steps.length; i++) {
            if (ids[i] != 0) {
                type(page, ids[i], steps[i][0]);
            }
            page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        // A past date is refused as soon as it is picked, with its own toast, rather than at
        // submit.
        pickExpiry(page, -1);
        assertEquals("Date should be greater than current date", ShadowToast.getTextOfLatestToast());
        pickExpiry(page, 1);
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        assertEquals("Cvv2 code is empty", ShadowToast.getTextOfLatestToast());
        type(page, R.id.home_advertisement_ETXT_CVV2Code, "123");
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        assertEquals("Billing Address is empty", ShadowToast.getTextOfLatestToast());
        // Every submit stopped at validation, so the page never started another screen.
        assertNull(AppHarness.nextStarted(page));
    }

    @Test
    public void aPromoCodeClearsTheCardFieldsAndNeedsOnlyTheBillingAddress() throws Exception {
        String title = "Promo " + System.nanoTime();
        AdvertisePageThree page = open(title);
        type(page, R.id.home_advertisement_ETXT_Cardholdername, "Amina Khan");
        // Typing a promo code is expected to empty the card holder name already typed and disable
        // the card-number field.
        type(page, R.id.et_PromoCode, "RAMADAN");
        assertEquals("", ((EditText) page.findViewById(R.id.home_advertisement_ETXT_Cardholdername)).getText().toString());
        assertFalse(page.findViewById(R.id.home_advertisement_ETXT_CCNumber).isEnabled());
        page.findViewById(R.id.register_checkBox_agree).performClick();
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        // With a promo code the card checks are skipped, and the first remaining requirement is
        // the billing address.
        assertEquals("Billing Address is empty", ShadowToast.getTextOfLatestToast());

        type(page, R.id.home_advertisement_ETXT_billingaddress, "PO Box 7");
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        AppHarness.waitUntil(() -> AppHarness.nextStarted(page) != null);
        AdsEndpoints.Ad ad = AdsEndpoints.ad(title);
        // The promo code is sent in ddlSalePerson, and the card fields carry the literal values
        // "asd" and a single space.
        assertEquals("RAMADAN", ad.fields.getProperty("ddlSalePerson"));
        assertEquals("asd", ad.fields.getProperty("txtccType"));
        assertEquals(" ", ad.fields.getProperty("txtccNumber"));
    }

    @Test
    public void aClearedPromoCodeKeepsTheCardTypeTheSpinnerShows() throws Exception {
        String title = "Card type " + System.nanoTime();
        AdvertisePageThree page = open(title);
        ((Spinner) page.findViewById(R.id.home_advertisement_Spiner_CCType)).setSelection(1);
        // Idling lets the spinner's selection listener run before the promo code is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(page, R.id.et_PromoCode, "RAMADAN");
        // The promo code is typed and then cleared, so the card fields come back into use.
        type(page, R.id.et_PromoCode, "");
        type(page, R.id.home_advertisement_ETXT_Cardholdername, "Amina Khan");
        type(page, R.id.home_advertisement_ETXT_CCNumber, "5555555555554444");
        pickExpiry(page, 2);
        type(page, R.id.home_advertisement_ETXT_CVV2Code, "123");
        type(page, R.id.home_advertisement_ETXT_billingaddress, "PO Box 7");
        page.findViewById(R.id.register_checkBox_agree).performClick();
        page.findViewById(R.id.home_advertisement_BTN_submit).performClick();
        AppHarness.waitUntil(() -> AppHarness.nextStarted(page) != null);
        // Spinner position 1 is expected to send MasterCard, which shows that clearing the promo
        // code did not reset the spinner choice.
        assertEquals("MasterCard", AdsEndpoints.ad(title).fields.getProperty("txtccType"));
    }
}
