/*
 * Shows a business's reviews from the "data" extra and listens for the local broadcast
 * "updateReviews" while the screen exists. When the broadcast arrives, it fetches the business
 * again on a new thread. If the reply carries code 0, it shows the reviews of the first business
 * returned. The rows come from an inner adapter of BusinessDashboardAdapter, so that outer adapter
 * is built in onCreate before any list is shown.
 */
package com.zalleria.Business.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.Business.Adapter.BusinessDashboardAdapter;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Hasanat.Parser.FeaturedMosqueParserOrganization;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

import java.util.ArrayList;

/**
 * All reviews of a business (extras "businessId" and "data", its reviews); the write button opens
 * the review form, and a posted review reloads the list as the organization's detail reloads.
 */
public class BusinessReviewList extends Activity {

	public static String[] MONTH = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	BusinessDashboardAdapter dashboard;

	private final BroadcastReceiver reload = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The business id comes from the broadcast's "business_ID" extra, not from this
			// screen's intent, and is sent with the stored current coordinates.
			final FeaturedMosqueParserOrganization parser = new FeaturedMosqueParserOrganization(String.format(
					"http://api.example/servicenew/NewServiceInfo.asmx/GetMosquedetailsBusinessIdNew?BusinessId=%s&latitude=%s&longitude=%s",
					intent.getStringExtra("business_ID"), CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE),
					new Handler() {
						// This Handler is created on the main thread inside onReceive, so show()
						// runs there even though the parser works on another thread.
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 0) {
								show(((ArrayList<BusinessListModelNew>) msg.getData().getSerializable("datafeeds")).get(0)
										.getmAllReviewModel());
							}
						}
					});
			new Thread() {
				@Override
				public void run() {
					parser.parser();
				}
			}.start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_review_list_screen);
		// the detail's own row adapter for a review list
		dashboard = new BusinessDashboardAdapter(getApplicationContext(), 0,
				new ArrayList<Object>(), new ArrayList<BusinessListModelNew>(), 0, "", this);
		show((ArrayList<ReviewModel>) getIntent().getSerializableExtra("data"));
		// This is undone in onDestroy, so any "updateReviews" broadcast sent while this screen
		// exists triggers a reload.
		LocalBroadcastManager.getInstance(this).registerReceiver(reload, new IntentFilter("updateReviews"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.business_review_IBTN_write).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored userid of "0", which is also the default when none is saved, means not
				// logged in. In that case the dialog is shown instead of the form.
				if (getSharedPreferences("userlogin", MODE_PRIVATE).getString("userid", "0").equalsIgnoreCase("0")) {
					dashboard.myAlertDialog("Please login to post your review", BusinessReviewList.this);
				} else {
					startActivity(new Intent(BusinessReviewList.this, BusinessWriteReviewScreen.class)
							.putExtra("BusinessId", getIntent().getStringExtra("businessId")));
				}
			}
		});
	}

	/**
	 * Each call builds a fresh adapter. A null list becomes an empty one, so the screen shows no
	 * rows rather than failing.
	 */
	void show(ArrayList<ReviewModel> reviews) {
		((ListView) findViewById(R.id.business_review_LIST_view))
				.setAdapter(dashboard.new MyAdapter(this, reviews != null ? reviews : new ArrayList<ReviewModel>()));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(reload);
		super.onDestroy();
	}
}
