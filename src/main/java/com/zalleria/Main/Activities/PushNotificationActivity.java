package com.zalleria.Main.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalleria.Main.Model.PushNotificationModel;
import com.zalleria.Main.Parser.PushNotificationParser;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Masjid.Activities.BusinessAnnouncements;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;
import com.zalleria.Views.AnalyticsWrapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists past notifications for this device's registration id, then loads shuffled rotating banners
 * into the pager.
 */
public class PushNotificationActivity extends Activity implements View.OnClickListener{
	private ArrayList<PushNotificationModel> iData = null;
	private ViewPager mPager;
	private static int currentPage ;
	private MyAdapter iAdapter;
	private ImageView iHomeButton;
	private ListView iListView;
	private ProgressDialog iProgressDialog;
	CirclePageIndicator indicator;
	SlidingImage_Adapter slidingImage_adapter;
	private static int NUM_PAGES;
	private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel;
	String url_mobile_banner = " ";
	ProgressDialog progressDialog;
	boolean isBusiness;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushnotification_screen);

		Log.e("Activity", "PushNotificationActivity");
		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		String iUrl = "";
		try {
			SharedPreferences sharedPreferences = getSharedPreferences("SplashScreen", Context.MODE_PRIVATE);
			// "-1" is used when no registration id is stored, and the request is still sent. The
			// id is URL-encoded because it goes into the query.
			String regi_id = sharedPreferences.getString("registration_id", "-1");
			iUrl = String.format(Urls.GetNotifications, URLEncoder.encode(regi_id.toString(), "UTF-8"));
			Log.d("0", iUrl);

			Log.e("D-PushNotification", "Activity");
			Log.e("D-PushNotification-url", "" + iUrl);
		} catch (Exception e) {
			Log.d("0", e.toString());
		}
		// Not cancelable; iParserHandler dismisses it when the list arrives or fails.
		iProgressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_DARK);
		iProgressDialog.setCancelable(false);
		iProgressDialog.setMessage("Wait");
		iProgressDialog.show();
		PushNotificationParser iMasjidParser = new PushNotificationParser(iUrl, iParserHandler);
		iMasjidParser.start();
	}
        /**
         * Built without a Looper, so it binds to the creating (main) thread and can touch views.
         */
        Handler iRotatingMobileBannerHandler  = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 100)
				{
					// The key "Data" matches MobileRotatingBannerParser. The notification list
					// uses "data".
					iMobileRotatingBannersModel = (ArrayList<MobileRotatingBannerModel>) msg.getData().get("Data");
					if (iMobileRotatingBannersModel.size() > 0)
					{
						// Shuffled so the banner order differs on each load.
						Collections.shuffle(iMobileRotatingBannersModel);
						for (int i = 0; i < iMobileRotatingBannersModel.size(); i++)
						{
							slidingImage_adapter = new SlidingImage_Adapter(PushNotificationActivity.this, iMobileRotatingBannersModel);
							mPager.setAdapter(slidingImage_adapter);

							indicator.setViewPager(mPager);

							final float density = getResources().getDisplayMetrics().density;
							// 5 dp converted to pixels: density 3.0 gives a radius of 15 px.
							indicator.setRadius(5 * density);

							// NUM_PAGES and currentPage are static, so they are shared by every
							// instance of this activity.
							NUM_PAGES = iMobileRotatingBannersModel.size();

							// Pager listener over indicator
							indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageSelected(int position) {
									currentPage = position;

								}

								@Override
								public void onPageScrolled(int pos, float arg1, int arg2) {

								}

								@Override
								public void onPageScrollStateChanged(int pos) {

								}
							});


						}
					}
				}
				else if (msg.what == 200)
				{
					Log.d("0","Qiblah Rotating Banners Faild");
				}

			}
		};


	Handler iParserHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 100)
			{
				iProgressDialog.dismiss();
				// init() runs only after the list arrives, so banners always load after
				// notifications.
				iData = (ArrayList<PushNotificationModel>) msg.getData().getSerializable("data");
				init();
			}
			else if (msg.what == 200)
			{
				//Failed Load Data
				iProgressDialog.dismiss();
				iData = new ArrayList<PushNotificationModel>();
				init();
			}
		}
	};
	private void init()
	{
		iHomeButton = (ImageView) findViewById(R.id.notification_home);
		iHomeButton.setOnClickListener(this);
		iListView = (ListView) findViewById(R.id.push_list);
		iListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An ID of "-1" sends the user to SplashScreen and closes this screen.
                String groupid =(iData.get(i).getID().toString());
                // A GroupID of "0" marks a business notification. Any other value opens
                // Announcements.
                if(iData.get(i).getGroupID().equalsIgnoreCase("0")){
                    isBusiness =true;
                }
                else
                    isBusiness =false;

                if(groupid.equalsIgnoreCase("-1")){
                    Intent intent = new Intent(PushNotificationActivity.this, SplashScreen.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Log.e("Push-ID",""+iData.get(i).getID().toString());
                    Log.e("Push-Group-ID",""+iData.get(i).getGroupID().toString());

                    if (isBusiness) {
                        startActivity(new Intent(PushNotificationActivity.this, BusinessAnnouncements.class).putExtra("id", iData.get(i).getID().toString()).putExtra("From", "PushNotificationActivity").putExtra("IsBusiness", isBusiness).putExtra("BusinessTitle", iData.get(i).getName()).putExtra("GroupID", iData.get(i).getGroupID().toString()));

                    }
                    else {
                        startActivity(new Intent(PushNotificationActivity.this, Announcements.class).putExtra("id", iData.get(i).getID().toString()).putExtra("IsBusiness", isBusiness).putExtra("From", "PushNotificationActivity").putExtra("BusinessTitle", iData.get(i).getName()).putExtra("GroupID", iData.get(i).getGroupID().toString()));
                    }

                }
            }
		});
		iAdapter = new MyAdapter(this, iData);
		iListView.setAdapter(iAdapter);
		getMobileBanner();
	}
	public void getMobileBanner()
	{
		try
		{
			// If formatting throws, url_mobile_banner keeps its old value. Initially that is " ",
			// which becomes "%20".
			url_mobile_banner = String.format(Urls.GetBannerOnMobile, URLEncoder.encode(String.valueOf(CurrentLocationData.CURRENT_CITY), "UTF-8").replace("+", "%20"), CurrentLocationData.CURRENT_STATE_SHORT_NAME, CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE,CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME, Utils.RANGE);
			Log.e("Mobile_banner",""+url_mobile_banner);
		} catch (Exception e)
		{

		}
		// The city name is URL-encoded above. Any remaining spaces are encoded here.
		MobileRotatingBannerParser iRotatingMobileBannerParser = new MobileRotatingBannerParser(url_mobile_banner.replace(" ", "%20").trim(), iRotatingMobileBannerHandler);
		iRotatingMobileBannerParser.start();
	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("PushNotificationScreen");
	}

	@Override
	public void onClick(View view)
	{
		// Finishing means Back from the home screen does not return here.
		if(view.getId() == R.id.notification_home){
				Intent callDetailActivity = new Intent(PushNotificationActivity.this, HomeActivityWithDrawer.class);
				startActivity(callDetailActivity);
				finish();
		}
	}

	class  MyAdapter extends ArrayAdapter<PushNotificationModel> {

		private LayoutInflater mInflater;
		Context context;
		ArrayList<PushNotificationModel> mDataFeeds;

		public MyAdapter(Context context, ArrayList<PushNotificationModel> aVenu) {
			super(context,R.layout.push_raw, aVenu);
			this.context = context;
			this.mDataFeeds = aVenu;
		}

		@Override
		public int getCount() {
			// mDataFeeds is the same list as iData, passed in init().
			return mDataFeeds.size();
		}

		@Override
		public PushNotificationModel getItem(int i) {
			return mDataFeeds.get(i);
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			mInflater = LayoutInflater.from(context);
			View contentView = mInflater.inflate(R.layout.push_raw, null);

			TextView push_name = (TextView) contentView.findViewById(R.id.push_item_name);
			TextView push_dis = (TextView) contentView.findViewById(R.id.push_notification_dis);
			TextView push_date = (TextView) contentView.findViewById(R.id.push_date);

			push_name.setText(iData.get(i).getName());
			push_dis.setText(iData.get(i).getNotification());
			String date = iData.get(i).getDate();

			// Expects the date and time separated by a "T", shown as "date (time)". A value
			// without "T" has no second part and throws.
			final String[] split_date = date.split("T");
			push_date.setText(split_date[0]+ " (" + split_date[1] + ")");

			return contentView;
		}
	}
}
