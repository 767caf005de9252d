/*
 * Shows a detail screen for one organization, passed in the launching intent as a serializable
 * "data" extra, and renders it in a list whose adapter gets three section models plus a one-record
 * list. While the activity exists, it listens on the local broadcast bus for "updateReviews". Each
 * such broadcast refetches that business by id on a worker thread. The parser reports back through
 * a handler that updates the shown record and rebuilds the adapter, or shows an alert. The
 * receiver is registered in initializeUI and must be unregistered in onDestroy.
 */
package com.zalleria.Hasanat.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Hasanat.Adapters.ZakatGiveDashboardAdapter;
import com.zalleria.Hasanat.Helper.OrganizationInfo1Model;
import com.zalleria.Hasanat.Helper.OrganizationInfo2Model;
import com.zalleria.Hasanat.Helper.OrganizationReviewsModel;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Hasanat.Parser.FeaturedMosqueParserOrganization;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Utils;
import com.zalleria.Views.AnalyticsWrapper;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class BusinessDetailsDescActivity extends Activity {

    private TextView mMainTitle;

    private BusinessDetailModelNew mBusinessDetailModel = null;

    Context context;

    ListView zakat_data_listview;

    public String mBusinessId;

    public ArrayList<EventsCalenderModel> mEventFeeds;

    ArrayList<GalleryImageModel> mImageGalleryFeeds = null;

    /**
     * Section models whose order sets the list's rows. createModel appends to this list, so it
     * must be cleared before any rebuild or the sections would repeat.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();

    ACProgressFlower newdialog;

    /**
     * Holds exactly one record at index 0; a refresh replaces that slot with set(0, ...) instead
     * of adding to the list.
     */
    private ArrayList<BusinessDetailModelNew> mDetailList;

    public ArrayList<BusinessDetailModelNew> mDetailListSingle;

    private ImageButton mHome;

    ZakatGiveDashboardAdapter zakatGiveDashboardAdapter;

    ImageView btn_back;

    String noDataMsg = "No Organizations found";

    /**
     * Must match the action string used by whoever sends the refresh broadcast; onReceive also
     * compares against it.
     */
    static final String ACTION_UPDATEREVIEW = "updateReviews";

    Intent reciverIntent;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hasanat_detail_desc);

        Log.e("Activity", "BusinessDetailsDesc--");

        initializeUI();

    }

    // Report the screen view
    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("BusinessDetailsDescription");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initializeUI, which uses the same application-context
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mYourBroadcastReceiver);
        super.onDestroy();
    }

    private void initializeUI() {

        reciverIntent = getIntent();

        mDetailList = new ArrayList<BusinessDetailModelNew>();
        // The launching intent must carry a BusinessDetailModelNew under "data" whose mosque list
        // is non-empty, because the log line below reads element 0.
        mBusinessDetailModel = (BusinessDetailModelNew) reciverIntent.getExtras()
                .getSerializable("data");

        mDetailList.add(mBusinessDetailModel);

        Log.e("mBusiness-url-length", "" + mBusinessDetailModel.getMosqueList().get(0).getDonationURL());

        mMainTitle = (TextView) findViewById(R.id.hasanat_desc_TXT_main_title);

        context = getApplicationContext();

        // Registration happens at creation rather than on resume, so a broadcast arriving while
        // this screen is in the background still triggers a refetch.
        LocalBroadcastManager.getInstance(context).registerReceiver(mYourBroadcastReceiver,
                new IntentFilter(ACTION_UPDATEREVIEW));

        newdialog = new ACProgressFlower.Builder(BusinessDetailsDescActivity.this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Non-cancelable, so a back press cannot dismiss the dialog; only hideDialog closes it.
        newdialog.setCancelable(false);

        zakat_data_listview = (ListView) findViewById(R.id.zakat_data_listview);

        mHome = (ImageButton) findViewById(R.id.business_IMGB_home);

        btn_back = (ImageView) findViewById(R.id.btn_back);

        mHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // CLEAR_TOP drops any activities stacked above an existing home instance, and
                // finish() then removes this screen as well.
                startActivity(new Intent(BusinessDetailsDescActivity.this, HomeActivityWithDrawer.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                finish();
            }
        });
        createModel();

    }

    /**
     * Appends the three section models in a fixed order (first info section, second info section,
     * reviews) and builds a new adapter over them and mDetailList on every call.
     */
    public void createModel() {

        OrganizationInfo1Model organizationInfo1Model = new OrganizationInfo1Model();
        mList.add(organizationInfo1Model);

        OrganizationInfo2Model organizationInfo2Model = new OrganizationInfo2Model();
        mList.add(organizationInfo2Model);

        OrganizationReviewsModel organizationReviewsModel = new OrganizationReviewsModel();

        mList.add(organizationReviewsModel);

        zakatGiveDashboardAdapter = new ZakatGiveDashboardAdapter(context, 0, mList, mDetailList, this);

        zakat_data_listview.setAdapter(zakatGiveDashboardAdapter);

    }

    private final BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            Log.e("Update- reciever", "reciever  ");
            // Guards against any other action delivered to this receiver; the refresh reads its
            // target id from the "business_ID" extra.
            if (ACTION_UPDATEREVIEW.equals(intent.getAction())) {

                mBusinessId = intent.getStringExtra("business_ID");

                getSingleOrganizationData();

            }
        }
    };

    private void showDialog() {

        // Checking isShowing makes repeated calls harmless.
        if (!newdialog.isShowing()) {

            newdialog.show();
        }
    }

    private void hideDialog() {

        // Dismissing only when shown keeps a second hide from acting on a closed dialog.
        if (newdialog.isShowing()) {

            newdialog.dismiss();
        }

    }

    public void getSingleOrganizationData() {

        try {

            // The three %s slots take the id, latitude and longitude in that order; for example,
            // id "42" at 24.8, 67.0 yields ...BusinessId=42&latitude=24.8&longitude=67.0.
            String url = "https://directory.example/servicenew/ServiceInfo.asmx/GetMosquedetailsBusinessIdNew?BusinessId=%s&latitude=%s&longitude=%s";
            String users_url = String.format(url, mBusinessId, CurrentLocationData.LATITUDE,
                    CurrentLocationData.LONGITUDE);

            // The handler is created here, on the thread that runs onReceive, so its messages are
            // handled on that thread's looper rather than on the worker.
            mAsyncOrganizationFetcher asyncFeedFetcher = new mAsyncOrganizationFetcher(users_url,
                    new OrganizationFeedParserHandler());
            asyncFeedFetcher.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Worker thread that runs the blocking fetch and parse off the UI thread; the parser delivers
     * results as messages to the supplied handler.
     */
    class mAsyncOrganizationFetcher extends Thread {

        String feedUrl;

        Handler handler;

        public mAsyncOrganizationFetcher(String feedUrl, Handler handler) throws MalformedURLException {
            Log.e("Update-", "mUrl" + feedUrl);
            this.feedUrl = feedUrl;
            this.handler = handler;
        }

        @Override
        public void run() {

            try {

                // Any exception from parsing is only printed, so on such a failure no message may
                // reach the handler and the screen stays unchanged.
                FeaturedMosqueParserOrganization mosqueParser = new FeaturedMosqueParserOrganization(
                        feedUrl, handler);
                mosqueParser.parser();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.run();
        }
    }

    // Parser result codes: 0 = data, 1 = no data, 2 = server error
    class OrganizationFeedParserHandler extends Handler {

        public OrganizationFeedParserHandler() {

        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Log.e("Update-handleMessage", "FeedParseHandler");
            // On success the bundle's "datafeeds" list must hold at least one record; its first
            // element replaces the shown record before the sections are rebuilt.
            if (msg.what == 0) {
                Log.e("Update-single-business", "*****");
                hideDialog();
                mDetailListSingle = null;
                mDetailListSingle = (ArrayList<BusinessDetailModelNew>) msg.getData()

                        .getSerializable("datafeeds");

                mDetailList.set(0, mDetailListSingle.get(0));

                // Clearing first is required because createModel appends; without it the list
                // would grow to six sections after one refresh.
                mList.clear();
                createModel();
            } else if (msg.what == 1) {

                hideDialog();

                // The button's listener is empty, so pressing "ok" only closes the alert and
                // leaves the current data on screen.
                AlertDialogMsg alert = new AlertDialogMsg(BusinessDetailsDescActivity.this, noDataMsg);

                alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            } else if (msg.what == 2) {

                hideDialog();

                // A server failure shows the shared server-error text; like the no-data case, it
                // leaves the displayed record untouched.
                String error = Utils.SERVER_ERROR;
                AlertDialogMsg alert = new AlertDialogMsg(BusinessDetailsDescActivity.this, error);
                alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            }

        }
    }

}
