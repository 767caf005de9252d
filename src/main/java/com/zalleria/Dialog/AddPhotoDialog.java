package com.zalleria.Dialog;

import android.content.Context;

import com.zalleria.Masjid.Helper.AlertDialogMessage;

/** The "Add photo" chooser; the caller adds its source buttons. */
public class AddPhotoDialog extends AlertDialogMessage {

    public AddPhotoDialog(Context context) {
        super(context, "Add photo", null);
    }
}
