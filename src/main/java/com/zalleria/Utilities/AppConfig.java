/*
 * Shared constants and two launch helpers. It holds font asset paths and fixed screen-name
 * strings. Share opens a system chooser for a plain-text message with a subject. navigateTo opens
 * an activity by class. Both helpers start activities with FLAG_ACTIVITY_NEW_TASK, so they can be
 * called from a Context that is not an Activity.
 */
package com.zalleria.Utilities;

import android.content.Context;
import android.content.Intent;

public class AppConfig {
    // Fonts
    public static final String FONT_CALIBRI = "fonts/calibri.ttf";
    public static final String FONT_MOCHARY = "fonts/MOCHARY.ttf";

    //Screens Name
    public static final String LogInActivity = "LogInScreen";
    public static final String MasjidAnnouncementActivity = "MasjidAnnouncementScreen";
    public static final String FavoriteMasjidActivity = "FavoriteMasjidScreen";
    public static final String TripPlannerMainActivity = "TripPlannerScreen";
    public static final String MasjidMapActivity = "MasjidMapScreen";
    public static final String MasjidListActivity = "MasjidListScreen";
    public static final String MasjidDonationActivity = "MasjidDonationScreen";
    public static final String MasjidDirectionActivity = "MasjidDirectionScreen";
    public static final String MasjidPrayerActivity = "MasjidPrayerScreen";
    public static final String MasjidBusinessMapActivity = "MasjidMapScreen";
    public static final String MasjidPhotoGalleryActivity = "PhotoGalleryScreen";

    public static void Share(Context context, String shareText, String shareSubject) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String packageName = context.getPackageName();
        //Store the String, in this Intent, using putExtra
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

        shareIntent.setType("text/plain");
        //Have to temporarily grant this intent  URI permission
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser is a separate intent, so it needs its own NEW_TASK flag. Starting an
        // activity from a non-Activity Context requires that flag.
        context.startActivity(Intent.createChooser(shareIntent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void navigateTo(Context context, Class<?> toGoClass) {
        Intent intent = new Intent(context, toGoClass);
        // NEW_TASK lets this be called with an application or service Context as well as an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
