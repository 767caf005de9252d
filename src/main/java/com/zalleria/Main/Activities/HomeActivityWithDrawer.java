/*
 * Hosts the home screen with a toolbar, a navigation drawer and a line showing the current place
 * from CurrentLocationData.LOCATION_NEW. When GET_LOCATION is still false, it opens
 * SearchPlacesActivity at once and refreshes the line when that screen returns. Each drawer entry
 * starts one of the app's screens and then closes the drawer. The back key closes an open drawer
 * before leaving.
 */
package com.zalleria.Main.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.Ads.Activities.AdvertiseActivityNew;
import com.zalleria.Ads.Activities.AdvertisePageOne;
import com.zalleria.CommunityProject.Activities.CommProjectListActivity;
import com.zalleria.Dashboard.Activities.DealsListActivity;
import com.zalleria.Dashboard.Activities.SpotlightListActivity;
import com.zalleria.Hasanat.Activities.OrganizationListActivity;
import com.zalleria.Hasanat.Activities.SadakaNewActivity;
import com.zalleria.Masjid.Activities.MasjidListActivity;
import com.zalleria.More.Activities.MoreOptionList;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.Qiblah.Activites.QiblahPrayerScreen;
import com.zalleria.R;
import com.zalleria.TripPlanner.Activities.Tripplanner_Saved_Routes;
import com.zalleria.Utilities.CurrentLocationData;

/** The home screen; its navigation drawer opens the app's parts. */
public class HomeActivityWithDrawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /** Request and result code of the location screen. */
    private static final int LOCATION_CHOSEN = 100;

    private DrawerLayout drawer;

    private TextView locationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_with_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer. Calling syncState after
        // adding the toggle as listener sets the button to the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        locationView = findViewById(R.id.home_location);
        // The stored place text is shown first. If none has been fixed yet, the place search opens
        // on top; Helper.getLatLong sets GET_LOCATION to true when it takes a geocoding result.
        showLocation();
        if (!CurrentLocationData.GET_LOCATION) {
            chooseLocation();
        }
    }

    private void chooseLocation() {
        // Uses LOCATION_CHOSEN as the request code so onActivityResult can tell this screen's
        // reply apart.
        startActivityForResult(new Intent(this, SearchPlacesActivity.class), LOCATION_CHOSEN);
    }

    private void showLocation() {
        locationView.setText(CurrentLocationData.LOCATION_NEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The line is refreshed only when the place screen finishes with result code
        // LOCATION_CHOSEN as well. Any other result, such as a plain back press, leaves the old
        // text.
        if (requestCode == LOCATION_CHOSEN && resultCode == LOCATION_CHOSEN) {
            showLocation();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_location) {
            chooseLocation();
        } else if (item.getItemId() == R.id.nav_search) {
            startActivity(new Intent(this, SearchBusinessActivity.class));
        } else if (item.getItemId() == R.id.nav_my_stuff) {
            startActivity(new Intent(this, MyStuffActivity.class));
        } else if (item.getItemId() == R.id.nav_charities) {
            startActivity(new Intent(this, OrganizationListActivity.class));
        } else if (item.getItemId() == R.id.nav_notifications) {
            startActivity(new Intent(this, PushNotificationActivity.class));
        } else if (item.getItemId() == R.id.nav_qiblah) {
            startActivity(new Intent(this, QiblahPrayerScreen.class));
        } else if (item.getItemId() == R.id.nav_sadaka) {
            startActivity(new Intent(this, SadakaNewActivity.class));
        } else if (item.getItemId() == R.id.nav_trip_planner) {
            startActivity(new Intent(this, Tripplanner_Saved_Routes.class));
        } else if (item.getItemId() == R.id.nav_deals) {
            startActivity(new Intent(this, DealsListActivity.class));
        } else if (item.getItemId() == R.id.nav_spotlight) {
            startActivity(new Intent(this, SpotlightListActivity.class));
        } else if (item.getItemId() == R.id.nav_masjids) {
            // The masjid list is the only screen given an extra, with "from" set to "home".
            startActivity(new Intent(this, MasjidListActivity.class).putExtra("from", "home"));
        } else if (item.getItemId() == R.id.nav_community) {
            startActivity(new Intent(this, CommProjectListActivity.class));
        } else if (item.getItemId() == R.id.nav_more) {
            startActivity(new Intent(this, MoreOptionList.class));
        } else if (item.getItemId() == R.id.nav_advertise) {
            startActivity(new Intent(this, AdvertiseActivityNew.class));
        } else if (item.getItemId() == R.id.nav_post_ad) {
            startActivity(new Intent(this, AdvertisePageOne.class));
        }
        // Runs for every item, including ids that match no branch, which only close the drawer.
        // Returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
