/*
 * Plots a trip's points of interest on a Google map, leaving out the first and last entries of the
 * 'data' list, which are the start and end places. Map setup is asynchronous: onMapReady stores
 * the map and installs the info-window handlers, while a one-second Handler delay sets a flag, and
 * goMap runs from whichever of the two finishes second. goMap adds one marker per middle entry,
 * moves the camera to fit them and dismisses the loading dialog shown since onCreate. Tapping a
 * marker's info window opens the business details for the 'data_bm' entry whose title matches the
 * marker.
 */
package com.zalleria.TripPlanner.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Business.Model.BusinessListModel;
import com.zalleria.R;
import com.zalleria.TripPlanner.Model.TripPlannerPOIModel;
import com.zalleria.Utilities.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.ArrayList;

public class TripPlannerPOIMapActivity extends FragmentActivity implements OnMapReadyCallback {
     
    private GoogleMap mapView = null; 
    private Button iBack;
    private ArrayList<TripPlannerPOIModel> iPOI = null;
    private ArrayList<BusinessListModel> iPOIBML = null;
    private final int iMapDelay = 1000;
    /**
     * Set by the delayed Runnable; onMapReady reads it to decide whether it must start goMap
     * itself.
     */
    private boolean iMapDelayDone = false;
    
    private ProgressDialog iProgressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tripplanner_poi_map);
        
        // create a progress dialog
        iProgressDialog = new ProgressDialog(this);            
        iProgressDialog.setMessage("Loading ...");
        // Not cancelable, so the loading dialog stays up until goMap dismisses it.
        iProgressDialog.setCancelable(false);
        iProgressDialog.show();
        
        iBack = (Button)findViewById(R.id.poi_map_b);
        
        // check if the map is created
        if (mapView == null) {                          
             //Map not already instantiated, try initializing it                    
             MapFragment fm = (MapFragment) getFragmentManager().findFragmentById(R.id.mapview);
             fm.getMapAsync(this);
             
        }
        iPOI = (ArrayList<TripPlannerPOIModel>)getIntent().getExtras().get("data");
        iPOIBML = (ArrayList<BusinessListModel>)getIntent().getExtras().get("data_bm");
        
        // goMap runs once, iMapDelay (1000 ms) after creation, or later in onMapReady if the map
        // is not ready by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iMapDelayDone = true;
                if (mapView != null) {
                    goMap();
                }
            }
        }, iMapDelay);
        
        iBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(v == iBack){
                    finish();
                }
                
            }
        });
       
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mapView = map;
        mapView.setMapType(Utils.AppMapType);
        
        mapView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                
                // Matches by title, ignoring case; every matching business entry starts a details
                // screen, so two entries with the same title would open two screens.
                for(int i = 0;i < iPOIBML.size();i++){
                    if(iPOIBML.get(i).getBusinessTitle().equalsIgnoreCase(marker.getTitle())){
                        Intent myIntent = new Intent(TripPlannerPOIMapActivity.this,
                                BusinessDetailDesp2.class);
                        myIntent.putExtra("data", (Serializable)iPOIBML.get(i));
                        myIntent.putExtra("from","Trip Planner");
                        myIntent.putExtra("categoryID", "1");
                        myIntent.putExtra("position", 0);
                        startActivity(myIntent);
                    }
                   
                }
            }
        });
        mapView.setInfoWindowAdapter( new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Because getInfoWindow returns a full view, the map uses it as the whole info
                // window and does not consult getInfoContents below.
                View v = getLayoutInflater().inflate(R.layout.tripplanner_ballons_new, null);
                
                ImageView details = (ImageView)v.findViewById(R.id.tripplannerdetails);
                ImageView action = (ImageView)v.findViewById(R.id.tripplanneraction);
                
                TextView tripplannertitle = (TextView)v.findViewById(R.id.tripplannertitle);
                TextView tripplannerdes = (TextView)v.findViewById(R.id.tripplannerdes);
                TextView tripplannerticket = (TextView)v.findViewById(R.id.poi_action_details);
                
                Color Black = new Color();
                tripplannertitle.setTextColor(Black.rgb(255, 255, 255));
                Color Gray = new Color();
                tripplannerdes.setTextColor(Gray.rgb(255, 255, 179));
                
                tripplannertitle.setText(marker.getTitle());
                tripplannerdes.setText(marker.getSnippet());
                
                // The details, action and ticket parts of the balloon layout are hidden; only the
                // title and snippet are shown.
                details.setVisibility(View.INVISIBLE);
                action.setVisibility(View.INVISIBLE);
                tripplannerticket.setVisibility(View.INVISIBLE);
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        if (iMapDelayDone) {
            goMap();
        }
    }
    
    private void goMap(){
        
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        
        // Starts at 1 and stops before the last index, so the start and end places get no marker;
        // a list [S, A, B, E] yields markers for A and B.
        for(int i=1; i<iPOI.size() - 1;i++){
            
            mapView.addMarker(new MarkerOptions()
                .position(new LatLng(iPOI.get(i).getLat(), iPOI.get(i).getLng()))
                .title(iPOI.get(i).getTitle())
                .snippet(iPOI.get(i).getDescription())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_purple)));
            
            builder.include(new LatLng(iPOI.get(i).getLat(), iPOI.get(i).getLng()));
            
        }
        
        // build() needs at least one included point; the list screen opens this activity only when
        // there are more than two entries, which gives at least one.
        LatLngBounds bounds = builder.build();
        // Fits all markers with 100 px padding and animates over 1500 ms.
        mapView.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,100), 1500, null);
        
        iProgressDialog.dismiss();

    }

}
