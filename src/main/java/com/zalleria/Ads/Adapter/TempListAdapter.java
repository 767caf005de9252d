/*
 * Shows saved ad entries, one row each with category, sub category, location, business type and
 * price. Each row's remove icon deletes the entry by id through DBHelper, then removes it from the
 * list and refreshes the view. temp_list is the same list given to the base adapter, so removing
 * from it changes what the list shows.
 */
package com.zalleria.Ads.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleria.Ads.Database.AdvertizeHelper;
import com.zalleria.Ads.Database.DBHelper;
import com.zalleria.R;

import java.util.ArrayList;

public class TempListAdapter extends ArrayAdapter<AdvertizeHelper> {
	ArrayList<AdvertizeHelper> temp_list;
	ViewHolder viewHolder;
	DBHelper dbHelper;

	private final Activity context;

	public TempListAdapter(Activity context, ArrayList<AdvertizeHelper> temp_list)
	{
		super(context, R.layout.temp_list_row_layout, temp_list);
		this.temp_list = temp_list;
		this.context = context;
		// One helper is created per adapter and reused by every deleteEntry call.
		dbHelper = new DBHelper(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is reused when given, but the holder is rebuilt and its views looked up on
		// every call; it is never stored as the tag, and the viewHolder field ends up pointing at
		// the last row bound.
		if (convertView == null)
			convertView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.temp_list_row_layout, null);
		viewHolder = new ViewHolder();
		viewHolder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);
		viewHolder.txt_sub_category = (TextView) convertView.findViewById(R.id.txt_sub_category);
		viewHolder.txt_location = (TextView) convertView.findViewById(R.id.txt_ad_location);
		viewHolder.txt_price_tag = (TextView) convertView.findViewById(R.id.txt_price_tag);
		viewHolder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
		viewHolder.remove_data = (ImageView) convertView.findViewById(R.id.remove_data);

		viewHolder.txt_category.setText("Category " + temp_list.get(position).getCATEGORY());
		viewHolder.txt_sub_category.setText("Sub Category " + temp_list.get(position).getSUBCATEGORY());
		viewHolder.txt_location.setText("Location " + temp_list.get(position).getLOCATION());
		viewHolder.txt_price_tag.setText("Business Type " + temp_list.get(position).getPRICE_TAG());
		viewHolder.txt_price.setText("Price " + temp_list.get(position).getPRICE());

		// Rebound on each call so a recycled row acts on the position it now shows;
		// notifyDataSetChanged rebinds all rows after a removal, refreshing the captured
		// positions.
		viewHolder.remove_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The database delete runs first because its id is read from the list element that
				// the next line removes.
				deleteEntry(temp_list.get(position).getID());
				temp_list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Deletes the row with this id and closes the helper after every delete.
	 */
	public void deleteEntry(int id)
	{
		dbHelper.deleteSingleEntryFromDb(id);
		dbHelper.close();
	}

	static class ViewHolder
	{
		ImageView remove_data;
		TextView txt_category;
		TextView txt_sub_category;
		TextView txt_location;
		TextView txt_price_tag;
		TextView txt_price;
	}
}
