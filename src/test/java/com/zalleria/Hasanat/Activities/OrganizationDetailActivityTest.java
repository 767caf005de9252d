/*
 * Tests the organization detail screen reached from the charities list in the drawer, with the
 * current place fixed near Chicago. open taps a list row, launches the intent it started and lays
 * out the detail's list. In that list, row 0 holds the name and action buttons, row 1 the address,
 * description and links, and row 2 the reviews. nextStarted reads started intents from the
 * application's shadow. The tests cover arrow paging, a blank rating, calling with and without the
 * permission, links to other screens, donate and website pages, copying the address, and a review
 * written through the review list.
 */
package com.zalleria.Hasanat.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.Business.Activities.BusinessMapActivity;
import com.zalleria.Business.Activities.BusinessReviewList;
import com.zalleria.Business.Activities.BusinessWriteReviewScreen;
import com.zalleria.Dashboard.Activities.DealsListActivity;
import com.zalleria.Dashboard.Activities.DealsListActivityTest;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailActivityTest {

    /**
     * The application serves for reading started intents, granting the call permission and
     * reaching the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
        CurrentLocationData.GET_LOCATION = true;
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
    }

    /** The charities list from the drawer, then its row at that position. */
    private OrganizationDetailActivity open(int position) {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_charities, OrganizationListActivity.class);
        shadowOf(rows).performItemClick(position);
        OrganizationDetailActivity detail = AppHarness.launch(OrganizationDetailActivity.class,
                shadowOf((Activity) rows.getContext()).getNextStartedActivity());
        // row() needs laid-out children; whenever the adapter changes, populateItems has to run
        // again, as after the arrow taps below.
        shadowOf((ListView) detail.findViewById(R.id.organization_data_listview)).populateItems();
        return detail;
    }

    private static View row(OrganizationDetailActivity detail, int row) {
        // row is a child index in the detail list and is valid only after populateItems.
        return ((ListView) detail.findViewById(R.id.organization_data_listview)).getChildAt(row);
    }

    private Intent nextStarted() {
        // Returns null once every started intent has been read, which the call and donate tests
        // rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theListOpensTheOrganizationAndTheArrowsStepThroughIt() {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_charities, OrganizationListActivity.class);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Crescent Orphan Fund", ((TextView) rows.getChildAt(0).findViewById(R.id.business_row_TXT_name)).getText().toString());
        assertEquals("Helping Hands Relief", ((TextView) rows.getChildAt(1).findViewById(R.id.business_row_TXT_name)).getText().toString());

        OrganizationDetailActivity detail = open(1);
        // The donate button in row 0 is labeled with the organization's name.
        assertEquals("Helping Hands Relief", text(row(detail, 0), R.id.btn_donate_now));
        assertEquals("800 W Lake St Suite 3 Chicago IL 60607", text(row(detail, 1), R.id.txt_address));
        assertEquals("Food, shelter and relief for families in need.", text(row(detail, 1), R.id.txt_business_desc));
        assertEquals(View.VISIBLE, row(detail, 1).findViewById(R.id.txt_deals).getVisibility());

        // From index 1, one right tap shows the third organization.
        detail.findViewById(R.id.give_desc_BTN_right).performClick();
        shadowOf((ListView) detail.findViewById(R.id.organization_data_listview)).populateItems();
        assertEquals("Gulf Coast Zakat Foundation", text(row(detail, 0), R.id.btn_donate_now));
        // Right, left, left from that point must end at the first organization, with the list laid
        // out again only when the rows are read.
        detail.findViewById(R.id.give_desc_BTN_right).performClick();
        detail.findViewById(R.id.give_desc_BTN_left).performClick();
        detail.findViewById(R.id.give_desc_BTN_left).performClick();
        shadowOf((ListView) detail.findViewById(R.id.organization_data_listview)).populateItems();
        assertEquals("Crescent Orphan Fund", text(row(detail, 0), R.id.btn_donate_now));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOrganizationWithoutARatingStillShows() {
        ListView rows = DealsListActivityTest.openFromTheDrawer(R.id.nav_charities, OrganizationListActivity.class);
        shadowOf(rows).performItemClick(1);
        Intent intent = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        ArrayList<BusinessDetailModelNew> data = (ArrayList<BusinessDetailModelNew>) intent.getSerializableExtra("data");
        // A blank rating on the chosen entry; the screen must still show its name and address.
        data.get(1).setBusinessRating("");
        // The edited list replaces the data extra, so the detail reads the blank rating.
        OrganizationDetailActivity detail = AppHarness.launch(OrganizationDetailActivity.class, intent.putExtra("data", data));
        shadowOf((ListView) detail.findViewById(R.id.organization_data_listview)).populateItems();
        assertEquals("Helping Hands Relief", text(row(detail, 0), R.id.btn_donate_now));
        assertEquals("800 W Lake St Suite 3 Chicago IL 60607", text(row(detail, 1), R.id.txt_address));
    }

    @Test
    public void callAsksFirstThenDialsOnceOrAsksForThePermission() {
        OrganizationDetailActivity detail = open(1);
        // First try, without CALL_PHONE: confirming may start other intents but no call, and a
        // permission request is recorded.
        row(detail, 0).findViewById(R.id.btn_call).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idleFor with zero time runs only work already due, so anything the confirm button posted
        // has run before intents are read.
        AppHarness.idleFor(java.time.Duration.ZERO);
        // Drains every started intent; none may be ACTION_CALL.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
        assertNotNull(shadowOf(detail).getLastRequestedPermission());

        // With the permission granted, the same tap and confirm dial exactly once: one ACTION_CALL
        // with the tel: number, then no further intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(detail, 0).findViewById(R.id.btn_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(java.time.Duration.ZERO);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:312-555-0147", call.getDataString());
        assertNull(nextStarted());
    }

    @Test
    public void mapShareDealsAnnouncementsAndReviewsOpenTheirScreens() {
        OrganizationDetailActivity detail = open(1);
        row(detail, 0).findViewById(R.id.btn_map).performClick();
        Intent map = nextStarted();
        assertEquals(BusinessMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("desp", map.getStringExtra("from"));

        row(detail, 0).findViewById(R.id.btn_share).performClick();
        // Share starts a chooser; the send intent is its EXTRA_INTENT, whose text ends with a
        // newline and the share URL filled with the organization id.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + String.format(
                com.zalleria.Utilities.Urls.SHARE_BUSINESS_URL, "5457")));

        row(detail, 1).findViewById(R.id.txt_deals).performClick();
        // The deals and announcements links open their lists, and the announcements intent carries
        // the organization id.
        assertEquals(DealsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(detail, 1).findViewById(R.id.txt_announcements).performClick();
        Intent announcements = nextStarted();
        assertEquals(Announcements.class.getName(), announcements.getComponent().getClassName());
        assertEquals("5457", announcements.getStringExtra("id"));
        row(detail, 2).findViewById(R.id.txt_addreview).performClick();
        Intent reviews = nextStarted();
        assertEquals(BusinessReviewList.class.getName(), reviews.getComponent().getClassName());
        assertEquals("5457", reviews.getStringExtra("businessId"));
        // The rating field shows the review count in parentheses, which must equal the size of the
        // review list handed to the review screen.
        assertEquals(text(row(detail, 0), R.id.txt_rating), "(" + ((List<?>) reviews.getSerializableExtra("data")).size() + ")");
    }

    @Test
    public void donateAndWebsiteOpenTheirPagesWithOneScheme() {
        // Organization 0 has both links; the donate and website pages open with http, and the
        // served donate page names the organization.
        OrganizationDetailActivity detail = open(0);
        row(detail, 1).findViewById(R.id.txt_donateNow).performClick();
        String page = nextStarted().getDataString();
        assertEquals("http://charity-org.example/donate/5460", page);
        assertTrue(AppHarness.page(page).contains("Crescent Orphan Fund"));
        row(detail, 1).findViewById(R.id.layout_website).performClick();
        assertEquals("http://crescentfund.example", nextStarted().getDataString());

        // Two right taps from index 0 reach index 2, an organization without a donate URL: no
        // intent starts and a toast says so.
        detail.findViewById(R.id.give_desc_BTN_right).performClick();
        detail.findViewById(R.id.give_desc_BTN_right).performClick();
        shadowOf((ListView) detail.findViewById(R.id.organization_data_listview)).populateItems();
        row(detail, 1).findViewById(R.id.txt_donateNow).performClick();
        assertNull(nextStarted());
        assertEquals("No URL for Donation found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressCopiesTheAddress() {
        OrganizationDetailActivity detail = open(1);
        TextView address = row(detail, 1).findViewById(R.id.txt_address);
        // A long press puts the address text in the clipboard's first item and shows a toast.
        address.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReviewWrittenFromTheReviewListShowsThereAndOnTheDetail() {
        OrganizationDetailActivity detail = open(1);
        ListView list = detail.findViewById(R.id.organization_data_listview);
        // The current adapter is kept so the later wait can see it replaced once the review is
        // posted.
        Object before = list.getAdapter();
        // count is the rating text, digits inside parentheses, taken before the review is written.
        String count = text(row(detail, 0), R.id.txt_rating);
        row(detail, 2).findViewById(R.id.txt_addreview).performClick();
        BusinessReviewList all = AppHarness.launch(BusinessReviewList.class, nextStarted());
        ListView shown = all.findViewById(R.id.business_review_LIST_view);
        all.findViewById(R.id.business_review_IBTN_write).performClick();
        // While logged out, the write button only shows a login prompt.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Please login to post your review"));
        // After a new user logs in, the same button starts the write screen.
        AppHarness.logInNewUser("Hamza", "dates");
        all.findViewById(R.id.business_review_IBTN_write).performClick();
        BusinessWriteReviewScreen write = AppHarness.launch(BusinessWriteReviewScreen.class, nextStarted());
        // Five stars, a title and content, then submit; the write screen finishes once posting is
        // done.
        write.findViewById(R.id.business_review_IMG_star_five).performClick();
        ((TextView) write.findViewById(R.id.business_review_ET_title)).setText("Kind volunteers");
        ((TextView) write.findViewById(R.id.business_review_ET_content)).setText("Warm meals");
        write.findViewById(R.id.business_review_BTN_submit).performClick();
        AppHarness.waitUntil(write::isFinishing);
        // The detail still has three rows before its adapter is swapped for a new one.
        assertEquals(3, list.getAdapter().getCount());
        AppHarness.waitUntil(() -> list.getAdapter() != before);
        shadowOf(list).populateItems();
        assertEquals("Helping Hands Relief", text(row(detail, 0), R.id.btn_donate_now));
        // The non-digits are stripped from the old count, so a count of (4) must now read (5).
        assertEquals("(" + (Integer.parseInt(count.replaceAll("\\D", "")) + 1) + ")", text(row(detail, 0), R.id.txt_rating));
        android.view.ViewGroup reviews = row(detail, 2).findViewById(R.id.review_layout);
        // The new review is the first child of the reviews layout, ahead of the older ones.
        assertEquals("Kind volunteers", text(reviews.getChildAt(0), R.id.business_review_TXT_name));
        assertFalse(detail.isFinishing());
        // The review list screen refreshes too: its count grows by one and its first row holds the
        // new content.
        AppHarness.waitUntil(() -> shown.getCount() == Integer.parseInt(count.replaceAll("\\D", "")) + 1);
        shadowOf(shown).populateItems();
        assertEquals("Warm meals", text(shown.getChildAt(0), R.id.business_review_TXT_review));
    }
}
