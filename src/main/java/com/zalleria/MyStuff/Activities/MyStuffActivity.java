package com.zalleria.MyStuff.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalleria.Business.Activities.BusinessSubscribedListActivity;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;

/**
 * The user's own items: the businesses the logged-in user subscribed to, on their own screen
 * (open one, unsubscribe). Without a logged-in user it opens the log-in screen first.
 */
public class MyStuffActivity extends Activity {

	private TextView iMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_stuff_screen);
		iMessage = (TextView) findViewById(R.id.mystuff_msg);
		if (userId().equals("0")) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (userId().equals("0")) {
			iMessage.setText("Please, log in to see your subscribed businesses");
			return;
		}
		startActivity(new Intent(this, BusinessSubscribedListActivity.class));
		finish();
	}

	private String userId() {
		return getSharedPreferences("userlogin", MODE_PRIVATE).getString("userid", "0");
	}
}
