/*
 * Robolectric tests for the community project detail screen, launched the way the list screen
 * launches it: with the project list, a position, a project type and "from". Its ListView holds
 * two rows. Row 0 has the video or cover image and the donate button. Row 1 has the masjid,
 * description, dates, money, progress and the call, share and detail buttons. The tests step
 * between projects with the arrows, check how progress is rounded, and follow the call, share and
 * donate intents.
 */
package com.zalleria.CommunityProject.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.CommunityProject.Projects;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommProjectDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setUp builds this list fresh for each test, because several tests change entries in place
     * before reopening the screen.
     */
    private ArrayList<CommunityProjectModel> projects;

    @Before
    public void setUp() {
        AppHarness.startServer();
        projects = Projects.page("50", "0", 1);
    }

    /** The detail screen as a list row opens it. */
    private CommProjectDetailActivity open(ArrayList<CommunityProjectModel> data, int position, String type) {
        return AppHarness.launch(CommProjectDetailActivity.class, new Intent().putExtra("data", data)
                .putExtra("position", position).putExtra("projectType", type).putExtra("from", "list"));
    }

    /**
     * ListView rows exist only once Robolectric populates them, so every lookup goes through
     * populateItems. Calling it again after the screen rebinds, as on an arrow click, returns the
     * current rows.
     */
    private static View row(CommProjectDetailActivity screen, int row) {
        ListView list = screen.findViewById(R.id.masjid_dashboard_list);
        shadowOf(list).populateItems();
        return list.getChildAt(row);
    }

    /** The id the player cues when it is ready. */
    private static String videoId(CommProjectDetailActivity screen) {
        // Binding row 0 is what hands the video id to the adapter, so the row is populated before
        // the private videoId field is read by reflection.
        row(screen, 0);
        return ReflectionHelpers.getField(((ListView) screen.findViewById(R.id.masjid_dashboard_list)).getAdapter(), "videoId");
    }

    private static String title(CommProjectDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_title)).getText().toString();
    }

    /**
     * Looks a project up by title so tests don't depend on the order of the list. An unknown title
     * throws an AssertionError that names it.
     */
    private int index(String title) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void showsTheProjectAndStepsToTheNextAndBack() {
        CommProjectDetailActivity screen = open(projects, 0, "normal");

        assertEquals("Roof Repair", title(screen));
        View info = row(screen, 1);
        assertEquals("Masjid Al-Noor Houston", text(info, R.id.txt_masjid_title));
        assertEquals("Roof Repair for the Masjid Al-Noor Houston community.", text(info, R.id.txt_description));
        assertEquals("28-Jun-2027", text(info, R.id.txt_expected_date));
        assertEquals("$12,500", text(info, R.id.txt_raised));
        assertEquals("$50,000 Goal", text(info, R.id.txt_goal));
        // 12,500 raised of a 50,000 goal gives 25 percent.
        assertEquals(25, ((ProgressBar) info.findViewById(R.id.fund_progress_bar)).getProgress());

        // At position 0 the left arrow keeps the same project and does not wrap to the end. The
        // right arrow moves to position 1 and rebinds both the title and row 1.
        screen.findViewById(R.id.business_desp_IMGB_left).performClick();
        assertEquals("Roof Repair", title(screen));
        screen.findViewById(R.id.business_desp_IMGB_right).performClick();
        assertEquals(projects.get(1).getTitle(), title(screen));
        assertEquals(projects.get(1).getMasjidName(), text(row(screen, 1), R.id.txt_masjid_title));
    }

    @Test
    public void theVideoIsCuedByItsIdElseTheCoverShows() {
        CommProjectDetailActivity screen = open(projects, 0, "normal");
        View media = row(screen, 0);

        assertEquals(View.VISIBLE, media.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.GONE, media.findViewById(R.id.img_no_image).getVisibility());
        assertEquals("dQw4w9WgXcQ", videoId(screen));

        // When the video is given as an embed URL, only its last path segment is used as the id.
        projects.get(0).setYoutubeUrl("https://www.youtube.com/embed/abc123XYZ");
        assertEquals("abc123XYZ", videoId(open(projects, 0, "normal")));

        // Youth Center has no video, so the player is hidden and the cover shows.
        View cover = row(open(projects, index("Youth Center"), "normal"), 0);
        assertEquals(View.GONE, cover.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.img_no_image).getVisibility());

        // a project the server sent without video, address or links
        CommunityProjectModel bare = new CommunityProjectModel();
        bare.setGoal("1000");
        bare.setPreRaised("10");
        // The List.of result is copied into an ArrayList because the screen's data extra is an
        // ArrayList.
        View plain = row(open(new ArrayList<>(java.util.List.of(bare)), 0, "normal"), 0);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.img_no_image).getVisibility());
    }

    @Test
    public void theProgressShowsAnythingRaisedAsAtLeastOnePercent() {
        assertEquals(99, ((ProgressBar) row(open(projects, index("Library Books"), "normal"), 1)
                .findViewById(R.id.fund_progress_bar)).getProgress());
        // 20 of the 50,000 goal is 0.04 percent, which rounds down to 0 but is shown as 1. Only a
        // raised amount of 0 shows 0.
        projects.get(0).setPreRaised("20");
        assertEquals(1, ((ProgressBar) row(open(projects, 0, "normal"), 1).findViewById(R.id.fund_progress_bar)).getProgress());
        projects.get(0).setPreRaised("0");
        assertEquals(0, ((ProgressBar) row(open(projects, 0, "normal"), 1).findViewById(R.id.fund_progress_bar)).getProgress());
    }

    @Test
    public void anUrgentAppealCannotStepToOthers() {
        // subList is a view, so it is copied into an ArrayList holding only the first project
        // before it goes into the intent.
        ArrayList<CommunityProjectModel> urgent = new ArrayList<>(projects.subList(0, 1));
        CommProjectDetailActivity screen = open(urgent, 0, "urgent_appeal");

        assertEquals("Roof Repair", title(screen));
        assertFalse(screen.findViewById(R.id.business_desp_IMGB_right).isEnabled());
        assertFalse(screen.findViewById(R.id.business_desp_IMGB_left).isEnabled());
    }

    @Test
    public void callAsksFirstThenCallsTheMasjidWithThePermission() {
        CommProjectDetailActivity screen = open(projects, 0, "normal");
        row(screen, 1).findViewById(R.id.btn_call).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to call? \n7135550101", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that anything the confirm click posted has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Without CALL_PHONE granted, the screen requests the permission and must not start an
        // ACTION_CALL intent.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertFalse(asked != null && Intent.ACTION_CALL.equals(asked.getAction()));

        // Once the permission is granted through the application shadow, the same tap and confirm
        // start the call with a tel: URI of the masjid number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(screen, 1).findViewById(R.id.btn_call).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:7135550101", call.getData().toString());

        CommProjectDetailActivity westside = open(projects, index("Parking Lot Paving"), "normal");
        // Parking Lot Paving has no phone number, so the tap shows a toast instead of the confirm
        // dialog.
        row(westside, 1).findViewById(R.id.btn_call).performClick();
        assertEquals("Phone number not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheProjectWithItsLink() {
        CommProjectDetailActivity screen = open(projects, 0, "normal");
        row(screen, 1).findViewById(R.id.btn_share).performClick();

        // The chooser is started through the application rather than the activity, so it is read
        // from the application shadow. The send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Roof Repair", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text gives Donate Now, the masjid name, the title and the website, each on its own
        // line. A blank line follows, then a share link carrying the project id, the business id
        // and the title, with its space encoded as %20.
        assertEquals("Donate Now\nMasjid Al-Noor Houston\nRoof Repair\nwww.alnoor.example/roof\n\n"
                + "https://service.example/CommunityProject.aspx?ProjectId=101&Businessid=201&Title=Roof%20Repair",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void donateOpensTheProjectsDonationPage() {
        CommProjectDetailActivity screen = open(projects, 0, "normal");
        row(screen, 0).findViewById(R.id.btn_donate_now).performClick();

        // This intent is also started through the application. Launching the donate screen with
        // that same intent checks the title it shows and the donation URL its WebView loads, which
        // is built from the project and business ids.
        Intent donate = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityDonateWVActivity.class.getName(), donate.getComponent().getClassName());
        CommunityDonateWVActivity page = AppHarness.launch(CommunityDonateWVActivity.class, donate);
        assertEquals("Roof Repair", ((TextView) page.findViewById(R.id.community_project_title)).getText().toString());
        assertEquals("https://service.example/Donate.aspx?ProjectId=101&Businessid=201",
                shadowOf((WebView) page.findViewById(R.id.community_donation_wv)).getLastLoadedUrl());
    }
}
