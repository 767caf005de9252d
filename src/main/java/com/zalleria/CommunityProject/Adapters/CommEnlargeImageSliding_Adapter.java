/*
 * Shows each image of a list as one page of a swipeable pager, inside a PhotoView that can be
 * zoomed. instantiateItem inflates a page for a position, loads that entry's iOS image URL into it
 * through Picasso, adds it to the container and returns the page view as its key. isViewFromObject
 * matches a view to that key by equality, and destroyItem removes it again. The constructor also
 * prepares a Universal Image Loader singleton and its display options.
 */
package com.zalleria.CommunityProject.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommEnlargeImageSliding_Adapter extends PagerAdapter {

    /**
     * Page i shows IMAGES.get(i), and getCount reads its size, so the list must be non-null for
     * the adapter's whole life.
     */
    private ArrayList<CommProjectImagesModel> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    int img_pos = 0;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    String imageSize = "";


    /**
     * imageSize must be non-null, because instantiateItem calls equalsIgnoreCase on it for every
     * page.
     */
    public CommEnlargeImageSliding_Adapter(Context context, ArrayList<CommProjectImagesModel> IMAGES, int img_pos, String imageSize) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
        // Universal Image Loader options: cache in memory and on disk, clear the view before
        // loading, and show the background drawable while loading, on an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.background)
                .showImageOnFail(R.drawable.background)
                .showImageOnLoading(R.drawable.background)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.img_pos = img_pos;
        this.imageSize = imageSize;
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
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingenlarge_images_layout_for_comm_detail, view, false);
        PhotoView myImage = (PhotoView) imageLayout.findViewById(R.id.image);
        // Either value of imageSize leaves the view at scale 1.0; only the log tag differs.
        if (imageSize.equalsIgnoreCase("small")) {
            Log.e("Dimension--->", "Small");
            myImage.setScaleX((float) 1.00);
            myImage.setScaleY((float) 1.00);
        } else {
            Log.e("Dimension--->", "Large");
            myImage.setScaleX((float) 1.00);
            myImage.setScaleY((float) 1.00);
        }
        // Picasso loads asynchronously, so the page is returned before its image arrives.
        Picasso.with(context)
                .load(IMAGES.get(position).getImageUrlIos())
                .into(myImage);
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
