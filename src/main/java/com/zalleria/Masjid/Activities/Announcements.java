/*
 * Shows a list of announcements for one masjid or business, with a rotating banner strip above it.
 * onCreate reads the launch intent. A non-empty id updates that notification's database entry and
 * starts one of two parser threads; an empty id only shows the alert text. The parser replies to
 * mainHandler or mainHandlerBusiness. These build an AnnoucementAdapter over the returned groups
 * and then call startBannerLoad, whose reply reaches iRotatingBannerHandler. That handler turns
 * the banner list into image views and starts iRunnablr cycling them every two seconds. One
 * progress dialog field is shared by these handlers, and tapping the banner opens the business
 * behind the banner on screen.
 */
package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Business.Parser.BusinessAnnoucementParser;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.Masjid.Helper.Notification_dbhelper;
import com.zalleria.Masjid.Model.AnnoucementTypeModel;
import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Masjid.Parser.AnnoucementParser;
import com.zalleria.Masjid.Parser.Masjid_Rotating_Banner_Parser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.AnalyticsWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener only for the banner layout, which is registered in onCreate; the
 * back button has its own anonymous listener.
 */
public class Announcements extends Activity implements View.OnClickListener {
    private ExpandableListView annoucementExListView;
    private AnnoucementAdapter annoucementsAdapter = null;
    /**
     * Groups from the last successful fetch, null until a parser message arrives; the adapter
     * built in the handlers reads this same list.
     */
    private ArrayList<AnnoucementTypeModel> annoucementArrayList = null;
    private final int SUCCESS = 1;
    private final int ERROR = 0;
    private ProgressDialog progressdialog;
    private TextView title;
    private RelativeLayout iBannerLayout;
    private ImageView iBannerImageView;
    /**
     * Banner list from the last banner reply; iRunnablr uses its size as the wrap-around bound and
     * onClick uses it to find the business behind the banner on screen.
     */
    private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData = null;
    /**
     * One ImageView per banner, built in the same order as iMasjidRotatingBannerData, so an index
     * into one matches the other.
     */
    private ImageView[] iBannerView;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private Bitmap[] iBannerBitmap;
    /**
     * Index of the banner now on screen. iRunnablr advances it before showing, so with two or more
     * banners the first one shown has index 1, and with a single banner it falls back to 0.
     */
    private int iBannerCount;
    ImageView btn_back;
    /**
     * Loading dialog opened by each fetch and by the error dialog's OK button; the announcement
     * handlers and the banner handler dismiss it, so it is assigned before a parser thread starts.
     */
    ProgressDialog progressDialog;
    private AlertDialog.Builder dialog;
    /**
     * Value of the intent's id extra. It is sent as Businessid to the announcement request and
     * also, URL-encoded, to the banner request; while it stays empty nothing is fetched.
     */
    private String id = "";
    String business_title = "";
    private String[] iBannerURL = {
            "https://fbcdn-sphotos-b-a.akamaihd.net/hphotos-ak-prn2/c2.0.851.315/p851x315/1401523_430845860350732_1311055701_o.jpg",
            "http://t2.gstatic.com/images?q=tbn:ANd9GcR2c_t0fM0uxfEVE9_xZSM6D0HOcmQ4e3Hij5gEA71clhHHHwVSHw",
            "http://foundation.example/UserFiles/Image/app-info.jpg"};
    /**
     * Set from the IsBusiness extra, default false; it picks the business endpoint and makes each
     * group row hide rl_layout.
     */
    boolean isBizPresent;
    /**
     * Group to open once data arrives; it stays -1 unless the intent carries GroupID, so by
     * default only a group whose id equals -1 would open.
     */
    private String iGroupID = "-1";
    TextView txt_special, biz_title;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    int notification_count = 0;
    String alert_txt;
    Notification_dbhelper dbhelper;
    /**
     * Holds the From extra; when it equals Gcm ignoring case, back also starts
     * HomeActivityWithDrawer.
     */
    String from_push, noDataMsg = "Business data not found";



