package com.zalleria.Utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.GoogleMap;

/**
 * Globals shared by the screens: settings read at start, the last server answers and the app's
 * fixed texts.
 */
public class Utils {

    /** Message of the last failed feed request (BaseHttpLoader). */
    public static String SERVER_ERROR = "";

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

    /** The installed version name, as the server's version number is written. */
    public static String getVersionId(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
