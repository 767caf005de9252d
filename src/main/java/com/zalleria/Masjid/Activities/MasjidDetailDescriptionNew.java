/*
 * Shows the details of one masjid and lets the user step to the previous or next entry of the list
 * the screen was opened from. Each load builds a query URL from fixed filters, the current
 * location, today's date and the stored user id. It then starts a background thread whose parser
 * reports to a handler, and the handler hides the spinner and either fills the list with three row
 * models or shows an alert. The arrow buttons and the loader share mPosition and businessid, so
 * businessid must be set before getMasjidData is called. A local broadcast reloads the entry
 * currently shown.
 */
package com.zalleria.Masjid.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Business.Helper.BusinessInfo1Model;
import com.zalleria.Business.Helper.BusinessInfo2Model;
import com.zalleria.Business.Helper.BusinessReviewsModel;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Masjid.Adapter.MasjidDetailDashboardAdapter;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.Masjid.Parser.MasjidListParserNew;
import com.zalleria.Qiblah.Activites.TimeZoneModel;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Utils;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MasjidDetailDescriptionNew extends AppCompatActivity {
    public Toolbar toolbar;
    ImageButton btn_next_business, btn_previous_business;
    ImageView btn_back;
    TextView txt_title;
    ListView masjidDashboardList;
    private Context context;
    private Resources res;
    /**
     * Holds the three row models the dashboard adapter renders; it is cleared before each reload
     * so the previous masjid's rows disappear.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    MasjidDetailDashboardAdapter dashboardAdapter;

    /**
     * The list passed in through the intent for paging; it stays null when the screen is opened by
     * id, and mPosition indexes into it.
     */
    ArrayList<MasjidModelNew> mDataModelList = null;
    Intent reciverIntent;
    int mPosition = 0;

    /**
     * Fixed filter values inserted into the query URL as they stand; the "0" values are sent
     * literally.
     */
    String category_id = "146";
    String subcategory = "0";
    String countryId = "0";

    String orderby = "0";
    String dailyMonthly = "0";
    /**
     * Sent as Startvalue and endvalue; neither changes in this class, so every request asks for
     * the range 1 to 10.
     */
    public int mStartValue = 1;
    public int mEndValue = 10;

    String businessid;
    String noDataMsg = "Business data not found";

    /**
     * Both are computed once in onCreate and reused by every later request from this screen.
     */
    String dayNo, dateOfMonth;
    SimpleDateFormat sdf;
    /**
     * Latest parsed result, handed to the adapter by createModel.
     */
    ArrayList<MasjidModelNew> mDataModelListDumpNew;
    public SharedPreferences sharedpreference;
    String userID;

    /**
     * Non-cancelable spinner kept up while a request runs.
     */
    ACProgressFlower newdialog;
    private TimeZoneModel iTimeZoneModel = null;
    private ImageButton mHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masjid_detail_description_new);
        // The application context registers the receiver and must be the same context used to
        // unregister it in onDestroy.
        context = getApplicationContext();
        newdialog = new ACProgressFlower.Builder(this)
                // 100: clockwise spin direction
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        newdialog.setCancelable(false);

        // Month, day and four-digit year joined by plus signs, so the 7th of March gives 03+07+
        // followed by the year.
        sdf = new SimpleDateFormat("MM+dd+yyyy");
        dateOfMonth = sdf.format(new Date());
        dayNo = getDatOfMonth();

        // Refetches the current entry whenever a favorite-update broadcast arrives; paired with
        // the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(mYourBroadcastReceiver, new IntentFilter(ACTION_UPDATEFAVORITE_MASJID));

        initializeLayouts();
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mYourBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Runs the parser for one URL off the main thread; the parser reports results through the
     * given handler, and an exception escaping it is only printed here.
     */
    class mBusinessDataFetcherNew extends Thread {

        String feedUrl;
        Handler handler;

        public mBusinessDataFetcherNew(String feedUrl, Handler handler)
                throws MalformedURLException {
            this.feedUrl = feedUrl;
            this.handler = handler;
        }

        public void run() {
            try {
                MasjidListParserNew mParser = new MasjidListParserNew(feedUrl,
                        handler);
                mParser.parser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Created inside getMasjidData, so it binds to the caller's looper; every caller here runs on
     * the main thread, which lets handleMessage touch views directly.
     */
    class FeedParserHandlerNew extends Handler {
        public FeedParserHandlerNew() {
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // The spinner is hidden first for every outcome, and a failure while dismissing is
                // swallowed so the result is still handled.
                hideDialog();
            } catch (Exception e) {
            }
            // 0: parsing complete, 1: no data, 2: server / connection error
            if (msg.what == 0) {
                try {
                    // Unchecked cast; a missing or wrongly typed payload falls into the catch
                    // below and shows the server-error alert that closes the screen.
                    mDataModelListDumpNew = (ArrayList<MasjidModelNew>) msg
                            .getData().getSerializable("datafeeds");
                    mList.clear();
                    createModel();
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg_error = Utils.SERVER_ERROR;
                    AlertDialogMsg mMsg = new AlertDialogMsg(MasjidDetailDescriptionNew.this, msg_error);
                    mMsg.setPositiveButton(
                            "ok",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).create().show();
                }
            } else if (msg.what == 1) {
                // With no data, OK only closes the alert and the screen stays open with an empty
                // list.
                AlertDialogMsg mMsg = new AlertDialogMsg(MasjidDetailDescriptionNew.this,
                        noDataMsg);
                mMsg.setPositiveButton("ok",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();

            } else if (msg.what == 2) {
                // On a server or connection error, OK closes the whole activity.
                String msg_error = Utils.SERVER_ERROR;
                AlertDialogMsg mMsg = new AlertDialogMsg(MasjidDetailDescriptionNew.this, msg_error);
                mMsg.setPositiveButton(
                        "ok",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create().show();
            }
        }
    }

    public void initializeLayouts() {
        masjidDashboardList = (ListView) findViewById(R.id.masjid_dashboard_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btn_next_business = (ImageButton) findViewById(R.id.business_desp_IMGB_right);
        btn_previous_business = (ImageButton) findViewById(R.id.business_desp_IMGB_left);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        mHome = (ImageButton) findViewById(R.id.business_IMGB_home);

        sharedpreference = getSharedPreferences("userlogin", Context.MODE_PRIVATE);

        reciverIntent = getIntent();
        // The extras and "from" must be present; "list" in any letter case selects paging mode
        // with "data" and "position" extras, and any other value reads a single "id" and disables
        // both arrows.
        if (reciverIntent.getExtras().getString("from")
                .equalsIgnoreCase("list")) {
            mDataModelList = (ArrayList<MasjidModelNew>) reciverIntent
                    .getExtras().getSerializable("data");
            mPosition = reciverIntent.getExtras().getInt("position");
            businessid = mDataModelList.get(mPosition).getBusinessId();

            // Arrows at either end get disabled images; a list of one entry disables both.
            if (mPosition == mDataModelList.size() - 1) {
                btn_next_business
                        .setBackgroundResource(R.drawable.disabled_right_arrow);
            }
            if (mPosition == 0) {
                btn_previous_business
                        .setBackgroundResource(R.drawable.disabled_left_arrow);
            }

            getMasjidData();

        } else {
            btn_next_business
                    .setBackgroundResource(R.drawable.disabled_right_arrow);
            btn_previous_business
                    .setBackgroundResource(R.drawable.disabled_left_arrow);
            businessid = reciverIntent.getStringExtra("id");

            getMasjidData();
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_previous_business.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index moves first and is checked afterwards; pressing at index 0 makes it
                // -1, which fails the check and is restored to 0, so nothing loads. From index 1
                // it goes to 0, shows the disabled left image and loads entry 0.
                mPosition--;
                if (mPosition >= 0) {
                    if (mPosition == 0) {
                        btn_previous_business
                                .setBackgroundResource(R.drawable.disabled_left_arrow);
                    } else {
                        btn_previous_business
                                .setBackgroundResource(R.drawable.left_arrow);
                    }
                    btn_next_business
                            .setBackgroundResource(R.drawable.right_arrow);
                    // Clearing and notifying empties the visible rows at once, so the old masjid
                    // is not shown while the new request loads.
                    mList.clear();
                    if (dashboardAdapter != null)
                        dashboardAdapter.notifyDataSetChanged();
                    businessid = mDataModelList.get(mPosition).getBusinessId();
                    getMasjidData();
                } else {
                    mPosition++;
                }
            }
        });

        btn_next_business.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With three entries at index 1, next gives 2, which equals size-1, so the right
                // arrow is disabled; another press gives 3, fails the size check and is undone.
                mPosition++;
                if (mDataModelList != null && mPosition < mDataModelList.size()) {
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
                    if (dashboardAdapter != null)
                        dashboardAdapter.notifyDataSetChanged();
                    businessid = mDataModelList.get(mPosition).getBusinessId();
                    getMasjidData();
                } else {
                    mPosition--;
                }
            }
        });

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing home activity and clears the
                // activities above it; finish also closes this screen.
                startActivity(new Intent(MasjidDetailDescriptionNew.this, HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    /**
     * Formats today, parses it back, then formats only "dd", giving a zero-padded day such as
     * "07". On failure it shows a toast and returns an empty string, which is then sent as DayNo.
     */
    private String getDatOfMonth() {
        try {
            Calendar calender = Calendar.getInstance();
            SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
            return (String) DateFormat.format("dd", simpledateformat.parse(simpledateformat.format(calender.getTime())));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong !! ", Toast.LENGTH_LONG).show();
        }
        return "";
    }

    /**
     * Three empty marker models fix the row order: the two info sections, then reviews. A new
     * adapter is built on every load with these rows, the parsed data and this activity.
     */
    public void createModel() {
        BusinessInfo1Model iBusinessInfo1Model = new BusinessInfo1Model();
        mList.add(iBusinessInfo1Model);

        BusinessInfo2Model iBusinessInfo2Model = new BusinessInfo2Model();
        mList.add(iBusinessInfo2Model);

        BusinessReviewsModel iBusinessReviewsModel = new BusinessReviewsModel();
        mList.add(iBusinessReviewsModel);

        dashboardAdapter = new MasjidDetailDashboardAdapter(context, 0, mList, mDataModelListDumpNew, 0, MasjidDetailDescriptionNew.this);
        masjidDashboardList.setAdapter(dashboardAdapter);
    }

    /**
     * Must match the action string used by senders exactly, or the reload never happens.
     */
    static final String ACTION_UPDATEFAVORITE_MASJID = "updateFavoriteMasjid";

    private final BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_UPDATEFAVORITE_MASJID.equals(intent.getAction())) {
                getMasjidData();
            }
        }
    };

    /**
     * Shows the spinner, reads userid from prefs (default "0") and starts a fetch thread. Any
     * exception before the thread starts is only printed, and no message then reaches the handler.
     */
    public void getMasjidData() {
        try {
            showDialog();
            userID = sharedpreference.getString("userid", "0");

            String strURl = "https://service.example/servicenew/NewServiceInfo.asmx/GetMosqueByFiltersNew?categoryIds=%s&SubCategory=%s&CountryID=%s&CityName=%s&latitude=%s&longitude=%s&Range=%s&OrderBy=%s&CountryCode=%s&dailyormonthly=%s&DayNo=%s&userId=%s&Startvalue=%s&endvalue=%s&BusinessId=%s&Date=%s";
            // Arguments fill the 16 placeholders in order, so their order must match the query
            // names. Only the city is URL-encoded; the other values go in raw.
            String feedUrl = String.format(strURl, category_id, subcategory, countryId, URLEncoder.encode(CurrentLocationData.CURRENT_CITY, "UTF-8"), CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE,
                    Utils.RANGE, orderby, CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME, dailyMonthly, dayNo, userID,
                    mStartValue, mEndValue, businessid, dateOfMonth);

            Log.e("Masjid-URL---", "" + feedUrl);
            FeedParserHandlerNew mHand = new FeedParserHandlerNew();

            mBusinessDataFetcherNew mLoader = new mBusinessDataFetcherNew(
                    feedUrl.replace(" ", "%20").trim(), mHand);
            mLoader.start();

        } catch (Exception iExce) {
            iExce.printStackTrace();
        }

    }

    private void showDialog() {
        // The guard stops repeated calls from showing the spinner twice.
        if (!newdialog.isShowing())
            newdialog.show();
    }

    private void hideDialog() {
        // The check makes this a no-op when no request is showing the spinner.
        if (newdialog.isShowing())
            newdialog.dismiss();
    }
}