    /**
     * Wires the views and reads the intent extras in separate try blocks, so one missing extra
     * does not stop the others from being read. It then starts the matching fetch and sets the app
     * badge from the notification database count.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqs);
        Log.e("Activity","Announcements");
        context = getApplicationContext();
        dbhelper = new Notification_dbhelper(this);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        // Shared display options for every banner image: cached in memory and on disc, view reset
        // before loading, and a transparent color shown while loading, on failure or for an empty
        // URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .showImageOnLoading(R.color.transparent).build();

        imageLoader = ImageLoader.getInstance();
        // Initialises the loader singleton with default settings before any banner image is
        // requested through it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        btn_back = (ImageView)findViewById(R.id.btn_back);
        txt_special = (TextView)findViewById(R.id.txt_special);
        biz_title = (TextView)findViewById(R.id.biz_title);


        annoucementExListView = (ExpandableListView) findViewById(R.id.faqs_ExpandableListview);
        dialog = new AlertDialog.Builder(this);
        dialog.setNeutralButton("ok", null);

        iBannerLayout = (RelativeLayout) findViewById(R.id.faqs_REL_ann);

        // Cleared and made clickable up front; setBanner adds banners one at a time later, and a
        // tap goes to onClick.
        iBannerLayout.removeAllViews();
        iBannerLayout.setOnClickListener(this);

        // Change Top Header Label Text
        title = (TextView) findViewById(R.id.txt_title);
        title.setText("Announcements");

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });


        // A null id extra throws on trim and is caught, so neither branch runs and id stays empty.
        // An empty id shows alert_txt instead and loads nothing.
        try{
            if(!(getIntent().getStringExtra("id").trim().equals(""))) {
                id = getIntent().getStringExtra("id").trim();
                txt_special.setVisibility(View.GONE);
                // Updates this notification's stored entry with true, then closes the helper.
                dbhelper.functionUpdateNotification(id, "true");
                dbhelper.close();
            }else{
                alert_txt = getIntent().getStringExtra("alert_txt");
                txt_special.setText(alert_txt);
                txt_special.setVisibility(View.VISIBLE);

            }


        }
        catch(Exception e){
            e.printStackTrace();
            Log.e("Exception-11", "" + e.getLocalizedMessage());
            Log.e("Exception-22", "" + e.getMessage());
        }
            try{
                // Trimmed so surrounding spaces do not stop the case-insensitive group match in
                // the handlers.
                if(getIntent().getStringExtra("GroupID") != null)
                iGroupID = getIntent().getStringExtra("GroupID").trim();
            }
            catch(Exception e){
                Log.e("Exception-33", "" + e.getLocalizedMessage());
                Log.e("Exception-44", "" + e.getMessage());
            }
        try{
            if(getIntent().getStringExtra("BusinessTitle") != null) {
                business_title = getIntent().getStringExtra("BusinessTitle");
                biz_title.setText(business_title);
            }
        }
        catch(Exception e){
            Log.e("Exception-55", "" + e.getLocalizedMessage());
            Log.e("Exception-66", "" + e.getMessage());
        }
        try {
            // Missing IsBusiness gives false, which selects the general announcement endpoint.
            isBizPresent = getIntent().getBooleanExtra("IsBusiness", false);
            from_push = getIntent().getStringExtra("From");
        }
        catch(Exception e){
            Log.e("Exception-77","" +e.getLocalizedMessage());
            Log.e("Exception-88","" +e.getMessage());
        }
        try {
            // Re-reads the id extra rather than the field, with the same null and empty rules as
            // above; any exception here is caught and ignored. Both fetch methods catch their own
            // errors, so the MalformedURLException catches never run.
            if (!(getIntent().getStringExtra("id").trim().equals(""))) {
                if (isBizPresent) {
                    try {
                        getParserBUsinessData();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getParserData();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){}

        // Expanding a group collapses every other group, so only the last expanded group stays
        // open.
        annoucementExListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        int count = annoucementsAdapter.getGroupCount();
                        Log.d("0", String.valueOf(groupPosition));
                        for (int i = 0; i < count; i++) {
                            if (i != groupPosition) {
                                annoucementExListView.collapseGroup(i);
                            }
                        }

                    }
                });

        // The count saved in MyPref is reset to 0 either way, while the badge follows the database
        // count. Below 1 it clears the badge and cancels all of the app's notifications; otherwise
        // a count of 3 gives a badge of 3.
        notification_count = dbhelper.getNotificationCount();
        dbhelper.close();
        Log.e("notification count",""+notification_count);
        editor.putInt("notification_count", 0);
        editor.commit();



        if(notification_count < 1) {
            Helper.setBadge(getApplicationContext(), 0);
            NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }
        else {
            Helper.setBadge(getApplicationContext(), notification_count);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view named MasjidAnnouncementScreen each time the activity comes to the
        // foreground.
        AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView(
                "MasjidAnnouncementScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove callback when activity destroy
        this.iBannerLayout.removeCallbacks(iRunnablr);
        // Stops the banner loop first, then nulls the layout so iRotatingBannerHandler drops any
        // banner reply that arrives after destroy.
        this.iBannerLayout = null;
        System.gc();

    }
    /**
     * Handles back itself and returns true for it, so the default back handling does not run;
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // When From is Gcm, the activity finishes and starts HomeActivityWithDrawer, so
                // back leads to the home screen.
                if ("Gcm".equalsIgnoreCase(from_push)) {
                    finish();

                        Announcements.this.startActivity(new Intent(Announcements.this, HomeActivityWithDrawer.class));

                } else {
                    finish();
                }
            }
            catch(Exception e){
                }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a non-cancelable progress dialog, then starts BusinessAnnoucementParser on the
     * business endpoint with id as Businessid. The reply arrives through mainHandlerBusiness, and
     * any exception here is only printed.
     */
    public void getParserBUsinessData() throws MalformedURLException {
        try {
            progressDialog = ProgressDialog.show(this, "",
                    "Loading please wait...", true, false);
            String url = String.format("http://service.example/servicenew/NewServiceInfo.asmx/GetAnnouncementsContentBusiness?Businessid=%s"
                    , id);
            BusinessAnnoucementParser parser = new BusinessAnnoucementParser(url, mainHandlerBusiness);
            Log.d("Business_Announcemnt","Annouc" + url);
            parser.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the business parser's reply. An empty httpError means data holds the group list;
     * any other text is shown to the user in an AlertDialogMsg.
     */
    public Handler mainHandlerBusiness = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            String httpError = msg.getData().getString("httpError");
            if (httpError.equalsIgnoreCase("")) {
                Log.e("check-", "handleErr list " + httpError);
                ArrayList<?> listData = (ArrayList<?>) msg.getData()
                        .getSerializable("data");
                // Unchecked cast: the parser is expected to place an ArrayList of
                // AnnoucementTypeModel under data.
                annoucementArrayList = (ArrayList<AnnoucementTypeModel>) listData;

                Log.e("Check-response", "" + listData);
                Log.e("Check-response size", "" + listData.size());
                Log.e("Check-annoucementArr", "" + annoucementArrayList.size());
                if (!annoucementArrayList.isEmpty())
                    Log.e("Check-getGroupID", ""
                            + annoucementArrayList.get(0).getGroupID());
                Log.e("Check-isBizPresent", "" + isBizPresent);

                // The flag given to the adapter only decides whether group rows hide rl_layout.
                if (isBizPresent) {
                    annoucementsAdapter = new AnnoucementAdapter(
                            Announcements.this, annoucementArrayList, true);
                } else {
                    annoucementsAdapter = new AnnoucementAdapter(
                            Announcements.this, annoucementArrayList, false);
                }

                annoucementExListView.setAdapter(annoucementsAdapter);
                // Opens each group whose id equals iGroupID ignoring case; for example, a GroupID
                // extra of 7 opens the group whose id is 7.
                for (int i = 0; i < annoucementArrayList.size(); i++) {
                    if (annoucementArrayList.get(i).getGroupID()
                            .equalsIgnoreCase(iGroupID)) {
                        annoucementExListView.expandGroup(i);
                    }
                }

                ((BaseExpandableListAdapter) annoucementExListView
                        .getExpandableListAdapter()).notifyDataSetChanged();

                // The banner fetch follows the list. The dialog is dismissed right here, and the
                // banner handler calls dismiss again when its reply arrives.
                startBannerLoad();

                progressDialog.dismiss();
            } else {
                // On failure the list is left unchanged. The OK button opens a fresh progress
                // dialog and still starts the banner fetch, and the banner handler closes that
                // dialog.
                progressDialog.dismiss();

                new AlertDialogMsg(Announcements.this, httpError)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressDialog = null;
                                        progressDialog = ProgressDialog.show(Announcements.this, "",
                                                "Loading please wait...", true, false);

                                        startBannerLoad();

                                    }
                                })

