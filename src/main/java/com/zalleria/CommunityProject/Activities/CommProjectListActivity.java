/*
 * Shows a paged list of community projects from a web service, with an urgent-appeal banner above
 * the list. getProjectsData builds the request from the stored location, range, sort order and
 * page number. It then starts a background thread whose parser reports back through a
 * FeedParserHandlerNew created on the calling (UI) thread. On success the page is appended to
 * mDataModelListNew and setListData refreshes the list and the banner. Scrolling to the last row
 * requests the next page, and a filter result of 101 clears everything and restarts from page one.
 */
package com.zalleria.CommunityProject.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Business.Activities.BusinessMapActivity;
import com.zalleria.CommunityProject.Adapters.CommProjectListAdapter;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.CommunityProject.Parsers.CommProjectListParser;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Main.Activities.SearchBusinessActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Preference;
import com.zalleria.Utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class CommProjectListActivity extends Activity{

    private Button  mMap, mFilter;
    ImageButton  btn_search;
    ImageView btn_back, img_biz_logo, img_donate ;
    TextView mName, mAddress, mMiles, txt_urgent_appeal;
    RelativeLayout urgent_appeal_layout;
    ListView mBusinessItemList;
    /**
     * Sent as the Sort query parameter; read from the "Community_order_by" preference at start-up
     * and again after the filter screen returns.
     */
    String orderBy;

    /**
     * Accumulates every page loaded so far; the list rows, the map screen and the detail screen
     * all receive this whole list.
     */
    ArrayList<CommunityProjectModel> mDataModelListNew;
    ArrayList<CommunityProjectModel> mDataModelUrgentAppeal;
    /**
     * Holds only the most recent page; its first item's total count drives pagination, and an
     * empty or null value stops the scroll listener from paging.
     */
    ArrayList<CommunityProjectModel> mDataModelListDumpNew;

    CommProjectListAdapter mDataAdapter;
    ACProgressFlower newdialog;

    String noDataMsg = "Business data not found";

    /**
     * The page size is fixed, while pageNumber is 1-based, rises by one per extra page and goes
     * back to 1 after a filter change.
     */
    int pageSize = 10;
    int pageNumber = 1;

    /**
     * Request code that lets onActivityResult recognise the return from the filter screen.
     */
    private final int FILTER = 2;

    public CommProjectListActivity() {
    }

    // set once the list has been scrolled; later loads only refresh the existing adapter
    boolean flag = false;
    private int offset = 0;

    /**
     * Becomes true on the first successful page and gates the map button.
     */
    private boolean hasData = false;

    DisplayImageOptions options;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_project_list);
        this.initializeUIComponent();
    }

    public void initializeUIComponent() {

        // The spinner is not cancelable, so it stays up until the handler receives a message from
        // the fetch thread.
        newdialog = new ACProgressFlower.Builder(this).direction(100).themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build();
        newdialog.setCancelable(false);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.no_image_biz) // resource or drawable
                .showImageOnFail(R.drawable.no_image_biz)
                .showImageOnLoading(R.drawable.no_image_biz)
                .build();

        imageLoader = ImageLoader.getInstance();
        // The shared loader is initialised with default settings here, before
        // setDataForUrgentAppeal can use it to show the banner logo.
        imageLoader.init(ImageLoaderConfiguration.createDefault(CommProjectListActivity.this));

        btn_search = (ImageButton) findViewById(R.id.btn_search);
        mMap = (Button)findViewById(R.id.masjidlist_BTN_map);
        mFilter = (Button)findViewById(R.id.masjidlist_BTN_filter);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mBusinessItemList = (ListView) findViewById(R.id.masjidList_listview);
        mName= (TextView) findViewById(R.id.masjid_name_txt);
        mAddress = (TextView) findViewById(R.id.masjidlisting_TXT_masjid_address);
        mMiles = (TextView) findViewById(R.id.masjidlisting_TXT_masjid_distance);
        img_biz_logo = (ImageView) findViewById(R.id.img_biz_logo);
        img_donate = (ImageView) findViewById(R.id.img_donate);
        urgent_appeal_layout = (RelativeLayout) findViewById(R.id.urgent_appeal);
        txt_urgent_appeal = (TextView) findViewById(R.id.txt_urgent_appeal);


        mDataModelListNew = new ArrayList<CommunityProjectModel>();
        mDataModelUrgentAppeal = new ArrayList<CommunityProjectModel>();

        //settting the values for Community Order By
        String orderBy1 = Preference.getMyStringPref("Zalleria", "Community_order_by", getApplicationContext());
        // A stored value of "default" is replaced with "0", so the Sort parameter is sent as "0"
        // in that case.
        if(orderBy1.equalsIgnoreCase("default"))
        {
            Preference.setMyStringPref("Zalleria", "Community_order_by", getApplicationContext(),"0");
        }

        orderBy = Preference.getMyStringPref("Zalleria", "Community_order_by", getApplicationContext());

        // The first fetch starts before the listeners are attached; its result arrives later
        // through the handler on the UI thread.
        this.getProjectsData();

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CommProjectListActivity.this, SearchBusinessActivity.class);
                startActivity(myIntent);
            }
        });

        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(CommProjectListActivity.this, CommFiltersActivity.class);
                // Opened for a result so that onActivityResult can reload with the new sort order.
                startActivityForResult(it, FILTER);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map receives every project loaded so far, not just the current page.
                if(hasData)
                {
                    startActivity(new Intent(CommProjectListActivity.this, BusinessMapActivity.class)
                            .putExtra("data", mDataModelListNew)
                            .putExtra("from","c_list")
                            .putExtra("title","Community Project"));
                }
                else
                {
                    Toast.makeText(CommProjectListActivity.this, "No Business data to display", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBusinessItemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Any scroll state change marks the list as scrolled, so from then on setListData
                // only notifies the existing adapter.
                flag = true;

                int count = mBusinessItemList.getCount();
                // The total comes from the first item of the most recent page: with no page loaded
                // yet (or the list just cleared for a new sort) there is nothing to page.
                if (mDataModelListDumpNew == null || mDataModelListDumpNew.isEmpty()) {
                    return;
                }
                // The server's total number of results is read as text from the first project of
                // the latest page.
                int totalResult = Integer.parseInt(mDataModelListDumpNew.get(0).getTotalCount());

                //for the pagination
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mBusinessItemList.getLastVisiblePosition() >= count - 1) {

                    // Fetches only while fewer rows are shown than the total. For example, with 25
                    // results: after page 1 the last position is 9 and 10 < 25, so page 2 loads;
                    // after page 2, 20 < 25 loads page 3; with 25 rows, 25 < 25 is false and
                    // paging stops.
                    if ((mBusinessItemList.getLastVisiblePosition() + 1) < totalResult) {
                        offset = offset + mDataModelListDumpNew.size();
                        pageNumber++;
                        try
                        {
                            getProjectsData();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //method to fetch the Community Projects Data
    public void getProjectsData()
    {
        try
        {
            this.showDialog();

            // The query combines the current latitude and longitude, the "distance" preference as
            // Range, orderBy, pageSize and pageNumber.
            String communityListURL = String.format("http://service.example/servicenew/NewServiceInfo.asmx/GetCommunityProjectsbyBusinessId?Latitude=%s&Longitude=%s&Range=%s&Sort=%s&PageSize=%s&PageNumber=%s",CurrentLocationData.LATITUDE,CurrentLocationData.LONGITUDE,
                    Preference.getMyStringPref("Zalleria", "distance", getApplicationContext()), orderBy, pageSize,pageNumber);

            Log.e("Community-URL---",""+communityListURL);

            // Spaces are encoded as %20 before the fetch thread starts; each request gets its own
            // handler instance.
            new mBusinessDataFetcherNew(communityListURL.replace(" ", "%20").trim(), new FeedParserHandlerNew()).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //class to parse the response from the server side
    class mBusinessDataFetcherNew extends Thread {

        String feedUrl;
        Handler handler;

        public mBusinessDataFetcherNew(String feedUrl, Handler handler) throws MalformedURLException {
            this.feedUrl = feedUrl;
            this.handler = handler;
        }

        public void run() {

            try
            {
                // The parser is given the handler, and the handler treats message code 0 as data,
                // 1 as an empty result and 2 as a server error.
                CommProjectListParser parser = new CommProjectListParser(feedUrl, handler);
                parser.parser();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            super.run();
        }
    }

    //class to parse the fetched response to be displayed on the list
    class FeedParserHandlerNew extends Handler {

        public void handleMessage(Message msg) {

            try
            {
                // The spinner is hidden for every message code before the outcome is handled.
                hideDialog();
            }
            catch(Exception e)
            {
                ;
            }

            //FOR SUCCESS
            if (msg.what == 0) {
                try {

                    hasData = true;
                    // The new page arrives as a serialized list under "datafeeds" and is appended
                    // to the accumulated list. Any failure here, including a missing or wrongly
                    // typed bundle value, falls through to the error dialog, which closes the
                    // screen.
                    mDataModelListDumpNew = (ArrayList<CommunityProjectModel>) msg.getData().getSerializable("datafeeds");

                    mDataModelListNew.addAll(mDataModelListDumpNew);
                    setListData();

                } catch (Exception e) {
                    e.printStackTrace();
                    String server_error = Utils.SERVER_ERROR;

                    Dialog dialog = new AlertDialogMsg(CommProjectListActivity.this, server_error)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).create();
                    dialog.show();
                }

            }
            //FOR NO DATA (EMPTY RESPONSE FROM SERVER)
            else if(msg.what == 1)
            {
                // An empty result only shows a notice; the screen and any rows already loaded stay
                // as they are.
                Dialog dialog = new AlertDialogMsg(CommProjectListActivity.this, noDataMsg)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();
                dialog.show();
            }
            // Network error. Server problem
            else if (msg.what == 2)
            {
                String server_error = Utils.SERVER_ERROR;
                // After a server error, pressing OK closes the screen.
                Dialog dialog = new AlertDialogMsg(CommProjectListActivity.this, server_error)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create();
                dialog.show();
            }
        }
    }

    //method to pass the data to the respective adapter for displaying the list
    public void setListData()
    {
        // Before any scroll, a new adapter is built over the accumulated list. After a scroll, the
        // existing adapter is only told its data changed.
        if (!flag) {

            Log.e("Communityy-mData-","flag-false");

            mDataAdapter = new CommProjectListAdapter(CommProjectListActivity.this,mDataModelListNew);
            mBusinessItemList.setAdapter(mDataAdapter);
            mBusinessItemList.invalidate();
        }
        else if (flag) {

            Log.e("Communityy-mData-","flag-true");

            mDataAdapter.notifyDataSetChanged();
        }

        setDataForUrgentAppeal();

        // The listener is reattached on every load. It passes the full accumulated list together
        // with the tapped row position, so the detail screen can index into it.
        mBusinessItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {
                Intent bDetailIntent = new Intent(CommProjectListActivity.this, CommProjectDetailActivity.class);

                // transfer the selected project data to the detail screen
                bDetailIntent.putExtra("data", mDataModelListNew);
                bDetailIntent.putExtra("position", position);
                bDetailIntent.putExtra("projectType","normal");
                bDetailIntent.putExtra("from","list");

                startActivity(bDetailIntent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //coming back from the filter class
        if(requestCode == FILTER && resultCode == 101)
        {
            // The old rows are cleared and the adapter is notified so they disappear at once.
            // Clearing the latest page makes the scroll listener return early until the new first
            // page arrives.
            if (mDataModelListNew != null) {
                mDataModelListNew.clear();
                if (mDataAdapter != null) {
                    mDataAdapter.notifyDataSetChanged();
                }
            }
            if (mDataModelListDumpNew != null) {
                mDataModelListDumpNew.clear();
            }

            pageNumber= 1;
            // The sort order is re-read so the new request uses whatever the preference now holds.
            orderBy = Preference.getMyStringPref("Zalleria", "Community_order_by", getApplicationContext());

            try {
                getProjectsData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideDialog() {
        // Both dialog helpers check the current state first, so repeated calls do nothing extra.
        if (newdialog.isShowing()) {
            newdialog.dismiss();
        }
    }

    private void showDialog() {
        if (!newdialog.isShowing()) {
            newdialog.show();
        }
    }

    //method to set the data for urgent appeals and display the data at the top of the list
    public void setDataForUrgentAppeal()
    {
        // Every project marked "yes" (case ignored) in the accumulated list is collected afresh on
        // each load, but the banner uses only the first collected one.
        mDataModelUrgentAppeal.clear();
        for(int i=0; i<mDataModelListNew.size();i++)
        {
            // The comparison ignores case, so "Yes" and "YES" count as urgent as well.
            if(mDataModelListNew.get(i).getIsUrgentAppeal().equalsIgnoreCase("yes"))
            {
                mDataModelUrgentAppeal.add(mDataModelListNew.get(i));
            }
        }
        try {
            // With no urgent appeal, the banner is hidden entirely. Otherwise it shows the first
            // appeal's title, story, distance with a " mi" suffix, and the appeal text.
            if (mDataModelUrgentAppeal.size() > 0) {
                urgent_appeal_layout.setVisibility(View.VISIBLE);

                mName.setText(mDataModelUrgentAppeal.get(0).getTitle());
                mAddress.setText(mDataModelUrgentAppeal.get(0).getStory());
                mMiles.setText(mDataModelUrgentAppeal.get(0).getDistance() + " mi");
                txt_urgent_appeal.setText(mDataModelUrgentAppeal.get(0).getUrgentAppealText());

                imageLoader.displayImage(mDataModelUrgentAppeal.get(0).getMasjidLogoUrl(), img_biz_logo, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        // The placeholder logo is set as soon as loading starts, so a previous
                        // logo is not shown while the new one downloads.
                        img_biz_logo.setImageResource(R.drawable.no_image_biz);

                        super.onLoadingStarted(imageUri, view);
                    }
                });
            } else {
                urgent_appeal_layout.setVisibility(View.GONE);
            }


            img_donate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at click time because the urgent list is rebuilt on every
                    // load. The donation screen gets the first appeal's project id, title and
                    // business id.
                    if(mDataModelUrgentAppeal.size() > 0)
                    {
                        Intent in = new Intent(CommProjectListActivity.this, CommunityDonateWVActivity.class)
                                .putExtra("ProjectID", mDataModelUrgentAppeal.get(0).getCommunityProjectId())
                                .putExtra("ProjectName", mDataModelUrgentAppeal.get(0).getTitle())
                                .putExtra("BusinessID", mDataModelUrgentAppeal.get(0).getBusinessId());
                        startActivity(in);
                    }

                }
            });

            urgent_appeal_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent bDetailIntent = new Intent(CommProjectListActivity.this, CommProjectDetailActivity.class);

                    // transfer the urgent appeal data to the detail screen
                    bDetailIntent.putExtra("data", mDataModelUrgentAppeal);
                    // The detail screen receives only the urgent list, so position 0 is always the
                    // appeal shown in the banner.
                    bDetailIntent.putExtra("position", 0);
                    bDetailIntent.putExtra("projectType","urgent_appeal");
                    bDetailIntent.putExtra("from","list");
                    startActivity(bDetailIntent);
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
