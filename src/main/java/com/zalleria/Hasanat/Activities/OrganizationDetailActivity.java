/*
 * Shows one organization from a list passed in the launching intent as a detail screen, and lets
 * the user step to the previous or next entry with arrow buttons. The intent supplies the list
 * under "data" and a starting index under "pos". That index picks which entry the list adapter
 * renders, and each step rebuilds the three section models and a new adapter. A local broadcast
 * with a business id starts a background fetch whose parsed result reaches the main thread through
 * a Handler, replaces the entry at the current index and rebuilds the view. Event and gallery
 * fetches use the same thread-plus-Handler pattern, and the event handler starts the image fetch
 * once it runs.
 */
package com.zalleria.Hasanat.Activities;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Parser.ImageGalleryParser;
import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;
import com.zalleria.DashBoardEvents.Parser.EventsCalendarParser;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Hasanat.Adapters.OrganizationDashboardAdapter;
import com.zalleria.Hasanat.Helper.OrganizationInfo1Model;
import com.zalleria.Hasanat.Helper.OrganizationInfo2Model;
import com.zalleria.Hasanat.Helper.OrganizationReviewsModel;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Hasanat.Parser.FeaturedMosqueParserOrganization;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Utils;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class OrganizationDetailActivity extends AppCompatActivity {

    /**
     * Entry currently shown; initialize and setData set it from mDetailList at the current
     * position.
     */
    BusinessDetailModelNew mBusinessDetailModel = null;

    TextView mMainTitle;
    /**
     * Id used to build the single-organization and gallery request URLs; the broadcast's
     * "business_ID" extra and setData overwrite it.
     */
    public String mBusinessId;

    private ImageButton mHome;
    Button give_desc_BTN_left, give_desc_BTN_right;
    /**
     * Index into mDetailList that the adapter renders; the arrow handlers keep it within 0 to size
     * minus one by undoing any step that leaves that range.
     */
    private int position;
    ImageView btn_back;


    ACProgressFlower newdialog;
    private ArrayList<BusinessDetailModelNew> mDetailList;
    public ArrayList<EventsCalenderModel> mEventFeeds;
    private ArrayList<String> imageArray;
    Intent reciverIntent;


    ArrayList<GalleryImageModel> mImageGalleryFeeds = null;
    public ArrayList<BusinessDetailModelNew> mDetailListSingle;

    ListView organization_data_listview;
    Context context;
    OrganizationDashboardAdapter organizationDashboardAdapter;

    /**
     * Holds the three section models in fixed order; createModel only appends, so callers clear it
     * first.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    String noDataMsg="No Organizations found";
    /**
     * Action string used both to register the receiver and to filter inside onReceive.
     */
    static final String ACTION_UPDATEREVIEW = "updateReviews";

    /**
     * Registered in initialize and unregistered in onDestroy on the application context's
     * LocalBroadcastManager, so only broadcasts sent through that manager within this process
     * reach it.
     */
    private final BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Update- reciever", "reciever  ");

            // On this action the id from the "business_ID" extra replaces mBusinessId and the
            // organization is fetched again; the result is stored at the current position, not at
            // an index found from the id.
            if (intent.getAction() == ACTION_UPDATEREVIEW) {
                mBusinessId = intent.getStringExtra("business_ID");
                getSingleOrganizationData();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        // initialize looks up the buttons, so it must run before the listeners below are attached
        // to them.
        initialize();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        give_desc_BTN_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at position 1 a tap moves to 0, the left arrow gets its disabled image
                // and the right arrow is re-enabled; at 0 the step gives -1, fails the check and
                // is undone, so nothing changes.
                position = position - 1;
                if (position >= 0) {
                    if (position==0){
                        give_desc_BTN_left.setBackgroundResource(R.drawable.disabled_left_arrow);
                    }else {
                        give_desc_BTN_left.setBackgroundResource(R.drawable.left_arrow);
                    }
                    give_desc_BTN_right.setBackgroundResource(R.drawable.right_arrow);

                    // Clearing first keeps mList at exactly three section models; without it each
                    // tap would append three more.
                    mList.clear();
                    createModel();
                    organizationDashboardAdapter.notifyDataSetChanged();
                } else {
                    position = position + 1;

                }
            }
        });
        give_desc_BTN_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three entries: from 1 the tap reaches 2, which equals size minus
                // one, so the right arrow shows disabled; from 2 the step gives 3, which is not
                // below 3, and is undone.
                position = position + 1;
                if (position < mDetailList.size()) {
                    if (position==mDetailList.size()-1){
                        give_desc_BTN_right.setBackgroundResource(R.drawable.disabled_right_arrow);
                    }else {
                        give_desc_BTN_right.setBackgroundResource(R.drawable.right_arrow);
                    }
                    give_desc_BTN_left.setBackgroundResource(R.drawable.left_arrow);

                    mList.clear();
                    createModel();
                    organizationDashboardAdapter.notifyDataSetChanged();

                } else {
                    position = position - 1;
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same manager instance used to register, since both calls use the
        // application context.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mYourBroadcastReceiver);
        super.onDestroy();
    }

    public void getSingleOrganizationData() {
        String mUrl;

            try {
                // Business id and the current coordinates from CurrentLocationData become query
                // parameters; %s formats via String.valueOf, so a null id appears as the text
                // "null".
                mUrl = String.format("http://api.example/servicenew/NewServiceInfo.asmx/GetMosquedetailsBusinessIdNew?BusinessId=%s&latitude=%s&longitude=%s"
                        ,mBusinessId,CurrentLocationData.LATITUDE,CurrentLocationData.LONGITUDE);


                // Parsing runs off the main thread; this Handler is created on the main thread,
                // which is where the onReceive call runs, so its handleMessage runs there and can
                // touch views.
                mAsyncOrganizationFetcher mTask = new mAsyncOrganizationFetcher(mUrl, new OrganizationFeedParserHandler());
                mTask.start();

                Log.e("Update-url---------", "" + mUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public void initialize() {
        // Application context is used for broadcast registration and passed to the adapter.
        context = getApplicationContext();

        LocalBroadcastManager.getInstance(context).registerReceiver(
                mYourBroadcastReceiver, new IntentFilter(ACTION_UPDATEREVIEW));

        newdialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // The progress indicator cannot be dismissed by the user; only hideDialog closes it.
        newdialog.setCancelable(false);

        organization_data_listview = (ListView) findViewById(R.id.organization_data_listview);

        reciverIntent = this.getIntent();

        imageArray = new ArrayList<>();

        // Both "data" and "pos" must be in the extras; "pos" is unboxed to int, so a missing value
        // throws before any view is set up.
        mDetailList = (ArrayList<BusinessDetailModelNew>) reciverIntent.getExtras().getSerializable("data");
        position = (int) reciverIntent.getExtras().get("pos");
        mBusinessDetailModel=mDetailList.get(position);
        mMainTitle = (TextView) findViewById(R.id.give_desc_TXT_main_title);
        give_desc_BTN_left = (Button) findViewById(R.id.give_desc_BTN_left);
        give_desc_BTN_right = (Button) findViewById(R.id.give_desc_BTN_right);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        mHome = (ImageButton) findViewById(R.id.business_IMGB_home);
        // Arrows start disabled at the ends; with a single entry both checks hold and both arrows
        // show disabled.
        if (position==mDetailList.size()-1){
            give_desc_BTN_right.setBackgroundResource(R.drawable.disabled_right_arrow);
        }
        if (position==0){
            give_desc_BTN_left.setBackgroundResource(R.drawable.disabled_left_arrow);
        }

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing home activity forward by clearing
                // activities above it, and this one then finishes.
                Intent myintent = new Intent(OrganizationDetailActivity.this, HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myintent);
                finish();

            }
        });
        createModel();
    }

    /**
     * The adapter receives the whole mDetailList plus position and this activity, so it selects
     * the entry itself; a new adapter is set on each call, and the notifyDataSetChanged calls in
     * the arrow handlers reach the one just set.
     */
    public void createModel() {

        OrganizationInfo1Model organizationInfo1Model=new OrganizationInfo1Model();
        mList.add(organizationInfo1Model);
        OrganizationInfo2Model organizationInfo2Model=new OrganizationInfo2Model();
        mList.add(organizationInfo2Model);
        OrganizationReviewsModel organizationReviewsModel=new OrganizationReviewsModel();
        mList.add(organizationReviewsModel);
        organizationDashboardAdapter = new OrganizationDashboardAdapter(context, 0,
                mList, mDetailList, position,OrganizationDetailActivity.this);
        organization_data_listview.setAdapter(organizationDashboardAdapter);
    }


    private void setData() {

        mBusinessDetailModel = mDetailList.get(position);
        mBusinessId = mBusinessDetailModel.getBusinessId();

        mEventFeeds = new ArrayList<>();
        mEventFeeds.clear();
        getEventData();

        if (mBusinessDetailModel.getBusinessDescription() == null || mBusinessDetailModel.getBusinessDescription().length() <= 0) {

        } else if (mBusinessDetailModel.getBusinessDescription().length() > 0) {

        }

    }

    private void getEventData() {
        String mUrl;
        // The progress indicator appears only when the "from" extra equals "list" ignoring case;
        // ImageParserHandler hides it under the same test, so it spans the event and image fetches
        // together.
        if (reciverIntent.getExtras().getString("from").equalsIgnoreCase("list")) {
            showDialog();
        }
        try {
            // On any formatting exception the URL falls back to an empty string and the parser is
            // still started with it.
            mUrl = String.format("http://api.example/servicenew/NewServiceInfo.asmx/GetEventsByBusinessId?BusinessId=%s"
                    , mBusinessDetailModel.getBusinessId());
        } catch (Exception e) {
            mUrl = "";
            e.printStackTrace();
        }
        // The parser fills mEventFeeds and reports to EventsParserHandler, which chains on to the
        // gallery fetch.
        EventsCalendarParser mParser = new EventsCalendarParser(new EventsParserHandler(), mUrl, mEventFeeds);
        mParser.start();
    }

    public void getImagesData() {

        try {

            String mUrl = String.format("http://api.example/servicenew/NewServiceInfo.asmx/GetImageGalleryByBusinessId?Businessid=%s",
                    mBusinessId);

            // ImagesDataFetcher parses on its own thread and ImageParserHandler receives the
            // outcome on the main thread.
            ImagesDataFetcher mTask = new ImagesDataFetcher(mUrl, new ImageParserHandler());
            mTask.start();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showDialog() {
        // The isShowing guards make repeated show or hide calls no-ops.
        if (!newdialog.isShowing()) {
            newdialog.show();
        }
    }

    private void hideDialog() {
        if (newdialog.isShowing()) {
            newdialog.dismiss();
        }
    }

    /**
     * The constructor only stores the URL and handler; all network and parsing work happens in run
     * on the new thread.
     */
    class mAsyncOrganizationFetcher extends Thread {

        Handler handler;
        String feedUrl;

        public mAsyncOrganizationFetcher(String mUrl, Handler handler)
                throws MalformedURLException {
            Log.e("Update-", "mUrl" + mUrl);
            this.feedUrl = mUrl;
            this.handler = handler;
        }

        public void run() {
            // The parser reports through the handler; an exception it throws is caught and logged
            // here, so the thread ends without rethrowing.
            try {
                Log.e("Update-mAsyncFeedFetcher-try", "run");
                FeaturedMosqueParserOrganization parser = new FeaturedMosqueParserOrganization(feedUrl,
                        handler);
                parser.parser();
                Log.e("Update-mAsyncFeedFetcher-try-after", "run");



            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Update-mAsyncFeedFetcher-catch", "run " + e.getLocalizedMessage());
            }
            // With no Runnable target, Thread.run does nothing here.
            super.run();
        }
    }

    class OrganizationFeedParserHandler extends Handler {
        public void handleMessage(Message msg) {
            Log.e("Update-handleMessage", "FeedParseHandler");


            // Message codes: 0 carries parsed data, 1 means no data was found, 2 means a server
            // error.
            if (msg.what == 0) {
                Log.e("Update-single-business", "*****");

                hideDialog();

                mDetailListSingle = null;

                // The "datafeeds" list's first entry replaces the one at the current position,
                // then the sections and adapter are rebuilt; this reads index 0, so the list must
                // hold at least one entry.
                mDetailListSingle = (ArrayList<BusinessDetailModelNew>) msg.getData().getSerializable("datafeeds");
                Log.e("Update-mDetailList-size", mDetailList.size() + "");
                Log.e("Update-mDetailListSingle-size", mDetailListSingle.size() + "");
                    mDetailList.set(position, mDetailListSingle.get(0));

                    mList.clear();
                    createModel();

            } else if (msg.what == 1) {
                //failed

                    hideDialog();
                    // Shows noDataMsg with an ok button whose handler does nothing beyond closing
                    // the dialog.
                    new AlertDialogMsg(OrganizationDetailActivity.this, noDataMsg).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();


            } else if (msg.what == 2) {
                //Server Error

                    hideDialog();
                    // Server failures show the shared Utils.SERVER_ERROR text.
                    String activity_null_error = Utils.SERVER_ERROR;
                    new AlertDialogMsg(OrganizationDetailActivity.this, activity_null_error).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();


            }
        }

    }

    /**
     * Event parser handler
     * <p/>
     * On finish fetch images from server
     */
    class EventsParserHandler extends Handler {
        public void handleMessage(Message msg) {
            Log.e("Update-EventsParserHandler", "***");

            // The gallery fetch starts whatever this message reports, so events and images load
            // one after the other.
            getImagesData();

            String mErrorMessage = msg.getData().getString("HttpError");

            int totalItems = mEventFeeds.size();


        }

    }

    /**
     * Same shape as mAsyncOrganizationFetcher, but it runs ImageGalleryParser against the gallery
     * URL.
     */
    class ImagesDataFetcher extends Thread {

        Handler handler;
        String feedUrl;

        public ImagesDataFetcher(String mUrl, Handler handler)
                throws MalformedURLException {
            Log.i("", "mUrl********* " + mUrl);
            this.feedUrl = mUrl;
            this.handler = handler;
        }

        public void run() {
            try {
                ImageGalleryParser parser = new ImageGalleryParser(feedUrl,
                        handler);
                parser.parser();

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * ParserHandler to handle ImageGalleryParser Data fetch
     */
    class ImageParserHandler extends Handler {
        public void handleMessage(Message msg) {
            /**
             * Hide the dialog when opened from the list
             */
            if (reciverIntent.getExtras().getString("from").equalsIgnoreCase("list")) {
                hideDialog();
            }

            // The dialog has been hidden before this point, so it closes on success and failure
            // alike.
            if (msg.what == 0) {
                mImageGalleryFeeds = null;

                // On success the list comes from the "datafeeds" entry of the message data; both
                // failure codes store an empty list instead.
                mImageGalleryFeeds = (ArrayList<GalleryImageModel>) msg.getData().getSerializable("datafeeds");


            } else if (msg.what == 1) {
                //failed
                mImageGalleryFeeds = new ArrayList<>();

            } else if (msg.what == 2) {
                //Server Error
                mImageGalleryFeeds = new ArrayList<>();

            }
        }

    }

}
