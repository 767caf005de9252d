/*
 * Shows one gallery image per ViewPager page. Each page inflates a layout holding an ImageView and
 * loads the image asynchronously from a fixed base address plus the entry's file name. The
 * constructor sets up the shared image loader that instantiateItem later uses. destroyItem removes
 * the view that instantiateItem returned, and isViewFromObject matches pages by that same view. No
 * pager state is saved or restored.
 */
package com.zalleria.Business.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class BizSlidingImage_Adapter extends PagerAdapter{


	/**
	 * Held by reference and read again on every getCount, so its size should only change together
	 * with a notifyDataSetChanged call on this adapter.
	 */
	private ArrayList<GalleryImageModel> IMAGES;
	private LayoutInflater inflater;
	private Context context;
	
	
	ImageLoader imageLoader;
	DisplayImageOptions options;


	public BizSlidingImage_Adapter(Context context, ArrayList<GalleryImageModel> img_array_GalleryImage) {
		this.context = context;
		this.IMAGES= img_array_GalleryImage;
		inflater = LayoutInflater.from(context);

		// imageloader initialization...................
		options  = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.no_image_biz)
		.showImageOnFail(R.drawable.no_image_biz)
		.showImageOnLoading(R.drawable.no_image_biz)
		.build();

		imageLoader = ImageLoader.getInstance();
		// Configures the process-wide loader singleton with default settings before any
		// displayImage call made from this adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return IMAGES.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The layout is not attached during inflation because it is added explicitly below and
		// then returned as the page key.
		View imageLayout = inflater.inflate(R.layout.slidingimages_layout_for_business_detail, container, false);


		final ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);
		
		
		// The placeholder is set when loading starts and replaced by the bitmap when it arrives;
		// for an entry with file name "a.jpg" the request is the base address followed by "a.jpg".
		imageLoader.displayImage("https://s3.amazonaws.com/directoryimages/GI/"+IMAGES.get(position).getImageFileName(), imageView, new SimpleImageLoadingListener(){
			public void onLoadingStarted(String imageUri, View view) {
				imageView.setImageResource(R.drawable.no_image_biz);
				super.onLoadingStarted(imageUri, view);
			};
		});
		
		
		

		container.addView(imageLayout, 0);
		// This view is the key object the pager later passes to isViewFromObject and destroyItem.
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// View does not override equals, so this is an identity check: a page matches only the
		// exact view returned by instantiateItem.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means nothing is stored for this adapter when the pager saves its state,
		// which is why restoreState ignores its arguments.
		return null;
	}

}
