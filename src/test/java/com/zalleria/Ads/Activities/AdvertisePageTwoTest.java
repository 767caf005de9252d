/*
 * Robolectric tests of the ad flow's second page: location and category chosen through picker
 * screens, zip-code length limits, and the field checks that run before page three opens. open
 * launches the page with a page-one list and waits for its server loads. pick drives one picker
 * activity and hands its result back to the page, and storedRows counts the rows the page's
 * DBHelper holds. Each picker choice can start another load, shown by the page's progress dialog,
 * so tests wait for that dialog to close before the next pick.
 */
package com.zalleria.Ads.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalleria.Ads.Database.DBHelper;
import com.zalleria.Ads.Model.AdvertisePageOneModel;
import com.zalleria.Ads.Model.AdvertisePageTwoModel;
import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertisePageTwoTest {

    @Before
    public void setUp() {
        // The server is started once per JVM, so every test sees the same country, state and
        // category lists.
        AppHarness.startServer();
    }

    /** Page two as page one opens it, once the countries and the first country's states are in. */
    static AdvertisePageTwo open() {
        AdvertisePageOneModel one = new AdvertisePageOneModel();
        one.setFirstName("Amina");
        AdvertisePageTwo page = AppHarness.launch(AdvertisePageTwo.class,
                new Intent().putExtra("AdvertisePageOneArrayList", new ArrayList<>(List.of(one))));
        // Waits until the progress dialog is closed and the country spinner has an adapter, which
        // shows the country list has been loaded.
        AppHarness.waitUntil(() -> !page.mProgressDialog.isShowing()
                && ((Spinner) page.findViewById(R.id.home_advertisement_Spiner_Country)).getAdapter() != null);
        // Waits a second time for the load that follows the country list, the first country's
        // states, to finish.
        AppHarness.waitUntil(() -> !page.mProgressDialog.isShowing());
        return page;
    }

    /** Taps a picker field, searches in the picker and taps the row shown with that name. */
    static void pick(AdvertisePageTwo page, int field, String search, String name) throws Exception {
        // The sub-category field opens once its list has arrived.
        AppHarness.waitUntil(() -> {
            // Clicks again on each pass until the page has asked for an activity result. peek
            // leaves the request queued, so the get below takes that same request.
            page.findViewById(field).performClick();
            return shadowOf(page).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // The picker class is loaded by the name in the requested intent and launched with that
        // intent, so it receives whatever extras the page put on it.
        Activity picker = AppHarness.launch(Class.forName(asked.intent.getComponent().getClassName())
                .asSubclass(Activity.class), asked.intent);
        ((EditText) picker.findViewById(R.id.et_searchList)).setText(search);
        ListView list = picker.findViewById(R.id.list_search);
        // The search is expected to narrow the list to exactly one row. populateItems then lays
        // out the rows, so getChildAt(0) exists.
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals(name, ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txt_states)).getText().toString());
        list.getChildAt(0).findViewById(R.id.layout12).performClick();
        // Feeds the picker's result code and intent back to the page, as onActivityResult would
        // deliver them after the picker finishes.
        shadowOf(page).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Opens a DBHelper on the page's context, counts the rows from getAllAdvertize, and closes the
     * helper again.
     */
    private static int storedRows(AdvertisePageTwo page) {
        DBHelper db = new DBHelper(page);
        int rows = db.getAllAdvertize().size();
        db.close();
        return rows;
    }

    @Test
    public void locationAndCategoryChainsGoOnToPageThreeWithTheStoredRow() throws Exception {
        AdvertisePageTwo page = open();
        pick(page, R.id.et_state, "LLI", "Illinois");
        // Picking a state starts the city load, so the city picker is only used once the dialog
        // has closed.
        AppHarness.waitUntil(() -> !page.mProgressDialog.isShowing());
        pick(page, R.id.et_city, "heights", "Chicago Heights");
        ((EditText) page.findViewById(R.id.home_advertisement_ETXT_Zipcode)).setText("604112");
        // Typing six digits leaves five, so this country's zip field keeps only its first five
        // characters.
        assertEquals("60411", ((EditText) page.findViewById(R.id.home_advertisement_ETXT_Zipcode)).getText().toString());
        pick(page, R.id.et_category, "rest", "Restaurants");
        pick(page, R.id.et_subcategory, "asian", "South Asian");
        // Another category drops the sub-category chosen for the first.
        pick(page, R.id.et_category, "gro", "Grocery");
        assertEquals("", ((EditText) page.findViewById(R.id.et_subcategory)).getText().toString());
        // With National chosen, the expected price and category row below carry "$20" and
        // "National".
        page.findViewById(R.id.business_filter_RB_National).performClick();

        page.findViewById(R.id.btn_save_add_more).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AdvertisePageThree.class.getName(), next.getComponent().getClassName());
        // The page passes the page-two list on to page three as the serializable extra
        // "AdvertisePageTwoArrayList"; its first entry holds this form.
        AdvertisePageTwoModel two = ((ArrayList<AdvertisePageTwoModel>) next.getSerializableExtra("AdvertisePageTwoArrayList")).get(0);
        assertEquals("241", two.getBiz_country());
        assertEquals("14", two.getBiz_state());
        assertEquals("1402", two.getBiz_city());
        assertEquals("$20", two.getBiz_price());
        // The row joins category name, category id, sub-category name, sub-category id, listing
        // kind, scope and price. The cleared sub-category appears as an empty name and a 0 id.
        assertEquals("Grocery,5,,0,General Listing,National,$20;", two.getBiz_category_info());
        // Going on to page three stores nothing in the local database.
        assertEquals(0, storedRows(page));
    }

    @Test
    public void aCountryWithoutStatesSaysSoItsZipTakesSevenAndTheListingInfoOpens() {
        AdvertisePageTwo page = open();
        Spinner countries = page.findViewById(R.id.home_advertisement_Spiner_Country);
        assertEquals("United Kingdom", countries.getItemAtPosition(2));
        // Selecting the third country, United Kingdom, starts a state load that returns no states.
        countries.setSelection(2);
        // Waits for a showing dialog that is not the progress dialog: the alert reporting that no
        // states exist.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != page.mProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No Data Found", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        EditText zip = page.findViewById(R.id.home_advertisement_ETXT_Zipcode);
        // Eight characters are typed and seven kept, the UK limit, unlike the five-character limit
        // seen for the first country.
        zip.setText("SW1A1AAX");
        assertEquals("SW1A1AA", zip.getText().toString());

        // The featured image opens a dialog whose text view shows the featurednew string resource.
        page.findViewById(R.id.home_advertisement_IMG_Featured).performClick();
        assertEquals(page.getString(R.string.featurednew),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void anIncompleteFormStoresNoRowAndSaysWhatIsMissing() throws Exception {
        AdvertisePageTwo page = open();
        // Each press of save reports only the first missing field, in the order state, city, zip
        // code, category.
        page.findViewById(R.id.btn_save_add_more).performClick();
        assertEquals("State is empty", ShadowToast.getTextOfLatestToast());
        pick(page, R.id.et_state, "tex", "Texas");
        // Picking a state loads its cities, so the test waits for the progress dialog to close
        // before the city pick.
        AppHarness.waitUntil(() -> !page.mProgressDialog.isShowing());
        page.findViewById(R.id.btn_save_add_more).performClick();
        assertEquals("City is empty", ShadowToast.getTextOfLatestToast());
        pick(page, R.id.et_city, "dal", "Dallas");
        page.findViewById(R.id.btn_save_add_more).performClick();
        assertEquals("Zip Code is empty", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.home_advertisement_ETXT_Zipcode)).setText("75201");
        // The picker launches are also recorded as started activities; clearing them means the
        // null check at the end only sees what the last press started.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.btn_save_add_more).performClick();
        assertEquals("Category is empty", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, storedRows(page));
    }
}
