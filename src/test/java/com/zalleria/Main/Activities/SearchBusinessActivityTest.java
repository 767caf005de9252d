/*
 * Robolectric tests of the business search screen. Typing a word into et_searchBiz fills
 * list_search, and clicking a row starts a different activity for each kind of result, each with
 * its own extras. A masjid category row opens MasjidListActivity with from=home, and a masjid
 * found by name opens MasjidDetailDescriptionNew with its id and from=item. A business category
 * opens BusinessListByID with categoryId and categoryName, and a business opens
 * BusinessDetailDesp2 with id and categoryID. setUp stores a known Chicago location in
 * CurrentLocationData before each test. search types the word and waits for rows, and title reads
 * one row's txt_title.
 */
package com.zalleria.Main.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.Masjid.Activities.MasjidDetailDescriptionNew;
import com.zalleria.Masjid.Activities.MasjidListActivity;
import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Business.Activities.BusinessListByID;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchBusinessActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
        CurrentLocationData.LATITUDE = "41.8781";
        CurrentLocationData.LONGITUDE = "-87.6298";
        CurrentLocationData.CURRENT_CITY = "Chicago";
        CurrentLocationData.CURRENT_STATE_SHORT_NAME = "IL";
        CurrentLocationData.GET_LOCATION = true;
    }

    private static ListView search(SearchBusinessActivity screen, String word) {
        ((EditText) screen.findViewById(R.id.et_searchBiz)).setText(word);
        // Idling one second lets any delayed work queued by the text change run before the list is
        // polled.
        AppHarness.idleFor(Duration.ofSeconds(1));
        ListView list = screen.findViewById(R.id.list_search);
        // Waits for at least one row, not just an adapter, so an adapter set before the results
        // arrive does not end the wait early.
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String title(ListView list, int position) {
        // The row is requested from the adapter with no view to reuse, so its title can be read
        // without the ListView laying out any children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void theMasjidsCategoryOpensTheMasjidsNearTheLocation() {
        SearchBusinessActivity screen = AppHarness.launch(SearchBusinessActivity.class, new Intent());
        ListView list = search(screen, "masj");
        assertEquals("Masjids", title(list, 0));
        View row = list.getAdapter().getView(0, null, list);
        // Category rows use the business_address view for a count, here "Total Business : 2".
        assertEquals("Total Business : 2", ((TextView) row.findViewById(R.id.business_address)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = AppHarness.nextStarted(screen);
        assertEquals(MasjidListActivity.class.getName(), next.getComponent().getClassName());
        // The "home" value sets this start apart from the masjid found by name below, which passes
        // "item".
        assertEquals("home", next.getStringExtra("from"));
    }

    @Test
    public void aMasjidFoundByNameOpensItsDashboard() {
        SearchBusinessActivity screen = AppHarness.launch(SearchBusinessActivity.class, new Intent());
        ListView list = search(screen, "huda");
        assertEquals("Masjid Al-Huda", title(list, 0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = AppHarness.nextStarted(screen);
        assertEquals(MasjidDetailDescriptionNew.class.getName(), next.getComponent().getClassName());
        assertEquals("503", next.getStringExtra("id"));
        assertEquals("item", next.getStringExtra("from"));
    }

    @Test
    public void aBusinessCategoryOpensItsBusinesses() {
        SearchBusinessActivity screen = AppHarness.launch(SearchBusinessActivity.class, new Intent());
        ListView list = search(screen, "groc");
        // Only one result comes back for "groc": the Grocery category row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Grocery", title(list, 0));
        assertEquals("Total Business : 2", ((TextView) row.findViewById(R.id.business_address)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = AppHarness.nextStarted(screen);
        assertEquals(BusinessListByID.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("categoryId"));
        assertEquals("Grocery", next.getStringExtra("categoryName"));
    }

    @Test
    public void aBusinessFoundByNameOpensItsDetail() {
        SearchBusinessActivity screen = AppHarness.launch(SearchBusinessActivity.class, new Intent());
        ListView list = search(screen, "crescent");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Crescent Halal Market", title(list, 0));
        // On a business row the same view holds city, state and country, joined by " , ".
        assertEquals("Chicago , IL , US", ((TextView) row.findViewById(R.id.business_address)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = AppHarness.nextStarted(screen);
        assertEquals(BusinessDetailDesp2.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        // Note the capital D: the key is categoryID here, while the category list intent uses
        // categoryId.
        assertEquals("5", next.getStringExtra("categoryID"));
    }
}
