package com.zalleria.DashBoardEvents.Activities;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

/** The Islamic (Hijri) calendar date of a Gregorian day. */
public class EventsIslamicCalendarActivity {

    private static final String[] MONTHS = {"Muharram", "Safar", "Rabi'ul Awwal", "Rabi'ul Akhir",
            "Jumadal Ula", "Jumadal Akhira", "Rajab", "Sha'ban",
            "Ramadan", "Shawwal", "Dhul Qa'ada", "Dhul Hijja"};

    /** "day/month name/year" of the day (month 1 to 12), e.g. "27/Jumadal Akhira/1448". */
    public String getIslamicDate(int day, int month, int year) {
        HijrahDate hijri = HijrahDate.from(LocalDate.of(year, month, day));
        return hijri.get(ChronoField.DAY_OF_MONTH) + "/" + MONTHS[hijri.get(ChronoField.MONTH_OF_YEAR) - 1]
                + "/" + hijri.get(ChronoField.YEAR);
    }
}
