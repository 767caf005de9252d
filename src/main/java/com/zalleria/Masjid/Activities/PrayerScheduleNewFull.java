/*
 * Shows one mosque's prayer start times and iqamah times for the current month in a list, with a
 * rotating, clickable banner above it. init reads the calculation settings, coordinates and
 * business id from the launching intent and builds two fetchers for the web service. It then
 * starts a banner parser, whose result comes back through iRotatingBannerHandler, and runs
 * getdata, which fetches both schedules off the UI thread and binds them to MyAdapter_Prayer. The
 * handler keeps only banners flagged as monthly, builds one ImageView per banner and starts
 * iRunnablr, which swaps the shown view every 2 seconds. iBannerCount is shared with onClick, so a
 * tap opens the business behind the banner on screen, and onDestroy stops the rotation.
 */
package com.zalleria.Masjid.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Masjid.Model.MasjidPrayerTimeDailyModel;
import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Masjid.Parser.Masjid_Rotating_Banner_Parser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.AnalyticsWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PrayerScheduleNewFull extends Activity implements View.OnClickListener {

	private ImageView iBanner,iBack, iHomeButton;
	private RelativeLayout iBannerLayout;

	private ListView iListView;

	private MyAdapter_Prayer iAdapter;
	/**
	 * Filled with three bitmaps decoded from drawable resources in init; onDestroy clears each
	 * slot.
	 */
	private Bitmap[] iBannerBitmap;
	
	private ProgressDialog iProgressDialog;
	/**
	 * Index of the banner now on screen, valid for both iMasjidRotatingBanner and iBannerView;
	 * iRunnablr advances it and onClick reads it to choose which business to open.
	 */
	private int iBannerCount;
	
	
	private  String[] iBannerURL = new String[] { 
			"https://fbcdn-sphotos-b-a.akamaihd.net/hphotos-ak-prn2/c2.0.851.315/p851x315/1401523_430845860350732_1311055701_o.jpg",
			"http://t2.gstatic.com/images?q=tbn:ANd9GcR2c_t0fM0uxfEVE9_xZSM6D0HOcmQ4e3Hij5gEA71clhHHHwVSHw",
			"http://foundation.example/UserFiles/Image/app-info.jpg"};
	private ImageView[] iBannerView;

	/**
	 * Holds only the banners whose monthly flag equals "True" (case-insensitive), in response
	 * order; its size sets the number of banner views and the point where the rotation wraps.
	 */
	private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBanner= new ArrayList<Masjid_Rotating_Banner_Model>();
	
	private ArrayList<MasjidPrayerTimeDailyModel> iDataModel=null;
	
	
	GetMonthleyPrayerTime getMonthleyPrayerTime;
	GetMonthlyIqamahTime getMonthlyIqamahTime;

	/**
	 * Per-day columns of the monthly schedule, replaced in init by the lists held by
	 * getMonthleyPrayerTime and later passed together to MyAdapter_Prayer.
	 */
	ArrayList<String> Day = new ArrayList<String>();
	ArrayList<String> Fajr = new ArrayList<String>(); 
	ArrayList<String> sunrise = new ArrayList<String>(); 
	ArrayList<String> duhr = new ArrayList<String>();
	ArrayList<String> Asr = new ArrayList<String>();
	ArrayList<String> Maghreb = new ArrayList<String>();
	ArrayList<String> Isha = new ArrayList<String>();

	/**
	 * Iqamah columns, taken from getMonthlyIqamahTime; sunrise has no matching iqamah list.
	 */
	ArrayList<String> Fajr_Iqamah = new ArrayList<String>(); 
	ArrayList<String> duhr_Iqamah = new ArrayList<String>();
	ArrayList<String> Asr_Iqamah = new ArrayList<String>();
	ArrayList<String> Maghreb_Iqamah = new ArrayList<String>();
	ArrayList<String> Isha_Iqamah = new ArrayList<String>();
	private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData=null;

	ImageLoader imageLoader;
	DisplayImageOptions options;
	Context context;
	short i;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayerschedulenewfull);
		Log.e("Activity", "PrayerScheduleNewFull");
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("PrayerScheduleFull");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Removing the pending callback ends the self-reposting rotation loop, and the null layout
		// makes iRotatingBannerHandler ignore a banner response that arrives after destruction.
		iBannerLayout.removeCallbacks(iRunnablr);
		iBannerLayout=null;
		// Drops the references so the decoded bitmaps can be collected.
		for(short i=0;i<iBannerBitmap.length;i++)
		{
			iBannerBitmap[i]=null;
		}
		
		System.gc();
	}
	

	/**
	 * Starts the rotating banner updates
	 * **/
	private void startBannerUpdate()
	{
		// One post is enough because each run re-posts itself; the first run happens on the UI
		// thread after the current message finishes.
		iBannerLayout.post(iRunnablr);
	}
	
	/**
	 * Shows the next banner every 2 seconds
	 * **/
	Runnable iRunnablr=new Runnable()
	{   @Override
		public void run() {
			Log.d("0","Run");
			// Worked example: with three monthly banners the count starts at 0 and becomes 1 on
			// the first run, so the order shown is 1, 2, 0, 1 and so on; with one banner it resets
			// to 0 on every run.
			iBannerCount++;
			if(iBannerCount>iMasjidRotatingBanner.size()-1)
			{
				iBannerCount=0;
			}
			setBanner(iBannerCount);
			// Re-posting from inside run keeps the loop going until onDestroy removes the
			// callback.
			iBannerLayout.postDelayed(iRunnablr,2000);
		}
	};
	

	private void setBanner(int index)
	{
		// The same ImageView objects are reused on every cycle, and a view that still has a parent
		// cannot be added again, so the old banner must be removed first.
		iBannerLayout.removeAllViews();
		iBannerLayout.addView(iBannerView[index]);
	}

	@SuppressLint("SimpleDateFormat")
	private void init() {

		TextView date = (TextView) findViewById(R.id.ptsf_month);
		context=getApplicationContext();
		// Images are cached in memory and on disk and show a transparent colour while loading, on
		// failure and for an empty URI.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.showImageForEmptyUri(R.color.transparent)
		.showImageOnFail(R.color.transparent)
		.showImageOnLoading(R.color.transparent)
		.build();
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// Pattern "M" gives the month number without padding, so March formats as "3", parses to 3
		// and selects "March"; the switch covers all twelve values Calendar can produce.
		DateFormat dateFormat = new SimpleDateFormat("M");
		Calendar cal = Calendar.getInstance();
		int dateint=Integer.parseInt(dateFormat.format(cal.getTime()));
		switch(dateint)
		{
		case 1:date.setText("January");
		break;	
		case 2:date.setText("February");
		break;
		case 3:date.setText("March");
		break;
		case 4:date.setText("April");
		break;
		case 5:date.setText("May");
		break;
		case 6:date.setText("June");
		break;
		case 7:date.setText("July");
		break;
		case 8:date.setText("August");
		break;
		case 9:date.setText("September");
		break;
		case 10:date.setText("October");
		break;
		case 11:date.setText("November");
		break;
		case 12:date.setText("December");
		break;
		}

		iBannerBitmap=new Bitmap[3];
		iBannerBitmap[0]=BitmapFactory.decodeResource(getResources(), R.drawable.nd);
		iBannerBitmap[1]=BitmapFactory.decodeResource(getResources(), R.drawable.mnasik);
		iBannerBitmap[2]=BitmapFactory.decodeResource(getResources(), R.drawable.bld);
		
		iBanner = (ImageView) findViewById(R.id.pstf_banner);
		iBanner.setOnClickListener(this);
		iBannerLayout = (RelativeLayout) findViewById(R.id.psf_rotating_banner);
		// Leaves the layout empty until the handler supplies banner views.
		iBannerLayout.removeAllViews();
		iBannerLayout.setOnClickListener(this);
		iBack = (ImageView) findViewById(R.id.pstf_back);
		iBack.setOnClickListener(this);
		iHomeButton = (ImageView) findViewById(R.id.pstf_home);
		iHomeButton.setOnClickListener(this);

		iDataModel=(ArrayList<MasjidPrayerTimeDailyModel>) getIntent().getSerializableExtra("prayer");

		iListView = (ListView) findViewById(R.id.pts_list);

		iListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

					}
				});
		
	
		// Getting the local methodCal and AsrMethod 
		Intent givenIntentFull = getIntent();
		// The extra must be a decimal string; a missing or non-numeric value makes parseInt throw
		// and stops init.
		int local_calmethodtype = Integer.parseInt(givenIntentFull.getStringExtra("local_calmethodtype"));
		
		String gpslat= givenIntentFull.getStringExtra("iLat");
		String gpslng= givenIntentFull.getStringExtra("iLng");
		String totalMin= givenIntentFull.getStringExtra("Timezone");
		String asrCalMethodSelection= givenIntentFull.getStringExtra("asrCalMethodSelection");
		String businessID = givenIntentFull.getStringExtra("iID");
		
		Log.d("Zalleria","Iqamah local_calmethodtype  ... :" + local_calmethodtype);
		Log.d("Zalleria","Iqamah asrCalMethodSelection  ... :" + asrCalMethodSelection);
		
		try {
			
			// Requests the monthly form (dailyormonthly=1) of the prayer-time XML, with every
			// query value URL-encoded as UTF-8; URLEncoder.encode needs each value to be non-null.
			getMonthleyPrayerTime = new GetMonthleyPrayerTime(String.format("http://services.example/servicenew/NewServiceInfo.asmx/GetPrayerTimeXml?Lat=%s&Lang=%s&dailyormonthly=%s&CalculationMethod=%s&JuristicMethod=%s",
					URLEncoder.encode(gpslat,"UTF-8"),
					URLEncoder.encode(gpslng,"UTF-8"),
					URLEncoder.encode("1","UTF-8"),
					URLEncoder.encode(local_calmethodtype+"","UTF-8"),
					URLEncoder.encode(asrCalMethodSelection+"","UTF-8")));

			Log.e("get Monthly Prayer", String.format("http://services.example/servicenew/NewServiceInfo.asmx/GetPrayerTimeXml?Lat=%s&Lang=%s&dailyormonthly=%s&CalculationMethod=%s&JuristicMethod=%s",
					URLEncoder.encode(gpslat,"UTF-8"),
					URLEncoder.encode(gpslng,"UTF-8"),
					URLEncoder.encode("1","UTF-8"),
					URLEncoder.encode(local_calmethodtype+"","UTF-8"),
					URLEncoder.encode(asrCalMethodSelection+"","UTF-8")));

			// Requests the iqamah times for businessID with DayNo set to -1.
			getMonthlyIqamahTime = new GetMonthlyIqamahTime(String.format("http://services.example/servicenew/NewServiceInfo.asmx/GetPrayerIqamaTimes?BussinessID=%s&DayNo=%s",
					URLEncoder.encode(businessID,"UTF-8"),
					URLEncoder.encode("-1","UTF-8")));

			Log.e("get Monthly Iqama", String.format("http://services.example/servicenew/NewServiceInfo.asmx/GetPrayerIqamaTimes?BussinessID=%s&DayNo=%s",
					URLEncoder.encode(businessID,"UTF-8"),
					URLEncoder.encode("-1","UTF-8")));
			
					/**
				 * Shows a progress dialog while the rotating banner is fetched
				 * **/

		try
		{	
			// The non-cancelable dialog blocks input until the handler dismisses it on result 100
			// or 200.
			iProgressDialog=new ProgressDialog(this);
			iProgressDialog.setCancelable(false);
			iProgressDialog.setMessage("Please wait...");
			iProgressDialog.show();
			String url=String.format(Urls.MasjidRotatingBanner, URLEncoder.encode(businessID,"UTF-8"),
					URLEncoder.encode("false","UTF-8"),
					URLEncoder.encode("true","UTF-8"));
			// The parser reports back through iRotatingBannerHandler: what 100 carries the banner
			// list under the key "data", and what 200 only ends the wait.
			Masjid_Rotating_Banner_Parser parser=new Masjid_Rotating_Banner_Parser(url, iRotatingBannerHandler);
			parser.start();

		}catch(Exception e)
		{

		}
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
		Log.d("Zalleria", "GetPrayerTimes?CalculationMethod="+ local_calmethodtype 
				+ "&Latitude=" + gpslat
				+ "&Longitude=" + gpslng
				+ "&Timezone=" + totalMin
				+ "&AsrMethod=" + asrCalMethodSelection 
				+ "&WholeMonth=1&Format=1");
		
		

		// The assignments below complete before onPostExecute runs, because onPostExecute is
		// queued on the UI thread that is still executing init. The adapter therefore receives the
		// list objects held by the two fetchers.
		new getdata().execute();

		Day = getMonthleyPrayerTime.getArr_Day();
		Fajr = getMonthleyPrayerTime.getarr_Fajr();
		sunrise = getMonthleyPrayerTime.getarr_Sunrise();
		duhr = getMonthleyPrayerTime.getarr_Dhuhr();
		Asr = getMonthleyPrayerTime.getarr_Asr();
		Maghreb = getMonthleyPrayerTime.getarr_Maghrib();
		Isha = getMonthleyPrayerTime.getarr_Isha();

		Fajr_Iqamah = getMonthlyIqamahTime.getArr_IqamahFajr();
		duhr_Iqamah = getMonthlyIqamahTime.getArr_IqamahDhuhr();
		Asr_Iqamah = getMonthlyIqamahTime.getArr_IqamahAsr();
		Maghreb_Iqamah= getMonthlyIqamahTime.getArr_IqamahMaghrib();
		Isha_Iqamah = getMonthlyIqamahTime.getArr_IqamahIsha();



	}

	/**
	 * Handles the rotating banner response and builds the monthly banner views
	 * 
	 * **/
	Handler iRotatingBannerHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A null layout means onDestroy has already run, so the response is dropped.
			if (iBannerLayout == null)
				return;
			if(msg.what==100)
			{
				iMasjidRotatingBannerData=(ArrayList<Masjid_Rotating_Banner_Model>) msg.getData().get("data");

				// Each entry's monthly flag must be non-null for equalsIgnoreCase to be called on
				// it.
				for(int i=0;i<iMasjidRotatingBannerData.size();i++)
					if(iMasjidRotatingBannerData.get(i).getSection_Monthly().equalsIgnoreCase("True"))
					{
						iMasjidRotatingBanner.add(iMasjidRotatingBannerData.get(i));
						Log.d("0", "Monthly");
					}
				if(iMasjidRotatingBanner.size()>0)
				{
					// One view per monthly banner, at the same index as its model, so iBannerCount
					// addresses both arrays.
					iBannerView=new ImageView[iMasjidRotatingBanner.size()];
					for(i=0;i<iMasjidRotatingBanner.size();i++)
					{	iBannerView[i]=new ImageView(PrayerScheduleNewFull.this);
					RelativeLayout.LayoutParams para=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					iBannerView[i].setLayoutParams(para);
					iBannerView[i].setScaleType(ImageView.ScaleType.FIT_XY);
					// The full image URL is the base address from Urls followed by the banner's
					// image path.
					String url=Urls.MasjidRptatingBannerImage+iMasjidRotatingBanner.get(i).getBanner_Image();
					imageLoader.displayImage(url, iBannerView[i], new SimpleImageLoadingListener(){
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							iBannerView[i].setImageResource(R.color.transparent);
							super.onLoadingStarted(imageUri, view);
						}
					});
					}
					// Rotation starts only when at least one view exists; with no monthly banners
					// the layout is hidden instead, so there is nothing to index.
					startBannerUpdate();
				}
				else
				{
					iBannerLayout.setVisibility(View.GONE);
				}
				// The dialog is dismissed whether or not any monthly banner was found.
				iProgressDialog.dismiss();
			}
			else if(msg.what==200)
			{
				// Result 200 only dismisses the dialog; the banner layout stays empty and the
				// rotation never starts.
				iProgressDialog.dismiss();
			}
		}
	};

	/**
	 * A separate dialog from iProgressDialog, created and dismissed by getdata, so the two can be
	 * on screen at the same time.
	 */
	private ProgressDialog pDialog;
	public  class getdata extends AsyncTask<Void , Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Create a progressdialog
			pDialog = new ProgressDialog(PrayerScheduleNewFull.this);
			// Set progressdialog message
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			// Show progressdialog
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Prayer times are fetched first and iqamah times second, with each wait on
			// parsingComplete finishing before the next step runs.
			getMonthleyPrayerTime.fetchMonthly();
			while(getMonthleyPrayerTime.parsingComplete);
			getMonthlyIqamahTime.fetchMonthly();
			while(getMonthlyIqamahTime.parsingComplete);
			Log.w("Finish in background !!", "Finish in background !!");
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{ super.onPostExecute(result);

		Log.w("start postexecute !!", "postexecute !!");

		// Passes twelve lists: the day column, six prayer-time columns including sunrise, and five
		// iqamah columns.
		iAdapter = new MyAdapter_Prayer(PrayerScheduleNewFull.this, Day , Fajr ,sunrise,duhr,Asr,Maghreb,Isha,
				Fajr_Iqamah,duhr_Iqamah,Asr_Iqamah,Maghreb_Iqamah,Isha_Iqamah);
		iListView.setAdapter(iAdapter);

		// The dialog is dismissed only if it is still showing.
		boolean flag = pDialog.isShowing();
		if(flag == true){
			pDialog.dismiss();
		}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.psf_rotating_banner:
			// The empty check keeps get(iBannerCount) from running on an empty list when no
			// monthly banner was loaded.
			if (iMasjidRotatingBanner.isEmpty())
				break;
			Intent i=new Intent(this, BusinessDetailDesp2.class);
			// Opens the business behind the banner on screen, passing its id and master category
			// id.
			i.putExtra("id",iMasjidRotatingBanner.get(iBannerCount).getBusiness_Id());
			i.putExtra("from", "item");
			i.putExtra("categoryID", iMasjidRotatingBanner.get(iBannerCount).getMasterategoryId());
			Log.e("Prayer-MasterCategoryId", ""+iMasjidRotatingBanner.get(iBannerCount).getMasterategoryId());
			startActivity(i);
			break;

		case R.id.pstf_back:
			finish();
			break;

		case R.id.pstf_home:
			// CLEAR_TOP removes the activities above an existing home activity in the task, and
			// finish also closes this screen.
			Intent home = new Intent(PrayerScheduleNewFull.this, HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
			break;
		}
		
	}  
}
