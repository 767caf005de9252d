/*
 * Reads the master-category feed into GetHomePageCategoriesModel items, one per MasterCategory
 * element. The pull loop and the Handler reply are left to AdsFeedParser.
 */
package com.zalleria.Ads.Parser;

import android.os.Handler;

import com.zalleria.Dashboard.Model.GetHomePageCategoriesModel;

/** The master categories: FOUND_CATEGORIES (3) with "categoriesfeed", NO_RESULT (1) or ERROR (2). */
public class CategoriesListParser extends AdsFeedParser<GetHomePageCategoriesModel> {

	public CategoriesListParser(String inUrl, Handler parentHandler) {
		// The receiving Handler must check for code 3 and read the list under the key
		// "categoriesfeed".
		super(inUrl, parentHandler, "MasterCategory", 3, "categoriesfeed");
	}

	@Override
	GetHomePageCategoriesModel newItem() {
		return new GetHomePageCategoriesModel();
	}

	@Override
	void set(GetHomePageCategoriesModel category, String tag, String text) {
		// Tags arrive lower-cased, so the case labels are lower case. Children not listed here are
		// ignored.
		switch (tag) {
			case "categoryid": category.setCategoryId(text); break;
			case "categoryname": category.setCategoryName(text); break;
			case "imageurl": category.setImageurl(text); break;
			case "imageurl1": category.setImageurl1(text); break;
			case "imageurl2": category.setImageurl2(text); break;
			case "matstercategoryid": category.setMatsterCategoryId(text); break;
		}
	}
}
