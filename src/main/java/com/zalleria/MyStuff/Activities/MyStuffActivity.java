package com.zalleria.MyStuff.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.Business.Adapter.BusinessSubscribedAdapter;
import com.zalleria.Business.Helper.BusinessSubscribedModel;
import com.zalleria.Business.Parser.BusinessSubscribedParser;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.Utilities.Urls;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The user's own items: the businesses the logged-in user subscribed to, each with its
 * unsubscribe button. Without a logged-in user it opens the log-in screen first; the list loads
 * each time the screen shows.
 */
public class MyStuffActivity extends Activity {

	private ListView iList;
	private TextView iMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_stuff_screen);
		iList = (ListView) findViewById(R.id.mystuff_list);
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
		iMessage.setText("Loading ...");
		try {
			final String url = String.format(Urls.SubscribedBusinesses, URLEncoder.encode(userId(), "UTF-8"));
			new Thread() {
				@Override
				public void run() {
					try {
						new BusinessSubscribedParser(url, iHandler).parser();
					} catch (RuntimeException e) {
						Log.e("MyStuffActivity", "" + e);
					}
				}
			}.start();
		} catch (Exception e) {
			Log.e("MyStuffActivity", "" + e);
		}
	}

	private String userId() {
		return getSharedPreferences("userlogin", MODE_PRIVATE).getString("userid", "0");
	}

	Handler iHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ArrayList<BusinessSubscribedModel> list =
						(ArrayList<BusinessSubscribedModel>) msg.getData().getSerializable("datafeeds");
				iList.setAdapter(new BusinessSubscribedAdapter(MyStuffActivity.this, list));
				iMessage.setText("");
			} else {
				iList.setAdapter(null);
				iMessage.setText(msg.what == 1 ? "You have no subscribed businesses"
						: "Error occurred. Please, try again later");
			}
		}
	};
}
