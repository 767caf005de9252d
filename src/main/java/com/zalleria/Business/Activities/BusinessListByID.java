/*
 * Loads the businesses of one category around the stored location on a background thread, then
 * lists them once mHandler receives the parser's Message. mDataModelList is set only by that
 * Handler, and it is what the row click and the map button hand on whole. The map button checks
 * that it is filled; rows exist only after a successful load has set the adapter.
 */
package com.zalleria.Business.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleria.Business.Adapter.BusinessListAdapter;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Parser.BusinessListParserNew;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The businesses of a category near the current location, nearest first (extras "categoryId",
 * "categoryName", "from"). A row opens the business's detail, which steps through the list; the
 * map button shows the list on the map.
 */
public class BusinessListByID extends Activity {

	private ListView mList;
	private TextView mMessage;
	private String mCategoryId, mCategoryName;
	/**
	 * Null until a Message with code 0 arrives. It is then passed as a Serializable extra to the
	 * detail and map screens.
	 */
	private ArrayList<BusinessListModelNew> mDataModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_list_screen);
		mCategoryId = getIntent().getStringExtra("categoryId");
		mCategoryName = getIntent().getStringExtra("categoryName");
		((TextView) findViewById(R.id.business_TXT_main_title)).setText(mCategoryName);
		mList = (ListView) findViewById(R.id.business_LIST_view);
		mMessage = (TextView) findViewById(R.id.business_TXT_no_data_msg);
		mMessage.setText("Loading ...");
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the full list and the tapped index, with from="list", rather than a single
				// business.
				startActivity(new Intent(BusinessListByID.this, BusinessDetailDesp2.class).putExtra("from", "list")
						.putExtra("data", mDataModelList).putExtra("position", position).putExtra("categoryID", mCategoryId));
			}
		});
		findViewById(R.id.business_IMGB_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDataModelList == null || mDataModelList.isEmpty()) {
					Toast.makeText(BusinessListByID.this, "No Business data to display", Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(new Intent(BusinessListByID.this, BusinessMapActivity.class).putExtra("from", "list")
						.putExtra("data", mDataModelList).putExtra("title", mCategoryName));
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load();
	}

	private void load() {
		// A user who is not logged in is sent as "0".
		String userId = getSharedPreferences("userlogin", MODE_PRIVATE).getString("userid", "0");
		try {
			// The format fills, in order: a literal "0", the encoded category id, the stored
			// latitude and longitude, Utils.RANGE and the encoded user id. A null category id
			// makes encode throw. The outer catch logs it, and "Loading ..." stays on screen.
			final String url = String.format(Urls.GetBusinessdetailsByFiltersNew, "0", URLEncoder.encode(mCategoryId, "UTF-8"),
					CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE, Utils.RANGE, URLEncoder.encode(userId, "UTF-8"));
			new Thread() {
				@Override
				public void run() {
					try {
						// The parser runs on this thread and posts to mHandler, which was created
						// on the main thread, so the views are only touched there.
						new BusinessListParserNew(url, mHandler).parser();
					} catch (RuntimeException e) {
						Log.e("BusinessListByID", "" + e);
					}
				}
			}.start();
		} catch (Exception e) {
			Log.e("BusinessListByID", "" + e);
		}
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 means a list was found under "datafeeds", 1 means no result, and any other code
			// means an error. On failure only the message text changes.
			if (msg.what == 0) {
				mDataModelList = (ArrayList<BusinessListModelNew>) msg.getData().getSerializable("datafeeds");
				mList.setAdapter(new BusinessListAdapter(BusinessListByID.this, mDataModelList));
				mMessage.setVisibility(View.GONE);
			} else {
				mMessage.setText(msg.what == 1 ? "Currently no business found near you" : "Error occurred. Please, try again later");
			}
		}
	};
}
