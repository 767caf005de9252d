/*
 * Supplies one ViewPager page per CommProjectImagesModel. Each page inflates
 * slidingimages_layout_for_comm_detail and loads the entry's image URL through the shared image
 * loader, using the background drawable for empty, failed or pending loads. The page's root view
 * is also the key object that instantiateItem returns. That is why isViewFromObject compares it
 * directly and destroyItem removes it as a view. Tapping a page opens CommLargeImageActivity with
 * the whole list and the tapped position. saveState and restoreState keep no state.
 */
package com.zalleria.CommunityProject.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalleria.CommunityProject.Activities.CommLargeImageActivity;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class CommProjectSliding_Adapter extends PagerAdapter {


    DisplayImageOptions options;
    ImageLoader imageLoader;
    private ArrayList<CommProjectImagesModel> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public CommProjectSliding_Adapter(Context context, ArrayList<CommProjectImagesModel> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.background)
                .showImageOnFail(R.drawable.background).
                        showImageOnLoading(R.drawable.background).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view returned by instantiateItem for this position, so removing it
        // detaches exactly that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The view is inflated without being attached to the pager, so the parent's layout params
        // apply; it is added to the pager explicitly further down.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout_for_comm_detail, view, false);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);


        imageLoader.displayImage(IMAGES.get(position).getImageUrl(), imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Shows the background drawable while the new image loads, replacing
                        // whatever the view held before.
                        imageView.setImageResource(R.drawable.background);

                        super.onLoadingStarted(imageUri, view);
                    }
                });


        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, CommLargeImageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the intent start even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole list goes in as one Serializable ArrayList extra, so every entry must
                // be serializable when the intent is sent.
                intent.putExtra("Image_List", IMAGES);
                intent.putExtra("ClickedPos", position);
                context.startActivity(intent);
            }
        });


        // Adds the page at index 0 of the container; the pager lays pages out by position, not by
        // child order.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // View does not override equals, so this is an identity check between the page and the
        // object from instantiateItem.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null tells the pager that this adapter has no state to save, and restoreState
        // above ignores whatever it is given.
        return null;
    }
}
