/*
 * Shows one business's details as a three-row list, whose rows are drawn by a dashboard adapter
 * from the held business list and the current position. On create, the launching intent's "from"
 * extra decides how the business is found. A "list" launch brings a whole list and a position and
 * lets the arrow buttons step through it without any network call. Every other launch brings or
 * looks up a single business id and fetches that business from the web service on a background
 * thread. The result comes back through a main-thread Handler, which replaces or patches the held
 * list and rebuilds the adapter. A local broadcast sent after a review is written triggers a
 * refetch that patches the entry at the current position.
 */
package com.zalleria.Business.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.Business.Adapter.BusinessDashboardAdapter;
import com.zalleria.Business.Helper.BusinessInfo1Model;
import com.zalleria.Business.Helper.BusinessInfo2Model;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Helper.BusinessReviewsModel;
import com.zalleria.Business.Model.BusinessListModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Business.Parser.BusinessListParserNew;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Activities.MobileRotatingBannerModel;
import com.zalleria.Main.Activities.MobileRotatingBannerParser;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class BusinessDetailDesp2 extends AppCompatActivity {
    private Resources res;
    private ImageButton mMyStuff, mHome;
    private EditText mSearch;
    public SharedPreferences sharedpreference;
    String userid;
    private ArrayList<Object> mList = new ArrayList<Object>();
    private Context context;
    ImageButton btn_next_business, btn_previous_business;
    private static int currentPage, NUM_PAGES;
    public Toolbar toolbar;
    ListView dashboardList;
    TextView txt_title;
    ProgressDialog progressdialog;
    String url_mobile_banner = " ";
    private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList<MobileRotatingBannerModel>();
    ImageView btn_back;
    /**
     * Id of the business to fetch, read by getParserDataNew when it builds the request URL; being
     * static, it is shared by every instance of this screen.
     */
    public static String mBusinessId;
    ListView mBusinessItemList;
    Intent reciverIntent;
    /**
     * List the adapter reads from: in "list" mode it comes from the intent, after a normal fetch
     * it is replaced by the response, and after a review fetch only one entry is swapped.
     */
    ArrayList<BusinessListModelNew> mDataModelList = null;
    ArrayList<BusinessListModelNew> mDataModelList_single = null;
    BusinessDashboardAdapter dashboardAdapter;
    ArrayList<ReviewModel> mReviewModelList;
    /**
     * Index into mDataModelList that is passed to the adapter; the arrow handlers keep it between
     * 0 and size - 1 by undoing any step that leaves that range.
     */
    int mPosition = 0;
    BusinessListModel mMainBusinessListModel = null;
    ArrayList<BusinessListModel> mDataModelLists=null;


    String noDataMsg = "Business data not found";
    /**
     * Set by the review broadcast receiver so that the fetch handler patches the current entry
     * instead of replacing the whole list; nothing here clears it again.
     */
    boolean fromReview = false;
    String categ_ID="";

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail_desp2);
        Log.e("Activity----", "BusinessDetailDesp2");
        initializeLayouts();

    }

    @Override
    protected void onDestroy() {
        // Unregisters through the same application context used to register in initializeLayouts,
        // so it reaches the same LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mYourBroadcastReceiver);
        super.onDestroy();
    }
    
    public void initializeLayouts() {
        // Must be assigned first: the receiver registration below, onDestroy and every createModel
        // call (which hands it to the adapter) all use this context.
        context = getApplicationContext();
        dashboardList = (ListView) findViewById(R.id.dashboard_list);
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(mYourBroadcastReceiver,
                        new IntentFilter(ACTION_UPDATEREVIEW));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get user id
        sharedpreference = getSharedPreferences("userlogin",
                Context.MODE_PRIVATE);
        // Falls back to "0" when no login is stored; the value is sent as CustomerId in the fetch
        // URL.
        userid = sharedpreference.getString("userid", "0");

        btn_next_business = (ImageButton) findViewById(R.id.business_desp_IMGB_right);
        btn_previous_business = (ImageButton) findViewById(R.id.business_desp_IMGB_left);

        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mHome = (ImageButton) findViewById(R.id.business_IMGB_home);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reciverIntent = getIntent();
        categ_ID=reciverIntent.getStringExtra("categoryID");
        // Each branch reads getExtras().getString("from"), so the intent must carry extras with a
        // "from" value, or this line throws.
        if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("list")) {
            mDataModelList = (ArrayList<BusinessListModelNew>) reciverIntent
                    .getExtras().getSerializable("data");
            Log.e("mDataModelList.size()", "" + mDataModelList.size());
            mPosition = reciverIntent.getExtras().getInt("position");
            Log.e("mPosition-from-intent", "" + mPosition);
            // Example: with 5 businesses, position 4 greys out the next arrow and position 0 greys
            // out the previous one; a list of one greys out both.
            if (mPosition == mDataModelList.size() - 1) {
                btn_next_business
                        .setBackgroundResource(R.drawable.disabled_right_arrow);
            }
            if (mPosition == 0) {
                btn_previous_business
                        .setBackgroundResource(R.drawable.disabled_left_arrow);
            }
            // In "list" mode the rows are built straight from the intent data, with no fetch.
            createModel();

        } else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("featured")) {
            // "featured" and "Trip Planner" launches are handled the same way: the id comes from
            // the single model passed in, and browsing is hidden.
            mMainBusinessListModel = (BusinessListModel) reciverIntent
                    .getExtras().getSerializable("data");
            mPosition = reciverIntent.getExtras().getInt("position");
            mBusinessId = mMainBusinessListModel.getBusinessId();
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);
            getBusinessData();
        }else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("Trip Planner")) {
            mMainBusinessListModel = (BusinessListModel) reciverIntent
                    .getExtras().getSerializable("data");
            mPosition = reciverIntent.getExtras().getInt("position");
            mBusinessId = mMainBusinessListModel.getBusinessId();
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);
            getBusinessData();
        }else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("item")) {
            Log.e("From-banner-click","****");
            // This launch passes the id under "id", while the later branches read "Business_id".
            mBusinessId =reciverIntent.getExtras().getString("id");
            Log.e("From-banner-click", "*business-id* " + mBusinessId);
            getBusinessData();
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);
        }else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("stuff")) {
            mDataModelLists = (ArrayList<BusinessListModel>) reciverIntent
                    .getExtras().getSerializable("data");
            mPosition = reciverIntent.getExtras().getInt("position");
            // The id is taken from the list at the given position, but the list is kept in
            // mDataModelLists rather than mDataModelList, so the arrows stay hidden and the
            // fetched result becomes the shown data.
            mBusinessId = mDataModelLists.get(mPosition).getBusinessId();
            getBusinessData();
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);

        }else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("subscribed_list")) {
            mBusinessId = reciverIntent.getStringExtra("Business_id");
            getBusinessData();
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);
        }else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("Business")) {
            mBusinessId = reciverIntent.getStringExtra("Business_id");
            getBusinessData();
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);
        }else if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("WriteReviewScreen")) {
            btn_next_business.setVisibility(View.GONE);
            btn_previous_business.setVisibility(View.GONE);
            mBusinessId = reciverIntent.getStringExtra("Business_id");
            getBusinessData();

        }

        // Arrows are visible only in "list" mode, where createModel has already made
        // dashboardAdapter. The handler decrements first and undoes it if the index drops below 0.
        // Example: from 1 it moves to 0 and greys out the left arrow; pressing again gives -1,
        // which is restored to 0, and nothing else happens.
        btn_previous_business.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPosition--;
                if (mPosition >= 0) {
                    if (mPosition == 0) {
                        btn_previous_business
                                .setBackgroundResource(R.drawable.disabled_left_arrow);

                    } else {
                        btn_previous_business
                                .setBackgroundResource(R.drawable.left_arrow);
                    }
                    // Any step back leaves at least one business ahead, so the next arrow is
                    // always shown as active again.
                    btn_next_business
                            .setBackgroundResource(R.drawable.right_arrow);
                    // createModel appends three row markers, so the list is cleared first or it
                    // would grow by three on every step.
                    mList.clear();
                    createModel();

                    dashboardAdapter.notifyDataSetChanged();

                } else {
                    mPosition++;
                }

            }
        });

        btn_next_business.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPosition++;
                // Example with 3 businesses: from 1 the index becomes 2, which equals size - 1, so
                // the next arrow greys out; a further press gives 3, which fails the check and is
                // undone.
                if (mPosition < mDataModelList.size()) {

                    if (mPosition == mDataModelList.size() - 1) {
                        btn_next_business
                                .setBackgroundResource(R.drawable.disabled_right_arrow);

                    } else {
                        btn_next_business
                                .setBackgroundResource(R.drawable.right_arrow);
                    }
                    btn_previous_business
                            .setBackgroundResource(R.drawable.left_arrow);
                    mList.clear();
                    createModel();
                    dashboardAdapter.notifyDataSetChanged();

                } else {
                    mPosition--;
                }

            }
        });

        mHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CLEAR_TOP reuses an existing home activity and removes the screens above it, and
                // finish() also closes this one.
                startActivity(new Intent(
                        BusinessDetailDesp2.this,
                        HomeActivityWithDrawer.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();

            }
        });


    }
    /******************
     *
     * Receives the review update broadcast and reloads the business data.
     *
     ********************/
    static final String ACTION_UPDATEREVIEW = "updateReviews";
    /**
     * On a review update it takes the business id from the "business_ID" extra, switches the fetch
     * handler into patch mode and clears the rows before refetching, since the handler's
     * createModel appends new ones.
     */
    private final BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.e("local reciever", "reciever  ");
            if (intent.getAction() == ACTION_UPDATEREVIEW) {
                fromReview = true;
                Log.e("Review-biz-ID", "" + intent.getStringExtra("business_ID"));
                mBusinessId = intent.getStringExtra("business_ID");
                mList.clear();
                getBusinessData();
            }
        }
    };


    /**
     * Any MalformedURLException from starting the fetch is only logged, so the screen stays open
     * without data.
     */
    private void getBusinessData(){
        try {
            Log.e("From-banner-click","*getBusinessData* ");
            getParserDataNew();
        }catch (MalformedURLException e){
            e.printStackTrace();
            Log.e("From-banner-Exception-","getBusinessdata"+e.getLocalizedMessage());
        }
    }


    /***************
     *
     * Parsing and Fetching url.
     *
     *****************/
    /********** GetBusinessdetailsByFiltersNew Parsing */



    public void getParserDataNew() throws MalformedURLException {
        try{

            // The progress dialog opens before the thread starts and is closed by
            // FeedParserHandlerNew on whichever result message arrives first.
            progressdialog = ProgressDialog.show(BusinessDetailDesp2.this, "",
                    "Please wait...", true);
            // Every search filter is sent as "0"; only the current latitude and longitude, the
            // user id and the business id vary between requests.
            String url = String
                    .format("http://api.example/servicenew/NewServiceInfo.asmx/GetBusinessdetailsByFiltersNew?BusinesName=%s&BusnessOwner=%s&CategoryId=%s&SubCategory=%s&CityName=%s&Latitude=%s&Longitude=%s&Range=%s&startvalue=%s&endvalue=%s&OrderBy=%s&DealsOnly=%s&CountryCode=%s&CustomerId=%s&BusinessId=%s",
                            "0", "0", "0","0", "0",
                            CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE, "0","0", "0",
                            "0","0", "0", userid, mBusinessId);
            // The handler is created here, on the main thread, so the parser's messages are
            // handled on the UI thread. Spaces are encoded as %20 before the URL is used.
            BusinessDataFetcherNew adImagesDataFetcher = new BusinessDataFetcherNew(
                    url.replace(" ", "%20").trim(), new FeedParserHandlerNew());
            adImagesDataFetcher.start();
            Log.d("From-banner-url--",url);

        }catch (Exception e){
            e.printStackTrace();
            Log.e("From-banner-Exception-",""+e.getLocalizedMessage());
        }

    }

    /**
     * Runs the list parser off the main thread; the parser reports through the given Handler, and
     * the handler treats what 0 as data, 1 as no result and 2 as an error.
     */
    class BusinessDataFetcherNew extends Thread {

        String mUrl;
        Handler mHandler;

        public BusinessDataFetcherNew(String mUrl, Handler handler) throws MalformedURLException {

            Log.i("BusinessDataFetcherNew", "mUrl********* " + mUrl);
            this.mUrl = mUrl;
            this.mHandler = handler;
        }

        public void run() {
            try {
                /*GetBusinessdetailsByFiltersNew Parsing @BusinessListParserNew*/
                BusinessListParserNew parser = new BusinessListParserNew(mUrl,
                        mHandler);
                parser.parser();
            } catch (Exception t) {
                Log.e("From-banner--exception",""+t.getLocalizedMessage());
                t.printStackTrace();
            }
            super.run();
        }
    }

    // handle response after fetching data
    class FeedParserHandlerNew extends Handler {

        public void handleMessage(Message msg) {

            // Dismissal errors are ignored so that the result is still processed.
            try {
                if (progressdialog != null)
                    progressdialog.dismiss();
            } catch (Exception e) {
            }
            if (msg.what == 0) {

                try {
                    // In review mode the response should hold the refreshed business at index 0,
                    // which replaces the entry at mPosition, so the rest of a browsable list and
                    // the position are kept. Any exception here, such as an empty response or no
                    // held list, falls through to the catch below, which shows the server error
                    // and closes the screen.
                    if(fromReview){
                        Log.e("From-banner-","fromReview ");
                        mDataModelList_single=null;
                        mDataModelList_single = (ArrayList<BusinessListModelNew>) msg
                                .getData().getSerializable("datafeeds");
                        mDataModelList.set(mPosition, mDataModelList_single.get(0));
                        if (mDataModelList.size() > 0) {
                            createModel();
                        }
                    }else {
                        // Outside review mode the response list replaces the held list entirely,
                        // and the adapter then reads its first (only) business.
                        mDataModelList = null;
                        mDataModelList = (ArrayList<BusinessListModelNew>) msg
                                .getData().getSerializable("datafeeds");
                        // The new list holds only the fetched business(es), so the adapter is
                        // pointed at the first one.
                        mPosition = 0;
                        Log.e("mDataModelList-size", "" + mDataModelList.size());
                        Log.e("From-banner-","mDataModelList-size "+mDataModelList.size());
                        // An empty response builds no rows and leaves the list view as it was.
                        if (mDataModelList.size() > 0) {
                            createModel();
                        }
                    }
                }catch (Exception e){
                 e.printStackTrace();
                    // A failure while reading the response closes the screen once the user
                    // confirms the dialog.
                    new AlertDialogMsg(BusinessDetailDesp2.this, Utils.SERVER_ERROR)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).create().show();
                }

            } else if (msg.what == 1) {

                // no result found

                new AlertDialogMsg(BusinessDetailDesp2.this,
                        noDataMsg).setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();

            } else if (msg.what == 2) {
                // exception
                new AlertDialogMsg(BusinessDetailDesp2.this, Utils.SERVER_ERROR)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Appends one marker object for each row type (two info rows and a reviews row) and then
     * builds a new adapter over them and the current list and position. Callers must clear mList
     * first, or the rows repeat.
     */
    public void createModel(){

        BusinessInfo1Model businessInfo1Model = new BusinessInfo1Model();
        mList.add(businessInfo1Model);
        BusinessInfo2Model businessInfo2Model = new BusinessInfo2Model();
        mList.add(businessInfo2Model);
        BusinessReviewsModel businessReviewsModel = new BusinessReviewsModel();
        mList.add(businessReviewsModel);
        dashboardAdapter = new BusinessDashboardAdapter(context, 0, mList, mDataModelList,mPosition,categ_ID,this);
        dashboardList.setAdapter(dashboardAdapter);

    }


    /*
    Implement Mobile Banner
     */

    Handler iRotatingMobileBannerHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 100) {

                iMobileRotatingBannersModel = (ArrayList<MobileRotatingBannerModel>) msg.getData().get("Data");
                createModel();

            } else if (msg.what == 200) {
                Log.d("0", "Qiblah Rotating Banners Faild");
            }
        }
    };

    /**
     * Builds the banner URL from the current location and the shared search range; if formatting
     * throws, url_mobile_banner keeps its earlier value and the fetch still starts.
     */
    public void getMobileBanner() {

        try {
            /*Mobile Banner API*/

            url_mobile_banner = String.format(Urls.GetBannerOnMobile, CurrentLocationData.CURRENT_CITY,
                    CurrentLocationData.CURRENT_STATE_SHORT_NAME, CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE,
                    CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME, Utils.RANGE);
            Log.e("Mobile_banner", "" + url_mobile_banner);


        } catch (Exception e) {

        }

        // The banner parser runs on its own thread and posts its result to
        // iRotatingMobileBannerHandler.
        MobileRotatingBannerParser adImagesDataFetcher2 = new MobileRotatingBannerParser(
                url_mobile_banner.replace(" ", "%20").trim(), iRotatingMobileBannerHandler);
        adImagesDataFetcher2.start();

    }

}
