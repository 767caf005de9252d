package com.zalleria.helper;

import android.content.Context;

import com.zalleria.R;
import com.zalleria.Utilities.AppConfig;

/** Shares a business, masjid or community project as plain text. */
public class ShareHelper {

    public static void finalShareForBizMasjid(Context context, String text) {
        AppConfig.Share(context, text, context.getString(R.string.app_name));
    }

    public static void finalShareForCommunityIntent(Context context, String text, String subject) {
        AppConfig.Share(context, text, subject);
    }
}
