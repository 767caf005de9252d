/*
 * Shows three tabs of further detail for one community project: contact, a fragment from the
 * Youtube class shown under the "Gallery" title, and social media. The project list and the
 * selected index come from the launching intent as "data" and "pos". The activity exposes the
 * list, the index and the selected project's images through public getters. Each tab gets a custom
 * view with the icon and the title at the same index.
 */
package com.zalleria.CommunityProject.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalleria.CommunityProject.Fragments.CommunityFragmentContact;
import com.zalleria.CommunityProject.Fragments.CommunityFragmentSocial;
import com.zalleria.CommunityProject.Fragments.CommunityFragmentYoutube;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CommProjectMoreDetailActivity extends AppCompatActivity{

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    PagerAdapter pagerAdapter;
    TextView txt_title;
    ImageView btn_back;
    Context context;
    Intent reciverIntent;
    /**
     * Taken from the "data" extra; the extras must be present and hold a list of projects, or
     * initializeLayout fails.
     */
    ArrayList<CommunityProjectModel> mDataModelList = null;
    /**
     * Index into mDataModelList from the "pos" extra, 0 when absent; it must be within the list
     * for the title lookup.
     */
    int curr_position;
    public TextView toolbar_title;

    /**
     * Icon order matches tabTitles and the fragment order in getItem: contact, gallery, social.
     */
    public int[] tabIcons = {
            R.drawable.tab_contact,
            R.drawable.tab_gallery,
            R.drawable.tab_social
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_project_more_detail);
        initializeLayout();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initializeLayout()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btn_back = findViewById(R.id.btn_back);
        txt_title = findViewById(R.id.txt_title);

        reciverIntent = getIntent();
        mDataModelList = (ArrayList<CommunityProjectModel>) reciverIntent.getExtras().getSerializable("data");

        curr_position = reciverIntent.getIntExtra("pos",0);

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager treats limits below 1 as 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs 0 to 2 exist because setupWithViewPager creates one tab per adapter page, and
        // getCount returns 3.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));

        }
        // The first tab's custom view is marked selected so it looks active before the user taps
        // any tab.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);

        txt_title.setText(mDataModelList.get(curr_position).getTitle());
    }

    class PagerAdapter extends FragmentStatePagerAdapter{

        String [] tabTitles = new String[] { "Contact", "Gallery", "Social Media"};
        Context context;

        public PagerAdapter(FragmentManager fm, Context context) {
            // The value 1 is FragmentStatePagerAdapter's behaviour that resumes only the currently
            // visible fragment.
            super(fm,1);
            this.context=context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs get no text from the pager; titles appear only through the custom views from
            // getTabView.
            return null;
        }


        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch(position)
            {
                case 0:
                    return new CommunityFragmentContact();
                case 1:
                    return new CommunityFragmentYoutube();
                case 2:
                    return new CommunityFragmentSocial();
            }
            // This line is reached only for positions outside 0 to 2, which getCount never
            // produces.
            return null;
        }

        public View getTabView(int position) {
            // custom tab layout with an ImageView and a TextView
            View v = LayoutInflater.from(CommProjectMoreDetailActivity.this).inflate(R.layout.custom_tab, null);


            ImageView img = v.findViewById(R.id.imgView);
            img.setBackgroundResource(tabIcons[position]);

            TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_name.setText(tabTitles[position]);

            return v;
        }

    }

    public interface FragmentInterface{
        public void fragmentBecameVisible();
    }

    public ArrayList<CommProjectImagesModel> getImagesData()
    {
        // Returns the image list of the selected project only, not of the whole list.
        return mDataModelList.get(curr_position).CommunityImagesDataFeeds;
    }

    public ArrayList<CommunityProjectModel> getData()
    {
        return mDataModelList;
    }

    public int getPos()
    {
        return curr_position;
    }
}
