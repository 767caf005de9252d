/*
 * Shows one masjid's prayer schedule for the current day: adhan times, sunrise, iqamah and Jumuah
 * times, the Gregorian and Hijri dates, and a rotating strip of sponsor banners. The work runs as
 * a chain in which each step starts the next. init starts the iqamah parser, iIqamahHandler
 * launches AsynTimeZoneGetter, and a stored time zone lets AsynPrayerTimeGetter run. That task
 * fills the screen through setData and then requests the banners, whose handler builds and rotates
 * the banner views. The steps share state through fields such as iTimeZoneModel, iIqamagModel,
 * obj, iqamah_Obj, calc, asr and isCrashed, so each later step relies on an earlier one having set
 * them.
 */
package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.DashBoardEvents.Activities.EventsIslamicCalendarActivity;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Masjid.Model.MasjidIqamahModel;
import com.zalleria.Masjid.Model.MasjidPrayerTimeDailyModel;
import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Masjid.Parser.MasjidIqamahParser;
import com.zalleria.Masjid.Parser.Masjid_Rotating_Banner_Parser;
import com.zalleria.Qiblah.Activites.PrayerTimeModel;
import com.zalleria.Qiblah.Activites.TimeZoneModel;
import com.zalleria.Qiblah.Activites.TimeZoneParser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.AnalyticsWrapper;
import com.zalleria.helper.AppSettings;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PrayerScheduleNew extends Activity implements View.OnClickListener {

    private TextView iDay, iCalender, iHijryCalender, iFajr_Adhan, iFajr_Iqamah,
            iSunrise, iDuhr_Adhan, iDuhr_Iqamah, iAsr_Adhan, iAsr_Iqamah,
            iMagrib_Adhan, iMagrib_Iqamah, iIsha_Adhan, iIsha_Iqamah, iJumaa, dp_jumaa2;
    private ImageView iFullMonth, iHomeButton, iBack, iBanner;
    private ProgressDialog iProgressDialog;
    private RelativeLayout iBannerLayout;
    /**
     * One ImageView per daily banner, built in iRotatingBannerHandler; setBanner indexes it with
     * iBannerCount, so it must exist before startBannerUpdate runs.
     */
    private ImageView[] iBannerView;
    /**
     * Field loop counter used by the banner-building loop in iRotatingBannerHandler.
     */
    short i;
    /**
     * Three bitmaps decoded from drawable resources in init; onDestroy clears each slot.
     */
    private Bitmap[] iBannerBitmap;
    /**
     * Day of month without zero padding (format "d"), so on the fifth this holds 5.
     */
    private int iCurrentDay;
    /**
     * Today as "MM dd yyyy" (two-digit month, two-digit day, four-digit year, space separated);
     * URL-encoded into the Hijri date request in AsynPrayerTimeGetter.
     */
    String iHijryformatedDate;
    private Tracker mTracker;
    private String[] iBannerURL = {
            "https://fbcdn-sphotos-b-a.akamaihd.net/hphotos-ak-prn2/c2.0.851.315/p851x315/1401523_430845860350732_1311055701_o.jpg",
            "http://t2.gstatic.com/images?q=tbn:ANd9GcR2c_t0fM0uxfEVE9_xZSM6D0HOcmQ4e3Hij5gEA71clhHHHwVSHw",
            "http://charity-org.example/UserFiles/Image/zalleria-app-info.jpg"
    };
    /**
     * Index of the banner currently shown; starts at -1 so the first run of iRunnablr advances to
     * 0, and onClick treats a negative value as no banner shown yet.
     */
    private int iBannerCount = -1;
    private String iURL = " ", iLat = " ", iLng = " ", iID = " ", iCountry = " ", iCity = " ", iState = " ";
    /**
     * Set by priyerTimeZone; its offset and DST strings decide the daylight flag in
     * AsynPrayerTimeGetter, and its offset is passed to the full-month screen.
     */
    private TimeZoneModel iTimeZoneModel = null;
    /**
     * Assigned only in PrayerDailyHandler from its "data" extra.
     */
    private ArrayList<MasjidPrayerTimeDailyModel> iDataFeed = null;
    /**
     * Iqamah rows delivered by the parser started in init; an empty list makes
     * AsynPrayerTimeGetter set isCrashed so the iqamah fields show "N/A".
     */
    private ArrayList<MasjidIqamahModel> iIqamagModel = null;
    /**
     * Daily adhan times fetched in AsynPrayerTimeGetter; setData reads its getters, so it must be
     * assigned before setData runs.
     */
    private GetDaileyPrayerTimes obj;
    /**
     * When true, setData fills every iqamah and Jumuah field with "N/A" instead of reading
     * iqamah_Obj.
     */
    private boolean isCrashed = false;
    /**
     * The full banner list from the server and its two filtered copies below; an item goes into
     * Daily, Monthly, both or neither depending on its section flags.
     */
    private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData = null;
    private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData_Daily = null;
    private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData_Monthly = null;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Format string whose single %s receives the URL-encoded iHijryformatedDate.
     */
    String getHejryPrayerTimeURL = "http://www.prayer-service.example/servicenew/ZalleriaNewServiceInfo.asmx/HijriDate?DATE=%s";
    private GetHejryPrayerTime getHejryPrayerTime;
    Calendar cal;
    AppSettings settings;
    /**
     * islamDate is the Hijri text from getIslamicDate in init and is split on "/" in setData;
     * FinalDate is built by changeDate.
     */
    String islamDate, FinalDate = "";
    /**
     * Juristic method index read from the "Al_Asr_Juristic_Method" preferences, 0 when unset.
     */
    private int asrCalMethodSelection = 0;
    private SharedPreferences asrCalMethodPref, prayTimeStatus;
    /**
     * Calculation method read from the "praytimestatus" preferences under "prayermethod", 0 when
     * unset.
     */
    private int local_calmethodtype;
    /**
     * Two-digit day of month from getDatOfMonth, sent as DayNo in the iqamah requests.
     */
    String DayOfMonth;
    /**
     * Created in AsynPrayerTimeGetter; it supplies the calculation and juristic methods and the
     * raw iqamah and Jumuah strings that setData formats.
     */
    private HandleIqamahTimes iqamah_Obj;
    /**
     * Method codes taken from iqamah_Obj, defaulting to "1" and "0"; while calc is still empty the
     * full-month button does nothing.
     */
    String calc = "", asr = "";
    Context context;
    
	/**
	 * Iqamah and Jumuah texts after setData inserts a colon, e.g. "0545" becomes "05:45".
	 */
	String FajrIqamah,DuhrIqamah,AsrIqmah,IshaIqamah,maghrbIqamah,txt_Jummah,txt_Jummah2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prayerschedulenew);
        Log.e("Activity", "PrayerScheduleNew");
        settings = AppSettings.getInstance(getApplicationContext());
        // The date string is fixed here at creation, so a screen left open past midnight still
        // requests the Hijri date of the day it was opened.
        iHijryformatedDate = new SimpleDateFormat("MM dd yyyy").format(Calendar.getInstance().getTime());
        // init reads the intent extras, binds the views and starts the network chain.
        init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops iRunnablr from reposting itself every two seconds once the
        // activity is gone.
        iBannerLayout.removeCallbacks(iRunnablr);
        // A null layout also makes iRotatingBannerHandler ignore a banner response that arrives
        // after destruction.
        iBannerLayout = null;

        for (short i = 0; i < iBannerBitmap.length; i++) {
            iBannerBitmap[i] = null;
        }
        System.gc();
    }

    private void startBannerUpdate() {
        // Posts rather than runs directly, so the first banner appears on a later pass of the main
        // loop, after which iRunnablr reschedules itself.
        iBannerLayout.post(iRunnablr);
    }

    /**
     * Keeps exactly one banner visible: the layout is emptied before the ImageView at pCount is
     * added, and pCount must be a valid index of iBannerView.
     */
    private void setBanner(int pCount) {
        iBannerLayout.removeAllViews();
        iBannerLayout.addView(iBannerView[pCount]);
    }

    /**
     * Receives the iqamah list from the parser started in init. Codes 100 and 200 are handled the
     * same way: the "data" extra is stored and the time zone lookup starts. Messages with any
     * other code are ignored.
     */
    Handler iIqamahHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                Log.e("PrayerSchedule--", "100");
                iIqamagModel = (ArrayList<MasjidIqamahModel>) msg.getData().getSerializable("data");
                Log.e("iIqamagModel-size", "" + iIqamagModel.size());
                new AsynTimeZoneGetter().execute();
            } else if (msg.what == 200) {
                Log.e("PrayerSchedule--", "200");
                iIqamagModel = (ArrayList<MasjidIqamahModel>) msg.getData().getSerializable("data");
                Log.e("iIqamagModel-size", "" + iIqamagModel.size());
                //Now get Time Zone.
                new AsynTimeZoneGetter().execute();
            }
        }
    };


    //Runnable for banner flip.
    Runnable iRunnablr = new Runnable() {
        @Override
        public void run() {
            // Advances iBannerCount and wraps past the last daily banner, so with three daily
            // banners the index runs 0, 1, 2, 0 and so on. Each run reposts itself with a 2000 ms
            // delay, so rotation continues until onDestroy removes the callback.
            Log.d("0", "Run Ok");
            iBannerCount = iBannerCount + 1;
            if (iBannerCount > iMasjidRotatingBannerData_Daily.size() - 1) {
                iBannerCount = 0;
            }
            setBanner(iBannerCount);
            iBannerLayout.postDelayed(this, 2 * 1000);
        }
    };

    private void init() {
        Log.e("PrayerScheduleNew", "init");

        SimpleDateFormat dateFormat = new SimpleDateFormat("d");
        Date date = Calendar.getInstance().getTime();
        iCurrentDay = Integer.parseInt(dateFormat.format(date));


        context = this.getApplicationContext();
        // Loading, empty-URI and failure images are all transparent, and results are cached both
        // in memory and on disk.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .showImageOnLoading(R.color.transparent)
                .build();

        imageLoader = ImageLoader.getInstance();
        // The loader must be initialised here, before displayImage is called in
        // iRotatingBannerHandler.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());


        // getIslamicDate takes day, one-based month and year; Calendar.MONTH is zero-based, hence
        // the +1.
        EventsIslamicCalendarActivity mIslamicCalendarActivity = new EventsIslamicCalendarActivity();
        islamDate = mIslamicCalendarActivity.getIslamicDate(cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));


        DayOfMonth = getDatOfMonth();

        //get asrCalMethodSelection value from settings
        asrCalMethodPref = getSharedPreferences("Al_Asr_Juristic_Method", Context.MODE_PRIVATE);
        prayTimeStatus = getSharedPreferences("praytimestatus", Context.MODE_PRIVATE);
        asrCalMethodSelection = asrCalMethodPref.getInt("asrCalMethodSelection", 0);
        Log.e("Check-asrCalMethodSelection", "" + asrCalMethodSelection);

        local_calmethodtype = prayTimeStatus.getInt("prayermethod", 0);

        // The lat, lng, ID, country, city and state extras are read as Strings; getExtras() must
        // be non-null, and a value of another type would fail the cast.
        iLat = (String) getIntent().getExtras().get("lat");
        iLng = (String) getIntent().getExtras().get("lng");
        Log.e("PrayerSchedule-iLat", "" + iLat);
        Log.e("PrayerSchedule-iLng", "" + iLng);
        iID = (String) getIntent().getExtras().get("ID");
        iCountry = (String) getIntent().getExtras().get("country");
        iCity = (String) getIntent().getExtras().get("city");
        iState = (String) getIntent().getExtras().get("state");

        iFullMonth = (ImageView) findViewById(R.id.ps_full);
        iFullMonth.setOnClickListener(this);

        iDay = (TextView) findViewById(R.id.dp_day);
        iCalender = (TextView) findViewById(R.id.dp_calender);
        iHijryCalender = (TextView) findViewById(R.id.dp_hijrycalender);
        iFajr_Adhan = (TextView) findViewById(R.id.dp_fajradhan);
        iSunrise = (TextView) findViewById(R.id.dp_sunrise);
        iDuhr_Adhan = (TextView) findViewById(R.id.dp_duhradhan);
        iAsr_Adhan = (TextView) findViewById(R.id.dp_asradhan);
        iMagrib_Adhan = (TextView) findViewById(R.id.dp_magribadhan);
        iIsha_Adhan = (TextView) findViewById(R.id.dp_ishaadhan);

        iFajr_Iqamah = (TextView) findViewById(R.id.dp_fajriqamah);
        iDuhr_Iqamah = (TextView) findViewById(R.id.dp_duhriqamah);
        iAsr_Iqamah = (TextView) findViewById(R.id.dp_asriqamah);
        iMagrib_Iqamah = (TextView) findViewById(R.id.dp_magribiqamah);
        iIsha_Iqamah = (TextView) findViewById(R.id.dp_ishaiqamah);
        iJumaa = (TextView) findViewById(R.id.dp_jumaa);
        dp_jumaa2 = (TextView) findViewById(R.id.dp_jumaa2);

        // Fixed size of three; these local drawables are decoded here, while the rotating strip
        // itself is built from downloaded images.
        iBannerBitmap = new Bitmap[3];
        iBannerBitmap[0] = BitmapFactory.decodeResource(getResources(), R.drawable.nd);
        iBannerBitmap[1] = BitmapFactory.decodeResource(getResources(), R.drawable.mnasik);
        iBannerBitmap[2] = BitmapFactory.decodeResource(getResources(), R.drawable.bld);

        iBanner = (ImageView) findViewById(R.id.pst_banner);
        iBanner.setOnClickListener(this);

        iBannerLayout = (RelativeLayout) findViewById(R.id.ps_banner_layout);
        iBannerLayout.removeAllViews();
        iBannerLayout.setOnClickListener(this);
        iBack = (ImageView) findViewById(R.id.pst_back);
        iBack.setOnClickListener(this);
        iHomeButton = (ImageView) findViewById(R.id.pst_home);
        iHomeButton.setOnClickListener(this);



        // The dialog cannot be cancelled, so the user waits until a handler or the prayer task
        // dismisses it.
        try {
            iProgressDialog = new ProgressDialog(this);
            iProgressDialog.setCancelable(false);
            iProgressDialog.setMessage("Please wait...");
            iProgressDialog.show();

            //Get Iqamah Time
            String LINK = Urls.MasjidIqamahURL;
            // The Urls.MasjidIqamahURL format takes the masjid ID and the two-digit day, both
            // URL-encoded as UTF-8.
            String URL = String.format(LINK, URLEncoder.encode(iID, "UTF-8"),
                    URLEncoder.encode(DayOfMonth, "UTF-8"));
            Log.d("PrayerSchedule-Iqamah Link", "Iqamah Link : " + URL);
            // The parser runs on its own thread after start() and reports back through
            // iIqamahHandler, which continues the chain.
            MasjidIqamahParser mDataSync = new MasjidIqamahParser(URL, iIqamahHandler);
            mDataSync.start();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports a view named "MasjidPrayerScreen" each time the activity returns to the
        // foreground, not only on creation.
        AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("MasjidPrayerScreen");
    }

    /**
     * Receives the TimeZoneParser result. Code 0 stores the model found under "data"; any other
     * code only dismisses the progress dialog and leaves iTimeZoneModel unchanged.
     */
    Handler priyerTimeZone = new Handler() {
        PrayerTimeModel mTimeModel;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("PrayerScheduleNew", "prayerTimeZone");
            if (msg.what == 0) {
                Log.e("PrayerScheduleNew", "prayerTimeZone-If");
                Log.e("Time Zone Finished",
                        "Time Zone Finished");
                iTimeZoneModel = (TimeZoneModel) msg
                        .getData().get("data");

                Log.e("Time Zone working fine",
                        "Time Zone is working fine : " + iTimeZoneModel.getOffset());

            } else {
                iProgressDialog.dismiss();
            }

        }
    };
    // TimeZone getter task.
    class AsynTimeZoneGetter extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // The lookup runs synchronously on the background thread, and the parser is handed
            // priyerTimeZone for its result.
            Log.e("PrayerScheduleNew", "AsyncTimeZoneGetter");
            Log.e("Latitude", "" + iLat);
            String LINK = "http://api.geonames.org/timezone?lat=%s&lng=%s&username=YOUR_GEONAMES_USERNAME&style=full";
            // iLat and iLng go into this URL exactly as they came from the intent, without URL
            // encoding.
            String URL = String.format(LINK, iLat, iLng);
            Log.e("PrayerSchedule-Time Zone Link ", "Time Zone Link : " + URL);
            TimeZoneParser parser = new TimeZoneParser(URL, priyerTimeZone);
            parser.parser();
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("onPostExecute", "onPostExecute");
            // Prayer times are fetched only once a time zone model is stored; otherwise the chain
            // stops here and no further request is made.
            if (iTimeZoneModel != null) {
                //Get Prayer time.
                new AsynPrayerTimeGetter().execute();
            }
        }
    }

    /**
     * Dismisses the dialog on any message. Code 100 stores the daily model list, fills the screen
     * with setData and requests the banners; code 200 returns "not found" to the caller through
     * doFinish.
     */
    Handler PrayerDailyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            iProgressDialog.dismiss();
            if (msg.what == 100) {
                iDataFeed = (ArrayList<MasjidPrayerTimeDailyModel>) msg.getData().get("data");
                setData();
                try {
                    String LINK = Urls.MasjidRotatingBanner;
                    // Urls.MasjidRotatingBanner takes three values: the masjid ID followed by the
                    // strings "false" and "true".
                    String URL = String.format(LINK, URLEncoder.encode(iID, "UTF-8"),
                            URLEncoder.encode("false", "UTF-8"), URLEncoder.encode("true", "UTF-8"));
                    Masjid_Rotating_Banner_Parser obj = new Masjid_Rotating_Banner_Parser(URL, iRotatingBannerHandler);
                    obj.start();

                } catch (Exception e) {

                }


            } else if (msg.what == 200) {
                doFinish();
            }
        }
    };

    Handler iRotatingBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy sets iBannerLayout to null, late responses are dropped here before
            // any view is touched.
            if (iBannerLayout == null)
                return;
            if (msg.what == 100) {
                iMasjidRotatingBannerData = (ArrayList<Masjid_Rotating_Banner_Model>) msg.getData().get("data");
                iMasjidRotatingBannerData_Daily = new ArrayList<Masjid_Rotating_Banner_Model>();
                iMasjidRotatingBannerData_Monthly = new ArrayList<Masjid_Rotating_Banner_Model>();

                for (int i = 0; i < iMasjidRotatingBannerData.size(); i++) {

                    // Section flags are compared case-insensitively to "True", so "true" and
                    // "TRUE" match too; one item can land in both lists.
                    if (iMasjidRotatingBannerData.get(i).getSection_Daily().equalsIgnoreCase("True")) {
                        iMasjidRotatingBannerData_Daily.add(iMasjidRotatingBannerData.get(i));
                        Log.d("0", "Daily");
                    }

                    if (iMasjidRotatingBannerData.get(i).getSection_Monthly().equalsIgnoreCase("True")) {
                        iMasjidRotatingBannerData_Monthly.add(iMasjidRotatingBannerData.get(i));
                        Log.d("0", "Monthly");
                    }
                }

                //for iMasjidRotatingBannerData_Daily

                if (iMasjidRotatingBannerData_Daily.size() > 0) {
                    // Builds one ImageView per daily banner, each filling the layout and stretched
                    // with FIT_XY. The image URL is the Urls.MasjidRptatingBannerImage prefix plus
                    // the item's image name.
                    iBannerView = new ImageView[iMasjidRotatingBannerData_Daily.size()];

                    for (i = 0; i < iMasjidRotatingBannerData_Daily.size(); i++) {
                        iBannerView[i] = new ImageView(PrayerScheduleNew.this);
                        RelativeLayout.LayoutParams iParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                        iBannerView[i].setLayoutParams(iParam);
                        iBannerView[i].setScaleType(ImageView.ScaleType.FIT_XY);
                        final String mBaseURL = Urls.MasjidRptatingBannerImage + iMasjidRotatingBannerData_Daily.get(i).getBanner_Image();
                        Log.e("mBaseURL+++++++++++++",""+mBaseURL);
                        imageLoader.displayImage(mBaseURL, iBannerView[i],
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                                                 View view) {
                                        iBannerView[i].setImageResource(R.color.transparent);
                                        super.onLoadingStarted(imageUri, view);
                                    }
                                });

                    }
                    // Rotation starts only here, after at least one daily banner exists, so
                    // iRunnablr always has a non-empty list to cycle through.
                    startBannerUpdate();

                } else {
                    // With no daily banners the whole banner area is hidden and iBannerCount stays
                    // at -1.
                    iBannerLayout.setVisibility(View.GONE);
                }
                iProgressDialog.dismiss();

            } else if (msg.what == 200) {
                iProgressDialog.dismiss();
            }
        }
    };

    private void setData() {
        Log.e("PrayerScheduleNew", "setData");

        // "EEEE" gives the full weekday name in the default locale, e.g. "Friday".
        SimpleDateFormat mSimpleDate = new SimpleDateFormat("EEEE");
        String mDay = mSimpleDate.format(Calendar.getInstance().getTime());

        // "yyy" still prints the full year, so the text reads as month name, two-digit day and
        // year.
        SimpleDateFormat mSimpleDate2 = new SimpleDateFormat("MMMM dd yyy");
        String mCalender = mSimpleDate2.format(Calendar.getInstance().getTime());
        Log.d("PrayerSchedule", "iHijryformatedDate : " + iHijryformatedDate);

        iDay.setText(mDay);
        iCalender.setText(mCalender);
        // islamDate must have three "/"-separated parts with a numeric first part. The first part
        // is parsed as a double and truncated, so "7.0/Rajab/Y" displays "Rajab 7, Y".
        iHijryCalender.setText(islamDate.split("/")[1] + " " +
                (new Double(islamDate.split("/")[0])).intValue() + ", " + islamDate.split("/")[2]);
        // obj must already hold parsed daily times; its getters supply the adhan column and
        // sunrise.
        iFajr_Adhan.setText(obj.getFajr());

        iSunrise.setText(obj.getSunrise());

        iDuhr_Adhan.setText(obj.getDhuhr());

        iAsr_Adhan.setText(obj.getAsr());

        iMagrib_Adhan.setText(obj.getMaghrib());

        iIsha_Adhan.setText(obj.getIsha());


        // When isCrashed is set, no iqamah data is read and every iqamah and Jumuah field shows
        // "N/A".
        if (isCrashed) {
            iFajr_Iqamah.setText("N/A");
            iDuhr_Iqamah.setText("N/A");
            iAsr_Iqamah.setText("N/A");
            iMagrib_Iqamah.setText("N/A");
            iIsha_Iqamah.setText("N/A");
            iJumaa.setText("N/A");
            dp_jumaa2.setText("N/A");
        } else {
        	//Jummah
        	txt_Jummah = new StringBuilder(iqamah_Obj.getJummah()).insert(iqamah_Obj.getJummah().length()-2, ":").toString();
        	// Each raw value gets a colon inserted before its last two characters: "1330" becomes
        	// "13:30" and "130" becomes "1:30". A value shorter than two characters makes insert
        	// throw.
        	iJumaa.setText(txt_Jummah);
        	txt_Jummah2 = new StringBuilder(iqamah_Obj.getJummah2()).insert(iqamah_Obj.getJummah2().length()-2, ":").toString();
        	dp_jumaa2.setText(txt_Jummah2);
        	
        	//Fajar Iqamah
        	FajrIqamah = new StringBuilder(iqamah_Obj.getIqamah_Fajr()).insert(iqamah_Obj.getIqamah_Fajr().length()-2, ":").toString();
        	iFajr_Iqamah.setText(FajrIqamah);
            
        	//Dhuhr Iqamah
        	DuhrIqamah = new StringBuilder(iqamah_Obj.getIqamah_Dhuhr()).insert(iqamah_Obj.getIqamah_Dhuhr().length()-2, ":").toString();
        	iDuhr_Iqamah.setText(DuhrIqamah);
            
        	//Asr Iqamah
        	AsrIqmah = new StringBuilder(iqamah_Obj.getIqamah_Asr()).insert(iqamah_Obj.getIqamah_Asr().length()-2, ":").toString();
        	iAsr_Iqamah.setText(AsrIqmah);
        	
        	//Magrib Iqamah
        	maghrbIqamah = new StringBuilder(iqamah_Obj.getIqamah_Maghrib()).insert(iqamah_Obj.getIqamah_Maghrib().length()-2, ":").toString();
        	iMagrib_Iqamah.setText(maghrbIqamah);
            
        	//Esha Iqamah
        	IshaIqamah = new StringBuilder(iqamah_Obj.getIqamah_Isha()).insert(iqamah_Obj.getIqamah_Isha().length()-2, ":").toString();
        	iIsha_Iqamah.setText(IshaIqamah);
        	

            
        }
    }

    private void changeDate(String fullDate) {

        // Converts a "day/month/year" Hijri string with a numeric month into "day MonthName year"
        // in FinalDate, so "14/9/Y" becomes "14 Ramadan Y". The month is matched as text, so "09"
        // does not match "9"; like any other unmatched key, it yields an empty name and a double
        // space. Fewer than three parts throws ArrayIndexOutOfBoundsException.
        String dateKey = fullDate.split("/")[1];
        String mMoon;
        if (dateKey.equals("1")) {
            mMoon = "Muharam";
        } else if (dateKey.equals("2")) {
            mMoon = "Safar";
        } else if (dateKey.equals("3")) {
            mMoon = "Rabea Al Awal";
        } else if (dateKey.equals("4")) {
            mMoon = "Rabea Al Akhar";
        } else if (dateKey.equals("5")) {
            mMoon = "Gmady Al Awal";
        } else if (dateKey.equals("6")) {
            mMoon = "Gmady Al Akhar";
        } else if (dateKey.equals("7")) {
            mMoon = "Rajab";
        } else if (dateKey.equals("8")) {
            mMoon = "Shaaban";
        } else if (dateKey.equals("9")) {
            mMoon = "Ramadan";
        } else if (dateKey.equals("10")) {
            mMoon = "Shwaal";
        } else if (dateKey.equals("11")) {
            mMoon = "Zu AlQeeda";
        } else if (dateKey.equals("12")) {
            mMoon = "Zu Alhejaa";
        } else {
            mMoon = "";
        }
        FinalDate = fullDate.split("/")[0] + " " + mMoon + " " + fullDate.split("/")[2];
        Log.d("Zalleria  ", "FinalDate  " + FinalDate);
    }

    /**
     * Runs the remaining steps in order on a background thread: iqamah settings, daily adhan times
     * and the Hijri date. It then hands display to the main thread and requests banners. After
     * each fetch a loop spins while the fetcher's parsingComplete flag is true, so results are
     * read only after that flag clears.
     */
    class AsynPrayerTimeGetter extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {


            try {
                Log.e("PrayerSchedule-AsynPrayeGetter", "111111");
                String match;

                String LINK = "http://prayer-service.example/servicenew/ZalleriaNewServiceInfo.asmx/GetPrayerIqamaTimes?" +
                        "BussinessID=%s&DayNo=%s";
                String URL = String.format(LINK, URLEncoder.encode(iID, "UTF-8"),
                        URLEncoder.encode(DayOfMonth, "UTF-8"));
                iqamah_Obj = new HandleIqamahTimes(URL);
                Log.e("PrayerSchedule", "iqamah link http://prayer-backend.example/servicenew/ZalleriaNewServiceInfo.asmx/GetPrayerIqamaTimes?BussinessID=" + iID + "&DayNo=" + DayOfMonth);

                // match is "0" when the trimmed offset equals the trimmed DST string ignoring
                // case, otherwise "1"; an offset of "-6" against a DST of "-5" gives "1".
                if (iTimeZoneModel.getOffset().trim().equalsIgnoreCase(iTimeZoneModel.getDst().trim())) {
                    match = "0";
                } else {
                    match = "1";
                }

                //Map these cities to Plano.
                if (iCity.equalsIgnoreCase("Murphy") || iCity.equalsIgnoreCase("McKinney")) {
                    // Murphy and McKinney are treated as Plano by rewriting the shared iCity
                    // field.
                    iCity = "Plano";
                }


                Log.e("Iqamah-arraylist-size", "" + iIqamagModel.size());
                // A non-empty iqamah list clears isCrashed. The else branch runs the same fetches
                // but sets isCrashed, so setData then shows "N/A" for iqamah.
                if (iIqamagModel.size() > 0) {
                    Log.e("PrayerSchedule-AsynPrayerTimeGetter", "iIqamagModel.size() > 0");
                    isCrashed = false;

                    URL = String.format("http://www.islamicfinder.org/prayer_service.php?country=%s&city=%s&state=%s&zipcode=&latitude=%s&longitude=%s&timezone=%s&HanfiShafi=%s&pmethod=%s&fajrTwilight1=10&fajrTwilight2=10&ishaTwilight=10&ishaInterval=30&dhuhrInterval=1&maghribInterval=1&dayLight=%s&simpleFormat=xml&monthly=1&month=", URLEncoder
                                    .encode("USA", "UTF-8"),
                            URLEncoder.encode("garland", "UTF-8"),
                            URLEncoder.encode("garland", "UTF-8"),
                            URLEncoder.encode("31.416402", "UTF-8"),
                            URLEncoder.encode("-99.3640417,7", "UTF-8"),
                            URLEncoder.encode("-6", "UTF-8"),
                            URLEncoder.encode("1", "UTF-8"),
                            URLEncoder.encode("1", "UTF-8"),
                            URLEncoder.encode(match, "UTF-8"));


                    Log.w("zed men 1 ", "Zed men 1");
                    // Fetches the masjid's iqamah XML; the empty loop below holds this thread
                    // until parsing finishes.
                    iqamah_Obj.fetchIqamahXML();
                    // wait for the parser
                    while (iqamah_Obj.parsingComplete) ;
                    //Get Calculation Method and juristic method
                    calc = iqamah_Obj.getCalculationMethod();
                    asr = iqamah_Obj.getJuristicMethod() + "";
                    Log.d("Zalleria", "JuristicMethod2" + asr);
                    // Missing methods fall back to calculation "1" and juristic "0", so the daily
                    // request always carries both values.
                    if (TextUtils.isEmpty(calc)) {
                        calc = "1";
                    }
                    if (TextUtils.isEmpty(asr)) {
                        asr = "0";
                    }
                    Log.w("Zalleria", "Calc 1  :" + calc);
                    Log.e("Calculation method", "" + calc);
                    Log.w("Zalleria", "asr  1 :" + asr);


                    String LINK2 = "http://prayer-service.example/servicenew/ZalleriaNewServiceInfo.asmx/GetPrayerTimeXml?" +
                            "Lat=%s&Lang=%s&dailyormonthly=%s&CalculationMethod=%s&JuristicMethod=%s";
                    // dailyormonthly is fixed at "0"; latitude and longitude are the intent
                    // values, URL-encoded here.
                    String URL2 = String.format(LINK2, URLEncoder.encode(iLat, "UTF-8"),
                            URLEncoder.encode(iLng, "UTF-8"), URLEncoder.encode("0", "UTF-8"), URLEncoder.encode(String.valueOf(calc), "UTF-8"), URLEncoder.encode(String.valueOf(asr), "UTF-8"));
                    Log.w("PrayerSchedule", "obj    :  _PRAYER_TIMING_URL  CalculationMethod="
                            + calc + "&Latitude=" + iLat
                            + "&Longitude=" + iLng + "&Timezone="
                            + iTimeZoneModel.getOffset() + "&AsrMethod=" + asr + "&WholeMonth=0&Format=1");
                    obj = new GetDaileyPrayerTimes(URL2);
                    obj.fetchXML();

                    while (obj.parsingComplete) ;

                    // hijry time
                    getHejryPrayerTime = new GetHejryPrayerTime(String.format(
                            getHejryPrayerTimeURL,
                            URLEncoder.encode(iHijryformatedDate, "UTF-8")));

                    Log.d("PrayerSchedule-Asyn-getHijriPrayerTimeURL",""+String.format(
                            getHejryPrayerTimeURL,
                            URLEncoder.encode(iHijryformatedDate, "UTF-8")));
                    // The Hijri request uses iHijryformatedDate, fixed in onCreate, and its result
                    // must be "day/month/year" text for changeDate.
                    getHejryPrayerTime.fetchXML();

                    Log.d("PrayerSchedule", "Get Dayley Prayer Times  " + URL2);

                    while (getHejryPrayerTime.parsingComplete) ;

                    // changeDate updates FinalDate first; setData then runs through runOnUiThread
                    // because it writes to views.
                    String mCalender = getHejryPrayerTime.getHijriDate();
                    changeDate(mCalender);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setData();
                        }
                    });
                } else {
                    Log.e("AsynPrayerTimeGetter", "else < 0");
                    URL = String.format("http://www.islamicfinder.org/prayer_service.php?country=%s&city=%s&state=%s&zipcode=&latitude=%s&longitude=%s&timezone=%s&HanfiShafi=%s&pmethod=%s&fajrTwilight1=10&fajrTwilight2=10&ishaTwilight=10&ishaInterval=30&dhuhrInterval=1&maghribInterval=1&dayLight=%s&simpleFormat=xml&monthly=1&month=", URLEncoder
                                    .encode("USA", "UTF-8"),
                            URLEncoder.encode("garland", "UTF-8"),
                            URLEncoder.encode("garland", "UTF-8"),
                            URLEncoder.encode("31.416402", "UTF-8"),
                            URLEncoder.encode("-99.3640417,7", "UTF-8"),
                            URLEncoder.encode("-6", "UTF-8"),
                            URLEncoder.encode("1", "UTF-8"),
                            URLEncoder.encode("1", "UTF-8"),
                            URLEncoder.encode(match, "UTF-8"));
                    // Set before the fetches so that setData, posted at the end of this branch,
                    // shows "N/A" for every iqamah field.
                    isCrashed = true;
                    Log.w("Zalleria", "Zed men 2");
                    //Get Calculation Method and juristic method
                    iqamah_Obj.fetchIqamahXML();
                    while (iqamah_Obj.parsingComplete) ;
                    calc = iqamah_Obj.getCalculationMethod();

                    asr = iqamah_Obj.getJuristicMethod() + "";
                    if (TextUtils.isEmpty(calc)) {
                        calc = "1";
                    }
                    if (TextUtils.isEmpty(asr)) {
                        asr = "0";
                    }
                    Log.w("Zalleria", "Calc   :" + calc);
                    Log.w("Zalleria", "asr   :" + asr);
                    String LINK2 = "http://prayer-service.example/servicenew/ZalleriaNewServiceInfo.asmx/GetPrayerTimeXml?" +
                            "Lat=%s&Lang=%s&dailyormonthly=%s&CalculationMethod=%s&JuristicMethod=%s";
                    String URL2 = String.format(LINK2, URLEncoder.encode(iLat, "UTF-8"),
                            URLEncoder.encode(iLng, "UTF-8"), URLEncoder.encode("0", "UTF-8"), URLEncoder.encode(String.valueOf(calc), "UTF-8"), URLEncoder.encode(String.valueOf(asr), "UTF-8"));

                    Log.d("Zalleria", "Get Dayley P T  " + URL2);
                    obj = new GetDaileyPrayerTimes(URL2);
                    obj.fetchXML();
                    while (obj.parsingComplete) ;
                    // hijry time
                    getHejryPrayerTime = new GetHejryPrayerTime(String.format(
                            getHejryPrayerTimeURL,
                            URLEncoder.encode(iHijryformatedDate, "UTF-8")));
                    getHejryPrayerTime.fetchXML();
                    while (getHejryPrayerTime.parsingComplete) ;

                    String mCalender = getHejryPrayerTime.getHijriDate();
                    changeDate(mCalender);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("runOnUiThread", "setData");
                            setData();

                        }
                    });
                }

            } catch (Exception e) {
                // Any failure in these steps dismisses the dialog, returns "not found" to the
                // caller, finishes the activity and skips the banner request.
                e.printStackTrace();
                iProgressDialog.dismiss();
                doFinish();
                Log.d("0", e.toString());
                return null;
            }

            // Reached only after setData has been posted; the banner parser reports to
            // iRotatingBannerHandler, which was created on the main thread.
            try {
                String LINK = Urls.MasjidRotatingBanner;
                String URL = String.format(LINK, URLEncoder.encode(iID, "UTF-8"),
                        URLEncoder.encode("false", "UTF-8"), URLEncoder.encode("true", "UTF-8"));
                Masjid_Rotating_Banner_Parser obj = new Masjid_Rotating_Banner_Parser(URL, iRotatingBannerHandler);
                obj.start();

            } catch (Exception e) {

            }

            return null;
        }
    }

    /**
     * Formats now as "dd-MMM-yyyy" and parses it back, which drops the time of day, then takes
     * "dd", so on the fifth it returns "05". If parsing fails it shows a toast and returns an
     * empty string, which is then sent as DayNo.
     */
    private String getDatOfMonth() {
        String DayOfMonth;
        try {
            Calendar mCal = Calendar.getInstance();
            SimpleDateFormat mSimpleDate = new SimpleDateFormat("dd-MMM-yyyy");
            Date d = mSimpleDate.parse(mSimpleDate.format(mCal.getTime()));

            DayOfMonth = (String) DateFormat.format("dd", d);
        } catch (Exception p) {
            DayOfMonth = "";
            Toast.makeText(getApplicationContext(), "Something went wrong !! ",
                    Toast.LENGTH_LONG).show();
        }
        return DayOfMonth;
    }

    /**
     * Arithmetic Gregorian-to-Hijri conversion built on the Julian day number.
     */
    public class DateHijri {

        /**
         * Returns eight values in order: Gregorian day, zero-based month, year, Julian day minus
         * one, zero-based weekday, Hijri day, zero-based Hijri month and Hijri year.
         */
        public double[] kuwaiticalendar(boolean adjust) {
            double dateheir[] = null;
            Calendar calendar = Calendar.getInstance();

            int adjustmili = ((adjust) ? 0 : 1);
            if (adjust)
                calendar.setTimeInMillis(calendar.getTimeInMillis() + (adjustmili * 24 * 60 * 60 * 1000));

            double day = calendar.get(Calendar.DAY_OF_MONTH);
            double month = calendar.get(Calendar.MONTH);
            double year = calendar.get(Calendar.YEAR);

            month = month + 1;
            double mLeap;

            // January and February count as months 13 and 14 of the previous year, so February
            // becomes 14 and the year drops by one.
            if (month < 3) {
                month = month + 12;
                year = year - 1;
            }

            // Gregorian correction B = 2 - A + floor(A/4) with A = floor(year/100); A = 20 gives 2
            // - 20 + 5 = -13. Years before 1583 use 0, and 1582 uses -10 for October days after
            // the 4th and for later months.
            mLeap = Math.floor(year / 100);
            mLeap = 2 - mLeap + Math.floor(mLeap / 4);

            if (year < 1583) {
                mLeap = 0;
            }
            if (year == 1582) {
                if (month > 10) {
                    mLeap = -10;
                }
                if (month == 10) {
                    mLeap = (day > 4) ? -10 : 0;
                }
            }

            // Julian day number
            double j1 = Math.floor(365.25 * (year + 4716));
            // j1 = floor(365.25 * (year + 4716)) + floor(30.6001 * (month + 1)) + day + B - 1524,
            // the Julian day number for the adjusted date.
            j1 = j1 + Math.floor(30.6001 * (month + 1));
            j1 = j1 + day + mLeap - 1524;

            // Gregorian date back from the Julian day
            double alpha = 0;
            // For days after 2299160, alpha is recomputed from the Julian day. The lines below
            // invert the formula above, and e > 13 means the month wraps into January or February,
            // with c bumped so gYear advances.
            if (j1 > 2299160) {
                double a = Math.floor((j1 - 1867216.25) / 36524.25);
                alpha = a + 1 - Math.floor(a / 4);
            }
            double b = alpha + j1 + 1524;
            double c = Math.floor((b - 122.1) / 365.25);
            double d = b - Math.floor(365.25 * c);
            double e = Math.floor(d / 30.6001);
            double gDay = d - Math.floor(30.6001 * e);
            double gMonth = e - 1;
            if (e > 13) {
                c = c + 1;
                gMonth = e - 13;
            }
            double gYear = c - 4716;

            // gmod(j1 + 1, 7) lies in 0..6, so weekDay runs 1..7 before the array makes it
            // zero-based.
            double weekDay = gmod(j1 + 1, 7) + 1;

            // Hijri date from the Julian day (30 year cycles of 10631 days)
            double shiftedJ1 = j1 - 1948084;
            // Days counted from the offset 1948084 are split into 30-year cycles of 10631 days;
            // 10631 / 30 = 354.3666..., the mean year length used for yearInCycle.
            double cycle = Math.floor(shiftedJ1 / 10631);
            double dayInCycle = shiftedJ1 - (10631 * cycle);
            double yearInCycle = Math.floor((dayInCycle - 0.1335) / 354.3666666666667);
            double hYear = cycle * 30 + yearInCycle;
            double dayInYear = dayInCycle - Math.floor(yearInCycle * 354.3666666666667 + 0.1335);
            // Months are taken as 29.5 days on average, and the 28.5001 offset puts day 1 in month
            // 1: (1 + 28.5001) / 29.5 floors to 1, while day 31 gives 59.5001 / 29.5 ≈ 2.02, month
            // 2.
            double hMonth = Math.floor((dayInYear + 28.5001) / 29.5);

            // The last days of a year can compute as month 13; clamping keeps hMonth within 1..12,
            // so writeIslamicDate's month index stays in range.
            if (hMonth == 13) {
                hMonth = 12;
            }

            // Subtracts the days before month hMonth, floor(29.5001 * hMonth - 29); for month 1
            // that is floor(0.5001) = 0, so dayInYear 30 stays day 30.
            double hDay = dayInYear - Math.floor(29.5001 * hMonth - 29);

            dateheir = new double[]{
                    gDay,
                    gMonth - 1,
                    gYear,
                    j1 - 1,
                    weekDay - 1,
                    hDay,
                    hMonth - 1,
                    hYear
            };

            return dateheir;
        }

        /**
         * Builds "day MonthName year" from indices 5, 6 and 7 of kuwaiticalendar(true); index 6 is
         * zero-based, so Hijri month 9 reads month[8], "Ramadan".
         */
        public String writeIslamicDate() {
            String[] day = {"Ahad", "Ithnin", "Thulatha", "Arbaa", "Khams", "Jumuah", "Sabt"};

            String[] month = {"Muharram", "Safar", "Rabi'ul Awwal", "Rabi'ul Akhir",
                    "Jumadal Ula", "Jumadal Akhira", "Rajab", "Sha'ban",
                    "Ramadan", "Shawwal", "Dhul Qa'ada", "Dhul Hijja"};

            double islamicArray[] = kuwaiticalendar(true);

            return (String.valueOf((int) islamicArray[5]) + " " + month[(int) islamicArray[6]] + " " + String.valueOf((int) islamicArray[7]));
        }

        /**
         * Modulo whose result takes the sign of m: gmod(-3, 7) = ((-3 % 7) + 7) % 7 = 4, where
         * Java's % alone gives -3.
         */
        public double gmod(double n, double m) {
            return ((n % m) + m) % m;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ps_full:
                // Nothing to open until the time zone and the methods have arrived.
                if (TextUtils.isEmpty(calc))
                    break;
                // The full-month screen receives calc under "local_calmethodtype" and asr under
                // "asrCalMethodSelection", not the preference values read in init.
                Intent mIntent = new Intent(this, PrayerScheduleNewFull.class);
                mIntent.putExtra("local_calmethodtype", calc);
                mIntent.putExtra("iLat", iLat);
                mIntent.putExtra("iLng", iLng);
                // iTimeZoneModel is non-null here, because calc is only filled by
                // AsynPrayerTimeGetter, which starts only after a time zone model is stored.
                mIntent.putExtra("Timezone", iTimeZoneModel.getOffset());
                mIntent.putExtra("asrCalMethodSelection", asr);
                mIntent.putExtra("iID", iID);
                startActivity(mIntent);
                break;

            case R.id.pst_back:
                finish();
                break;

            case R.id.ps_banner_layout:
                // A click before the first rotation (index -1) or before any banner list exists
                // does nothing; otherwise the business of the banner on screen opens.
                if (iMasjidRotatingBannerData_Daily == null || iBannerCount < 0)
                    break;
                //Show Business Page
                Intent iCatIntent = new Intent(PrayerScheduleNew.this, BusinessDetailDesp2.class);
                iCatIntent.putExtra("id", iMasjidRotatingBannerData_Daily.get(iBannerCount).getBusiness_Id());
                iCatIntent.putExtra("categoryID", "1");
                iCatIntent.putExtra("from", "item");
                startActivity(iCatIntent);
                break;
            case R.id.pst_home:
                // CLEAR_TOP returns to an existing home activity in the back stack instead of
                // stacking a new one, and this screen then finishes.
                Intent intn = new Intent(PrayerScheduleNew.this, HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intn);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns RESULT_OK with "result" set to "not found" to the calling activity, then closes this
     * screen.
     */
    private void doFinish() {
        Intent iIntent = new Intent();
        iIntent.putExtra("result", "not found");
        setResult(RESULT_OK, iIntent);
        finish();
    }
}