                        .create().show();
            }
        }
    };


    /**
     * Same as getParserBUsinessData, but it calls the general announcement endpoint and replies to
     * mainHandler.
     */
    public void getParserData() throws MalformedURLException {
        try {
            progressDialog = ProgressDialog.show(this, "",
                    "Loading please wait...", true, false);
            String url = String.format("http://service.example/servicenew/NewServiceInfo.asmx/GetAnnouncementsContent?Businessid=%s"
                    , id);
            AnnoucementParser parser = new AnnoucementParser(url, mainHandler);
            Log.d("A","Annouc" + url);
            parser.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as mainHandlerBusiness without the logging or the explicit notifyDataSetChanged.
     * On success the progress dialog stays up until iRotatingBannerHandler dismisses it.
     */
    public Handler mainHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            String httpError = msg.getData().getString("httpError");
            if (httpError.equalsIgnoreCase("")) {
                ArrayList<?> listData = (ArrayList<?>) msg.getData()
                        .getSerializable("data");
                annoucementArrayList = (ArrayList<AnnoucementTypeModel>) listData;

                if (isBizPresent) {
                    annoucementsAdapter = new AnnoucementAdapter(
                            Announcements.this, annoucementArrayList, true);
                } else {
                    annoucementsAdapter = new AnnoucementAdapter(
                            Announcements.this, annoucementArrayList, false);
                }

                annoucementExListView.setAdapter(annoucementsAdapter);
                for (int i = 0; i < annoucementArrayList.size(); i++) {
                    if (annoucementArrayList.get(i).getGroupID()
                            .equalsIgnoreCase(iGroupID)) {
                        annoucementExListView.expandGroup(i);
                    }
                }

                startBannerLoad();
            } else {
                progressDialog.dismiss();

                new AlertDialogMsg(Announcements.this, httpError)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressDialog = null;
                                        progressDialog = ProgressDialog.show(Announcements.this, "",
                                                "Loading please wait...", true, false);

                                        startBannerLoad();

                                    }
                                })

                        .create().show();
            }
        }
    };


    /**
     * Fills the Urls.MasjidRotatingBanner pattern with the URL-encoded id and the literals true
     * and false, in that order, then starts the banner parser with iRotatingBannerHandler.
     * Failures are only logged.
     */
    private void startBannerLoad() {
        try {
            String aUrl = String.format(Urls.MasjidRotatingBanner,
                    URLEncoder.encode(id, "UTF-8"),
                    URLEncoder.encode("true", "UTF-8"),
                    URLEncoder.encode("false", "UTF-8"));
            Masjid_Rotating_Banner_Parser parser = new Masjid_Rotating_Banner_Parser(
                    aUrl, iRotatingBannerHandler);
            parser.start();
            Log.d("0","" + aUrl);
        } catch (Exception e) {
            Log.d("0","" + e.toString());
        }
    }

    /**
     * A message with what 100 carries the banner list under data; 200 only closes the dialog. An
     * empty list hides the banner area. Otherwise one full-size, stretched ImageView is made per
     * banner, its image loaded from Urls.MasjidRptatingBannerImage followed by the banner's image
     * name, and rotation is started.
     */
    Handler iRotatingBannerHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // iBannerLayout is null only after onDestroy, so replies that arrive late are dropped
            // here.
            if (iBannerLayout == null)
                return;
            if (msg.what == 100) {
                iMasjidRotatingBannerData = (ArrayList<Masjid_Rotating_Banner_Model>) msg
                        .getData().get("data");
                if (iMasjidRotatingBannerData.size() > 0) {
                    iBannerView = null;
                    // A new array replaces any earlier one, so its indexes follow the latest list.
                    iBannerView = new ImageView[iMasjidRotatingBannerData.size()];

                    for (bannerIndex = 0; bannerIndex < iMasjidRotatingBannerData
                            .size(); bannerIndex++) {
                        iBannerView[bannerIndex] = new ImageView(
                                Announcements.this);

                        RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT,
                                RelativeLayout.LayoutParams.FILL_PARENT);
                        iBannerView[bannerIndex].setLayoutParams(aLayoutParams);
                        iBannerView[bannerIndex].setScaleType(ImageView.ScaleType.FIT_XY);
                        String aUrl = Urls.MasjidRptatingBannerImage;
                        imageLoader.displayImage(
                                aUrl
                                        + iMasjidRotatingBannerData
                                        .get(bannerIndex).getBanner_Image(),
                                iBannerView[bannerIndex],
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                                                 View view) {
                                        iBannerView[bannerIndex]
                                                .setImageResource(R.color.transparent);
                                        super.onLoadingStarted(imageUri, view);
                                    }

                                });
                    }
                    // Rotation starts only after every view exists, because iRunnablr indexes into
                    // iBannerView.
                    startBannerUpdate();
                } else {
                    iBannerLayout.setVisibility(View.GONE);
                }
                // Closes whichever dialog the fetch that led here opened.
                progressDialog.dismiss();
            } else if (msg.what == 200) {
                progressDialog.dismiss();
            }

        }

    };

    /**
     * Multiplies by the screen density and rounds to the nearest int; for example, 10 at density
     * 1.5 gives (int) 15.5, which is 15.
     */
    public int GetDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Loop counter shared by the banner-building loop in iRotatingBannerHandler and the loading
     * listener created inside it.
     */
    int bannerIndex;

    /**
     * Fills the first three slots of iBannerBitmap from bundled drawables, then starts rotation;
     * the array must already exist with at least three slots.
     */
    private void loadBannerImage() {

        iBannerBitmap[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.nd);
        iBannerBitmap[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.mnasik);
        iBannerBitmap[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.bld);

        startBannerUpdate();
    }

    private void startBannerUpdate() {
        // Posts the loop's first step with no delay; each later step reposts itself.
        iBannerLayout.post(iRunnablr);
    }

    // Shows the next banner every two seconds, wrapping around to the first
    Runnable iRunnablr = new Runnable() {
        @Override
        public void run() {
            Log.d("0", "Run");
            iBannerCount++;

            // Wraps once the index passes the last banner; with 3 banners, the shown indexes run
            // 1, 2, 0, 1 and so on.
            if (iBannerCount > iMasjidRotatingBannerData.size() - 1)
                iBannerCount = 0;
            setBanner(iBannerCount);
            // Reschedules on the banner layout; onDestroy removes this callback, which ends the
            // loop.
            iBannerLayout.postDelayed(this, 2 * 1000);
        }
    };

    /**
     * Keeps exactly one banner attached. Removing the old one first also detaches a view before it
     * is added again, since adding a view that already has a parent throws.
     */
    private void setBanner(int iBannerCount) {
        iBannerLayout.removeAllViews();
        iBannerLayout.addView(iBannerView[iBannerCount]);
    }

    /**
     * Two-level adapter: each AnnoucementTypeModel is a group whose children are the items of its
     * getAnnoucementContent list, and both group and child ids are plain positions.
     */
    public class AnnoucementAdapter extends BaseExpandableListAdapter {
        private ArrayList<AnnoucementTypeModel> mGroupItem;
        private boolean isBiz;
        private Context mContext;

        public AnnoucementAdapter(Context mContext,
                                  ArrayList<AnnoucementTypeModel> mGroupItem, boolean isBiz) {
            this.mContext = mContext;
            this.mGroupItem = mGroupItem;
            this.isBiz = isBiz;
            Log.e("", "");
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            Log.e("check-getChild",
                    ""
                            + String.valueOf(mGroupItem.get(groupPosition)
                            .getAnnoucementContent().get(childPosition)));
            return mGroupItem.get(groupPosition).getAnnoucementContent()
                    .get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            Log.e("check-childPosition", "" + childPosition);
            return childPosition;
        }

        /**
         * Reuses convertView when one is given, otherwise inflates the child layout, then fills in
         * the title, detail, posted date and expiry date of the item at that position.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mLayoutInflater.inflate(
                        R.layout.annoucement_child_layout, null);
            }
            Log.e("check-convertView", "" + convertView);
            TextView txtDetail = (TextView) convertView
                    .findViewById(R.id.annoucement_TXT_detail);
            TextView txtPostedDate = (TextView) convertView
                    .findViewById(R.id.annoucement_TXT_datePosted);
            TextView txtExpireDate = (TextView) convertView
                    .findViewById(R.id.annoucement_TXT_dateExpires);
            TextView txtTitle = (TextView) convertView
                    .findViewById(R.id.annoucement_TXT_title);


            Log.e("Check-detail",
                    ""
                            + mGroupItem.get(groupPosition)
                            .getAnnoucementContent().get(childPosition)
                            .getAnnouncementDetail());
            txtDetail.setText(mGroupItem.get(groupPosition)
                    .getAnnoucementContent().get(childPosition)
                    .getAnnouncementDetail());
            // Dates are shown exactly as the model returns them, only prefixed with a label.
            txtPostedDate.setText("Posted Date "
                    + mGroupItem.get(groupPosition).getAnnoucementContent()
                    .get(childPosition).getAnnouncementPostedDate());
            txtExpireDate.setText("Expiry Date "
                    + mGroupItem.get(groupPosition).getAnnoucementContent()
                    .get(childPosition).getAnnouncementExpireDate());
            txtTitle.setText(mGroupItem.get(groupPosition)
                    .getAnnoucementContent().get(childPosition)
                    .getAnnouncementTitle());

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.e("check-getChildrenCount",
                    ""
                            + mGroupItem.get(groupPosition)
                            .getAnnoucementContent().size());
            return mGroupItem.get(groupPosition).getAnnoucementContent().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroupItem.get(groupPosition);

        }

        @Override
        public int getGroupCount() {
            return mGroupItem.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            Log.e("check-groupPosition", "" + groupPosition);
            return groupPosition;
        }

        /**
         * Reuses or inflates a group row and sets its indicator and title. rl_layout visibility is
         * set on every call, because recycled rows keep the state from their last use.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (null == convertView) {
                LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mLayoutInflater.inflate(
                        R.layout.faqs_group_layout, null);
            }
            Log.e("check-convertView group", "" + convertView);

            RelativeLayout rl_layout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_layout);
            if (isBiz) {
                rl_layout.setVisibility(View.GONE);
            } else {
                rl_layout.setVisibility(View.VISIBLE);
            }
            ImageView imgIndicator = (ImageView) convertView
                    .findViewById(R.id.faqs_IMG_indiactor);
            // Shows the orange drawable while the group is open and the blue one while it is
            // closed.
            imgIndicator.setImageResource(isExpanded ? R.drawable.faq_orangebtn
                    : R.drawable.faq_bluebtn);

            TextView txtTitle = (TextView) convertView
                    .findViewById(R.id.txt_title);
            // Appending an empty string shows a null name as the text null.
            txtTitle.setText(mGroupItem.get(groupPosition)
                    .getAnnouncementName() + "");

            return convertView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }

    }

    /**
     * Opens BusinessDetailDesp2 for the banner on screen, using iBannerCount as the index into the
     * banner list. It passes that banner's business id and master category id, with from set to
     * item.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.faqs_REL_ann:
                // Nothing to open while no banner data has been loaded
                if (iMasjidRotatingBannerData == null || iMasjidRotatingBannerData.isEmpty())
                    break;
                Log.e("MasterCategoryID", ""
                        + iMasjidRotatingBannerData.get(iBannerCount)
                        .getMasterategoryId());
                Intent intent = new Intent(this, BusinessDetailDesp2.class);
                intent.putExtra("id", iMasjidRotatingBannerData.get(iBannerCount).getBusiness_Id());
                intent.putExtra("categoryID", iMasjidRotatingBannerData.get(iBannerCount).getMasterategoryId());
                intent.putExtra("from", "item");
                startActivity(intent);

                break;

            default:
                break;
        }
    }
}
