/*
 * Collects a star rating, a title and the text for one business, and sends them as a GET request
 * on the application's Volley queue. onClick routes every button: stars set the rank, clear resets
 * all three inputs, and submit validates before post() builds the encoded URL. Only a reply
 * containing "Review Added" counts as success. Any other reply, or a network error, leaves the
 * form open with a toast.
 */
package com.zalleria.Business.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;

import java.net.URLEncoder;

/**
 * A logged-in user's review of a business (extra "BusinessId"): one to five stars, a title and
 * the text. Once posted, the business's detail reloads through the "updateReviews" broadcast.
 */
public class BusinessWriteReviewScreen extends Activity implements View.OnClickListener {

	/**
	 * Star ids in rank order, where index i is rank i + 1. setRank relies on this order to light
	 * the first stars.
	 */
	private static final int[] STARS = { R.id.business_review_IMG_star_one, R.id.business_review_IMG_star_two,
			R.id.business_review_IMG_star_three, R.id.business_review_IMG_star_four, R.id.business_review_IMG_star_five };
	private String mBusinessId;
	/**
	 * 0 means unrated and blocks submission. Only setRank changes this value, always to a value
	 * from 0 to 5.
	 */
	private int mRank = 0;
	private EditText mTitle, mContent;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_write_review_screen);
		mBusinessId = getIntent().getStringExtra("BusinessId");
		mTitle = (EditText) findViewById(R.id.business_review_ET_title);
		mContent = (EditText) findViewById(R.id.business_review_ET_content);
		for (int id : STARS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.business_review_BTN_clear).setOnClickListener(this);
		findViewById(R.id.business_review_BTN_submit).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
	}

	private void setRank(int rank) {
		mRank = rank;
		// Lights the stars below the rank and dims the rest; for example, rank 3 turns indexes 0,
		// 1 and 2 on and 3 and 4 off.
		for (int i = 0; i < STARS.length; i++) {
			((ImageView) findViewById(STARS[i])).setImageResource(i < rank ? R.drawable.icon_star_on : R.drawable.icon_star_off);
		}
	}

	@Override
	public void onClick(View v) {
		// Stars are checked first and return early, so the chain below only sees clear, back and
		// submit.
		for (int i = 0; i < STARS.length; i++) {
			if (v.getId() == STARS[i]) {
				setRank(i + 1);
				return;
			}
		}
		if (v.getId() == R.id.business_review_BTN_clear) {
			mTitle.setText("");
			mContent.setText("");
			setRank(0);
		} else if (v.getId() == R.id.btn_back) {
			finish();
		} else if (mRank == 0) {
			Toast.makeText(getApplicationContext(), "Please rate the business", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mTitle.getText().toString().trim()) || TextUtils.isEmpty(mContent.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "Please enter a title and your review", Toast.LENGTH_SHORT).show();
		} else {
			post();
		}
	}

	private void post() {
		String userId = getSharedPreferences("userlogin", MODE_PRIVATE).getString("userid", "0");
		String url;
		try {
			// Every text is URL-encoded before formatting, and the rank goes in as an int. If
			// encoding throws, nothing is sent and no message is shown.
			url = String.format(Urls.AddBusinessReview, URLEncoder.encode(mBusinessId, "UTF-8"), URLEncoder.encode(userId, "UTF-8"),
					URLEncoder.encode(mTitle.getText().toString().trim(), "UTF-8"),
					URLEncoder.encode(mContent.getText().toString().trim(), "UTF-8"), mRank);
		} catch (Exception e) {
			return;
		}
		// The dialog cannot be cancelled, so the screen stays blocked until one of the two
		// listeners dismisses it.
		pDialog.show();
		ZalleriaApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						pDialog.dismiss();
						// Success is a substring match, so any reply containing "Review Added"
						// counts.
						if (response.contains("Review Added")) {
							Toast.makeText(getApplicationContext(), "Thank you for your review", Toast.LENGTH_SHORT).show();
							// The id goes under "business_ID", the key BusinessReviewList's
							// receiver reads.
							LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
									new Intent("updateReviews").putExtra("business_ID", mBusinessId));
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "Your review could not be posted", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("BusinessWriteReview", "" + error);
						pDialog.dismiss();
						Toast.makeText(getApplicationContext(), "Your review could not be posted", Toast.LENGTH_SHORT).show();
					}
				}), "review_req");
	}
}
