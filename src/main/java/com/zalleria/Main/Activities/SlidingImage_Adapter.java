/*
 * Feeds a ViewPager with one banner page per entry of the list passed to the constructor.
 * instantiateItem inflates a page and loads its image asynchronously through the shared Universal
 * Image Loader instance, showing a background placeholder. A tap on a page logs a Firebase
 * SELECT_CONTENT event and opens BusinessDetailDesp2 with that banner's business and category IDs.
 * The page view itself serves as the key object, which is why isViewFromObject compares views and
 * destroyItem removes that view.
 */
package com.zalleria.Main.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<MobileRotatingBannerModel> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    ImageLoader imageLoader;

    DisplayImageOptions options;

    private FirebaseAnalytics mFirebaseAnalytics;

    public SlidingImage_Adapter(Context context, ArrayList<MobileRotatingBannerModel> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);

        // Images are cached in memory and on disk, and the background drawable is shown while
        // loading, on failure and for an empty URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.background).showImageOnFail(R.drawable.background).showImageOnLoading(R.drawable.background)
                .build();

        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton; once it is configured, a later init call keeps
        // the existing configuration rather than replacing it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read from the list on each call, so changes to it need notifyDataSetChanged before the
        // pager sees them.
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Not attached at inflation; the view is added to the container explicitly at the end of
        // this method.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);


        imageLoader.displayImage(IMAGES.get(position).getMobileImageUrl(), imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setImageResource(R.drawable.background);
                super.onLoadingStarted(imageUri, view);
            }
        });


        // position is final, so each page's click handler reads its own banner's fields at click
        // time.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Bundle bundle = new Bundle();
                // The business name fills both the item ID and the item name parameters of the
                // analytics event.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, IMAGES.get(position).getBusinessName());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, IMAGES.get(position).getBusinessName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Banner Click");

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


                Intent intent = new Intent(context, BusinessDetailDesp2.class);

                intent.putExtra("id",  IMAGES.get(position).getBannerBizID() );

                intent.putExtra("categoryID",  IMAGES.get(position).getMasterCategory_ID() );
                intent.putExtra("from", "item");

                context.startActivity(intent);

            }
        });

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No pager state is saved or restored, so after recreation the pages are rebuilt from the
     * list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
