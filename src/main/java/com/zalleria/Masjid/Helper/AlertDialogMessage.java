/*
 * Builds an alert dialog that the user cannot dismiss by cancelling, with its title and message
 * set from the constructor arguments.
 */
package com.zalleria.Masjid.Helper;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogMessage extends AlertDialog.Builder {
	Context context;
	@SuppressWarnings("deprecation")
	public AlertDialogMessage(Context context, String messageTitle,
			String content) {
		super(context);
		setMessage(content);
		setTitle(messageTitle);
		setCancelable(false);
	}
}
