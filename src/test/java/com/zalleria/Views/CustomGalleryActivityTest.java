/*
 * Runs the multiple-pick gallery screen under Robolectric over four fake images, with the static
 * count saying three are already picked. It checks that taps past a total of five are refused with
 * a toast, and that OK ends the screen with RESULT_OK and the picked paths.
 */
package com.zalleria.Views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zalleria.AppHarness;
import com.zalleria.Ads.TestGallery;
import com.zalleria.R;
import com.zalleria.Utilities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestGallery.install();
        for (int i = 0; i < 4; i++) {
            TestGallery.add(120, 90);
        }
    }

    /**
     * Passes the position as the row id too; getChildAt counts laid-out children, so the tapped
     * item must be on screen.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void picksFromTheGalleryUpToFiveWithThoseAlreadyPicked() {
        Utils.numberofimages = 3;
        CustomGalleryActivity picker = AppHarness.launch(CustomGalleryActivity.class,
                new Intent("luminous.ACTION_MULTIPLE_PICK"));
        GridView grid = picker.findViewById(R.id.gridGallery);
        assertEquals(4, grid.getAdapter().getCount());

        tap(grid, 0);
        tap(grid, 2);
        tap(grid, 3);
        // Three already picked leaves room for two, so the third tap is refused and only two paths
        // come back.
        assertEquals("You can add up to 5 photos", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btnGalleryOk).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[] {TestGallery.path(1), TestGallery.path(3)},
                shadowOf(picker).getResultIntent().getStringArrayExtra("all_path"));
        Utils.numberofimages = 0;
    }
}
