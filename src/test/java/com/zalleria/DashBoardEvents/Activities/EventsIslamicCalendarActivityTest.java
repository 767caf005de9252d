package com.zalleria.DashBoardEvents.Activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventsIslamicCalendarActivityTest {

    @Test
    public void givesDayMonthNameAndYearOfTheHijriDate() {
        EventsIslamicCalendarActivity calendar = new EventsIslamicCalendarActivity();
        assertEquals("1/Ramadan/1446", calendar.getIslamicDate(1, 3, 2025));
        assertEquals("29/Sha'ban/1446", calendar.getIslamicDate(28, 2, 2025));
        assertEquals("1/Muharram/1447", calendar.getIslamicDate(26, 6, 2025));
    }
}
