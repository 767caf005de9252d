/*
 * Reads a country's states into StatesModel items, one per State element, through AdsFeedParser's
 * pull loop.
 */
package com.zalleria.Ads.Parser;

import android.os.Handler;

import com.zalleria.Ads.Model.StatesModel;

/** The states of a country: FOUND_RESULT (0) with "statesFeeds", NO_RESULT (1) or ERROR (2). */
public class StatesFeedParser extends AdsFeedParser<StatesModel> {

	public StatesFeedParser(String inUrl, Handler parentHandler) {
		// Unlike the other ad feeds, success uses code 0, with the list under "statesFeeds".
		super(inUrl, parentHandler, "State", 0, "statesFeeds");
	}

	@Override
	StatesModel newItem() {
		return new StatesModel();
	}

	@Override
	void set(StatesModel state, String tag, String text) {
		// Tag names come in lower case, and any other child is ignored.
		switch (tag) {
			case "stateid": state.setState_id(text); break;
			case "statename": state.setState_name(text); break;
			case "statecode": state.setState_code(text); break;
			case "countrycode": state.setCountry_code(text); break;
			case "selectstate": state.setSelect_state(text); break;
		}
	}
}
