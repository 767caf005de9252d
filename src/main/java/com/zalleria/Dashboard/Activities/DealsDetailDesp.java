/*
 * Shows one deal, either from the model a list hands in or by fetching it by id on a worker
 * thread. The result comes back to mHandler on the main thread. The package-level hooks (layout,
 * map button, map class, url pattern, parser, show) are what SpotlightDetailDesp overrides, and
 * onCreate calls them in order. show sets mModel, which the map button's click reads, so the map
 * does nothing until a model has been shown.
 */
package com.zalleria.Dashboard.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
 * One deal: "from"="list" with the deal in "data", or "from"="item" with its "id", fetched from
 * the server. The spotlight detail is the same screen with its own feed and fields.
 */
public class DealsDetailDesp extends Activity {

	BusinessDetailsByIdModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		findViewById(mapButton()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mModel != null) {
					startActivity(new Intent(DealsDetailDesp.this, map()).putExtra("from", "desp")
							.putExtra("title", mModel.getBusinessTitle()).putExtra("data", mModel));
				}
			}
		});
		// Any "from" other than "item", including a missing one, takes the model from "data".
		// Calling equalsIgnoreCase on the literal keeps a null extra from throwing.
		if (!"item".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
			show((BusinessDetailsByIdModel) getIntent().getSerializableExtra("data"));
			return;
		}
		try {
			// The url pattern is filled with the encoded id, latitude and longitude, in that
			// order. A missing "id" makes URLEncoder.encode throw; the catch below only logs that,
			// and the screen stays empty.
			final String url = String.format(byId(), URLEncoder.encode(getIntent().getStringExtra("id"), "UTF-8"),
					URLEncoder.encode(CurrentLocationData.LATITUDE, "UTF-8"),
					URLEncoder.encode(CurrentLocationData.LONGITUDE, "UTF-8"));
			new Thread() {
				@Override
				public void run() {
					// parser() sends its message to mHandler from this worker thread. mHandler was
					// created on the main thread, so handleMessage runs there.
					parser(url, mHandler).parser();
				}
			}.start();
		} catch (Exception e) {
			Log.e("DealsDetailDesp", "" + e);
		}
	}

	int layout() {
		return R.layout.db_deal_detail_desp;
	}

	int mapButton() {
		return R.id.dashboard_deal_IMG_map;
	}

	Class<?> map() {
		return DealsMapActivity.class;
	}

	String byId() {
		return Urls.GetDealById;
	}

	RecordListParser parser(String url, Handler handler) {
		return new RecordListParser(url, handler, "Deal", GetDealsInfoModel.class);
	}

	void show(BusinessDetailsByIdModel model) {
		mModel = model;
		// This cast assumes a deal model. A subclass that fetches another record type has to
		// override show.
		GetDealsInfoModel deal = (GetDealsInfoModel) model;
		text(R.id.dashboard_deal_TXT_title, deal.getDealTitle());
		text(R.id.dashboard_deal_TXT_discount, deal.getDealDiscount());
		text(R.id.dashboard_deal_TXT_orginal, deal.getDealOriginalPrice());
		text(R.id.dashboard_deal_TXT_sub_title, deal.getDealDescription());
		text(R.id.dashboard_deal_TXT_desp_name, deal.getBusinessTitle());
		text(R.id.dashboard_deal_TXT_desp_address, address(deal));
		text(R.id.dashboard_deal_TXT_desp_phone_number, deal.getAddressPhone());
		// A distance of "2.5" shows as "2.5 mi".
		text(R.id.dashboard_deal_TXT_distance, deal.getDistance() + " mi");
	}

	void text(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/** The non-empty address parts joined with ", ". */
	public static String address(BusinessDetailsByIdModel model) {
		// Empty parts are skipped and no leading comma is written. For example, line1 "A", line2
		// "", city "C", state "S" and zip "" give "A, C, S". A null part makes length() throw.
		StringBuilder address = new StringBuilder();
		for (String part : new String[] {model.getAddressLine1(), model.getAddressLine2(), model.getCityName(),
				model.getStateCode(), model.getAddressZipcode()}) {
			if (part.length() > 0) {
				address.append(address.length() > 0 ? ", " : "").append(part);
			}
		}
		return address.toString();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Code 0 is sent only with a non-empty list, so get(0) always has an element to
				// return.
				show(((ArrayList<BusinessDetailsByIdModel>) msg.getData().getSerializable("datafeeds")).get(0));
			} else {
				// Both "not found" (1) and a failure (2) show the server error, and pressing ok
				// closes the screen.
				new AlertDialogMsg(DealsDetailDesp.this, Utils.SERVER_ERROR).setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create().show();
			}
		}
	};
}
