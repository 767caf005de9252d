/*
 * Robolectric tests that drive the business detail screen through AppHarness, opened either by
 * business id ("from" = "item") or at a position in a passed list ("from" = "list"), and check its
 * three list rows, the intents its buttons start, subscribing and the review round trip. Every
 * test first sets a fixed current location so that distances and the direction intent can be
 * predicted. The static row helper waits for all three rows and makes them real child views, and
 * BusinessListByIDTest reuses it to read a detail screen it opened itself.
 */
package com.zalleria.Business.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalleria.AppHarness;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BusinessDetailDesp2Test {

    /**
     * Runs before each test; because CurrentLocationData is static, the location has to be set
     * again here so that no other test's value leaks in.
     */
    @Before
    public void setUp() {
        AppHarness.startServer();
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
    }

    /**
     * The "from" = "item" form makes the screen look the business up by "id"; "categoryID" goes
     * along with it, and in the charity test the category decides whether the donate button shows.
     */
    static BusinessDetailDesp2 openById(String id, String category) {
        return AppHarness.launch(BusinessDetailDesp2.class,
                new Intent().putExtra("from", "item").putExtra("id", id).putExtra("categoryID", category));
    }

    /** The detail's row (0 info, 1 address, 2 reviews) once the business is in. */
    static View row(BusinessDetailDesp2 screen, int index) {
        ListView list = screen.findViewById(R.id.dashboard_list);
        // The adapter is set only once the business has arrived, so the helper waits for all three
        // rows; reading a row earlier would give null.
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // A Robolectric ListView has no child views until populateItems lays them out, and without
        // this call getChildAt returns null.
        shadowOf(list).populateItems();
        return list.getChildAt(index);
    }

    @Test
    public void showsTheBusinessItsAddressHoursAndReviewsAndTakesOneFromTheReviewList() {
        BusinessDetailDesp2 screen = openById("12", "5");
        View info = row(screen, 0);
        assertEquals("Crescent Halal Market", text(info, R.id.txt_title));
        assertEquals("Grocery", text(info, R.id.txt_biz_category));
        // The leading and trailing spaces belong to the text the screen writes, so the comparison
        // must keep them.
        assertEquals("  8.7 mi ", text(info, R.id.txt_biz_distance));
        // The count in brackets is the number of reviews, which is why the full review list below
        // holds 6 entries.
        assertEquals("(6)", text(info, R.id.txt_rating));
        assertEquals(View.GONE, info.findViewById(R.id.btn_donate_now).getVisibility());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) info.findViewById(R.id.pager)).getAdapter().getCount());

        View address = row(screen, 1);
        assertTrue(text(address, R.id.txt_address).startsWith("2210 W Devon Ave"));
        assertEquals("7735550112", text(address, R.id.txt_phone_number));
        assertEquals("Mon-Sat 9:00-21:00", text(address, R.id.txt_hours));

        View reviews = row(screen, 2);
        // The detail row shows only 5 of the 6 reviews, and the view-more button leads to the
        // rest.
        assertEquals(5, ((LinearLayout) reviews.findViewById(R.id.review_layout)).getChildCount());
        Button more = reviews.findViewById(R.id.btn_viewmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // Clicking starts an activity without launching it, so the test reads the intent and
        // launches BusinessReviewList itself.
        Intent all = AppHarness.nextStarted(screen);
        assertEquals(BusinessReviewList.class.getName(), all.getComponent().getClassName());
        BusinessReviewList list = AppHarness.launch(BusinessReviewList.class, all);
        ListView shown = list.findViewById(R.id.business_review_LIST_view);
        assertEquals(6, shown.getAdapter().getCount());

        // a review written from the list shows there
        AppHarness.logInNewUser("Hind", "figs");
        list.findViewById(R.id.business_review_IBTN_write).performClick();
        BusinessWriteReviewScreen write = AppHarness.launch(BusinessWriteReviewScreen.class, AppHarness.nextStarted(list));
        write.findViewById(R.id.business_review_IMG_star_four).performClick();
        ((EditText) write.findViewById(R.id.business_review_ET_title)).setText("Sweet baklava");
        ((EditText) write.findViewById(R.id.business_review_ET_content)).setText("Crisp and fresh.");
        write.findViewById(R.id.business_review_BTN_submit).performClick();
        // Submitting adds one review, taking the list from 6 to 7; the rows are then laid out
        // again before the first one is read.
        AppHarness.waitUntil(() -> shown.getAdapter().getCount() == 7);
        shadowOf(shown).populateItems();
        // The new review sits at position 0, so the list puts the newest first.
        assertEquals("Crisp and fresh.", text(shown.getChildAt(0), R.id.business_review_TXT_review));
    }

    @Test
    public void sharesOpensAnnouncementsAndTheWebsiteAndGivesDirections() {
        BusinessDetailDesp2 screen = openById("12", "5");
        View info = row(screen, 0);
        android.app.Application app = RuntimeEnvironment.getApplication();
        info.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Crescent Halal Market\n7735550112\ncrescentmarket.example"));

        // Rows are looked up again before each click, because the helper lays the list out again
        // each time it is called.
        row(screen, 1).findViewById(R.id.layout_announcement).performClick();
        Intent announcements = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zalleria.Masjid.Activities.BusinessAnnouncements.class.getName(), announcements.getComponent().getClassName());
        assertEquals("12", announcements.getStringExtra("id"));

        row(screen, 1).findViewById(R.id.layout_website).performClick();
        assertEquals("http://crescentmarket.example", shadowOf(app).getNextStartedActivity().getDataString());

        row(screen, 0).findViewById(R.id.btn_direction).performClick();
        Intent route = shadowOf(app).getNextStartedActivity();
        // posLatB is the business's latitude and posLatA is the current location set in setUp.
        assertEquals("41.9979", route.getStringExtra("posLatB"));
        assertEquals("41.8781", route.getStringExtra("posLatA"));
    }

    @Test
    public void callsTheBusinessOnceConfirmed() {
        // The permission is granted before the screen opens, so the positive button can place the
        // call and is not stopped at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        BusinessDetailDesp2 screen = openById("12", "5");
        row(screen, 0).findViewById(R.id.btn_call).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to call?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the scheduler run for a short while so that work queued by the button has run
        // before the started intent is read.
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        Intent call = AppHarness.nextStarted(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:7735550112", call.getDataString());
    }

    @Test
    public void aGuestIsSentToRegisterAndSubscribesOnceLoggedIn() {
        // Business 35 is opened with no user logged in, so subscribing sends the guest to
        // notification registration with the business id in "b_id".
        BusinessDetailDesp2 guest = openById("35", "5");
        row(guest, 0).findViewById(R.id.btn_subscribe).performClick();
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterForNotificationActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("35", register.getStringExtra("b_id"));

        // logged in while the detail stays open: the same detail subscribes the new user
        AppHarness.logInNewUser("Idris", "honey");
        // The same detail, still open, now subscribes the logged-in user, and the button label
        // switches to "UnSubscribe".
        Button subscribe = row(guest, 0).findViewById(R.id.btn_subscribe);
        subscribe.performClick();
        assertEquals("UnSubscribe", subscribe.getText().toString());
        // the server keeps it: the business opened again shows it subscribed
        AppHarness.waitUntil(() -> "UnSubscribe".equals(((Button) row(openById("35", "5"), 0)
                .findViewById(R.id.btn_subscribe)).getText().toString()));
    }

    @Test
    public void aCharityOffersDonationThroughItsPage() {
        // Category "122" is the case in which the donate button shows; for category "5" it stays
        // GONE.
        BusinessDetailDesp2 screen = openById("40", "122");
        View info = row(screen, 0);
        Button donate = info.findViewById(R.id.btn_donate_now);
        assertEquals(View.VISIBLE, donate.getVisibility());
        donate.performClick();
        Intent page = AppHarness.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The donate page URL ends with the business id, 40.
        assertEquals("http://charity-org.example/donate/40", page.getDataString());
    }

    @Test
    public void nextAndPreviousStepThroughTheList() {
        // Each model carries only a title and a rating, enough for the info row to show, since in
        // list mode the screen reads the business from "data" at "position".
        ArrayList<BusinessListModelNew> list = new ArrayList<>();
        for (String title : new String[] {"Al-Khyam Bakery", "Crescent Halal Market"}) {
            BusinessListModelNew b = new BusinessListModelNew();
            b.setBusinessTitle(title);
            b.setBusinessRating("4");
            list.add(b);
        }
        BusinessDetailDesp2 screen = AppHarness.launch(BusinessDetailDesp2.class, new Intent().putExtra("from", "list")
                .putExtra("data", list).putExtra("position", 0).putExtra("categoryID", "5"));
        assertEquals("Al-Khyam Bakery", text(row(screen, 0), R.id.txt_title));
        // Right moves from position 0 to 1 and left moves back to 0, and the info row is redrawn
        // each time.
        screen.findViewById(R.id.business_desp_IMGB_right).performClick();
        assertEquals("Crescent Halal Market", text(row(screen, 0), R.id.txt_title));
        screen.findViewById(R.id.business_desp_IMGB_left).performClick();
        assertEquals("Al-Khyam Bakery", text(row(screen, 0), R.id.txt_title));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInToReview() {
        BusinessDetailDesp2 screen = openById("27", "9");
        row(screen, 2).findViewById(R.id.txt_addreview).performClick();
        // With no user logged in, add-review shows a dialog and starts no writer.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Please login to post your review"));
    }

    @Test
    public void aReviewWrittenWhileLoggedInShowsOnTheDetail() {
        String email = AppHarness.logInNewUser("Rania", "olives");
        BusinessDetailDesp2 screen = openById("31", "14");
        row(screen, 2).findViewById(R.id.txt_addreview).performClick();
        Intent write = AppHarness.nextStarted(screen);
        // The writer gets the business id under "BusinessId", a different key from the "id" the
        // detail itself takes.
        assertEquals("31", write.getStringExtra("BusinessId"));

        BusinessWriteReviewScreen review = AppHarness.launch(BusinessWriteReviewScreen.class, write);
        review.findViewById(R.id.business_review_IMG_star_four).performClick();
        ((EditText) review.findViewById(R.id.business_review_ET_title)).setText("Tender kebabs");
        ((EditText) review.findViewById(R.id.business_review_ET_content)).setText("Worth the wait.");
        review.findViewById(R.id.business_review_BTN_submit).performClick();
        // Waiting for the writer to finish makes sure the submit went through before the detail is
        // checked.
        AppHarness.waitUntil(review::isFinishing);

        ListView list = screen.findViewById(R.id.dashboard_list);
        // The layout is redone inside the condition because the detail reloads and rebuilds its
        // rows; a view laid out once would keep showing the old review count.
        AppHarness.waitUntil(() -> {
            shadowOf(list).populateItems();
            View reviews = list.getChildCount() == 3 ? list.getChildAt(2) : null;
            return reviews != null && ((LinearLayout) reviews.findViewById(R.id.review_layout)).getChildCount() == 1;
        });
        View first = ((LinearLayout) list.getChildAt(2).findViewById(R.id.review_layout)).getChildAt(0);
        assertEquals("Tender kebabs", text(first, R.id.business_review_TXT_name));
        // The nickname shown is the part of the logged-in email before "@".
        assertEquals(email.split("@")[0], text(first, R.id.txt_nick_name));
        // Business 31 starts with no reviews, so the count goes to (1).
        assertEquals("(1)", text(list.getChildAt(0), R.id.txt_rating));
    }

    @Test
    public void aReviewNeedsStarsATitleAndText() {
        // Opens the writer straight away with only a business id; no user or detail screen is
        // involved.
        BusinessWriteReviewScreen review = AppHarness.launch(BusinessWriteReviewScreen.class, new Intent().putExtra("BusinessId", "31"));
        review.findViewById(R.id.business_review_BTN_submit).performClick();
        assertEquals("Please rate the business", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Two stars are enough to pass the rating check, so the next toast is about the empty
        // title and text.
        review.findViewById(R.id.business_review_IMG_star_two).performClick();
        review.findViewById(R.id.business_review_BTN_submit).performClick();
        assertEquals("Please enter a title and your review", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Neither failed submit closes the writer.
        assertTrue(!review.isFinishing());
    }

    @Test
    public void aClosedDetailNoLongerReloadsOnAReview() {
        // A controller is built by hand instead of using AppHarness.launch, so the test can take
        // the screen through pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<BusinessDetailDesp2> closed = org.robolectric.Robolectric
                .buildActivity(BusinessDetailDesp2.class, new Intent().putExtra("from", "item").putExtra("id", "27")
                        .putExtra("categoryID", "9")).setup();
        row(closed.get(), 0);
        closed.pause().stop().destroy();
        // The "updateReviews" local broadcast for the business this screen showed is the message
        // that would make a live detail reload its reviews.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("updateReviews").putExtra("business_ID", "27"));
        AppHarness.idleFor(java.time.Duration.ofMillis(200));
        // fromReview stays false, showing that the destroyed screen did not react to the
        // broadcast.
        assertEquals(false, closed.get().fromReview);
    }
}
