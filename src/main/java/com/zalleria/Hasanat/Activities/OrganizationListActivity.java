/*
 * Fills in the hooks of the DealsListActivity list screen for charitable organizations. It
 * supplies the two layouts and the title, the location feed, and a parser that reads each
 * BusinessDetail record with its nested review, gallery and mosque arrays. It also names the
 * screen a row opens, the map screen and the text of each row.
 */
package com.zalleria.Hasanat.Activities;

import android.content.Intent;
import android.os.Handler;

import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Dashboard.Activities.DealsDetailDesp;
import com.zalleria.Dashboard.Activities.DealsListActivity;
import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;
import com.zalleria.Dashboard.Parser.RecordListParser;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Hasanat.Model.MosqueModel;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;

/**
 * The organizations near the current location, nearest first, with their reviews, gallery and
 * donation page; a row opens the organizations' dashboard at that one.
 */
public class OrganizationListActivity extends DealsListActivity {

	@Override
	protected int layout() {
		return R.layout.organization_list_activity;
	}

	@Override
	protected int row() {
		return R.layout.organization_list_row_new;
	}

	@Override
	protected String title() {
		return getString(R.string.charities);
	}

	@Override
	protected String feed() {
		return Urls.GetOrganizationsByLocation;
	}

	@Override
	protected RecordListParser parser(String url, Handler handler) {
		// Each nest call gives a child key of the record, the model class of its items and, as a
		// string, the name of the setter that receives them. The name setMosqueList matches the
		// setter in BusinessDetailModelNew, so renaming either side needs the other changed too.
		return new RecordListParser(url, handler, "BusinessDetail", BusinessDetailModelNew.class)
				.nest("Reviewsinfo", ReviewModel.class, "setmAllReviewModel")
				.nest("ImageGalleryinfo", GalleryImageModel.class, "setmAllGalleryImageModel")
				.nest("Mosque", MosqueModel.class, "setMosqueList");
	}

	@Override
	protected void open(int position) {
		// Hands over the whole loaded list with the tapped index rather than one record. This is
		// the same "data" and "pos" pair that HasanatCustomItemizedOverlay sends from a map
		// balloon.
		startActivity(new Intent(this, OrganizationDetailActivity.class).putExtra("data", mDataModelList)
				.putExtra("pos", position));
	}

	@Override
	protected Class<?> map() {
		return HasanatMapActivity.class;
	}

	@Override
	protected String rowTitle(BusinessDetailsByIdModel model) {
		return model.getBusinessTitle();
	}

	@Override
	protected String rowPlace(BusinessDetailsByIdModel model) {
		return DealsDetailDesp.address(model);
	}
}
