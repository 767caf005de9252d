/*
 * Robolectric test of the community project sort screen. Choosing a sort order and pressing done
 * stores a code under Community_order_by in the Zalleria preferences, returns result code 101 and
 * finishes the screen. The next launch shows that choice along with the saved distance.
 */
package com.zalleria.CommunityProject.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;
import com.zalleria.Utilities.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommFiltersActivityTest {

    private static String order() {
        return Preference.getMyStringPref("Zalleria", "Community_order_by", RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachChoiceIsStoredAsItsCodeAndShownNextTime() {
        Preference.setMyStringPref("Zalleria", "distance", RuntimeEnvironment.getApplication(), "25");
        // codes[i] pairs with buttons[i]: Match stores 2, Name stores 1 and Distance stores 0.
        String[] codes = {"2", "1", "0"};
        int[] buttons = {R.id.business_filter_RB_Match, R.id.business_filter_RB_Name, R.id.business_filter_RB_Distance};
        for (int i = 0; i < codes.length; i++) {
            // Each round uses a fresh screen, so the relaunch below reads only what the preference
            // now holds.
            CommFiltersActivity filters = AppHarness.launch(CommFiltersActivity.class, new Intent());
            ((RadioButton) filters.findViewById(buttons[i])).setChecked(true);
            filters.findViewById(R.id.business_filter_BTN_done).performClick();

            assertEquals(codes[i], order());
            assertEquals(101, shadowOf(filters).getResultCode());
            assertTrue(filters.isFinishing());
            CommFiltersActivity again = AppHarness.launch(CommFiltersActivity.class, new Intent());
            assertTrue(((RadioButton) again.findViewById(buttons[i])).isChecked());
            // The distance preference of 25, set before the loop, shows as "25 M".
            assertEquals("25 M", ((TextView) again.findViewById(R.id.txt_distance_ml)).getText().toString());
        }
    }
}
