package com.zalleria.Dialog;

import android.content.Context;

import com.zalleria.Masjid.Helper.AlertDialogMessage;

/** A message dialog without title; the caller adds its button. */
public class AlertDialogMsg extends AlertDialogMessage {

    public AlertDialogMsg(Context context, String message) {
        super(context, null, message);
    }
}
