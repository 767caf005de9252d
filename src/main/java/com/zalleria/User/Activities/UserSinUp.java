/*
 * Runs a sign-up form for first name, second name, email, password and password confirmation. A
 * tap on the done image calls validateForms, which checks the fields in a fixed order and stops at
 * the first problem with a toast and a red label. When every check passes, onClick shows a
 * blocking progress dialog, builds a URL from the URL-encoded fields and starts a
 * CreateNewUserParser with iHandler. iHandler later reads the server's code, dismisses the dialog,
 * and either returns email and password to the calling activity or shows an error.
 */
package com.zalleria.User.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleria.R;
import com.zalleria.Utilities.Urls;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserSinUp extends Activity implements OnClickListener{
	private ImageView iDone;
	/**
	 * Created anew on each valid submit and dismissed only inside iHandler, so it must exist
	 * before any message reaches the handler.
	 */
	private ProgressDialog iProgressDialog;
	//================== Forms 
	private TextView iPageDis,iFirstNameL,iSecondNameL,iEmailL,iPasswordL,iCPasswordL;
	private EditText iFirstName,iSecondName,iEmail,iPassword,iCPassword;
	//==========================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersinup);
		init();
	}
	private String iDiscription =
			"Please, fill out the following information about your posting."
			+"Information with asterisk(*) next to it are mandatory. Post will not be verified unless all mandatory information is"
			+"entered correctly. Thank you.";
	/**
	 * Looks up views from R.layout.usersinup, so it must run after setContentView; the labels are
	 * kept so validateForms can recolour them, and only the done image gets a click listener.
	 */
	private void init(){
		iPageDis=(TextView)findViewById(R.id.user_sinup_dis);
		iPageDis.setText(iDiscription);
		//=================================TextView
		iFirstNameL=(TextView)findViewById(R.id.user_sinup_fnl);
		iSecondNameL=(TextView)findViewById(R.id.user_sinup_snl);
		iEmailL=(TextView)findViewById(R.id.user_sinup_mail_l);
		iPasswordL=(TextView)findViewById(R.id.user_sinup_passl);
		iCPasswordL=(TextView)findViewById(R.id.user_sinup_cpl);
		//=================================EditText
		iFirstName= (EditText)findViewById(R.id.user_sinup_fn);
		iSecondName= (EditText)findViewById(R.id.user_sinup_sn);
		iEmail= (EditText)findViewById(R.id.user_sinup_mail);
		iPassword=(EditText)findViewById(R.id.user_sinup_pass);
		iCPassword=(EditText)findViewById(R.id.user_sinup_cpass);
		//=================================ImageView
		iDone= (ImageView)findViewById(R.id.user_sinup_done);
		iDone.setOnClickListener(this);
	}
	/*===================================Validate=====================================*/
	private boolean validateForms(){
		//reseting labels..
		iFirstNameL.setTextColor(Color.BLACK);
		// Every label goes back to black first, so a red mark from an earlier failed attempt
		// clears before this run marks at most one field, or two on a password mismatch.
		iSecondNameL.setTextColor(Color.BLACK);
		iEmailL.setTextColor(Color.BLACK);
		iPasswordL.setTextColor(Color.BLACK);
		iCPasswordL.setTextColor(Color.BLACK);
		
		// A field counts as blank only when it is empty or exactly one space; e.g. two spaces
		// pass. The same test guards each field below, and the first failing check returns, so one
		// tap reports one problem.
		if(iFirstName.getText().toString().length()==0 ||
				iFirstName.getText().toString().equalsIgnoreCase(" ")){
			Toast.makeText(getApplicationContext(), "Enter Your First Name", Toast.LENGTH_LONG).show();
			iFirstNameL.setTextColor(Color.RED);
			return false;
		}else if(iSecondName.getText().toString().length()==0 ||
				iSecondName.getText().toString().equalsIgnoreCase(" ")){
			Toast.makeText(getApplicationContext(), "Enter Your Second Name", Toast.LENGTH_LONG).show();
			iSecondNameL.setTextColor(Color.RED);
			return false;
		}else if(iEmail.getText().toString().length()==0 ||
				iEmail.getText().toString().equalsIgnoreCase(" ")){
			Toast.makeText(getApplicationContext(), "Enter Your Email", Toast.LENGTH_LONG).show();
			iEmailL.setTextColor(Color.RED);
			return false;
		}
		else if(!emailvalidator(iEmail.getText().toString())){
			Toast.makeText(getApplicationContext(), "Enter a Valid Email", Toast.LENGTH_LONG).show();
			iEmailL.setTextColor(Color.RED);
			return false;
		}else if(iPassword.getText().toString().length()==0 ||
				iPassword.getText().toString().equalsIgnoreCase(" ")){
			Toast.makeText(getApplicationContext(), "Enter Your Password", Toast.LENGTH_LONG).show();
			iPasswordL.setTextColor(Color.RED);
			return false;
		}else if(iCPassword.getText().toString().length()==0 ||
				iCPassword.getText().toString().equalsIgnoreCase(" ")){
			Toast.makeText(getApplicationContext(), "Please, Confirm Password", Toast.LENGTH_LONG).show();
			iCPasswordL.setTextColor(Color.RED);
			return false;
		}else if(!iPassword.getText().toString().equals(iCPassword.getText().toString())){
			Toast.makeText(getApplicationContext(), "Password Not Identical", Toast.LENGTH_LONG).show();
			iPasswordL.setTextColor(Color.RED);
			iCPasswordL.setTextColor(Color.RED);
			return false;
		}
		return true;
	}
	private Boolean emailvalidator(String email) {
		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN="[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}
	/*===================================Create New User=====================================*/
	Handler iHandler=new Handler(){
		// The no-argument Handler binds to the looper of the thread that builds this activity, so
		// the toasts, dialog and finish calls below run on that thread.
		@Override
		public void handleMessage(Message msg) {
			// Code 100 carries the server's reply under the key "What"; code 200 marks a failed
			// request. Both branches dismiss the dialog, which the user cannot cancel.
			if(msg.what==100){
				Log.d("0","Registration is Done!");
				iProgressDialog.dismiss();
				String iResponse=msg.getData().getString("What");
				Log.d("0", msg.getData().getString("What"));
				// "1" returns email and password to the caller as extras with RESULT_OK and closes
				// the screen; "2" and "3" only toast and keep the form open; any other reply
				// closes the dialog with no message.
				if(iResponse.equalsIgnoreCase("1")){
					Toast.makeText(getApplicationContext(), "Hi "+iFirstName.getText().toString(), Toast.LENGTH_LONG).show();
					Intent iData = new Intent();
					iData.putExtra("email", iEmail.getText().toString());
					iData.putExtra("password", iPassword.getText().toString());
					setResult(RESULT_OK, iData);
					finish();
				}else if(iResponse.equalsIgnoreCase("2")){
					Toast.makeText(getApplicationContext(), "This Email Already Exist !", Toast.LENGTH_LONG).show();
				}else if(iResponse.equalsIgnoreCase("3")){
					Toast.makeText(getApplicationContext(), "Error occurred. Please, try again later", Toast.LENGTH_LONG).show();
				}
			}else if(msg.what==200){
				Log.d("0", "Registration is Invalid");
				iProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "Error occurred. Please, try again later", Toast.LENGTH_LONG).show();
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.user_sinup_done:
			//=================================
			if(validateForms()){
				// Not cancellable, so the form stays blocked until iHandler dismisses it, and a
				// second submit cannot start meanwhile.
				iProgressDialog=new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
				iProgressDialog.setCancelable(false);
				iProgressDialog.setMessage("Submitting Your Data ...");
				iProgressDialog.show();
				// Each value is URL-encoded as UTF-8 before filling Urls.CreateNewUser's format
				// slots in the order first name, second name, email, password and a fixed "5";
				// e.g. "Ann Lee" goes in as "Ann+Lee".
				try {
					//===============================================URL
					String url=String.format(Urls.CreateNewUser,
							URLEncoder.encode(iFirstName.getText().toString(),"UTF-8"),
							URLEncoder.encode(iSecondName.getText().toString(),"UTF-8"),
							URLEncoder.encode(iEmail.getText().toString(),"UTF-8"),
							URLEncoder.encode(iPassword.getText().toString(),"UTF-8"),
							URLEncoder.encode("5","UTF-8"));
					// The reply comes back through iHandler, not as a return value, so nothing
					// after this call waits for the request.
					new CreateNewUserParser(url, iHandler).post().start();
				} catch (Exception e) {}
			}
			break;
		}
	}
}
