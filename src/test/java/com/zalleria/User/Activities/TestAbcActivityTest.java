/*
 * Checks that the manifest declares the question screen and that, once launched, it shows the
 * expected question and fourth answer.
 */
package com.zalleria.User.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestAbcActivityTest {

    @Test
    public void theManifestDeclaresItAndItShowsTheQuestion() {
        // An explicit component lets resolveActivity below prove the manifest entry exists, which
        // launching alone would not.
        Intent intent = new Intent().setClassName("com.zalleria", TestAbcActivity.class.getName());
        TestAbcActivity screen = AppHarness.launch(TestAbcActivity.class, intent);

        assertNotNull(screen.getPackageManager().resolveActivity(intent, 0));
        assertEquals("Pick", ((TextView) screen.findViewById(R.id.question)).getText().toString());
        assertEquals("D", ((TextView) screen.findViewById(R.id.a4)).getText().toString());
    }
}
