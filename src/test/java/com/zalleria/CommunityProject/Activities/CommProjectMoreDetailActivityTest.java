/*
 * Robolectric tests for the project's more-detail screen, reached the way a user reaches it. The
 * detail screen is launched at a project, its detail button is tapped, and the intent that this
 * starts is replayed into the more-detail screen. The screen has three tabs in a ViewPager:
 * contact, gallery and social links. The tests switch tabs, check what each tab shows for a
 * project with full data and for one without a city, phone or links, and follow the intents that
 * taps start.
 */
package com.zalleria.CommunityProject.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalleria.AppHarness;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.CommunityProject.Projects;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommProjectMoreDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ArrayList<CommunityProjectModel> projects;

    @Before
    public void setUp() {
        AppHarness.startServer();
        projects = Projects.page("50", "0", 1);
    }

    /** The screen as the detail screen's More Details button opens it. */
    private CommProjectMoreDetailActivity open(String title) {
        // These are the same extras the list screen gives the detail screen, at the named
        // project's position.
        CommProjectDetailActivity detail = AppHarness.launch(CommProjectDetailActivity.class, new Intent()
                .putExtra("data", projects).putExtra("position", index(title)).putExtra("projectType", "normal").putExtra("from", "list"));
        ListView rows = detail.findViewById(R.id.masjid_dashboard_list);
        shadowOf(rows).populateItems();
        // btn_detail sits in row 1, so the rows are populated first. The start goes through the
        // application, so the next started activity is read from the application's shadow.
        rows.getChildAt(1).findViewById(R.id.btn_detail).performClick();
        return AppHarness.launch(CommProjectMoreDetailActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Linear search by title. A title not in the list throws an AssertionError that names it.
     */
    private int index(String title) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Idling the main looper after the switch lets the tab's views be built before the test looks
     * them up.
     */
    private static void tab(CommProjectMoreDetailActivity screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void contactTabShowsTheMasjidAndOpensItsWebsite() {
        CommProjectMoreDetailActivity screen = open("Roof Repair");

        // The contact tab is page 0, so it shows without switching.
        assertEquals("Roof Repair", text(screen, R.id.txt_title));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The tabs use a custom view, so the label is read from its txt_name.
        assertEquals("Gallery", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Masjid Al-Noor Houston", text(screen, R.id.txt_masjid));
        assertEquals("1201 Main St, Houston, TX", text(screen, R.id.txt_address));
        assertEquals("7135550101", text(screen, R.id.txt_phone));
        assertEquals("info@alnoor.example", text(screen, R.id.txt_email));
        screen.findViewById(R.id.txt_website).performClick();
        assertEquals("http://www.alnoor.example", shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    @Test
    public void contactTabWithoutCityOrPhoneSaysSo() {
        CommProjectMoreDetailActivity screen = open("Parking Lot Paving");

        // With no city, the address joins only the street and the state.
        assertEquals("88 Westheimer Rd, TX", text(screen, R.id.txt_address));
        assertEquals("Not available", text(screen, R.id.txt_phone));
        // With no phone, the tap shows a toast instead of starting anything.
        screen.findViewById(R.id.txt_phone).performClick();
        assertEquals("No phone number available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryOpensTheTappedImageFullScreen() {
        CommProjectMoreDetailActivity screen = open("Roof Repair");
        tab(screen, 1);
        ListView gallery = screen.findViewById(R.id.masjidList_listview);
        shadowOf(gallery).populateItems();
        assertEquals(2, gallery.getAdapter().getCount());

        // Tapping the second image opens the full-screen pager with all the images and with the
        // tapped index, 1, as its current item.
        gallery.getChildAt(1).performClick();
        Intent large = shadowOf(app).getNextStartedActivity();
        assertEquals(CommLargeImageActivity.class.getName(), large.getComponent().getClassName());
        CommLargeImageActivity images = AppHarness.launch(CommLargeImageActivity.class, large);
        ViewPager pager = images.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void socialTabShowsOnlyTheLinksTheMasjidHas() {
        CommProjectMoreDetailActivity screen = open("Roof Repair");
        tab(screen, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_facebook).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_twitter).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_nolinks).getVisibility());
        screen.findViewById(R.id.txt_facebook).performClick();
        assertEquals("http://facebook.com/alnoorhouston", shadowOf(screen).getNextStartedActivity().getData().toString());

        CommProjectMoreDetailActivity westside = open("Parking Lot Paving");
        tab(westside, 2);
        // With no links, the link rows are hidden and the no-links message shows instead.
        assertEquals(View.GONE, westside.findViewById(R.id.txt_facebook).getVisibility());
        assertEquals(View.VISIBLE, westside.findViewById(R.id.txt_nolinks).getVisibility());
    }
}
