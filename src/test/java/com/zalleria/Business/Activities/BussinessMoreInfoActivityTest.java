/*
 * Robolectric tests for the business page screen. The screen is launched with a business id in the
 * "ID" extra and filled from the harness server that setUp starts before each test. Id 12 has a
 * page with a title, text and a picture; id 27 has none.
 */
package com.zalleria.Business.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BussinessMoreInfoActivityTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @Test
    public void showsTheTitleTextAndPictureOfTheBusinessPage() {
        BussinessMoreInfoActivity screen = AppHarness.launch(BussinessMoreInfoActivity.class, new Intent().putExtra("ID", "12"));
        ImageView picture = screen.findViewById(R.id.bmi_iv);
        // The picture arrives after the text, so the test waits until the ImageView holds a
        // bitmap. The width of 64 is that of the served image.
        AppHarness.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);

        assertEquals("Weekly specials", ((TextView) screen.findViewById(R.id.bmi_title)).getText().toString());
        assertEquals("Lamb and dates on offer this week.", ((TextView) screen.findViewById(R.id.bmi_dis)).getText().toString());
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aBusinessWithoutAPageSaysSoAndCloses() {
        BussinessMoreInfoActivity screen = AppHarness.launch(BussinessMoreInfoActivity.class, new Intent().putExtra("ID", "27"));
        // With no page the screen shows a toast and finishes itself, so the test waits on
        // isFinishing before it reads the latest toast.
        AppHarness.waitUntil(screen::isFinishing);

        assertTrue("No Data !".equals(ShadowToast.getTextOfLatestToast()));
    }
}
