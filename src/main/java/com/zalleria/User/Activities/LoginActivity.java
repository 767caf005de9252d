/*
 * Each button tap arrives in onClick, which checks the fields and starts a loader thread. The
 * loader posts its result to a Handler made on the main thread, and that Handler dismisses the
 * progress dialog and acts on the result. Log-in calls post(), so e-mail and password travel in
 * the request body. Forgot-password is a GET whose handler only shows the "httpError" text.
 * showProgress runs before each loader starts, because both handlers dismiss iProgressDialog.
 */
package com.zalleria.User.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.zalleria.More.Activities.Send_Reg_ID_Parser;
import com.zalleria.R;
import com.zalleria.User.Parser.ForgotPasswordParser;
import com.zalleria.Utilities.HttpLoader;
import com.zalleria.Utilities.Urls;

import java.io.StringReader;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;

/**
 * Log-in with e-mail and password. On success the user's id goes to the preferences "userlogin"
 * (key "userid"), the device's push registration id is sent for that user, and the screen closes.
 * Sign-up opens UserSinUp, whose e-mail and password come back into the fields.
 */
public class LoginActivity extends Activity implements OnClickListener {
	/**
	 * Request code that onActivityResult checks to tell the sign-up result apart from any other.
	 */
	private static final int SIGN_UP = 1;
	private EditText iEmail, iPassword;
	private ProgressDialog iProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_screen);
		iEmail = (EditText) findViewById(R.id.user_login_mail);
		iPassword = (EditText) findViewById(R.id.user_login_pass);
		findViewById(R.id.user_login_done).setOnClickListener(this);
		findViewById(R.id.user_login_sinup).setOnClickListener(this);
		findViewById(R.id.user_login_forgot).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The e-mail is trimmed but the password is not, so spaces around a password stay part of
		// it.
		String email = iEmail.getText().toString().trim();
		String password = iPassword.getText().toString();
		// Any exception thrown while starting a request, such as from URLEncoder.encode, ends in
		// the generic error toast.
		try {
			switch (v.getId()) {
			case R.id.user_login_done:
				// An empty field stops here with a toast, and no request is sent.
				if (email.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Your Email", Toast.LENGTH_LONG).show();
				} else if (password.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Your Password", Toast.LENGTH_LONG).show();
				} else {
					showProgress("Logging In ...");
					// post() makes HttpLoader send the encoded query as a form body instead of in
					// the URL. start() runs the request on a new thread, and LoginParser reports
					// back through iLoginHandler.
					new LoginParser(String.format(Urls.LoginUser, URLEncoder.encode(email, "UTF-8"),
							URLEncoder.encode(password, "UTF-8")), iLoginHandler).post().start();
				}
				break;
			case R.id.user_login_forgot:
				if (email.length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Your Email", Toast.LENGTH_LONG).show();
				} else {
					showProgress("Please, wait ...");
					// No post() here, so the e-mail goes in the URL of a GET.
					new ForgotPasswordParser(String.format(Urls.ForgotPassword, URLEncoder.encode(email, "UTF-8")),
							iForgotHandler).start();
				}
				break;
			case R.id.user_login_sinup:
				startActivityForResult(new Intent(this, UserSinUp.class), SIGN_UP);
				break;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error occurred. Please, try again later", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SIGN_UP && resultCode == RESULT_OK) {
			// Fills the fields with what UserSinUp returned so the user can log in at once. data
			// is read only when the result is RESULT_OK.
			iEmail.setText(data.getStringExtra("email"));
			iPassword.setText(data.getStringExtra("password"));
		}
	}

	private void showProgress(String text) {
		// Each call makes a new dialog that cannot be cancelled. The field holds the latest one,
		// which is the one the handlers dismiss.
		iProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		iProgressDialog.setCancelable(false);
		iProgressDialog.setMessage(text);
		iProgressDialog.show();
	}

	/**
	 * Made in a field initializer on the main thread, so handleMessage runs there even though
	 * LoginParser sends from its own thread.
	 */
	Handler iLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			iProgressDialog.dismiss();
			String userId = msg.getData().getString("UserId");
			// The what check must come first: on failure UserId is null, and calling equals on it
			// would throw. For example, a reply of <string>0</string> gives what 100 and userId
			// "0", so the invalid-credentials toast shows.
			if (msg.what != 100) {
				Toast.makeText(getApplicationContext(), "Error occurred. Please, try again later", Toast.LENGTH_LONG).show();
			} else if (userId.equals("0")) {
				Toast.makeText(getApplicationContext(), "Invalid Email or Password", Toast.LENGTH_LONG).show();
			} else {
				// commit() writes synchronously, so the id is stored before finish().
				getSharedPreferences("userlogin", MODE_PRIVATE).edit().putString("userid", userId).commit();
				// Falls back to "0" when SplashScreen saved no registration id, and the request is
				// still sent with that value.
				String regId = getSharedPreferences("SplashScreen", MODE_PRIVATE).getString("registration_id", "0");
				try {
					// Uses a main-looper Handler because this screen finishes right away. An
					// exception while building or starting the request is swallowed, so the log-in
					// still completes.
					new Send_Reg_ID_Parser(String.format(Urls.SendRegistrationId, URLEncoder.encode(userId, "UTF-8"),
							URLEncoder.encode(regId, "UTF-8")), new Handler(Looper.getMainLooper())).start();
				} catch (Exception e) {
				}
				finish();
			}
		}
	};

	Handler iForgotHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			iProgressDialog.dismiss();
			// Shows whatever text the parser put under "httpError".
			Toast.makeText(getApplicationContext(), msg.getData().getString("httpError"), Toast.LENGTH_LONG).show();
		}
	};

	/** Reads the user id from the reply's string element: what 100 with "UserId", or 200. */
	static class LoginParser extends HttpLoader {
		private final Handler iHandler;

		LoginParser(String url, Handler handler) {
			super(url);
			iHandler = handler;
		}

		@Override
		public void parse(String iData, String iError) {
			// Stays null unless the reply parsed and held a string element; null becomes what 200.
			String userId = null;
			if (iError.length() == 0) {
				try {
					XmlPullParser xpp = Xml.newPullParser();
					xpp.setInput(new StringReader(iData));
					for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
						// If the reply has several string elements, the last one's text is kept.
						if (event == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("string")) {
							userId = xpp.nextText().trim();
						}
					}
				} catch (Exception e) {
					// A malformed reply counts as a failure even if a string element was read
					// before the error.
					userId = null;
				}
			}
			// For example, an iError of "timeout" skips parsing, so userId stays null, what is 200
			// and the bundle holds a null UserId.
			Message message = iHandler.obtainMessage(userId == null ? 200 : 100);
			Bundle bundle = new Bundle();
			bundle.putString("UserId", userId);
			message.setData(bundle);
			iHandler.sendMessage(message);
		}
	}
}
