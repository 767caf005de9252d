/*
 * Lists records near the current location. onCreate sets the layout and title, wires the row
 * clicks and the map button, then fetches the feed on a worker thread. mHandler receives the
 * result on the main thread, keeps it in mDataModelList and attaches a RowAdapter over it. The
 * protected hooks for layout, row, title, feed, parser, detail, map and row text let
 * SpotlightListActivity reuse this flow. mDataModelList stays null until the feed arrives, so the
 * map button does nothing before then.
 */
package com.zalleria.Dashboard.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;
import com.zalleria.Dashboard.Model.GetDealsInfoModel;
import com.zalleria.Dashboard.Parser.RecordListParser;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The deals near the current location, nearest first; a row opens the deal, the map button shows
 * them on the map. The spotlight and organization lists are the same screen with their own feed,
 * rows, detail and map.
 */
public class DealsListActivity extends Activity {

	ListView mList;
	protected ArrayList<BusinessDetailsByIdModel> mDataModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		((TextView) findViewById(R.id.deals_TXT_main_title)).setText(title());
		mList = (ListView) findViewById(R.id.deals_LIST_view);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks can only happen once the adapter is set, and by then mDataModelList holds
				// the rows.
				open(position);
			}
		});
		findViewById(R.id.deals_IMGB_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDataModelList != null) {
					startActivity(new Intent(DealsListActivity.this, map()).putExtra("from", "list")
							.putExtra("title", title()).putExtra("data", mDataModelList));
				}
			}
		});
		try {
			// The feed pattern is filled with the encoded latitude and then the longitude.
			final String url = String.format(feed(), URLEncoder.encode(CurrentLocationData.LATITUDE, "UTF-8"),
					URLEncoder.encode(CurrentLocationData.LONGITUDE, "UTF-8"));
			new Thread() {
				@Override
				public void run() {
					parser(url, mHandler).parser();
				}
			}.start();
		} catch (Exception e) {
			// An encoding failure is only logged, and the list stays empty with no dialog.
			Log.e("DealsListActivity", "" + e);
		}
	}

	protected int layout() {
		return R.layout.db_deals_list_screen;
	}

	/**
	 * This row layout has to contain the three business_row ids that getView fills.
	 */
	protected int row() {
		return R.layout.business_special_offer_list_row;
	}

	protected String title() {
		return getString(R.string.deals);
	}

	protected String feed() {
		return Urls.GetDealsByLocation;
	}

	protected RecordListParser parser(String url, Handler handler) {
		return new RecordListParser(url, handler, "Deal", GetDealsInfoModel.class);
	}

	protected void open(int position) {
		// Passing "from"="list" with the model lets the detail screen show it without fetching.
		startActivity(new Intent(this, detail()).putExtra("from", "list").putExtra("data", mDataModelList.get(position)));
	}

	protected Class<?> detail() {
		return DealsDetailDesp.class;
	}

	protected Class<?> map() {
		return DealsMapActivity.class;
	}

	/** The row's first line (the deal's title) under which the place shows. */
	protected String rowTitle(BusinessDetailsByIdModel model) {
		return ((GetDealsInfoModel) model).getDealTitle();
	}

	protected String rowPlace(BusinessDetailsByIdModel model) {
		// For example, "Cafe", "Town" and "ST" give "Cafe, Town, ST". Unlike
		// DealsDetailDesp.address, empty parts still leave their commas.
		return model.getBusinessTitle() + ", " + model.getCityName() + ", " + model.getStateCode();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 always carries a non-empty list from the parser.
			if (msg.what == 0) {
				mDataModelList = (ArrayList<BusinessDetailsByIdModel>) msg.getData().getSerializable("datafeeds");
				mList.setAdapter(new RowAdapter());
			} else {
				// For a title T, code 1 shows "No T found" and any other code shows the server
				// error. The dialog leaves the screen open.
				new AlertDialogMsg(DealsListActivity.this, msg.what == 1 ? "No " + title() + " found" : Utils.SERVER_ERROR)
						.setPositiveButton("ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		}
	};

	class RowAdapter extends ArrayAdapter<BusinessDetailsByIdModel> {

		RowAdapter() {
			// The resource id 0 is never used, because getView inflates row() itself. The adapter
			// is backed by mDataModelList.
			super(DealsListActivity.this, 0, mDataModelList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when the list view offers one.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(row(), parent, false);
			}
			BusinessDetailsByIdModel model = getItem(position);
			((TextView) convertView.findViewById(R.id.business_row_TXT_name)).setText(rowTitle(model));
			((TextView) convertView.findViewById(R.id.business_row_TXT_address)).setText(rowPlace(model));
			((TextView) convertView.findViewById(R.id.business_row_TXT_distance)).setText(model.getDistance() + " mi");
			return convertView;
		}
	}
}
