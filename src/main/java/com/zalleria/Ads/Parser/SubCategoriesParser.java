/*
 * Reads a category's sub-categories into SubCategoriesModel items, one per SubCategory element.
 * AdsFeedParser handles the stream, the loop and the reply Message.
 */
package com.zalleria.Ads.Parser;

import android.os.Handler;

import com.zalleria.Ads.Model.SubCategoriesModel;

/** The sub-categories of a category: FOUND_SUB_CATEGARY (5) with "subcategoriesfeed", NO_RESULT (1) or ERROR (2). */
public class SubCategoriesParser extends AdsFeedParser<SubCategoriesModel> {

	public SubCategoriesParser(String inUrl, Handler parentHandler) {
		// Code 5 and the key "subcategoriesfeed" identify a found list to the Handler.
		super(inUrl, parentHandler, "SubCategory", 5, "subcategoriesfeed");
	}

	@Override
	SubCategoriesModel newItem() {
		return new SubCategoriesModel();
	}

	@Override
	void set(SubCategoriesModel sub, String tag, String text) {
		// Labels keep the sub_ prefix of the feed's tags, which the caller has already
		// lower-cased. Other children are skipped.
		switch (tag) {
			case "sub_categoryid": sub.setSub_CategoryId(text); break;
			case "sub_categoryname": sub.setSub_CategoryName(text); break;
			case "sub_imageurl": sub.setSub_Imageurl(text); break;
			case "sub_imageurl1": sub.setSub_Imageurl1(text); break;
			case "sub_imageurl2": sub.setSub_Imageurl2(text); break;
			case "sub_matstercategoryid": sub.setSub_MatsterCategoryId(text); break;
		}
	}
}
