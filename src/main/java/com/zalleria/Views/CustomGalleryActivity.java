/*
 * Loads every image path from the device's media store, newest first, into a grid that allows
 * several choices. The grid's checked state is the only record of what is picked. getView and the
 * click listener both copy that state into each cell's check box. The click listener keeps the
 * five-photo cap by unchecking the tapped cell when the total would go over it. OK collects the
 * checked paths in grid order.
 */
package com.zalleria.Views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalleria.R;
import com.zalleria.Utilities.Utils;

import java.util.ArrayList;

/**
 * The app's picker of several photos (action luminous.ACTION_MULTIPLE_PICK): the device's gallery
 * images, tapped to choose, at most five together with those picked before
 * (Utils.numberofimages); OK returns their paths under "all_path".
 */
public class CustomGalleryActivity extends Activity {

	/**
	 * Cap on this pick plus the photos picked earlier.
	 */
	static final int MAX_IMAGES = 5;

	GridView gridGallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		final ArrayList<String> paths = new ArrayList<String>();
		// Only the DATA column (the file path) is read, newest first. A null cursor leaves the
		// grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		gridGallery.setAdapter(new ArrayAdapter<String>(this, R.layout.gallery_item, paths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused when one is given. Its check box is then reset from
				// the grid's state, so the reused cell does not keep an old tick.
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// An inSampleSize of 4 decodes at a quarter of the width and height, one sixteenth
				// of the pixels, which is enough for a thumbnail.
				options.inSampleSize = 4;
				((ImageView) view.findViewById(R.id.imgQueue)).setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
				((CheckBox) view.findViewById(R.id.imgQueueMultiSelected)).setChecked(gridGallery.isItemChecked(position));
				return view;
			}
		});
		gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has already toggled the item when this runs, so the count includes this
				// tap. For example, 2 earlier photos and 3 checked now make 5, which is allowed; a
				// fourth check makes 6 > 5 and is undone.
				if (gridGallery.getCheckedItemCount() + Utils.numberofimages > MAX_IMAGES) {
					gridGallery.setItemChecked(position, false);
					Toast.makeText(CustomGalleryActivity.this, "You can add up to " + MAX_IMAGES + " photos", Toast.LENGTH_SHORT).show();
				}
				((CheckBox) view.findViewById(R.id.imgQueueMultiSelected)).setChecked(gridGallery.isItemChecked(position));
			}
		});
		findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> picked = new ArrayList<String>();
				// Walks in grid order, so the result lists photos newest first, not in the order
				// they were tapped.
				for (int i = 0; i < paths.size(); i++) {
					if (gridGallery.isItemChecked(i)) {
						picked.add(paths.get(i));
					}
				}
				// Sent as a String[] under "all_path". With nothing checked, the array is empty.
				setResult(RESULT_OK, new Intent().putExtra("all_path", picked.toArray(new String[0])));
				finish();
			}
		});
	}
}
