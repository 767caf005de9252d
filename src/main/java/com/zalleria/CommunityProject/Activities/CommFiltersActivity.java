/*
 * Lets the user pick how the community list is sorted and saves that choice. On start it shows the
 * saved distance with an " M" suffix and checks one of three radio buttons from the saved
 * "Community_order_by" preference. On Done it maps the checked button's label back to a code,
 * writes the code to the shared Utils.ORDER_BY_COMMUNITY field and to the preference, and returns
 * result code 101.
 */
package com.zalleria.CommunityProject.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalleria.R;
import com.zalleria.Utilities.Preference;
import com.zalleria.Utilities.Utils;

import java.util.ArrayList;

public class CommFiltersActivity extends Activity {

    String mCategoryId,mSubCategoryId;
    Button mDone;
    ArrayList<String> mData;
    RadioGroup mSortBy;

    RadioButton mSortType, mRBBestMatch, mRBName, mRBDistance;
    String[] strSubCategory;
    TextView txt_distance_ml;
    String distanceProgress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_filters);
        intilizationUI();
    }

    private void intilizationUI() {

        mCategoryId = getIntent().getStringExtra("category");
        mData = (ArrayList<String>) getIntent().getSerializableExtra("data");

        mDone = (Button) findViewById(R.id.business_filter_BTN_done);
        mSortBy = (RadioGroup) findViewById(R.id.business_filter_RBG_sort);
        mRBBestMatch = (RadioButton) findViewById(R.id.business_filter_RB_Match);
        mRBName = (RadioButton) findViewById(R.id.business_filter_RB_Name);
        mRBDistance = (RadioButton) findViewById(R.id.business_filter_RB_Distance);
        txt_distance_ml = (TextView) findViewById(R.id.txt_distance_ml);
        // The distance preference is read twice: once for display with " M" appended, and once
        // unchanged into distanceProgress.
        txt_distance_ml.setText(Preference.getMyStringPref("Zalleria", "distance", getApplicationContext()) + " M");
        distanceProgress = Preference.getMyStringPref("Zalleria", "distance", getApplicationContext());
        Log.e("Community-Default-Value",""+ Preference.getMyStringPref("Zalleria", "Community_order_by", getApplicationContext()));
        // A saved "2" checks mRBBestMatch and "1" checks mRBName; any other value checks
        // mRBDistance, so one of the three always starts checked.
        if (Preference.getMyStringPref("Zalleria", "Community_order_by", getApplicationContext()).equalsIgnoreCase("2")) {
            mRBBestMatch.setChecked(true);
        } else if (Preference.getMyStringPref("Zalleria", "Community_order_by", getApplicationContext()).equalsIgnoreCase("1")) {
            mRBName.setChecked(true);
        } else {
            mRBDistance.setChecked(true);
        }

        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId = mSortBy.getCheckedRadioButtonId();
                mSortType = (RadioButton) findViewById(selectedId);

                // The code comes from the button's visible text, compared without case: "Recent"
                // gives "2", "name" gives "1", and any other label gives "0". Changing a label in
                // the layout therefore changes which code is saved.
                if (mSortType.getText().toString().equalsIgnoreCase("Recent")) {
                    // The static field and the preference are set together, so this process and
                    // later launches read the same order.
                    Utils.ORDER_BY_COMMUNITY = "2";
                    Preference.setMyStringPref("Zalleria", "Community_order_by", getApplicationContext(), "2");
                } else if (mSortType.getText().toString().equalsIgnoreCase("name")) {
                    Utils.ORDER_BY_COMMUNITY = "1";
                    Preference.setMyStringPref("Zalleria", "Community_order_by", getApplicationContext(), "1");
                }else {
                    Utils.ORDER_BY_COMMUNITY = "0";
                    Preference.setMyStringPref("Zalleria", "Community_order_by", getApplicationContext(), "0");
                }
                // The empty Intent carries no data, so the caller sees the change only through
                // result code 101 and has to read the new order from Utils or the preference.
                Intent i = new Intent();
                setResult(101, i);
                finish();
            }
        });

    }

}
