/*
 * Shows a fixed list of eight options and turns each tap, by its position, into a screen launch, a
 * password-change dialog or a background Hajj-prize request. The log-in state is read fresh each
 * time from the "userlogin" preferences. A "userid" of "0", or no saved id, counts as logged out.
 * Both network requests first show the one progress dialog held in iProgressDialog. They then
 * report to a Handler made on the main thread, which dismisses that dialog and shows a toast, so
 * showProgress must run before each request starts.
 */
package com.zalleria.More.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zalleria.Business.Activities.AddBusiness;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.User.Parser.ChangePasswordParser;
import com.zalleria.Utilities.Urls;

import java.net.URLEncoder;

/**
 * The "More" list: account (log in or sign up, change password), the prayer-schedule image and its
 * full-size view, the Hajj prize (entry and terms) and the app's terms. Change password and the
 * Hajj-prize entry need a logged-in user; without one they open the log-in screen.
 * "Add a Business" (a logged-in user too) opens the form for a new business.
 */
public class MoreOptionList extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * The order is the contract with onItemClick: each index picks a case there, so adding or
	 * moving an entry needs the switch renumbered too; for example, "Add a Business" is index 7.
	 */
	static final String[] OPTIONS = { "Log In / Sign Up", "Change Password", "Prayer Schedule",
			"Prayer Schedule (Full Size)", "Hajj Prize Entry", "Hajj Prize Terms and Conditions",
			"Terms and Conditions", "Add a Business" };

	/**
	 * Set by showProgress and dismissed by the handlers; only the latest dialog is referenced, so
	 * a second showProgress replaces it.
	 */
	private ProgressDialog iProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_list_options);
		ListView list = (ListView) findViewById(R.id.more_list);
		// The row layout must hold a TextView with id more_row_title, which the ArrayAdapter fills
		// with each option string.
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.more_list_row, R.id.more_row_title, OPTIONS));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside 0 to 7 match no case and do nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case 1:
			// When loggedIn returns false it has already shown a toast and opened the log-in
			// screen, so this only skips the dialog.
			if (loggedIn())
				showChangePassword();
			break;
		case 2:
			// Both prayer-schedule cases pass the same image URL under "image"; only the target
			// screen differs.
			startActivity(new Intent(this, PrayerSchedualScreen.class).putExtra("image", Urls.PrayerScheduleImage));
			break;
		case 3:
			startActivity(new Intent(this, DisplayPrayerURLData.class).putExtra("image", Urls.PrayerScheduleImage));
			break;
		case 4:
			if (loggedIn()) {
				showProgress();
				// The user id is put into the Hajj prize URL format, and the parser thread reports
				// to iHajjHandler, which clears the dialog shown just above.
				new ParseHajjPrize(String.format(Urls.HajjPrize, userId()), iHajjHandler).start();
			}
			break;
		case 5:
			startActivity(new Intent(this, HajjPrizeTermsandCondition.class));
			break;
		case 6:
			startActivity(new Intent(this, TermsAndConditionsActivity.class));
			break;
		case 7:
			if (loggedIn())
				startActivity(new Intent(this, AddBusiness.class));
			break;
		}
	}

	private String userId() {
		// Falls back to "0" when no id was saved, which loggedIn treats as logged out.
		return getSharedPreferences("userlogin", MODE_PRIVATE).getString("userid", "0");
	}

	/**
	 * Not a pure check: on false it also shows a toast and opens the log-in screen, so callers
	 * only need to skip their action.
	 */
	private boolean loggedIn() {
		if (!userId().equals("0"))
			return true;
		Toast.makeText(getApplicationContext(), "Please, log in first", Toast.LENGTH_LONG).show();
		startActivity(new Intent(this, LoginActivity.class));
		return false;
	}

	private void showProgress() {
		iProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		// Not cancelable, so it stays until one of the handlers dismisses it.
		iProgressDialog.setCancelable(false);
		iProgressDialog.setMessage("Please, wait ...");
		iProgressDialog.show();
	}

	private void showChangePassword() {
		final View form = getLayoutInflater().inflate(R.layout.user_settings_screen, null);
		new AlertDialog.Builder(this).setTitle("Change Password").setView(form)
				.setPositiveButton("Change", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String oldPassword = ((EditText) form.findViewById(R.id.user_settings_oldpass)).getText().toString();
						String newPassword = ((EditText) form.findViewById(R.id.user_settings_newpass)).getText().toString();
						// Both fields are required; an empty one only shows a toast and sends
						// nothing.
						if (oldPassword.length() == 0 || newPassword.length() == 0) {
							Toast.makeText(getApplicationContext(), "Enter Your Old and New Password", Toast.LENGTH_LONG).show();
							return;
						}
						try {
							showProgress();
							// Each value is URL-encoded as UTF-8 before formatting, so a password
							// such as "a&b" goes out as "a%26b" and cannot split the query.
							new ChangePasswordParser(String.format(Urls.ChangePassword, URLEncoder.encode(userId(), "UTF-8"),
									URLEncoder.encode(oldPassword, "UTF-8"), URLEncoder.encode(newPassword, "UTF-8")),
									iChangeHandler).post().start();
						} catch (Exception e) {
							// If building or starting the request throws, no handler message
							// follows, so the progress dialog is dismissed here instead.
							iProgressDialog.dismiss();
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread; it
	 * shows whatever text the parser put under "httpError".
	 */
	Handler iChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			iProgressDialog.dismiss();
			Toast.makeText(getApplicationContext(), msg.getData().getString("httpError"), Toast.LENGTH_LONG).show();
		}
	};

	Handler iHajjHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			iProgressDialog.dismiss();
			// Code 100 from the parser means the entry was accepted; any other code gives the
			// rejection message.
			Toast.makeText(getApplicationContext(), msg.what == 100 ? "Your Hajj prize entry is submitted"
					: "Your entry was not accepted", Toast.LENGTH_LONG).show();
		}
	};
}
