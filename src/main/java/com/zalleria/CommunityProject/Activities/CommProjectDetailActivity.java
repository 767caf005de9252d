/*
 * Shows the details of one community project taken from a list and lets the user step to the
 * previous or next project. The list and starting index arrive in the intent, and mPosition is the
 * index that the title, the arrow buttons and the adapter all use. Each move clears mList, calls
 * createModel to rebuild the two rows with a fresh adapter, and updates the title and arrow
 * images. Urgent appeals are shown alone, with both arrows disabled.
 */
package com.zalleria.CommunityProject.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Business.Helper.BusinessInfo1Model;
import com.zalleria.Business.Helper.BusinessInfo2Model;
import com.zalleria.CommunityProject.Adapters.CommProjectDetailAdapter;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommProjectDetailActivity extends AppCompatActivity {

    private Resources res;
    private ArrayList<Object> mList = new ArrayList<>();

    /**
     * Holds the projects passed in the "data" extra; it is set only when the "from" extra is
     * "list".
     */
    ArrayList<CommunityProjectModel> mDataModelList = null, mDataModelListDumpNew;
    CommProjectDetailAdapter dashboardAdapter;
    public Toolbar toolbar;
    private ImageButton mHome;
    ImageButton btn_next_business, btn_previous_business;
    ListView masjidDashboardList;
    Intent reciverIntent;
    TextView txt_title;
    ImageView btn_back;
    String businessid,userID;
    private Context context;
    ACProgressFlower newdialog;
    String category_id = "146";
    String subcategory = "0";
    String countryId = "0";
    String orderby = "0";
    String dailyMonthly = "0";
    public int mStartValue = 1, mEndValue = 10;
    String noDataMsg = "Business data not found";
    /**
     * Index in mDataModelList of the project on screen; the click handlers keep it between 0 and
     * the list size minus 1.
     */
    int mPosition = 0;
    SimpleDateFormat sdf;
    String dateOfMonth, dayNo;
    String projectType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_project_detail);
        context = getApplicationContext();
        newdialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        newdialog.setCancelable(false);

        // Today's date as a two-digit month, two-digit day and four-digit year joined by plus
        // signs, stored in dateOfMonth.
        sdf = new SimpleDateFormat("MM+dd+yyyy");
        Date curdt = new Date();
        String dateTxt = sdf.format(curdt);
        dateOfMonth = dateTxt;

        initializeLayouts();
    }

    public void initializeLayouts()   {
        context = getApplicationContext();
        masjidDashboardList = (ListView) findViewById(R.id.masjid_dashboard_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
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

        // The intent's extras must be non-null and carry both "projectType" and "from".
        projectType = reciverIntent.getExtras().getString("projectType");

        // The list and position are loaded, and the content built, only when "from" is "list" in
        // any letter case.
        if (reciverIntent.getExtras().getString("from").equalsIgnoreCase("list")) {

            if (projectType.equalsIgnoreCase("urgent_appeal")){
                mDataModelList = (ArrayList<CommunityProjectModel>) reciverIntent.getExtras().getSerializable("data");
                Log.e("mDataModelList.size()", "" + mDataModelList.size());
                mPosition = reciverIntent.getExtras().getInt("position");
                Log.e("mPosition-from-intent", "" + mPosition);
                txt_title.setText(mDataModelList.get(mPosition).getTitle());

                // Urgent appeals are shown on their own, so paging is disabled
                btn_next_business.setBackgroundResource(R.drawable.disabled_right_arrow);
                btn_next_business.setEnabled(false);

                btn_previous_business.setBackgroundResource(R.drawable.disabled_left_arrow);
                btn_previous_business.setEnabled(false);

                createModel();
            }else {
                mDataModelList = (ArrayList<CommunityProjectModel>) reciverIntent.getExtras().getSerializable("data");
                Log.e("mDataModelList.size()", "" + mDataModelList.size());
                mPosition = reciverIntent.getExtras().getInt("position");
                Log.e("mPosition-from-intent", "" + mPosition);
                txt_title.setText(mDataModelList.get(mPosition).getTitle());
                // For non-urgent projects the end arrows only get the disabled image and stay
                // clickable, so the click handlers below must check bounds themselves.
                if (mPosition == mDataModelList.size() - 1) {
                    btn_next_business.setBackgroundResource(R.drawable.disabled_right_arrow);
                }
                if (mPosition == 0) {
                    btn_previous_business.setBackgroundResource(R.drawable.disabled_left_arrow);
                }
                createModel();
            }
        }

        btn_previous_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decrements first and undoes it if the result drops below 0; at position 0 a
                // click gives -1, which is restored to 0 and nothing is redrawn.
                mPosition--;
                if (mPosition >= 0) {
                    if (mPosition == 0) {
                        btn_previous_business.setBackgroundResource(R.drawable.disabled_left_arrow);
                    } else {
                        btn_previous_business.setBackgroundResource(R.drawable.left_arrow);
                    }
                    // Moving back always leaves a later project, so the next arrow returns to its
                    // active image.
                    btn_next_business.setBackgroundResource(R.drawable.right_arrow);
                    txt_title.setText(mDataModelList.get(mPosition).getTitle());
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

                // Same pattern going up: with 3 projects at position 2, a click gives 3, which
                // fails the size check and is restored to 2.
                mPosition++;
                if (mPosition < mDataModelList.size()) {
                    if (mPosition == mDataModelList.size() - 1) {
                        btn_next_business.setBackgroundResource(R.drawable.disabled_right_arrow);
                    } else {
                        btn_next_business.setBackgroundResource(R.drawable.right_arrow);
                    }
                    btn_previous_business.setBackgroundResource(R.drawable.left_arrow);
                    txt_title.setText(mDataModelList.get(mPosition).getTitle());
                    // createModel appends two rows to mList, so the list must be cleared first or
                    // it would grow by two on every move.
                    mList.clear();
                    createModel();
                    // createModel has already set a new adapter on the list, so this call acts on
                    // that new adapter.
                    dashboardAdapter.notifyDataSetChanged();
                } else {
                    mPosition--;
                }
            }
        });

        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing home screen in
                // the task and brings that screen forward; finish also removes this screen.
                startActivity(new Intent(CommProjectDetailActivity.this, HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    /**
     * Builds the rows as two newly constructed models, a BusinessInfo1Model then a
     * BusinessInfo2Model. It then sets a new CommProjectDetailAdapter that also receives the whole
     * project list and mPosition.
     */
    public void createModel() {


        BusinessInfo1Model model = new BusinessInfo1Model();
        mList.add(model);


        BusinessInfo2Model model1 = new BusinessInfo2Model();
        mList.add(model1);

        dashboardAdapter = new CommProjectDetailAdapter(context, 0, mList, mDataModelList, mPosition ,CommProjectDetailActivity.this, getLifecycle());
        masjidDashboardList.setAdapter(dashboardAdapter);

    }


}
