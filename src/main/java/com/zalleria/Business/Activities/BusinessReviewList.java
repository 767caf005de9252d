package com.zalleria.Business.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalleria.Business.Adapter.BusinessDashboardAdapter;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.R;

import java.util.ArrayList;

/** All reviews of a business (extras "businessId" and "data", its reviews). */
public class BusinessReviewList extends Activity {

	public static String[] MONTH = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_review_list_screen);
		ArrayList<ReviewModel> reviews = (ArrayList<ReviewModel>) getIntent().getSerializableExtra("data");
		// the detail's own row adapter for a review list
		BusinessDashboardAdapter dashboard = new BusinessDashboardAdapter(getApplicationContext(), 0,
				new ArrayList<Object>(), new ArrayList<BusinessListModelNew>(), 0, "", this);
		((ListView) findViewById(R.id.business_review_LIST_view))
				.setAdapter(dashboard.new MyAdapter(this, reviews != null ? reviews : new ArrayList<ReviewModel>()));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
