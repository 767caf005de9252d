/*
 * Robolectric tests of the home activity's start-up and its navigation drawer. The static
 * CurrentLocationData.GET_LOCATION decides the path. When it is false, the home activity starts
 * SearchPlacesActivity for a result and shows the returned place in home_location. When it is
 * true, nothing starts at launch and each drawer item starts its own activity. The first test
 * reuses SearchPlacesActivityTest.choose, so it depends on that helper and on the suggestions
 * offered for the typed text.
 */
package com.zalleria.Main.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.More.Activities.MoreOptionList;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityWithDrawerTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @Test
    public void firstStartAsksForTheLocationThenShowsIt() {
        CurrentLocationData.GET_LOCATION = false;
        // Emptied so the shown text must come from the chosen place rather than from a value left
        // by another test.
        CurrentLocationData.LOCATION_NEW = "";
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());

        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchPlacesActivity.class.getName(), asked.intent.getComponent().getClassName());
        SearchPlacesActivity search = AppHarness.launch(SearchPlacesActivity.class, asked.intent);
        SearchPlacesActivityTest.choose(search, "Hou", "Houston, TX, USA");
        // Hands the search screen's result code and intent back to the home activity, as the
        // framework would after the search screen finishes.
        shadowOf(home).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // The chosen suggestion is "Houston, TX, USA", but the label shows only "Houston, TX",
        // without the country.
        assertEquals("Houston, TX", ((TextView) home.findViewById(R.id.home_location)).getText().toString());
    }

    @Test
    public void withAKnownLocationTheDrawerOpensLocationMyStuffAndMore() {
        CurrentLocationData.GET_LOCATION = true;
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        // Null here proves that a known location skips the location request seen in the first
        // test.
        assertNull(shadowOf(home).getNextStartedActivity());
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // Each getNextStartedActivity call takes the newest started intent off the queue, so every
        // assertion checks the intent of the item just triggered.
        drawer.getMenu().performIdentifierAction(R.id.nav_location, 0);
        assertEquals(SearchPlacesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_my_stuff, 0);
        assertEquals(MyStuffActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals(MoreOptionList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_search, 0);
        assertEquals(SearchBusinessActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
