/*
 * Shows a tabbed detail screen for a masjid record passed in the launching intent. The serialized
 * list under the "data" extra is stored, the first entry's business title goes into the toolbar,
 * and a ViewPager bound to a TabLayout pages through four fragments: contact, services, YouTube
 * and social media. The inner adapter builds both the fragments and the custom tab views from the
 * shared tabIcons array and its own tabTitles array, so the two arrays and the getItem switch must
 * stay index-aligned. getData exposes the same list the title was read from.
 */
package com.zalleria.Masjid.Activities;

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

import com.zalleria.Masjid.Fragments.FragmentContact;
import com.zalleria.Masjid.Fragments.FragmentServices;
import com.zalleria.Masjid.Fragments.FragmentSocialMedia;
import com.zalleria.Masjid.Fragments.FragmentYoutube;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MasjidMoreDetailScreen extends AppCompatActivity {

    PagerAdapter pagerAdapter;
    Intent reciverIntent;
    ArrayList<MasjidModelNew> mDataModelList = null;
    TextView txt_title;
    Context context;
    /**
     * One drawable per tab, indexed by tab position 0 to 3; getTabView also reads it, so its
     * length must match tabTitles.
     */
    public int tabIcons[] = {R.drawable.tab_contact, R.drawable.tab_services, R.drawable.tab_youtube, R.drawable.tab_social};
    public Toolbar toolbar;
    ImageView btn_back;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeLayout looks up views, and btn_back is only
        // non-null once initializeLayout has run, so the listener below must come after it.
        setContentView(R.layout.activity_masjid_more_detail_screen);
        initializeLayout();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Needs a "data" extra holding a non-empty list: missing extras fail at the getSerializable
     * call and an empty list fails at the title line.
     */
    public void initializeLayout() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        reciverIntent=getIntent();
        Bundle extras = reciverIntent.getExtras();
        // Unchecked cast of the extra; the list is kept as received and only index 0 is read in
        // this class.
        mDataModelList = (ArrayList<MasjidModelNew>) extras.getSerializable("data");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), MasjidMoreDetailScreen.this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page, four here from tabTitles.length, so
        // getTabAt(0) through getTabAt(3) below are non-null.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        // Replaces each tab's content with a custom view showing the same icon plus the title
        // text.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
        // The pager starts on page 0, so the first tab's custom view is marked selected to draw
        // its selected state from the start.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.getCustomView().setSelected(true);
        // Example: with a one-element list, the toolbar shows that element's business title.
        txt_title.setText(mDataModelList.get(0).getBusinessTitle());
    }

    /**
     * FragmentStatePagerAdapter may destroy and later recreate pages, so getItem returns a new
     * fragment instance on every call.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        Context context;
        String tabTitles[] = new String[]{"Contact", "Services", "Youtube", "Social Media"};

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, giving four pages.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions follow the same order as tabTitles and tabIcons, so position 2 is the
            // YouTube page.
            switch (position) {
                case 0:
                    return new FragmentContact();
                case 1:
                    return new FragmentServices();
                case 2:
                    return new FragmentYoutube();
                case 3:
                    return new FragmentSocialMedia();
                default:
                    return null;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are supplied, so the tab text comes only from the custom views set in
            // initializeLayout.
            return null;
        }

        public View getTabView(int position) {
            // Inflated with a null parent because the view is handed to the tab afterwards.
            // Example: position 2 gives tab_youtube as the background and "Youtube" as the text.
            View view = LayoutInflater.from(MasjidMoreDetailScreen.this).inflate(R.layout.custom_tab, null);
            ImageView img = (ImageView) view.findViewById(R.id.imgView);
            img.setBackgroundResource(tabIcons[position]);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setText(tabTitles[position]);
            return view;
        }
    }

    public ArrayList<MasjidModelNew> getData() {
        return mDataModelList;
    }
}
