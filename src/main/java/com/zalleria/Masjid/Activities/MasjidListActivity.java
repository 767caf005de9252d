/*
 * Shows a progress spinner and builds a search URL from the current city, coordinates, range,
 * country, day and logged-in user id. It then runs MasjidListParserNew on a background thread. The
 * parser answers through mHandler on the main thread: what 0 carries the masjid list that fills
 * the ListView, while 1 and any other code hide the spinner and show a message. Tapping a row
 * starts MasjidDetailDescriptionNew with the whole list and the tapped position.
 */
package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.Masjid.Parser.MasjidListParserNew;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Utils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The masjids near the current location, nearest first. A row opens the masjid's dashboard with
 * the whole list, so its previous and next arrows step through it.
 */
public class MasjidListActivity extends Activity {

    private ListView mList;
    private TextView mMessage;
    /**
     * Set only in the handler's what-0 branch, which also sets the adapter, so a row tap always
     * finds it filled.
     */
    private ArrayList<MasjidModelNew> mMasjids;
    /**
     * Shown in onCreate and dismissed by every branch of the handler, directly or through
     * showMessage.
     */
    private ACProgressFlower newdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.masjid_listview);
        mList = (ListView) findViewById(R.id.masjid_list);
        mMessage = (TextView) findViewById(R.id.masjid_list_msg);
        findViewById(R.id.masjid_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list goes in as a Serializable extra, so every object it holds must
                // serialize. position is the tapped row's index in that same list.
                startActivity(new Intent(MasjidListActivity.this, MasjidDetailDescriptionNew.class)
                        .putExtra("from", "list").putExtra("data", mMasjids).putExtra("position", position));
            }
        });
        newdialog = new ACProgressFlower.Builder(this).direction(100).themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build();
        // Not cancelable, so the spinner stays until a handler branch dismisses it.
        newdialog.setCancelable(false);
        newdialog.show();
        try {
            // Only the city name is URL-encoded. The pattern MM+dd+yyyy puts '+' between the date
            // parts, which a query string reads as spaces. DayNo is today's day of the month from
            // the "dd" pattern, and a user who has not logged in is sent as userid "0".
            final String url = String.format("https://service.example/servicenew/NewServiceInfo.asmx/GetMosqueByFiltersNew?"
                            + "categoryIds=146&SubCategory=0&CountryID=0&CityName=%s&latitude=%s&longitude=%s&Range=%s&OrderBy=0"
                            + "&CountryCode=%s&dailyormonthly=0&DayNo=%s&userId=%s&Startvalue=1&endvalue=50&BusinessId=&Date=%s",
                    URLEncoder.encode(CurrentLocationData.CURRENT_CITY, "UTF-8"), CurrentLocationData.LATITUDE,
                    CurrentLocationData.LONGITUDE, Utils.RANGE, CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME,
                    new SimpleDateFormat("dd").format(new Date()),
                    getSharedPreferences("userlogin", Context.MODE_PRIVATE).getString("userid", "0"),
                    new SimpleDateFormat("MM+dd+yyyy").format(new Date()));
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Any space left in the URL becomes %20 before the request. mHandler is
                        // passed so the parser's result reaches the main thread.
                        new MasjidListParserNew(url.replace(" ", "%20"), mHandler).parser();
                    } catch (Exception e) {
                        // A failure inside the thread is only printed; no message reaches the
                        // handler from this catch.
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            // Reached when building the URL throws; no thread starts, and the error text is shown
            // instead of the list.
            showMessage(Utils.SERVER_ERROR);
        }
    }

    /** 0: the masjids under "datafeeds"; 1: none in range; 2: the server could not be read. */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the user has left; skipping it avoids touching a finishing
            // activity's views and dialog.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 0) {
                newdialog.dismiss();
                // An unchecked cast: the parser must put an ArrayList of MasjidModelNew under
                // "datafeeds".
                mMasjids = (ArrayList<MasjidModelNew>) msg.getData().getSerializable("datafeeds");
                mList.setAdapter(new ArrayAdapter<MasjidModelNew>(MasjidListActivity.this, R.layout.masjid_listrow_new, mMasjids) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses a recycled row when there is one and inflates only when
                        // convertView is null.
                        View row = convertView != null ? convertView
                                : getLayoutInflater().inflate(R.layout.masjid_listrow_new, parent, false);
                        // Reads from mMasjids, the same list the adapter holds and the one sent on
                        // a tap, so positions line up.
                        MasjidModelNew masjid = mMasjids.get(position);
                        ((TextView) row.findViewById(R.id.masjid_row_title)).setText(masjid.getBusinessTitle());
                        ((TextView) row.findViewById(R.id.masjid_row_address)).setText(masjid.getAddressLine1() + ", "
                                + masjid.getCityName() + ", " + masjid.getStateCode());
                        ((TextView) row.findViewById(R.id.masjid_row_distance)).setText(masjid.getDistance() + " miles");
                        return row;
                    }
                });
            } else if (msg.what == 1) {
                // what 1 means the search returned no masjid within range.
                showMessage("No masjids found near your location");
            } else {
                // Any code other than 0 or 1 is treated as a server error.
                showMessage(Utils.SERVER_ERROR);
            }
        }
    };

    /**
     * Dismisses the spinner first, then shows the text in place of the list.
     */
    private void showMessage(String text) {
        newdialog.dismiss();
        mMessage.setText(text);
        mMessage.setVisibility(View.VISIBLE);
    }
}
