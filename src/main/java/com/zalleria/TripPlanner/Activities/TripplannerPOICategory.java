/*
 * Lets the user pick point-of-interest categories and a distance for each, then hands the choices
 * back to the calling activity. onCreate reads a checked-state array and a distance array from the
 * launching intent, and the list rows edit those two arrays in place through each row's checkbox
 * and seek bar. The list starts collapsed to five categories plus a "more" row unless a category
 * past the fifth is already checked; tapping "more" expands it to every name. Back and done both
 * return the arrays through onBackPressed and differ only in the message extra.
 */
package com.zalleria.TripPlanner.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalleria.R;

import java.io.InputStream;
import java.util.ArrayList;

public class TripplannerPOICategory extends Activity implements View.OnClickListener{

	private String[] iStringValues;
	/**
	 * Checked state per category, indexed by list position and taken from the intent, so it must
	 * be at least as long as the number of rows ever shown.
	 */
	private boolean[] iWichItemIsSelect;
	/**
	 * Distance per category in the units shown as "M", indexed like the checked array; the
	 * incoming distance array must hold at most 72 values, since onCreate copies it here index by
	 * index.
	 */
	private short[] iDistValues = new short[72];
	private ArrayList<String> iString;
	private Bitmap iTestBitmap;
	private TextView iTitle;
	private ImageView iBackButton, iDoneButton;
	private ListView iListView;
	/**
	 * When false, the adapter shows only six rows: five categories and a "more" row at position 5.
	 */
	private boolean isShowMore;
	/**
	 * Sent back as the "message" extra; it starts as "back", and the back and done buttons set it
	 * before finishing.
	 */
	private String iMessage = "back";

