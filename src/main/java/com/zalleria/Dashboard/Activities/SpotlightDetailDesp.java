/*
 * Runs DealsDetailDesp's flow for a spotlight by overriding its hooks. It uses its own layout and
 * map button, SpotLightMapActivity, the spotlight-by-id url, and a parser that reads Spotlight
 * records as GetSpotLightModel. Its show fills the spotlight fields.
 */
package com.zalleria.Dashboard.Activities;

import android.os.Handler;

import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;
import com.zalleria.Dashboard.Model.GetSpotLightModel;
import com.zalleria.Dashboard.Parser.RecordListParser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;

/** One spotlight: "from"="list" with it in "data", or "from"="item" with its "id". */
public class SpotlightDetailDesp extends DealsDetailDesp {

	@Override
	int layout() {
		return R.layout.db_spotlight_detail_desp;
	}

	@Override
	int mapButton() {
		return R.id.dashboard_spot_IMG_map;
	}

	@Override
	Class<?> map() {
		return SpotLightMapActivity.class;
	}

	@Override
	String byId() {
		return Urls.GetSpotlightById;
	}

	@Override
	RecordListParser parser(String url, Handler handler) {
		return new RecordListParser(url, handler, "Spotlight", GetSpotLightModel.class);
	}

	@Override
	void show(BusinessDetailsByIdModel model) {
		// mModel has to be set here, as the base show does, because the map button's click reads
		// it.
		mModel = model;
		// The cast holds because this class's parser and SpotlightListActivity both supply
		// GetSpotLightModel records.
		GetSpotLightModel spotlight = (GetSpotLightModel) model;
		text(R.id.dashboard_spot_TXT_title, spotlight.getSpotlightTitle());
		text(R.id.dashboard_spot_TXT_title_desp, spotlight.getSpotlightDescription());
		text(R.id.dashboard_spot_TXT_desp_name, spotlight.getBusinessTitle());
		text(R.id.dashboard_spot_TXT_desp_address, address(spotlight));
		text(R.id.dashboard_spot_TXT_desp_phone_number, spotlight.getAddressPhone());
		text(R.id.dashboard_spot_TXT_desp_distance, spotlight.getDistance() + " mi");
	}
}
