/*
 * Lets the user pick which announcement groups of one business to follow. init fetches the group
 * titles for the intent's "BID" through a parser thread. DataHandler receives them, prepends a
 * "Select All" entry and fills a GridView of checkboxes whose state lives in iTextBoxChecked,
 * indexed like iData. Each toggle rebuilds the adapter so every checkbox redraws from that array.
 * The done button sends the checked group IDs, joined with commas, together with the user id and
 * BID. CheckFavoriteHandler then broadcasts ACTION_UPDATEFAVORITE_MASJID locally and closes on a
 * "1" or "2" reply. Each handler first dismisses the progress dialog its request showed.
 */
package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Masjid.Model.FavoriteAnnoucement;
import com.zalleria.Masjid.Parser.FavoriteMasjidAnnoucement;
import com.zalleria.Masjid.Parser.MasjidCheckFavoriteParser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.AnalyticsWrapper;

import java.net.URLEncoder;
import java.util.ArrayList;

public class Masjid_Favorite_sellector extends Activity implements View.OnClickListener {
  /**
   * Comma-separated group IDs, rebuilt from empty on each done tap.
   */
  private String iSellectedGroup = "";
  /**
   * Parallel to iData; index 0 is the "Select All" entry.
   */
  private boolean[] iTextBoxChecked;
  private ArrayList<FavoriteAnnoucement> iData = null;
  private GridView iGridView;
  /**
   * Holds the checkbox most recently created for each position; getView overwrites the slot on
   * every call.
   */
  private CheckBox iCheckBox[];
  private ImageView iBack, iDone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.masjid_favorite_annou);
    init();
  }

  private void init() {
    iBack = (ImageView) findViewById(R.id.masjid_favorite_check_back);
    iBack.setOnClickListener(this);
    iDone = (ImageView) findViewById(R.id.masjid_favorite_check_done);
    iDone.setOnClickListener(this);
    // Shown before the request; DataHandler dismisses it on any message.
    iProgressDialog = ProgressDialog.show(Masjid_Favorite_sellector.this, "", "Please wait...", true);
    String mUrl;
    try {
      // BID is URL-encoded as UTF-8 and substituted into the Urls.MasjidGetAnnouncmentsTitles
      // format.
      mUrl = String.format(Urls.MasjidGetAnnouncmentsTitles, URLEncoder.encode(getIntent().getExtras().getString("BID"), "UTF-8"));
      Log.d("0", mUrl);
      // Results come back through DataHandler: what 100 carries a serializable "Data" list, and
      // 200 is treated as no result.
      new FavoriteMasjidAnnoucement(mUrl, DataHandler).start();
    } catch (Exception e) {
      Log.d("0", e.toString());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("FavoriteMasjidScreen");
  }

  /**
   * Created while the activity is constructed on the main thread, so handleMessage runs on the UI
   * thread and may touch views.
   */
  public Handler DataHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      iProgressDialog.dismiss();
      switch (msg.what) {
        case 100:
          iData = (ArrayList<FavoriteAnnoucement>) msg.getData().getSerializable("Data");
          // A synthetic entry with IDs "-1" goes to index 0. setFavoriteMasjid starts at index 1,
          // so this ID is never sent. Example: 3 groups returned give iData, iCheckBox and
          // iTextBoxChecked a size of 4.
          FavoriteAnnoucement mFA = new FavoriteAnnoucement();
          mFA.setAnnouncementName("Select All");
          mFA.setBusinessID("-1");
          mFA.setGroupID("-1");
          iData.add(0, mFA);
          iCheckBox = new CheckBox[iData.size()];
          iTextBoxChecked = new boolean[iData.size()];
          // Every box starts unchecked, including "Select All".
          for (short i = 0; i < iData.size(); i++) {
            iTextBoxChecked[i] = false;
          }
          setData();
          break;
        case 200:
          // The grid stays empty in this case; only the dialog is dismissed.
          break;
      }
    }
  };

  private void setData() {
    iGridView = (GridView) findViewById(R.id.masjid_favorite_ann);
    iGridView.setAdapter(new GridAdapter(this));
  }

  /**
   * Reads iData and iTextBoxChecked from the enclosing activity. convertView is ignored, so each
   * getView call builds a new CheckBox.
   */
  public class GridAdapter extends BaseAdapter {

    private Context mContext;

    public GridAdapter(Context mContext) {
      this.mContext = mContext;
    }

    public int getCount() {
      return iData.size();
    }

    public Object getItem(int position) {
      return null;
    }

    public long getItemId(int position) {
      return 0;
    }

    // create a new CheckBox for each item referenced by the Adapter
    public View getView(final int position, View convertView, final ViewGroup parent) {
      iCheckBox[position] = new CheckBox(mContext);
      AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
      iCheckBox[position].setLayoutParams(lp);
      iCheckBox[position].setTextColor(Color.BLACK);
      iCheckBox[position].setTextSize(12);
      iCheckBox[position].setText(" " + iData.get(position).getAnnouncementName());
      iCheckBox[position].setButtonDrawable(R.drawable.customised_filter_checkbox);
      // The state is restored before the listener is attached, so setting it here does not fire
      // onCheckedChanged.
      iCheckBox[position].setChecked(iTextBoxChecked[position]);
      iCheckBox[position].setPadding(20, 20, 20, 20);
      iCheckBox[position].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // position 0 is "Select All": it toggles every entry, any other entry clears it
          if (position != 0) {
            iTextBoxChecked[0] = false;
          } else {
            for (short i = 0; i < iData.size(); i++) {
              iTextBoxChecked[i] = isChecked;
            }
          }

          // Example with 4 entries: checking "Select All" sets all four to true; unchecking entry
          // 2 then sets [0] and [2] to false and leaves [1] and [3] true.
          iTextBoxChecked[position] = isChecked;
          // Rebuilding the adapter redraws every checkbox, so a "Select All" change shows on all
          // entries at once.
          updateGridView();

        }
      });
      return iCheckBox[position];
    }
  }

  private void updateGridView() {
    // A new adapter forces the grid to rebind every position from iTextBoxChecked.
    iGridView.setAdapter(new GridAdapter(this));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.masjid_favorite_check_back:
        finish();
        break;
      case R.id.masjid_favorite_check_done:
        // Nothing to send until the groups have arrived.
        if (iData != null)
          setFavoriteMasjid();
        break;
    }
  }

  private ProgressDialog iProgressDialog;

  private void setFavoriteMasjid() {
    iSellectedGroup = "";
    // Starts at 1 to skip "Select All". Example: entries 1 and 3 with IDs "7" and "12" checked
    // give "7,12". With nothing checked, an empty string is sent.
    for (short i = 1; i < iData.size(); i++) {
      if (iTextBoxChecked[i]) {
        if (iSellectedGroup.length() == 0) {
          iSellectedGroup = iData.get(i).getGroupID();
        } else {
          iSellectedGroup = new StringBuilder().append(iSellectedGroup).append(",").append(iData.get(i).getGroupID()).toString();
        }
      }
    }

    iProgressDialog = ProgressDialog.show(Masjid_Favorite_sellector.this, "", "Please wait...", true);
    String mUrl;
    try {
      // The user id comes from the "userlogin" preferences, defaulting to "0". All three values
      // are URL-encoded, so the commas go out as %2C.
      mUrl = String.format(Urls.MasjidAddFavorite, URLEncoder.encode(getSharedPreferences("userlogin", Context.MODE_PRIVATE).getString("userid", "0").toString(), "UTF-8"), URLEncoder.encode(getIntent().getExtras().getString("BID"), "UTF-8"), URLEncoder.encode(iSellectedGroup.toString(), "UTF-8"));
      new MasjidCheckFavoriteParser(mUrl, CheckFavoriteHandler).start();
    } catch (Exception e) {

    }
  }

  /**
   * Action name that in-process receivers listen for to learn that favorites changed.
   */
  static final String ACTION_UPDATEFAVORITE_MASJID = "updateFavoriteMasjid";

  public Handler CheckFavoriteHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      iProgressDialog.dismiss();
      switch (msg.what) {
        case 100:
          String mOutPut = msg.getData().getString("data");
          Log.d("0", "Returned Value : " + mOutPut);
          // Only a reply of "1" or "2" counts as success. Any other reply shows a toast and keeps
          // the screen open so the user can retry.
          if (mOutPut.equalsIgnoreCase("2") || mOutPut.equalsIgnoreCase("1")) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEFAVORITE_MASJID);
            intent.putExtra("data", "data_value");
            // Sent through the application context's LocalBroadcastManager so receivers in the
            // same process are told before this activity finishes.
            LocalBroadcastManager.getInstance(ZalleriaApplication.context).sendBroadcast(intent);
            finish();
          } else {
            Toast.makeText(Masjid_Favorite_sellector.this, "Error Occured, Try Again.", Toast.LENGTH_SHORT).show();
          }
          break;
        case 200:
          // A failed request also shows the error toast and leaves the selection in place.
          Toast.makeText(Masjid_Favorite_sellector.this, "Error Occured, Try Again.", Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };
}
