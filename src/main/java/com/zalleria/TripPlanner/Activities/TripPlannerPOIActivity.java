/*
 * Shows an editable ordered trip: a start place, the points of interest in between, and an end
 * place, all taken from the 'data' list in the starting intent, plus a 'data_bm' list of business
 * entries for the middle points. The adapter draws index 0 as the start row and the last index as
 * the end row. Each middle row gets up, down and delete buttons that swap or remove entries in
 * both lists together, so business entry k stays paired with trip entry k+1. After every edit the
 * end index is recomputed and the list is redrawn, which rebuilds the row listeners that capture
 * their position. The map button passes both lists to TripPlannerPOIMapActivity, and leaving the
 * screen returns the edited lists as the activity result.
 */
package com.zalleria.TripPlanner.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.Business.Model.BusinessListModel;
import com.zalleria.R;
import com.zalleria.TripPlanner.Model.TripPlannerPOIModel;

import java.util.ArrayList;

/**
 * The activity is its own click listener, but only the back button is registered with it; the map
 * button and the row buttons use anonymous listeners.
 */
public class TripPlannerPOIActivity extends Activity implements OnClickListener{
    
    private TextView iTitle;
    private ImageButton iBackButton;
    private ImageView iMapButton;
    private ListView iListView;
   
    private MyAdapter iAdapter;
    /**
     * Ordered trip entries: index 0 is the start place, the last index is the end place, and
     * everything between is a point of interest. The adapter holds this same list object, so edits
     * made here change what the list shows.
     */
    private ArrayList<TripPlannerPOIModel> iTripPlannerPOI= null;
    /**
     * Business entries for the middle trip entries; the row code always treats entry k as
     * belonging to trip entry k+1, and every swap and delete below edits both lists to keep that
     * pairing.
     */
    private ArrayList<BusinessListModel> iTripPlannerPOIBM= null;
    /**
     * iStart_Loc and iEnd_Loc are the row positions the adapter draws as start and end rows;
     * iEnd_Loc is reset to size-1 after each edit so the current last entry keeps the end layout.
     */
    private int iStart_POI_Loc, iEnd_POI_Loc, iStart_Loc, iEnd_Loc;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tripplanner_poi_screen);
        initialize();
    }

    
    @Override
    public void onBackPressed() {
        // The system back key returns only the trip list, tagged with 'from_tripplanner_cat',
        // whereas the on-screen back button returns both lists.
        setResult(RESULT_OK, new Intent().putExtra("from_tripplanner_cat", "Tripplanner_POI").putExtra("data", iTripPlannerPOI));
        finish();
    }
    
    /**
     * Binds the views, reads both lists from the intent extras and attaches the adapter; it
     * expects the starting intent to carry 'data' and 'data_bm'.
     */
    private void initialize()
    {
        iTitle = (TextView)findViewById(R.id.title);
        iBackButton = (ImageButton)findViewById(R.id.back_button);
        iMapButton = (ImageView)findViewById(R.id.poi_map_button);
        iListView = (ListView)findViewById(R.id.POI_list);
        
        iTitle.setText("Trip Planner POI");
        iBackButton.setOnClickListener(this);
        
        // get data from intent
        iTripPlannerPOI = (ArrayList<TripPlannerPOIModel>)getIntent().getExtras().get("data");
        iTripPlannerPOIBM = (ArrayList<BusinessListModel>)getIntent().getExtras().get("data_bm");
        
        // get the index of start and end places
        iStart_Loc = 0;
        // For four entries [start, A, B, end] this gives 3; for an empty list it gives -1, which
        // no row position matches.
        iEnd_Loc = iTripPlannerPOI.size()-1;
        
        // The adapter gets the same list object, so later set and remove calls on iTripPlannerPOI
        // are seen by getCount and getView without copying.
        iAdapter = new MyAdapter(this,iTripPlannerPOI);
        iListView.setAdapter(iAdapter);
        
        iMapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              
              // More than two entries means at least one point of interest sits between start and
              // end; with only start and end left the map would have nothing to mark, so an alert
              // is shown instead.
              if(iTripPlannerPOI.size() > 2){
                  Intent intent_r = new Intent(TripPlannerPOIActivity.this, TripPlannerPOIMapActivity.class);
                  intent_r.putExtra("data", iTripPlannerPOI);
                  intent_r.putExtra("data_bm", iTripPlannerPOIBM);
                  startActivity(intent_r);
                 
              }else{
                  showAlertForNoPOI();
              }
        }});

        
    }
    
    private void showAlertForNoPOI() {
        // The dialog only informs: its Ok handler does nothing, and the standard button behaviour
        // closes it.
        AlertDialog.Builder alertPop = new AlertDialog.Builder(this).setTitle("No POI").setMessage("All points of interest were deleted, you must have at least 1 to show it on the map.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        });
        alertPop.show();
    }


    /**
     * Reacts only to the back button: puts both edited lists into the result with RESULT_OK and
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
       
        if(v == iBackButton)
        {
        	// send updated data to previous activity
        	Intent lIntent = new Intent();
        	lIntent.putExtra("data", iTripPlannerPOI);
        	lIntent.putExtra("data_bm", iTripPlannerPOIBM);
        	// set the data as an activity result and call parent activity 
            setResult(RESULT_OK, lIntent);
            super.finish();
        }
    }
    
    
    /**
     * Builds the trip rows from the list it was given. Each branch of getView inflates a new row
     * rather than reusing convertView, so every row's listeners are bound to its current position.
     */
    class MyAdapter extends ArrayAdapter<TripPlannerPOIModel>{
        
        /**
         * The same list object as the activity's iTripPlannerPOI.
         */
        ArrayList<TripPlannerPOIModel> mDataFeeds;
        private LayoutInflater mInflater;
        Context context;
        int mainCount;
        public MyAdapter(Context context, ArrayList<TripPlannerPOIModel> feedList){
            super(context, R.layout.tripplanner_poi, feedList);
            this.context = context; 
            mDataFeeds = feedList;

          }

        @Override
        public int getCount()
        {
            // Reads the live list size, so a delete shortens the list on the next redraw.
            return mDataFeeds.size();
        }
        
        @Override
        public TripPlannerPOIModel getItem(int position)
        {
            return mDataFeeds.get(position);
        }
        
        /**
         * Chooses a layout by position: iStart_Loc gives a green 'Start :' row, iEnd_Loc a red
         * 'End :' row, and any other index a point-of-interest row whose arrow images and
         * listeners depend on whether it is the first, the last, or the only middle entry. The
         * lint suppression covers inflating without reusing the recycled view.
         */
        @SuppressLint("ViewHolder")
        @Override
          public View getView(final int position, View convertView, ViewGroup parent) {
        
            // Start is tested before end, so a one-entry list, where both indices are 0, shows
            // only the start row.
            if(position == iStart_Loc){
                mInflater = LayoutInflater.from(context);
                convertView = mInflater.inflate(R.layout.tripplanner_poi_start_end, null);
                
                TextView title_start = (TextView)convertView.findViewById(R.id.where_poi);
                TextView title_city = (TextView)convertView.findViewById(R.id.city_poi);

                title_start.setText("Start :");
                title_city.setText(mDataFeeds.get(position).getCityName());
                
                title_start.setTextColor(Color.rgb(0, 176, 0));
                title_start.setTextSize(18);
                title_start.setTypeface(null, Typeface.NORMAL);
                title_city.setTextColor(Color.rgb(0, 0, 0));
                title_city.setTextSize(18);
                title_city.setTypeface(null, Typeface.NORMAL);
            
            }else if(position == iEnd_Loc){

                // The end row uses the same layout as the start row and differs only in label and
                // colour.
                mInflater = LayoutInflater.from(context);
                convertView = mInflater.inflate(R.layout.tripplanner_poi_start_end, null);
                
                TextView title_start = (TextView)convertView.findViewById(R.id.where_poi);
                TextView title_city = (TextView)convertView.findViewById(R.id.city_poi);
                title_start.setText("End :");
                title_city.setText(mDataFeeds.get(position).getCityName());
                
                title_start.setTextColor(Color.rgb(176, 0, 0));
                title_start.setTextSize(18);
                title_start.setTypeface(null, Typeface.NORMAL);
                title_city.setTextColor(Color.rgb(0, 0, 0));
                title_city.setTextSize(18);
                title_city.setTypeface(null, Typeface.NORMAL);
                
            }else{
            	
            	if(iTripPlannerPOI.size() > 2){
            	
            	// Exactly one point of interest, as in a three-entry list where position 1 is also
            	// size-2: both arrows get the '_d' images and no up or down listener is attached,
            	// so only delete acts.
            	if(position == 1 && position == iTripPlannerPOI.size()-2){
            		
            		mInflater = LayoutInflater.from(context);
                    convertView = mInflater.inflate(R.layout.tripplanner_poi, null);
                    
                    TextView dec_title = (TextView)convertView.findViewById(R.id.title_poi);
                    TextView dec_des = (TextView)convertView.findViewById(R.id.dec_poi);
                    TextView dec_add = (TextView)convertView.findViewById(R.id.add_poi);
                    
                    ImageView up = (ImageView)convertView.findViewById(R.id.up_poi);
                    ImageView down = (ImageView)convertView.findViewById(R.id.down_poi);
                    ImageView delete = (ImageView)convertView.findViewById(R.id.poi_delete);

                    up.setImageResource(R.drawable.poi_up_d);
                    down.setImageResource(R.drawable.poi_down_d);
                    
                    dec_title.setText(mDataFeeds.get(position).getTitle());
                    dec_des.setText(mDataFeeds.get(position).getDescription());
                    dec_add.setText(mDataFeeds.get(position).getAdress());
                    
                    delete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // remove data
                            
                            iTripPlannerPOI.remove(position);
                            // remove(int) removes by index, and the business entry for trip
                            // position p sits at p-1. Example: trip [S, A, B, E] with business [a,
                            // b]; deleting B at p=2 removes trip index 2 and business index 1,
                            // leaving [S, A, E] and [a].
                            iTripPlannerPOIBM.remove(position-1);
                            
                            // get index of start and end places
                            iStart_Loc = 0;
                            // After a removal the old last index is past the end; resetting it
                            // gives the former end place, now one index lower, the end layout
                            // again.
                            iEnd_Loc = iTripPlannerPOI.size()-1;
                            
                            // invalidateViews rebuilds the visible rows, re-running getView so the
                            // new listeners capture the shifted positions; without it, old
                            // listeners would act on stale indices.
                            iListView.invalidateViews();
                            
                        }
                    });
            		
            		
            	}else if(position == 1){
               
                // First of several middle rows: it cannot move above the start row, so up gets the
                // '_d' image and no listener, while down and delete are wired.
                mInflater = LayoutInflater.from(context);
                convertView = mInflater.inflate(R.layout.tripplanner_poi, null);
                
                TextView dec_title = (TextView)convertView.findViewById(R.id.title_poi);
                TextView dec_des = (TextView)convertView.findViewById(R.id.dec_poi);
                TextView dec_add = (TextView)convertView.findViewById(R.id.add_poi);
                
                ImageView up = (ImageView)convertView.findViewById(R.id.up_poi);
                ImageView down = (ImageView)convertView.findViewById(R.id.down_poi);
                ImageView delete = (ImageView)convertView.findViewById(R.id.poi_delete);

                up.setImageResource(R.drawable.poi_up_d);
                down.setImageResource(R.drawable.poi_down);
                
                dec_title.setText(mDataFeeds.get(position).getTitle());
                dec_des.setText(mDataFeeds.get(position).getDescription());
                dec_add.setText(mDataFeeds.get(position).getAdress());
                
                down.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        TripPlannerPOIModel temp = iTripPlannerPOI.get(position);
                        TripPlannerPOIModel temp_i = iTripPlannerPOI.get(position+1);
                        
                        // Down swaps trip entries p and p+1 and business entries p-1 and p.
                        // Example with [S, A, B, E] and [a, b]: down on A at p=1 gives [S, B, A,
                        // E] and [b, a].
                        BusinessListModel temp_p_b = iTripPlannerPOIBM.get(position-1);
                        BusinessListModel temp_i_b = iTripPlannerPOIBM.get(position);
                        
                        iTripPlannerPOI.set(position, temp_i);
                        iTripPlannerPOI.set(position+1, temp);
                        
                        iTripPlannerPOIBM.set(position-1, temp_i_b);
                        iTripPlannerPOIBM.set(position, temp_p_b);
                        
                        
                        // get the index of start and end places
                        iStart_Loc = 0;
                        iEnd_Loc = iTripPlannerPOI.size()-1;
                        
                        iListView.invalidateViews();
                        
                    }
                });
                
                delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // remove data
                        
                        iTripPlannerPOI.remove(position);
                        // Same paired removal as above: trip index p and business index p-1.
                        iTripPlannerPOIBM.remove(position-1);
                        
                        // get index of start and end places
                        iStart_Loc = 0;
                        iEnd_Loc = iTripPlannerPOI.size()-1;
                        
                        iListView.invalidateViews();
                        
                    }
                });
            }else if(position == iTripPlannerPOI.size()-2){
                           
                            // Last of several middle rows: it cannot move onto the end row, so
                            // down gets the '_d' image and only up and delete are wired. Here p is
                            // at least 2, because p=1 was caught by the branches above.
                            mInflater = LayoutInflater.from(context);
                            convertView = mInflater.inflate(R.layout.tripplanner_poi, null);
                            
                            TextView dec_title = (TextView)convertView.findViewById(R.id.title_poi);
                            TextView dec_des = (TextView)convertView.findViewById(R.id.dec_poi);
                            TextView dec_add = (TextView)convertView.findViewById(R.id.add_poi);
                            
                            ImageView up = (ImageView)convertView.findViewById(R.id.up_poi);
                            ImageView down = (ImageView)convertView.findViewById(R.id.down_poi);
                            ImageView delete = (ImageView)convertView.findViewById(R.id.poi_delete);

                            up.setImageResource(R.drawable.poi_up);
                            down.setImageResource(R.drawable.poi_down_d);
                            
                            dec_title.setText(mDataFeeds.get(position).getTitle());
                            dec_des.setText(mDataFeeds.get(position).getDescription());
                            dec_add.setText(mDataFeeds.get(position).getAdress());
                            
                            up.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    TripPlannerPOIModel temp = iTripPlannerPOI.get(position);
                                    TripPlannerPOIModel temp_i = iTripPlannerPOI.get(position-1);
                                    
                                    // Up swaps trip entries p-1 and p and business entries p-2 and
                                    // p-1. Example with [S, A, B, E] and [a, b]: up on B at p=2
                                    // gives [S, B, A, E] and [b, a].
                                    BusinessListModel temp_p_b = iTripPlannerPOIBM.get(position-1);
                                    BusinessListModel temp_i_b = iTripPlannerPOIBM.get(position-2);
                                    iTripPlannerPOI.set(position, temp_i);
                                    iTripPlannerPOI.set(position-1, temp);
                                   
                                    iTripPlannerPOIBM.set(position-1, temp_i_b);
                                    iTripPlannerPOIBM.set(position-2, temp_p_b);
                                    // get the index of start and end places
                                    iStart_Loc = 0;
                                    iEnd_Loc = iTripPlannerPOI.size()-1;
                                    
                                    iListView.invalidateViews();
                                    
                                }
                            });
                            
                            delete.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // remove data
                                    
                                    iTripPlannerPOI.remove(position);
                                    // Deleting the last middle entry leaves the end place directly
                                    // after the previous point, and the redraw below moves the
                                    // '_d' down arrow onto that point's row.
                                    iTripPlannerPOIBM.remove(position-1);
                                    
                                    // get index of start and end places
                                    iStart_Loc = 0;
                                    iEnd_Loc = iTripPlannerPOI.size()-1;
                                    
                                    iListView.invalidateViews();
                                    
                                }
                            });
                        }else{
                            
                            // A middle row with middle neighbours on both sides, so 2 <= p <=
                            // size-3 here; this keeps p-2 and p+1 inside the lists for the swaps
                            // below.
                            mInflater = LayoutInflater.from(context);
                            convertView = mInflater.inflate(R.layout.tripplanner_poi, null);
                            
                            TextView dec_title = (TextView)convertView.findViewById(R.id.title_poi);
                            TextView dec_des = (TextView)convertView.findViewById(R.id.dec_poi);
                            TextView dec_add = (TextView)convertView.findViewById(R.id.add_poi);
                            
                            ImageView up = (ImageView)convertView.findViewById(R.id.up_poi);
                            ImageView down = (ImageView)convertView.findViewById(R.id.down_poi);
                            ImageView delete = (ImageView)convertView.findViewById(R.id.poi_delete);

                            up.setImageResource(R.drawable.poi_up);
                            down.setImageResource(R.drawable.poi_down);
                            
                            dec_title.setText(mDataFeeds.get(position).getTitle());
                            dec_des.setText(mDataFeeds.get(position).getDescription());
                            dec_add.setText(mDataFeeds.get(position).getAdress());
                            
                            up.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    TripPlannerPOIModel temp = iTripPlannerPOI.get(position);
                                    TripPlannerPOIModel temp_i = iTripPlannerPOI.get(position-1);
                                    
                                    // Same up swap as the last-row case: trip p-1 and p, business
                                    // p-2 and p-1.
                                    BusinessListModel temp_p_b = iTripPlannerPOIBM.get(position-1);
                                    BusinessListModel temp_i_b = iTripPlannerPOIBM.get(position-2);
                                    
                                    iTripPlannerPOI.set(position, temp_i);
                                    iTripPlannerPOI.set(position-1, temp);
                                   
                                    iTripPlannerPOIBM.set(position-1, temp_i_b);
                                    iTripPlannerPOIBM.set(position-2, temp_p_b);
                                    
                                    // get the index of start and end places
                                    iStart_Loc = 0;
                                    iEnd_Loc = iTripPlannerPOI.size()-1;
                                    
                                    iListView.invalidateViews();
                                    
                                }
                            });
                            
                            down.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    TripPlannerPOIModel temp = iTripPlannerPOI.get(position);
                                    TripPlannerPOIModel temp_i = iTripPlannerPOI.get(position+1);
                                    
                                    // Same down swap as the first-row case: trip p and p+1,
                                    // business p-1 and p.
                                    BusinessListModel temp_p_b = iTripPlannerPOIBM.get(position-1);
                                    BusinessListModel temp_i_b = iTripPlannerPOIBM.get(position);
                                    
                                    iTripPlannerPOI.set(position, temp_i);
                                    iTripPlannerPOI.set(position+1, temp);
                       
                                    iTripPlannerPOIBM.set(position-1, temp_i_b);
                                    iTripPlannerPOIBM.set(position, temp_p_b);
                                    
                                    // get the index of start and end places
                                    iStart_Loc = 0;
                                    iEnd_Loc = iTripPlannerPOI.size()-1;
                                    
                                    iListView.invalidateViews();
                                    
                                }
                            });
                            
                            delete.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // remove data
                                    
                                    iTripPlannerPOI.remove(position);
                                    // Paired removal again; the redraw that follows reassigns
                                    // first, last and middle roles by the new positions.
                                    iTripPlannerPOIBM.remove(position-1);
                                    
                                    // get index of start and end places
                                    iStart_Loc = 0;
                                    iEnd_Loc = iTripPlannerPOI.size()-1;
                                    
                                    iListView.invalidateViews();
                                    
                                }
                            });
                        }
                    }
            }

            return convertView;
          }
    }
}
