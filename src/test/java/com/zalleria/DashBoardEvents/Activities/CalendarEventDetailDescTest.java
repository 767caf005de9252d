/*
 * Checks the event detail screen opened with from=item and an id. With id 81 it fills its name,
 * date range, organizer and address from the server. With id 71 it shows an alert saying the event
 * is no longer available.
 */
package com.zalleria.DashBoardEvents.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventDetailDescTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @Test
    public void showsTheEventOfTheId() {
        CalendarEventDetailDesc screen = AppHarness.launch(CalendarEventDetailDesc.class,
                new Intent().putExtra("from", "item").putExtra("id", "81"));
        // The event is fetched asynchronously, so the test waits for the name before reading any
        // field.
        AppHarness.waitUntil(() -> text(screen, R.id.dashboard_event_TXT_desp_name).length() > 0);

        assertEquals("Winter Family Night", text(screen, R.id.dashboard_event_TXT_desp_name));
        assertEquals("12/26/2026 6:00 PM - 12/26/2026 9:00 PM", text(screen, R.id.dashboard_event_TXT_event_day));
        assertEquals("Organizer: Islamic Center of Chicago Heights", text(screen, R.id.dashboard_event_TXT_organizer));
        assertEquals("8700 S Western Ave, Chicago", text(screen, R.id.dashboard_event_TXT_desp_address));
    }

    @Test
    public void anUnknownEventSaysItIsGone() {
        // Clears alerts left over from earlier tests, so the wait below sees only this screen's
        // dialog.
        ShadowAlertDialog.reset();
        AppHarness.launch(CalendarEventDetailDesc.class, new Intent().putExtra("from", "item").putExtra("id", "71"));
        // The alert comes after the server reply, hence the poll instead of an immediate read.
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This event is no longer available.",
                String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()));
    }
}
