/*
 * Shows the routes saved in the local database and opens a chosen one on the map, with an edit
 * mode for deleting routes. Loading runs on a background thread that replaces the route list and
 * posts to a handler, which closes the database and rebuilds the views and adapter on the main
 * thread. The load runs on create, on restart and after each delete, so the list follows the
 * database after returning from the map or removing a route.
 */
package com.zalleria.TripPlanner.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleria.DataBase.DatabaseHelper;
import com.zalleria.R;
import com.zalleria.TripPlanner.Model.TripPlanner_Saved_Routes_Model;

import java.util.ArrayList;

public class Tripplanner_Saved_Routes extends Activity implements View.OnClickListener{
	private MyAdapter iAdapter;
	private ImageView iBackButton, iEditButton;
	private ListView iListView;
	/**
	 * When true, row taps are ignored and each row shows its delete icon.
	 */
	private boolean isInEditingMode;
	/**
	 * Created during activity construction, so it is bound to the main thread's looper and
	 * initialize runs there.
	 */
	private SavedRoutesHandler iSavedRoutesHandler = new SavedRoutesHandler();
	private DatabaseHelper iDbHelper;
	/**
	 * Replaced wholesale by each load rather than updated, so anything holding the old list keeps
	 * the old contents.
	 */
	private ArrayList<TripPlanner_Saved_Routes_Model> iDataModel = new ArrayList<TripPlanner_Saved_Routes_Model>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_saved_routes);
		isInEditingMode = false;
		new AsyncFetchSavedRoutesFormDB().start(); 
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads on return from another activity, such as the map screen, so the list is current.
		new AsyncFetchSavedRoutesFormDB().start(); 
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Called by the handler after every successful load; it reattaches the listeners and builds a
	 * fresh adapter over the newly fetched list.
	 */
	private void initialize(){
		iBackButton = (ImageView)this.findViewById(R.id.tpsr_back);
		iEditButton = (ImageView)this.findViewById(R.id.tpsr_edit);
		iListView = (ListView)this.findViewById(R.id.tpsr_list);
		
		iListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				if (isInEditingMode)
					return;
				
				Intent mMapIntent = new Intent(Tripplanner_Saved_Routes.this, TripPlannerMapActivityNew.class);
				mMapIntent.putExtra("from", "SavedRouts")
				.putExtra("posLatA", iDataModel.get(postion).getPositionLatA())
				.putExtra("posLngA", iDataModel.get(postion).getPositionLngA())
				.putExtra("posCityA", iDataModel.get(postion).getPositionCityA())
				.putExtra("ReqCat", iDataModel.get(postion).getRetCat())
				.putExtra("DistCat", iDataModel.get(postion).getDistCat())
				.putExtra("POI", iDataModel.get(postion).getTripPlannerPOI())
				.putExtra("BML", iDataModel.get(postion).getBusinessListModel())
				.putExtra("Title", iDataModel.get(postion).getRouteName())
				.putExtra("posLatB", iDataModel.get(postion).getPositionLatB())
				.putExtra("posLngB", iDataModel.get(postion).getPositionLngB())
				.putExtra("posCityB", iDataModel.get(postion).getPositionCityB());
				startActivity(mMapIntent);
				
			}
		});
		
		iBackButton.setOnClickListener(this);
		iEditButton.setOnClickListener(this);
		
		// With no routes the edit button is hidden and a toast says so, since there is nothing to
		// delete.
		if (iDataModel.size() == 0){
			iEditButton.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), "There is no saved route yet", Toast.LENGTH_LONG).show();
		}else{
			iEditButton.setVisibility(View.VISIBLE);
		}
		
		iAdapter = new MyAdapter(Tripplanner_Saved_Routes.this, iDataModel);
		iListView.setAdapter(iAdapter);
		
	}
	
	public void deleteRputeFromDB(String routeID){
		try {
			// Uses its own helper instance rather than iDbHelper; errors are swallowed and the
			// list is reloaded either way.
			DatabaseHelper mDBHelper = new DatabaseHelper(getApplicationContext());
			mDBHelper.deleteRoute(routeID);
			mDBHelper.closeDataBase();
		} catch (Exception E) {	}
		new AsyncFetchSavedRoutesFormDB().start(); 
	}
	
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tpsr_back : 
			onBackPressed();
			break;
		case R.id.tpsr_edit :
			if (isInEditingMode){
				isInEditingMode = false;
				iEditButton.setImageResource(R.drawable.btn_icon_edit);
				// invalidateViews rebuilds the rows so the delete icons appear or hide with the
				// new mode.
				iListView.invalidateViews();
			} else {
				isInEditingMode = true;
				iEditButton.setImageResource(R.drawable.btn_icon_done_blue);
				iListView.invalidateViews();
			}
			break;
		}	
	}
	
	class AsyncFetchSavedRoutesFormDB extends Thread{
		public void run() {
			try{
				iDbHelper = new DatabaseHelper(Tripplanner_Saved_Routes.this.getApplicationContext());
				iDbHelper.openDataBase();
				// Only a successful fetch sends message 0; on an exception the helper is closed
				// here and the screen is not rebuilt.
				iDataModel = iDbHelper.getSavedRoutes();
				iSavedRoutesHandler.sendEmptyMessage(0);
			}catch (Exception e) {/* Error in DB */
				if (iDbHelper != null)
					iDbHelper.closeDataBase();
			}
			super.run();
		}
	}
	
	
	class SavedRoutesHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Closes the helper the fetch thread opened before rebuilding the screen.
			iDbHelper.closeDataBase();
			if (msg.what == 0)
				initialize();
		}
	}
	
	
	class MyAdapter extends ArrayAdapter<TripPlanner_Saved_Routes_Model> {
		
		ArrayList<TripPlanner_Saved_Routes_Model> mDataFeeds;
		Context context;
		private LayoutInflater mInflater;
		
		public MyAdapter(Context context, ArrayList<TripPlanner_Saved_Routes_Model> mDataFeeds) {
			super(context, R.layout.tripplanner_saved_routes_raw , mDataFeeds);
			this.context = context;
			this.mDataFeeds = mDataFeeds;
		}

		@Override
		public int getCount() {
			return mDataFeeds.size();
		}

		@Override
		public TripPlanner_Saved_Routes_Model getItem(int position) {
			return mDataFeeds.get(position);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View raw;
			mInflater = LayoutInflater.from(context);
			// Inflates a new row on every call instead of reusing convertView.
			raw = mInflater.inflate(R.layout.tripplanner_saved_routes_raw, null);
			TextView Name = (TextView)raw.findViewById(R.id.tpsr_name);
			TextView From = (TextView)raw.findViewById(R.id.tpsr_from);
			TextView Dis = (TextView)raw.findViewById(R.id.tpsr_dis);
			ImageView Delete = (ImageView)raw.findViewById(R.id.tpsr_del);
			// Delete icons show only in edit mode; toggling the mode rebuilds the rows through
			// invalidateViews.
			if (!isInEditingMode){
				Delete.setVisibility(View.INVISIBLE);
			}
			
			Delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Rows read the list this adapter was built on, which a reload replaces only
					// together with the adapter.
					deleteRputeFromDB(mDataFeeds.get(position).getRouteID());
				}
			});
			
			Name.setText(mDataFeeds.get(position).getRouteName());
			From.setText("From " + mDataFeeds.get(position).getPositionCityA() + " to " + mDataFeeds.get(position).getPositionCityB());
			// The distance is shown as the stored string, without formatting.
			Dis.setText(mDataFeeds.get(position).getRouteDist());
			return raw;
		}
	}
}