	private MyAdapter mDataAdapter;
	static short[] iCatValue = {148, 55, 146, 147, 85, 2, 281, 3, 397, 9, 17, 294, 381, 297, 22, 31, 23, 305, 309, 311, 30, 32, 33, 48, 460, 49, 335, 337, 340, 53, 54, 60, 458, 478, 61, 345, 348, 69, 74, 429, 149, 457, 150, 76, 77, 436, 349,350, 79, 80, 122,359, 360,139,83,276, 461, 84, 364, 95,94,372, 98, 373, 99, 344, 375, 100, 441, 105, 106,107};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_poi_category);


		// Any failure opening or decoding the asset is swallowed, leaving iTestBitmap null.
		try {
			InputStream iStream = getResources().getAssets().open("Images/CAT/" + 0 + ".jpg");
			try {
				iTestBitmap = Bitmap.createBitmap(BitmapFactory.decodeStream(iStream));
			} finally {
				iStream.close();
			}
		} catch (Exception E) { }

		iStringValues = new String[]{"Gas Stations","Groceries","Masjid","Rest Areas","Restaurants","Accounting Services","Advertising","Attorneys","Auctions","Automotive","Banking","Banquet Halls","Body Oils and Perfumes","Business Opportunities","Calling Cards","Chiropractors","Clothing and Accessories","Computers","Constructions","Convenience Stores","Counseling Services","Dentists","Doctors (Physicians)","Electricians","Electricity","Electronics","Embassies and Consulates","Engineering","Floristis","Funeral Services","Furnitures","Hajj Services","Halal Food Productions","Health and Beauty","Home Improvements","Hotels","Immigration Services","Insurance","Internet","Islamic Arts","Islamic Books","Islamic Financing","Islamic Gifts","Janitorial Services","Jewelry","Manifacturing","Martial Arts","Medical Services","Notary Public","Optometrics","Organizations","Pet Stores","Pharmacies","Physical Therapy","Printing","Publications","Radio TV","Real Estate","Retails","Salons","Schools","Security Services","Shipping","Signs","Telecommunications","Translations","Transportation Services","Travel","Utility","Video and Photography","Wedding","Wholesale"};

		iString = new ArrayList<String>();
		for (int i = 0; i < iStringValues.length; i++){
			iString.add(iStringValues[i]);
		}

		// The launching intent must supply both arrays; a missing extras bundle or a missing
		// distance array makes these lookups fail.
		iWichItemIsSelect = this.getIntent().getExtras().getBooleanArray("CheckedItem");
		int[] iTemp = this.getIntent().getExtras().getIntArray("Distance");
		for (int i = 0; i < iTemp.length; i++){
			iDistValues[i] = (short)iTemp[i];
		}

		isShowMore = false;
		// Expands the list from the start if any category at index 5 or later is checked, so a
		// selection beyond the first five is visible; for example, only index 10 checked gives
		// isShowMore true.
		for (short i = 5; i < iWichItemIsSelect.length; i++) {
			if (iWichItemIsSelect[i]){
				isShowMore = true;
				break;
			}
		}

		iBackButton = (ImageView)findViewById(R.id.poi_category_back);
		iDoneButton = (ImageView)findViewById(R.id.poi_category_done);
		iListView = (ListView)findViewById(R.id.tpsr_list);

		iBackButton.setOnClickListener(this);
		iDoneButton.setOnClickListener(this);

		setList();

	}

	@Override
	public void onBackPressed() {
		Log.e("TTT-ItemIsSelect-lengt", "" + iWichItemIsSelect.length);
		Log.e("TTT-Distance", "" + iDistValues);
		// The result carries the distances as a short array, whereas they arrived as an int array.
		setResult(RESULT_OK, new Intent().putExtra("from_tripplanner_cat", "Tripplanner_Category").putExtra("CheckedItem", iWichItemIsSelect).putExtra("Distance", iDistValues).putExtra("message", iMessage));
		finish();
	}

	/**
	 * Both buttons end in onBackPressed, so the result is built the same way and only the message
	 * value tells them apart.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poi_category_back : 
			iMessage = "back";
			onBackPressed(); 
			break;
		case R.id.poi_category_done :
			iMessage = "done";
		    onBackPressed(); 
		    break;
		}
	}

	private void setList(){
		mDataAdapter = new MyAdapter(this, iString);
		iListView.setAdapter(mDataAdapter);

		// Row taps do nothing; all edits happen through the checkbox and seek bar inside each row.
		iListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
		});
	}

	class MyAdapter extends ArrayAdapter<String> {
		ArrayList<String> items;
		Context context;
		private LayoutInflater mInflater;
		public MyAdapter(Context context, ArrayList<String> items) {
			super(context, R.layout.tripplanner_poi_category_raw ,items);
			this.context = context;
			this.items = items;
		}

		@Override
		public String getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			// When collapsed, six rows are reported: positions 0 to 4 are categories and position
			// 5 is the "more" row.
			if (isShowMore)
				return items.size();
			return 6;
		}

		/**
		 * Builds each row from scratch, ignoring convertView, and wires its checkbox and seek bar
		 * to write straight into the activity's arrays at this row's index.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View raw = convertView;

			if(!isShowMore) {
				mInflater = LayoutInflater.from(context);
				// In collapsed mode position 5 is the "more" row; tapping its icon sets
				// isShowMore, and invalidateViews makes the list re-query getCount and rebuild its
				// rows so all categories appear.
				if(position == 5){
					raw = mInflater.inflate(R.layout.tripplanner_poi_category_raw_two, null);
					ImageView more_icon = (ImageView)raw.findViewById(R.id.tripplanner_poi_cat_raw_sm);
					more_icon.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							isShowMore = true;
							iListView.invalidateViews();
						}
					});
				} else {
					mInflater = LayoutInflater.from(context);
					raw = mInflater.inflate(R.layout.tripplanner_poi_category_raw, null);
					final TextView title = (TextView)raw.findViewById(R.id.tripplanner_cat_raw_tv);
					ImageView tempIcon = (ImageView)raw.findViewById(R.id.tripplanner_cat_raw_iv);
					final SeekBar mDistSeek = (SeekBar)raw.findViewById(R.id.dist_seekbar);
					final TextView mDistTXT = (TextView)raw.findViewById(R.id.dist_txt);

					tempIcon.setVisibility(View.GONE);
					title.setText(items.get(position));
					// Every row starts at 0 and is raised to the stored distance only if checked,
					// so an unchecked category shows 0 even if its distance slot holds another
					// value.
					mDistSeek.setProgress(0);
					mDistTXT.setText("0 M");

					final CheckBox checkBox = (CheckBox)raw.findViewById(R.id.tripplanner_cat_raw_cb);
					// The listeners are attached only after this restore, so restoring the saved
					// state does not write back into the arrays.
					if (iWichItemIsSelect[position]){
						checkBox.setChecked(true);
						mDistSeek.setProgress(iDistValues[position]);
						mDistTXT.setText(String.valueOf(mDistSeek.getProgress()) + " M");
					}

					// Checking with the bar at 0 gives a default of 7, and unchecking resets to 0.
					// The setProgress calls also fire the seek listener, which sets the box to the
					// state it already has.
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton arg0, boolean chenkedValue) {
							if (chenkedValue){
								iWichItemIsSelect[position] = true;
								if (mDistSeek.getProgress() == 0) mDistSeek.setProgress(7);
								mDistTXT.setText(String.valueOf(mDistSeek.getProgress()) + " M");
								iDistValues[position] = (short)mDistSeek.getProgress();
							} else {
								iWichItemIsSelect[position] = false;
								mDistSeek.setProgress(0);
								mDistTXT.setText("0 M");
								iDistValues[position] = (short)mDistSeek.getProgress();
							}

						}
					});

					mDistSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) { }
						public void onStartTrackingTouch(SeekBar seekBar) { }
						// Progress drives the checkbox: dragging to 12 checks the box and stores
						// 12, and dragging back to 0 unchecks it and stores 0.
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							mDistSeek.setProgress(progress);
							mDistTXT.setText(String.valueOf(mDistSeek.getProgress()) + " M");
							if (progress == 0){
								checkBox.setChecked(false);
								iWichItemIsSelect[position] = false;
							} else {
								checkBox.setChecked(true);
								iWichItemIsSelect[position] = true;
							}
							iDistValues[position] = (short)progress;
					 	}
					});

				}
			} else {
				// Expanded list: same row setup and listeners as above, but position 5 is an
				// ordinary category and every index up to the last name is shown.
				if(isShowMore){
					mInflater = LayoutInflater.from(context);
					raw = mInflater.inflate(R.layout.tripplanner_poi_category_raw, null);
					final TextView title = (TextView)raw.findViewById(R.id.tripplanner_cat_raw_tv);
					ImageView tempIcon = (ImageView)raw.findViewById(R.id.tripplanner_cat_raw_iv);
					final SeekBar mDistSeek = (SeekBar)raw.findViewById(R.id.dist_seekbar);
					final TextView mDistTXT = (TextView)raw.findViewById(R.id.dist_txt);

					tempIcon.setVisibility(View.GONE);
					title.setText(items.get(position));
					mDistSeek.setProgress(0);
					mDistTXT.setText("0 M");

					final CheckBox checkBox = (CheckBox)raw.findViewById(R.id.tripplanner_cat_raw_cb);
					if (iWichItemIsSelect[position]){
						checkBox.setChecked(true);
						mDistSeek.setProgress(iDistValues[position]);
						mDistTXT.setText(String.valueOf(mDistSeek.getProgress()) + " M");
					}

					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton arg0, boolean chenkedValue) {
							if (chenkedValue){
								iWichItemIsSelect[position] = true;
								if (mDistSeek.getProgress() == 0) mDistSeek.setProgress(7);
								mDistTXT.setText(String.valueOf(mDistSeek.getProgress()) + " M");
								iDistValues[position] = (short)mDistSeek.getProgress();
							} else {
								iWichItemIsSelect[position] = false;
								mDistSeek.setProgress(0);
								mDistTXT.setText("0 M");
								iDistValues[position] = (short)mDistSeek.getProgress();
							}

						}
					});

					mDistSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) { }
						public void onStartTrackingTouch(SeekBar seekBar) { }
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							mDistSeek.setProgress(progress);
							mDistTXT.setText(String.valueOf(mDistSeek.getProgress()) + " M");
							if (progress == 0){
								checkBox.setChecked(false);
								iWichItemIsSelect[position] = false;
							} else {
								checkBox.setChecked(true);
								iWichItemIsSelect[position] = true;
							}
							iDistValues[position] = (short)progress;
					 	}
					});
				}
			}
			return raw;
		}

	}

}
