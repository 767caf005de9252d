/*
 * Drives the masjid detail screen with a masjid record fetched through the app's own list parser,
 * so the screen gets the same serialized data it would get at run time. The masjid helper runs the
 * parser, takes the first handler message and pulls the "datafeeds" list, which each test passes
 * as the "data" extra when launching the screen. One test checks the title, the four tabs and the
 * field texts across pages. The other checks the empty-state messages for a record without links
 * or videos.
 */
package com.zalleria.Masjid.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalleria.AppHarness;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.Masjid.Parser.MasjidListParserNew;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MasjidMoreDetailScreenTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /** The masjid as the detail screen gets it (GetMosqueByFiltersNew by id, through the app's parser). */
    static ArrayList<MasjidModelNew> masjid(String id) {
        // BusinessId selects the single masjid, while the coordinates, range and paging values
        // fill the rest of the query the parser sends; the result comes back in the first message
        // the parser posts to the handler.
        Message msg = AppHarness.firstMessage(handler -> new MasjidListParserNew("http://service.example/servicenew/NewServiceInfo.asmx/GetMosqueByFiltersNew?"
                + "latitude=41.88&longitude=-87.63&Range=50&userId=0&Startvalue=1&endvalue=10&BusinessId=" + id, handler).parser());
        ArrayList<MasjidModelNew> result = (ArrayList<MasjidModelNew>) msg.getData().getSerializable("datafeeds");
        // An empty list would launch the screen with nothing to show, so the helper fails here,
        // where the cause is plain.
        assertFalse(result.isEmpty());
        return result;
    }

    @Test
    public void showsTheFourTabsFromTheMasjidsData() {
        MasjidMoreDetailScreen screen = AppHarness.launch(MasjidMoreDetailScreen.class,
                new Intent().putExtra("data", masjid("501")));
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Masjid Al-Noor", text(screen.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(4, screen.tabLayout.getTabCount());
        assertEquals("Social Media", text(screen.tabLayout.getTabAt(3).getCustomView(), R.id.txt_name));

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("7735550101", text(pager, R.id.txt_phone));
        assertEquals("Imam Yusuf Ali", text(pager, R.id.txt_imam));
        assertEquals("Weekend school, Marriage services, Food pantry", text(pager, R.id.txt_services));
        // A ViewPager builds views only for pages next to the current one, so the pager is moved
        // to page 2 and then page 3 with idling between, and the last tab's views exist before
        // they are looked up.
        pager.setCurrentItem(2);
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        pager.setCurrentItem(3);
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        assertEquals("facebook.example/alnoor", text(pager, R.id.txt_facebook));
        assertEquals(View.GONE, pager.findViewById(R.id.txt_nolinks).getVisibility());
    }

    @Test
    public void aMasjidWithoutLinksOrVideosSaysSo() {
        MasjidMoreDetailScreen screen = AppHarness.launch(MasjidMoreDetailScreen.class,
                new Intent().putExtra("data", masjid("502")));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        pager.setCurrentItem(3);
        AppHarness.idleFor(java.time.Duration.ofMillis(100));
        // Record 502's data gives no videos and no links, so both empty-state messages are visible
        // and the facebook field is hidden, the reverse of record 501 above.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.txt_novideos).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.txt_nolinks).getVisibility());
        assertTrue(pager.findViewById(R.id.txt_facebook).getVisibility() == View.GONE);
    }
}
