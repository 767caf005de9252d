/*
 * Robolectric tests of the AddBusiness form. The first fills every section, saves, and then
 * confirms the result through the app's own parsers and the uploaded image. The second checks that
 * save names the first missing field, in a fixed order. Each test begins with a freshly registered
 * and logged-in user, and most sections are edited in dialogs the form opens. Lists that depend on
 * an earlier choice (sub-category on category; state and city on country) load from the server, so
 * selections wait for their entries and for follow-on loads. Photos are picked through the Photos
 * provider, whose static path list maps each content Uri's number to a file.
 */
package com.zalleria.Business.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.content.Intent;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalleria.AppHarness;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Parser.BusinessListParserNew;
import com.zalleria.Main.Activities.NewGlobalSearchHelper;
import com.zalleria.Main.Activities.SearchNewParser;
import com.zalleria.More.Activities.MoreOptionList;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddBusinessTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        // Signs up a user with a unique email and logs it in, so AddBusiness opens for a logged-in
        // user.
        AppHarness.logInNewUser("Hamza", "figs");
    }

    private static AddBusiness open() {
        // The form is usable only after the category spinner has been filled from the server.
        AddBusiness screen = AppHarness.launch(AddBusiness.class, new Intent());
        Spinner category = screen.findViewById(R.id.spinner_category);
        AppHarness.waitUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() > 0);
        return screen;
    }

    /** Opens a dialog of the form through its row and returns it. */
    private static Dialog dialogOf(AddBusiness screen, int row) {
        screen.findViewById(row).performClick();
        // This relies on the row's click showing its dialog at once; getLatestDialog then returns
        // that dialog.
        return ShadowDialog.getLatestDialog();
    }

    /** Picked photos: the file path of each content uri, as the media store gives it. */
    public static class Photos extends ContentProvider {
        /**
         * The number at the end of a photo Uri is an index into this list. The list is static and
         * is not cleared, so each pick uses its last index.
         */
        static final ArrayList<String> PATHS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Whatever projection is asked for, the answer is a single row whose DATA column holds
            // the file path.
            cursor.addRow(new Object[] {PATHS.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static File photo(String name, int colour) throws Exception {
        File file = File.createTempFile(name, ".png");
        // Each photo is a 40 x 30 PNG filled with one colour, so photos with different colours
        // have different bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a photo through the form's "Photo Library" choice. */
    private static void pick(AddBusiness screen, File file) {
        // The provider is registered under "photos.test", the authority of the Uris the pick
        // result carries.
        Robolectric.setupContentProvider(Photos.class, "photos.test");
        Photos.PATHS.add(file.getAbsolutePath());
        screen.findViewById(R.id.txt_Photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the tasks due in the next 100 ms, so the gallery request has been started before it
        // is read.
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.test/" + (Photos.PATHS.size() - 1))));
    }

    private static int indexOf(Spinner spinner, String name) {
        // The adapter is checked for null on every pass; a missing adapter or a missing name
        // returns -1.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks an entry once the list offers it (a list that depends on it reloads). */
    private static void select(Spinner spinner, String name) {
        // Waits until the entry exists, selects it, and then runs 200 ms of tasks so a dependent
        // list's reload can start.
        AppHarness.waitUntil(() -> indexOf(spinner, name) >= 0);
        spinner.setSelection(indexOf(spinner, name));
        AppHarness.idleFor(java.time.Duration.ofMillis(200));
    }

    /** Lets the loads that a shown list starts (country, then state, then city) finish. */
    private static void settle() {
        // A condition that only watches the clock keeps waitUntil idling the main looper for about
        // 1.5 seconds, during which chained loads finish.
        long until = System.currentTimeMillis() + 1500;
        AppHarness.waitUntil(() -> System.currentTimeMillis() > until);
    }

    private static void save(AddBusiness screen, String expected) {
        screen.findViewById(R.id.btn_Save_business).performClick();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static ArrayList<BusinessListModelNew> businessesOfCategory(String categoryId) throws Exception {
        // Runs the app's list parser against the server on a worker thread and takes the first
        // message it posts to the main looper.
        Message msg = AppHarness.firstMessage(handler -> new BusinessListParserNew("http://api.example/servicenew/NewServiceInfo.asmx/GetBusinessdetailsByFiltersNew"
                + "?BusinesName=0&BusnessOwner=0&CategoryId=" + categoryId + "&SubCategory=0&CityName=0&Latitude=41.88"
                + "&Longitude=-87.63&Range=0&startvalue=0&endvalue=0&OrderBy=0&DealsOnly=0&CountryCode=0&CustomerId=0&BusinessId=0",
                handler).parser());
        // A what of 0 means the feed parsed, with the list stored under "datafeeds"; any other
        // message is treated as an empty list.
        return msg.what == 0 ? (ArrayList<BusinessListModelNew>) msg.getData().getSerializable("datafeeds") : new ArrayList<>();
    }

    /** The id of the one business the app's global search finds for the word near the point. */
    private static String foundBySearch(String word, String lat, String lng) {
        Message msg = AppHarness.firstMessage(handler -> new SearchNewParser("http://service.example/servicenew/NewServiceInfo.asmx/GetGlobalSearchBusinessNewForMobile"
                + "?prefixText=" + word + "&categoryName=&Cityname=Houston&StateCode=TX&Latitude=" + lat + "&Longitude=" + lng
                + "&Range=50", handler).parser());
        ArrayList<NewGlobalSearchHelper> found = msg.what == 0
                ? (ArrayList<NewGlobalSearchHelper>) msg.getData().getSerializable("datafeeds") : new ArrayList<>();
        // The search near the given point must find exactly one business, and its id is returned.
        assertEquals(1, found.size());
        return found.get(0).getBusinessID();
    }

    @Test
    public void aFilledFormIsSavedWithItsHoursAndIsThenListedInItsCategory() throws Exception {
        AddBusiness screen = open();
        ((EditText) screen.findViewById(R.id.edt_BTitle)).setText("Zamzam Sweets");
        ((EditText) screen.findViewById(R.id.edt_BDescription)).setText("Baklava and kunafa.");
        select(screen.findViewById(R.id.spinner_category), "Restaurants");
        // The sub-category list depends on the chosen category, so it is selected second.
        select(screen.findViewById(R.id.spinner_subcategory), "Middle Eastern");

        Dialog address = dialogOf(screen, R.id.txt_setAddress);
        // Opening the address dialog starts the country load and then the state load; settle lets
        // both finish before a state is chosen.
        settle();
        select(address.findViewById(R.id.spinner_State), "Texas");
        select(address.findViewById(R.id.spinner_City), "Houston");
        // Choosing Houston can start a further load, and after it the city must still read
        // Houston.
        settle();
        assertEquals("Houston", ((Spinner) address.findViewById(R.id.spinner_City)).getSelectedItem());
        ((EditText) address.findViewById(R.id.edt_AddressLine1)).setText("5 Hillcroft Ave");
        ((EditText) address.findViewById(R.id.edt_ZipCode)).setText("77081");
        ((EditText) address.findViewById(R.id.edt_phone1)).setText("7135550199");
        address.findViewById(R.id.btn_addressSave).performClick();

        Dialog hours = dialogOf(screen, R.id.txt_workingHours);
        // The hours are toggled as Saturday open and Friday closed, and the result is checked
        // below as "Fri closed, Sat 24h".
        hours.findViewById(R.id.iCH_Sat_open).performClick();
        hours.findViewById(R.id.iCH_Fri_Close).performClick();
        hours.findViewById(R.id.irun).performClick();

        Dialog listing = dialogOf(screen, R.id.listingUp);
        listing.findViewById(R.id.chk_Local).performClick();
        listing.findViewById(R.id.chk_general).performClick();
        listing.findViewById(R.id.btn_listingDone).performClick();

        Dialog payment = dialogOf(screen, R.id.txt_PaymentMethod);
        payment.findViewById(R.id.Check_VISA).performClick();
        payment.findViewById(R.id.Check_Cash).performClick();
        payment.findViewById(R.id.btn_PaymentSave).performClick();

        // two photos picked, the first one deleted again: only the second is uploaded
        File kept = photo("kept", 0xFF2E7D32);
        pick(screen, photo("dropped", 0xFFC62828));
        pick(screen, kept);
        LinearLayout photos = screen.findViewById(R.id.AddBus_post_LL_picture);
        // Both picked photos are shown as rows, and deleting the first row's photo leaves one.
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.classified_icon_row_IMG_del).performClick();
        assertEquals(1, photos.getChildCount());

        screen.findViewById(R.id.btn_Save_business).performClick();
        // The screen finishes only after the server accepted the business.
        AppHarness.waitUntil(screen::isFinishing);
        assertEquals("Thank you for adding your business in the directory !!", ShadowToast.getTextOfLatestToast());
        assertEquals(MoreOptionList.class.getName(), AppHarness.nextStarted(screen).getComponent().getClassName());

        BusinessListModelNew added = null;
        // Polls up to 100 times, because the business can appear in its category before its
        // gallery image has been recorded.
        for (int tries = 0; tries < 100 && (added == null || added.getmAllGalleryImageModel() == null
                || added.getmAllGalleryImageModel().isEmpty()); tries++) {
            for (BusinessListModelNew b : businessesOfCategory("14")) {
                if (b.getBusinessTitle().equals("Zamzam Sweets")) {
                    added = b;
                }
            }
        }
        assertEquals("Houston", added.getCityName());
        assertEquals("TX", added.getStateCode());
        assertEquals("Fri closed, Sat 24h", added.getBusinessHours());
        // Two checked payment choices give two ids in the stored pay options.
        assertEquals("[1, 10]", added.getmPayOptions().toString());
        // The main image is named after the new business's id.
        assertEquals(added.getBusinessId() + ".jpg", added.getBusinessImage());
        assertEquals(1, added.getmAllGalleryImageModel().size());
        assertEquals(added.getBusinessId(), foundBySearch("zamzam", "29.76", "-95.37"));
        // The stored gallery file must match the kept PNG byte for byte, so the deleted photo was
        // not the one uploaded.
        try (InputStream in = new URL("https://s3.amazonaws.com/directoryimages/GI/"
                + added.getmAllGalleryImageModel().get(0).getImageFileName()).openStream()) {
            assertArrayEquals(Files.readAllBytes(kept.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void savingChecksTheFieldsInTheirOrder() {
        AddBusiness screen = open();
        // Each save shows the first missing field's message, and the test fills that field before
        // the next save.
        save(screen, "Please Enter title !!  ");
        ((EditText) screen.findViewById(R.id.edt_BTitle)).setText("Zamzam Sweets");
        save(screen, "Please Enter Description !!  ");
        ((EditText) screen.findViewById(R.id.edt_BDescription)).setText("Baklava.");
        save(screen, "Please Enter Address !!  ");
        Dialog address = dialogOf(screen, R.id.txt_setAddress);
        ((EditText) address.findViewById(R.id.edt_AddressLine1)).setText("5 Hillcroft Ave");
        save(screen, "Please Enter ZIP code !!  ");
        ((EditText) address.findViewById(R.id.edt_ZipCode)).setText("77081");
        save(screen, "Please Enter phone number !!  ");
        ((EditText) address.findViewById(R.id.edt_phone1)).setText("7135550199");
        save(screen, "Please enter working hours !! ");
        Dialog hours = dialogOf(screen, R.id.txt_workingHours);
        ((CheckBox) hours.findViewById(R.id.iCH_Sat_close)).setChecked(true);
        save(screen, "Please choose your listing up type !!");
        Dialog listing = dialogOf(screen, R.id.listingUp);
        ((CheckBox) listing.findViewById(R.id.chk_National)).setChecked(true);
        // With National checked but the listing dialog never confirmed, the listing message stays
        // the same.
        save(screen, "Please choose your listing up type !!");
        // Every save stopped at validation, so the screen never finished.
        assertTrue(!screen.isFinishing());
    }
}
