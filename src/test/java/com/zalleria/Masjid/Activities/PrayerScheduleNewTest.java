/*
 * Checks the daily prayer screen and its monthly view against the local server's data. The daily
 * helper launches the screen with the location and masjid id extras the dashboard sends, then
 * waits for the times to arrive. Tests compare the adhan order and the iqamah times, which are
 * either fixed or set as minutes after the adhan, along with the Jumaa times and the Hijri date.
 * Others cover the N/A fallback for a masjid without iqamah times, taps made before loading that
 * start nothing, and the month screen with one row per day.
 */
package com.zalleria.Masjid.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayerScheduleNewTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /** The daily schedule as the masjid dashboard's prayer row opens it. */
    private static PrayerScheduleNew daily(String id) {
        PrayerScheduleNew screen = AppHarness.launch(PrayerScheduleNew.class, new Intent()
                .putExtra("lat", "41.9980").putExtra("lng", "-87.6600").putExtra("ID", id)
                .putExtra("country", "USA").putExtra("city", "Chicago").putExtra("state", "IL"));
        // The Fajr adhan field stays empty until the times arrive, so a non-empty value marks the
        // screen as loaded.
        AppHarness.waitUntil(() -> text(screen, R.id.dp_fajradhan).length() > 0);
        return screen;
    }

    private static LocalTime time(String hhmm) {
        // LocalTime.parse takes "HH:mm", so a shown value such as "06:30" compares as a clock
        // time, and any other format throws and fails the test.
        return LocalTime.parse(hhmm);
    }

    @Test
    public void dailyScheduleShowsAdhanIqamahAndTheHijriDate() {
        PrayerScheduleNew screen = daily("501");

        // The adhan times must rise through one day: Fajr, sunrise, Dhuhr, Asr, Maghrib, Isha. As
        // LocalTime values they compare only within a day, so a time past midnight would fail the
        // chain.
        assertTrue(time(text(screen, R.id.dp_fajradhan)).isBefore(time(text(screen, R.id.dp_sunrise))));
        assertTrue(time(text(screen, R.id.dp_sunrise)).isBefore(time(text(screen, R.id.dp_duhradhan))));
        assertTrue(time(text(screen, R.id.dp_duhradhan)).isBefore(time(text(screen, R.id.dp_asradhan))));
        assertTrue(time(text(screen, R.id.dp_asradhan)).isBefore(time(text(screen, R.id.dp_magribadhan))));
        assertTrue(time(text(screen, R.id.dp_magribadhan)).isBefore(time(text(screen, R.id.dp_ishaadhan))));
        // fixed iqamah times, and those set as minutes after the adhan
        assertEquals("06:30", text(screen, R.id.dp_fajriqamah));
        assertEquals("13:15", text(screen, R.id.dp_duhriqamah));
        // Offset iqamahs are checked by arithmetic rather than literals: an Asr adhan of 16:40
        // must show an Asr iqamah of 16:55, and Maghrib's iqamah comes 5 minutes after its adhan.
        assertEquals(time(text(screen, R.id.dp_asradhan)).plusMinutes(15), time(text(screen, R.id.dp_asriqamah)));
        assertEquals(time(text(screen, R.id.dp_magribadhan)).plusMinutes(5), time(text(screen, R.id.dp_magribiqamah)));
        assertEquals("13:30", text(screen, R.id.dp_jumaa));
        assertEquals("14:30", text(screen, R.id.dp_jumaa2));
        // The expected date comes from today's HijrahDate. The month number 1 to 12 picks the name
        // at index month minus 1, so month 9, day 3 gives "Ramadan 3, " followed by the Hijri
        // year.
        HijrahDate hijri = HijrahDate.now();
        String month = List.of("Muharram", "Safar", "Rabi'ul Awwal", "Rabi'ul Akhir", "Jumadal Ula", "Jumadal Akhira", "Rajab",
                "Sha'ban", "Ramadan", "Shawwal", "Dhul Qa'ada", "Dhul Hijja").get(hijri.get(ChronoField.MONTH_OF_YEAR) - 1);
        assertEquals(month + " " + hijri.get(ChronoField.DAY_OF_MONTH) + ", " + hijri.get(ChronoField.YEAR),
                text(screen, R.id.dp_hijrycalender));
    }

    @Test
    public void withoutIqamahTimesTheAdhanStillShowsAndIqamahIsNA() {
        // For id 999 the adhan still shows as two-digit hours and minutes, while the Fajr iqamah
        // and Jumaa fall back to the text "N/A".
        PrayerScheduleNew screen = daily("999");

        assertTrue(text(screen, R.id.dp_fajradhan).matches("\\d\\d:\\d\\d"));
        assertEquals("N/A", text(screen, R.id.dp_fajriqamah));
        assertEquals("N/A", text(screen, R.id.dp_jumaa));
    }

    @Test
    public void tapsBeforeTheTimesArriveOpenNothing() {
        PrayerScheduleNew screen = AppHarness.launch(PrayerScheduleNew.class, new Intent()
                .putExtra("lat", "41.9980").putExtra("lng", "-87.6600").putExtra("ID", "501")
                .putExtra("country", "USA").putExtra("city", "Chicago").putExtra("state", "IL"));
        // Both the month button and the banner are tapped before the times load, and neither may
        // start an activity.
        screen.findViewById(R.id.ps_full).performClick();
        screen.findViewById(R.id.ps_banner_layout).performClick();
        assertEquals(null, AppHarness.nextStarted(screen));
        // The test still waits for the load, so the screen's fetch completes within this test.
        AppHarness.waitUntil(() -> text(screen, R.id.dp_fajradhan).length() > 0);
    }

    @Test
    public void theMonthButtonOpensTheMonthlyScheduleWithARowADay() {
        PrayerScheduleNew screen = daily("501");
        screen.findViewById(R.id.ps_full).performClick();
        Intent month = AppHarness.nextStarted(screen);
        assertEquals(PrayerScheduleNewFull.class.getName(), month.getComponent().getClassName());
        // The month intent carries the calculation method as the string extra "2".
        assertEquals("2", month.getStringExtra("local_calmethodtype"));

        PrayerScheduleNewFull full = AppHarness.launch(PrayerScheduleNewFull.class, month);
        ListView list = full.findViewById(R.id.pts_list);
        AppHarness.waitUntil(() -> list.getAdapter() != null);
        // There is one row per day of the current month, so 28 to 31 rows. Row 0 is day "1", with
        // the fixed 06:30 Fajr iqamah and an HH:mm adhan.
        assertEquals(LocalDate.now().lengthOfMonth(), list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.ptsf_d)).getText().toString());
        assertEquals("06:30", ((TextView) first.findViewById(R.id.ptsf_fi)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.ptsf_fa)).getText().toString().matches("\\d\\d:\\d\\d"));
    }
}
