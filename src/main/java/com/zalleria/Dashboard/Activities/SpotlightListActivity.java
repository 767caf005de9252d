/*
 * Runs DealsListActivity's fetch-and-list flow against the spotlight feed, with its own layout,
 * title, parser, detail screen and map. The rows keep the base row layout and place line; only the
 * title line reads the spotlight title.
 */
package com.zalleria.Dashboard.Activities;

import android.os.Handler;

import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;
import com.zalleria.Dashboard.Model.GetSpotLightModel;
import com.zalleria.Dashboard.Parser.RecordListParser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;

/** The spotlighted businesses near the current location, nearest first; a row opens the spotlight. */
public class SpotlightListActivity extends DealsListActivity {

	@Override
	protected int layout() {
		return R.layout.db_spotlight_list_screen;
	}

	@Override
	protected String title() {
		return getString(R.string.spotlight);
	}

	@Override
	protected String feed() {
		return Urls.GetSpotlightsByLocation;
	}

	@Override
	protected RecordListParser parser(String url, Handler handler) {
		// Each record is built as a GetSpotLightModel, which is what rowTitle's cast relies on.
		return new RecordListParser(url, handler, "Spotlight", GetSpotLightModel.class);
	}

	@Override
	protected Class<?> detail() {
		return SpotlightDetailDesp.class;
	}

	@Override
	protected Class<?> map() {
		return SpotLightMapActivity.class;
	}

	@Override
	protected String rowTitle(BusinessDetailsByIdModel model) {
		return ((GetSpotLightModel) model).getSpotlightTitle();
	}
}
