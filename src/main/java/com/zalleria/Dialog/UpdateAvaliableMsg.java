package com.zalleria.Dialog;

import android.content.Context;

import com.zalleria.Masjid.Helper.AlertDialogMessage;

/** Tells that a newer version is available; the caller adds the store button. */
public class UpdateAvaliableMsg extends AlertDialogMessage {

    public UpdateAvaliableMsg(Context context, String message) {
        super(context, "Update Available", message);
    }
}
