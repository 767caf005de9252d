/*
 * Lists a project's images, one community_images_list_row per CommProjectImagesModel. Each row
 * loads the entry's getImageUrlIos URL into its image view through the shared image loader. Rows
 * are recycled, and a ViewHolder kept in each row's tag holds its views. Tapping a row opens
 * CommLargeImageActivity with the whole list and the tapped position. These are the same two
 * extras, Image_List and ClickedPos, that the sliding pager adapter sends to that activity.
 */
package com.zalleria.CommunityProject.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleria.CommunityProject.Activities.CommLargeImageActivity;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class CommunityImageListAdapter extends ArrayAdapter<CommProjectImagesModel> {


    ArrayList<CommProjectImagesModel> mDataFeeds;
    Context context;
    int mainCount;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    private LayoutInflater inflater;

    public CommunityImageListAdapter(Context context, ArrayList<CommProjectImagesModel> _mDataFeeds) {
        super(context, R.layout.community_images_list_row, _mDataFeeds);
        this.context = context;
        this.mDataFeeds = _mDataFeeds;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.no_image_biz)
                .showImageOnFail(R.drawable.no_image_biz).
                        showImageOnLoading(R.drawable.no_image_biz).build();
        // Configures the process-wide loader singleton with the library defaults for this context
        // before any row asks it for an image.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));


    }

    public int getCount() {
        // The count comes from the list this adapter keeps, so an empty list shows no rows.
        return mDataFeeds.size();
    }

    public CommProjectImagesModel getItem(int position) {
        return mDataFeeds.get(position);
    }


    static class ViewHolder {

        TextView mName, mAddress, mMiles, txt_biz_desc, txt_miles;
        ImageView img_biz_logo;
    }


    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;

        // Only a null convertView inflates a new row; otherwise the holder stored in the recycled
        // row's tag is reused.
        if (convertView == null) {


            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.community_images_list_row, parent, false);

            holder = new ViewHolder();

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image view is looked up again on every bind, so the holder always refers to the view
        // inside the current row.
        holder.img_biz_logo = (ImageView) convertView.findViewById(R.id.img_comm);


        final ViewHolder holder1 = holder;
        // The load call passes no display options, so the loader uses its configured defaults for
        // this request.
        imageLoader.displayImage(mDataFeeds.get(position).getImageUrlIos(), holder.img_biz_logo,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Resets the row to the placeholder when loading starts, so a recycled row
                        // does not show the previous entry's image.
                        holder1.img_biz_logo.setImageResource(R.drawable.no_image_biz);
                        super.onLoadingStarted(imageUri, view);
                    }
                });

        // The listener is attached to the whole row and replaced on each bind, and it captures the
        // position of that bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CommLargeImageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK allows the start when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the full list as one serialized extra so the large-image screen can page
                // through every image, starting at ClickedPos.
                intent.putExtra("Image_List", mDataFeeds);
                intent.putExtra("ClickedPos", position);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


}
