/*
 * Shows a project's images full screen in a swipeable pager with a dot indicator, opening on the
 * image the caller tapped. Screen density first picks the "small" or "large" image variant. The
 * image list and start position from the intent then go to the adapter along with that variant,
 * and the indicator is bound to the same pager.
 */
package com.zalleria.CommunityProject.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalleria.CommunityProject.Adapters.CommEnlargeImageSliding_Adapter;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.Main.Activities.CirclePageIndicator;
import com.zalleria.R;

import java.util.ArrayList;

public class CommLargeImageActivity extends AppCompatActivity {
	
	public ViewPager mPager;
	
	CirclePageIndicator indicator;
	
	ArrayList<CommProjectImagesModel> biz_image_list = new ArrayList<>();
	CommEnlargeImageSliding_Adapter slidingImage_adapter;
	
	int selectedPosition =0;
	String imageSize = "large";
	ImageView btn_back;
	private static int currentPage;
	private static int NUM_PAGES;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_large_image);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Lower densities load the small image variant, higher ones the large
		switch(metrics.densityDpi){
			case DisplayMetrics.DENSITY_LOW:
				imageSize = "small";
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				imageSize = "small";
				break;
			case DisplayMetrics.DENSITY_HIGH:
				imageSize = "small";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				imageSize = "small";
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				imageSize = "large";
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				imageSize = "large";
				// Densities not listed here, such as in-between values, leave imageSize at its
				// default "large".
				break;
		}
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		
		// getExtras() must be non-null and hold "Image_List"; if "ClickedPos" is absent it falls
		// back to 0, the first image.
		biz_image_list = (ArrayList<CommProjectImagesModel>) getIntent().getExtras().getSerializable("Image_List");
		selectedPosition = getIntent().getIntExtra("ClickedPos",0);
		slidingImage_adapter = new CommEnlargeImageSliding_Adapter(CommLargeImageActivity.this,biz_image_list,selectedPosition,imageSize);
		mPager.setAdapter(slidingImage_adapter);
		// The position goes to setCurrentItem as well as to the adapter, so the pager opens on the
		// tapped image rather than the first.
		mPager.setCurrentItem(selectedPosition);
		
		indicator.setViewPager(mPager);
		
		final float density = getResources().getDisplayMetrics().density;
		// The radius is in pixels, so scaling by density keeps the dots at 5dp; at density 2.0 the
		// radius is 10 pixels.
		indicator.setRadius(5 * density);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageSelected(int pos) {
				// currentPage is static, so the last selected page is shared by every instance of
				// this activity and outlives each one.
				currentPage = pos;
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		});
		
		
	}
}
