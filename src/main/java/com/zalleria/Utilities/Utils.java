package com.zalleria.Utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.GoogleMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Globals shared by the screens: settings read at start, the last server answers and the app's
 * fixed texts.
 */
public class Utils {

    /** Message of the last failed feed request (BaseHttpLoader). */
    public static String SERVER_ERROR = "";

    /** Business photos picked so far on the ad form (at most five). */
    public static int numberofimages = 0;

    /** The category last chosen in the business search. */
    public static String SEARCH_SUB_KEY = "";

    /** Search radius in miles around the current location. */
    public static String RANGE = "50";

    /** Version number the server answers (GetVersionIDParser). */
    public static String APP_VERSION_ID = "";

    public static final String UPDATE_NEEDED = "A new version of Zalleria is available. Please update the app to go on.";

    public static final String PLAY_STROE_LINK = "https://play.google.com/store/apps/details?id=com.zalleria";

    /** Folder for cached images. */
    public static String ZALLERIA_IMG_PATH = "";

    public static int OS_LEVEL;

    public static String OS_VERSION = "";

    public static boolean Alasr_Hanafi_Method = false;

    public static boolean Vibration = false;

    public static int AppMapType = GoogleMap.MAP_TYPE_NORMAL;

    /** Sort code of the community projects chosen last (CommFiltersActivity). */
    public static String ORDER_BY_COMMUNITY = "0";

    /** A sum of money without decimals, grouped by thousands: 1500.0 gives "1,500". */
    public static String doubleToStringNoDecimal(double d) {
        return new java.text.DecimalFormat("#,##0").format(d);
    }

    /** The installed version name, as the server's version number is written. */
    public static String getVersionId(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The prayer alarm switches of the prayer list (Fajr, Shurooq, Dhuhr, Asr, Maghrib, Isha). */
    public static boolean FAJR_ALARM, SHRUK_ALARM, DHUHR_ALARM, ASR_ALARM, MAGHRIB_ALARM, ISHA_ALARM;

    /** Set when a prayer alarm switch was turned. */
    public static boolean IS_VALUE_CHANGES = false;

    /** "05:12 PM" (or "5:12 pm") as "17:12"; text that is no 12-hour time comes back as it is. */
    public static String convertTo24Hour(String time) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.US).format(
                    new SimpleDateFormat("hh:mm a", Locale.US).parse(time.trim().toUpperCase(Locale.US)));
        } catch (ParseException e) {
            return time;
        }
    }
}
