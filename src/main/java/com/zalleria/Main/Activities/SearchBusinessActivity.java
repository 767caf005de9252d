/*
 * Searches listings as the user types and opens the matching screen when a result is tapped. Each
 * text change schedules a request one second later, built from the typed keyword and the location
 * held in CurrentLocationData. A background mAsyncDataFetcher thread runs SearchNewParser, which
 * posts a message back to DataParserHandler on the main thread. That handler swaps in the new
 * result list and rebinds BusinessAdapter through sendDataToList. The click listener reads the
 * same mSearchFeeds list, so a tap is resolved against the rows of the most recently delivered
 * response.
 */
package com.zalleria.Main.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Business.Activities.BusinessListByID;
import com.zalleria.Masjid.Activities.MasjidDetailDescriptionNew;
import com.zalleria.Masjid.Activities.MasjidListActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Utils;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * To search biz
 */
public class SearchBusinessActivity extends AppCompatActivity {

	ListView list_search;
	/**
	 * Rows of the latest search response. The list is null until the first result message arrives,
	 * and the adapter holds the same list by reference, so clearing it also empties the visible
	 * rows.
	 */
	ArrayList<NewGlobalSearchHelper> mSearchFeeds;
	EditText et_searchBiz;
	BusinessAdapter businessAdapter;
	String noDataMsg;
	private ProgressDialog progressdialog;
Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_business);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The title is hidden and a back icon is shown; selecting that icon arrives in
		// onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(R.drawable.back);
		setSupportActionBar(toolbar);
		et_searchBiz = (EditText) findViewById(R.id.et_searchBiz);
		list_search = (ListView) findViewById(R.id.list_search);
		noDataMsg = "Currently no data found";

		mSearchFeeds = null;

		list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Routing depends on the category id and on whether the row is a category
				// (business id "0") or a single listing. Category "146" opens either the masjid
				// list or one masjid's detail, in both cases only when a location is available.
				// Category "122" as a category opens BusinessListByID with from "none". Any other
				// category row opens BusinessListByID with from "home" after storing its title in
				// Utils.SEARCH_SUB_KEY. Every remaining row opens BusinessDetailDesp2.
				if (mSearchFeeds.get(position).getCategoryid().equals("146") && mSearchFeeds.get(position).getBusinessID().equals("0")) {
					Log.e("Category-------", "Masajid");
					if (CurrentLocationData.GET_LOCATION) {
						Utils.SEARCH_SUB_KEY = "Masjid";
						startActivity(new Intent(SearchBusinessActivity.this, MasjidListActivity.class).putExtra("from", "home"));
					} else {
						Toast.makeText(SearchBusinessActivity.this, "Currently location not found", Toast.LENGTH_SHORT).show();
					}

				} else if (mSearchFeeds.get(position).getCategoryid().equals("146") && !mSearchFeeds.get(position).getBusinessID().equals("0")) {
					Log.e("Category-------", "Masajid");
					if (CurrentLocationData.GET_LOCATION) {
						startActivity(new Intent(SearchBusinessActivity.this, MasjidDetailDescriptionNew.class).putExtra("id", mSearchFeeds.get(position).getBusinessID()).putExtra("from", "item"));
					} else {
						Toast.makeText(SearchBusinessActivity.this, "Currently location not found", Toast.LENGTH_SHORT).show();
					}
				} else if (mSearchFeeds.get(position).getCategoryid().equals("122") && mSearchFeeds.get(position).getBusinessID().equals("0")) {
					Log.e("Category-------", "Organizations");
					startActivity(new Intent(SearchBusinessActivity.this, BusinessListByID.class).putExtra("categoryId", mSearchFeeds.get(position).getCategoryid()).putExtra("categoryName", mSearchFeeds.get(position).getBusinessTitle()).putExtra("from", "none"));
				} else if (mSearchFeeds.get(position).getBusinessID().equals("0")) {
					Log.e("Category-------", "Business-take cat-id");
					Utils.SEARCH_SUB_KEY = mSearchFeeds.get(position).getBusinessTitle();
					startActivity(new Intent(SearchBusinessActivity.this, BusinessListByID.class).putExtra("categoryId", mSearchFeeds.get(position).getCategoryid()).putExtra("categoryName", mSearchFeeds.get(position).getBusinessTitle()).putExtra("from", "home"));
				} else {
					Log.e("Category-------", "Business-take business-id "+mSearchFeeds.get(position).getCategoryid());
					Intent bdDetail = new Intent(SearchBusinessActivity.this, BusinessDetailDesp2.class);
					// The detail screen receives the master category id, not the row's category
					// id, and gets the business id under both "id" and "Business_id".
					bdDetail.putExtra("categoryID", mSearchFeeds.get(position).getMasterCategoryId());
					bdDetail.putExtra("from", "item");
					bdDetail.putExtra("id", mSearchFeeds.get(position).getBusinessID());
					bdDetail.putExtra("Business_id",mSearchFeeds.get(position).getBusinessID());
					startActivity(bdDetail);
				}

			}
		});

		et_searchBiz.addTextChangedListener(new TextWatcher() {
			final Handler handler = new Handler();
			Runnable runnable;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void onTextChanged(final CharSequence keyword, int start, int before, int count) {
				// search one second after the text changed
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						try {
							// A request is sent only when a current city is known. Keyword and
							// city are URL-encoded as UTF-8, so a city "New York" becomes
							// "New+York". Latitude, longitude and Utils.RANGE are inserted as
							// given, and categoryName is always sent empty.
							if(!(CurrentLocationData.CURRENT_CITY.equalsIgnoreCase(""))){
								String Url_SearchBusiness =String.format("http://service.example/servicenew/NewServiceInfo.asmx/" + "GetGlobalSearchBusinessNewForMobile?prefixText=%s&categoryName=%s&Cityname=%s&StateCode=%s&Latitude=%s&Longitude=%s&Range=%s",
										URLEncoder.encode(keyword.toString(), "UTF-8"),   "", URLEncoder.encode(CurrentLocationData.CURRENT_CITY, "UTF-8"), URLEncoder.encode(CurrentLocationData.CURRENT_STATE_SHORT_NAME	, "UTF-8"),
										CurrentLocationData.LATITUDE,CurrentLocationData.LONGITUDE,Utils.RANGE);
								Log.e("SearchBusiness-Url-",Url_SearchBusiness.toString());
								// The handler is created inside a runnable posted from the main
								// thread, so the parser's messages are delivered on the main
								// looper, where views may be updated.
								DataParserHandler dataParserHandler = new DataParserHandler();
								new mAsyncDataFetcher(Url_SearchBusiness,dataParserHandler).start();
							}else{
								Toast.makeText(getApplicationContext(), "Location not fetched correctly. Set Location", Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							// Encoding failures and the fetcher constructor's declared
							// MalformedURLException end here; they are only printed and no request
							// is made for that keystroke.
							e.printStackTrace();
						}

					}
				}, 1000);
			}
		});

	}

	class DataParserHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 carries the parsed list under "datafeeds". sendDataToList must run before
			// the notify calls, because it is what creates businessAdapter.
			if(msg.what == 0) {
				mSearchFeeds=null;
				Bundle b = msg.getData();
				Log.e("=-==-=-=-=->>>", ""+b.getSerializable("datafeeds").toString());
				SearchBusinessActivity.this.mSearchFeeds = (ArrayList<NewGlobalSearchHelper>) b.getSerializable("datafeeds");
				Log.e("SearchBiz-data-size",""+SearchBusinessActivity.this.mSearchFeeds.size());
				sendDataToList();
				businessAdapter.notifyDataSetChanged();
				businessAdapter.notifyDataSetInvalidated();
			} else if(msg.what == 1) {
				Log.e("SearchBusiness-data","empty-1");
				// Before any result has arrived there is neither a list nor an adapter, so an
				// empty response clears rows only when they exist. Because the list is shared,
				// clearing it also empties the adapter.
				if(mSearchFeeds!=null){
					mSearchFeeds.clear();
					businessAdapter.notifyDataSetChanged();
				}

			}else if(msg.what == 2) {
				// Message 2 comes from a fetch or parse failure; it is only logged, and the
				// previous results stay on screen.
				Log.e("SearchBusiness-data","empty-2");
			}
		}
	}

	/**
	 * Runs the network fetch and the XML parse off the main thread. Results reach the activity
	 * only through the handler passed in, and the RuntimeException the parser rethrows is caught
	 * and printed here.
	 */
	class mAsyncDataFetcher extends Thread {
		public mAsyncDataFetcher(String mUrl,Handler dataParserHandler) throws MalformedURLException {
			Log.e("SearchBusiness", "mUrl********* "+mUrl);
			this.feedUrl = mUrl;
			this.handler = dataParserHandler;
		}

		String feedUrl;
		Handler handler;

		@Override
		public void run() {

			try {

				new SearchNewParser(feedUrl,handler).parser();
			}  catch (Exception e) {

				e.printStackTrace();
			}
			super.run();
		}
	}

	public void sendDataToList() {
		// A new adapter is built for each result set, wrapping mSearchFeeds itself rather than a
		// copy.
		businessAdapter = new BusinessAdapter(SearchBusinessActivity.this, mSearchFeeds);
		list_search.setAdapter(businessAdapter);
		businessAdapter.notifyDataSetChanged();
		businessAdapter.notifyDataSetInvalidated();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar's back icon closes this screen.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class BusinessAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<NewGlobalSearchHelper> mOriginalValues; // Original Values
		private ArrayList<NewGlobalSearchHelper> mDisplayedValues;    // Values to be displayed

		LayoutInflater inflater;


		public BusinessAdapter(Context context,	ArrayList<NewGlobalSearchHelper> Original) {
			mContext = context;
			this.mOriginalValues = Original;
			// Both fields refer to the same list, so getCount always reports the size of the list
			// passed to the constructor.
			mDisplayedValues = mOriginalValues;

			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mDisplayedValues.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A row view is inflated once and its child lookups are cached in a ViewHolder tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.business_row_layout, null);
				holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.business_distance = (TextView) convertView.findViewById(R.id.business_distance);
				holder.business_address = (TextView) convertView.findViewById(R.id.business_address);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			holder.business_distance.setText(String.valueOf(mDisplayedValues.get(position).getBusinessDistance()));
			holder.txt_title.setText(String.valueOf(mDisplayedValues.get(position).getBusinessTitle()));
			// A row with an empty city and state is shown as a category summary. For totalBusiness
			// "12" it shows "Total Business : 12" and hides the distance; any other row shows
			// "City , ST , CC" with the distance visible. Visibility is set in both branches
			// because a recycled view keeps the state of the last row it showed.
			if(mDisplayedValues.get(position).getBusinessCityName().equalsIgnoreCase("") && mDisplayedValues.get(position).getBusinessStateCode().equalsIgnoreCase("") ) {
				holder.business_address.setText(String.valueOf("Total Business : "+mDisplayedValues.get(position).getTotalBusiness()));
				holder.business_distance.setVisibility(View.INVISIBLE);
			}else{
				holder.business_address.setText(String.valueOf(mDisplayedValues.get(position).getBusinessCityName()+" , "+ String.valueOf(mDisplayedValues.get(position).getBusinessStateCode() + " , " + mDisplayedValues.get(position).getBusinessCountryCode())));
				holder.business_distance.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		public class ViewHolder {

			public TextView txt_title;
			public TextView business_distance;
			public TextView business_address;
			public LinearLayout custom_gridview;
		}
	}// END of BusinessAdapter


}
