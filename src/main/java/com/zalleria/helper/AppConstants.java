package com.zalleria.helper;

/** Request codes of the prayer alarms and the window in which a fired alarm still counts. */
public class AppConstants {

    public static final int ALARM_ID = 101;

    public static final int ALARM_REMINDER_ID = 102;

    /** In milliseconds. */
    public static final long FIVE_MINUTES = 5 * 60 * 1000L;
}
