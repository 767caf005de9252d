/*
 * Binds a list of CommunityProjectModel entries to rows of community_list_row. Each row shows the
 * entry's title, story and distance, plus a logo that loads asynchronously through the Universal
 * Image Loader singleton. The constructor passes the list to ArrayAdapter and also keeps its own
 * reference. getCount, getItem and getView all read that reference, so the adapter and its
 * superclass see the same list. Each row's donate icon opens CommunityDonateWVActivity, carrying
 * that row's project id, title and business id as extras.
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

import com.zalleria.CommunityProject.Activities.CommunityDonateWVActivity;
import com.zalleria.CommunityProject.Models.CommProjectDetailModel;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class CommProjectListAdapter extends ArrayAdapter<CommunityProjectModel> {


    ArrayList<CommProjectDetailModel> mDataFeedsDetail;
    ArrayList<CommunityProjectModel> mDataFeeds;
    Context context;
    int mainCount;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    private LayoutInflater mInflater;
    private LayoutInflater inflater;

    public CommProjectListAdapter(Context context, ArrayList<CommunityProjectModel> _mDataFeeds) {
        super(context, R.layout.community_list_row, _mDataFeeds);
        this.context = context;
        this.mDataFeeds = _mDataFeeds;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.no_image_biz)
                .showImageOnFail(R.drawable.no_image_biz).
                        showImageOnLoading(R.drawable.no_image_biz).build();
        // getInstance returns one loader shared by the whole process, and init configures it with
        // the library's default configuration for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));


    }

    /**
     * The row count is the size of the list kept by this adapter, so an empty list gives zero rows
     * and getView is never called.
     */
    public int getCount() {
        return mDataFeeds.size();
    }

    public CommunityProjectModel getItem(int position) {
        return mDataFeeds.get(position);
    }


    /**
     * Caches a row's child views and is stored as the row's tag, so a recycled row can be matched
     * back to its holder.
     */
    static class ViewHolder {

        TextView mName, mAddress, mMiles, txt_biz_desc, txt_miles;
        ImageView mRating, img_biz_logo, img_favorite, img_donate, img_subscribe, img_call;
    }


    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;

        // A new row gets an empty holder attached as its tag; a recycled row gets back the holder
        // that was stored when it was first inflated.
        if (convertView == null) {


            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.community_list_row, parent, false);

            holder = new ViewHolder();

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These lookups run on every bind, for new and recycled rows alike, so the holder's fields
        // always point into the current convertView.
        holder.mName = (TextView) convertView.findViewById(R.id.masjidlisting_TXT_dallasislamic_center);
        holder.mAddress = (TextView) convertView.findViewById(R.id.masjidlisting_TXT_masjid_address);
        holder.mMiles = (TextView) convertView.findViewById(R.id.masjidlisting_TXT_masjid_distance);
        holder.img_biz_logo = (ImageView) convertView.findViewById(R.id.img_biz_logo);
        holder.img_donate = (ImageView) convertView.findViewById(R.id.img_donate);
        holder.img_favorite = (ImageView) convertView.findViewById(R.id.img_favorite);


        holder.mName.setText(mDataFeeds.get(position).getTitle());
        holder.mAddress.setText(mDataFeeds.get(position).getStory());
        // The distance value is joined with the suffix, so a distance of 3 shows as "3 mi".
        holder.mMiles.setText(mDataFeeds.get(position).getDistance() + " mi");

        // The loading listener captures this reference. A recycled row keeps the same holder and
        // ImageView, so the placeholder goes onto whichever row currently owns that view.
        final ViewHolder holder1 = holder;
        imageLoader.displayImage(mDataFeeds.get(position).getMasjidLogoUrl(), holder.img_biz_logo,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Puts the placeholder back as soon as a load starts, so a recycled row
                        // does not briefly show the logo of the entry it held before.
                        holder1.img_biz_logo.setImageResource(R.drawable.no_image_biz);

                        super.onLoadingStarted(imageUri, view);
                    }
                });

        // A new listener replaces the old one on every bind. The click reads mDataFeeds at the
        // position captured in that bind, so it always acts on the entry the row was last bound
        // to.
        holder.img_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the donate screen with this row's project id, title and business id under
                // the keys ProjectID, ProjectName and BusinessID.
                context.startActivity(new Intent(context, CommunityDonateWVActivity.class).putExtra("ProjectID", mDataFeeds.get(position).getCommunityProjectId()).putExtra("ProjectName", mDataFeeds.get(position).getTitle()).putExtra("BusinessID", mDataFeeds.get(position).getBusinessId()));
            }
        });


        return convertView;
    }


}
