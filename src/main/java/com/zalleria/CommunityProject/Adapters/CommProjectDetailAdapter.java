/*
 * Binds the detail screen for one community project, chosen by curr_biz_pos from
 * businessListComplete, into a list of two kinds of rows. mList only sets the row count and each
 * row's kind. A BusinessInfo1Model row gets the media and donate layout, and any other element
 * gets the description, funding and action-button layout, yet both read the same project. Binding
 * a first-kind row also builds the share texts in public fields, and the share button of the
 * second kind later reads mtext_to_send_email. So a first-kind row must have been bound before
 * that button is tapped, or the text passed on is null. Each row caches its views in a ViewHolder
 * stored as the view's tag.
 */
package com.zalleria.CommunityProject.Adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.zalleria.Business.Helper.BusinessInfo1Model;
import com.zalleria.CommunityProject.Activities.CommProjectMoreDetailActivity;
import com.zalleria.CommunityProject.Activities.CommunityDonateWVActivity;
import com.zalleria.CommunityProject.Models.CommProjectDetailModel;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.Main.Activities.CirclePageIndicator;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;
import com.zalleria.helper.ShareHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class CommProjectDetailAdapter extends ArrayAdapter<Object> {

    private Context context;
    /**
     * Only the size and element classes of this list are read, never the elements' data.
     */
    private ArrayList<Object> mList;
    Context activity_context;

    /**
     * ListView uses these values as indices into its recycled-view pools, so they must stay within
     * 0 to getViewTypeCount() - 1.
     */
    private final int VIEW_TYPE_BUSINESS_INFO_1 = 0, VIEW_TYPE_BUSINESS_INFO_2 = 1;
    private LayoutInflater mInflater;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    int curr_biz_pos;
    ArrayList<CommProjectDetailModel> mosque_detail_list;
    ArrayList<CommProjectImagesModel> biz_image_list;
    /**
     * Every row reads entry curr_biz_pos of this list, and the whole list goes to the more-detail
     * screen, so the position must be a valid index into it.
     */
    ArrayList<CommunityProjectModel> businessListComplete = new ArrayList<>();
    private static final int RC_CALL_PERM = 126;
    CirclePageIndicator indicator;
    private static int NUM_PAGES = 0;
    private static int currentPage = 0;
    CommProjectSliding_Adapter slidingImage_adapter;
    /**
     * The share texts below are rebuilt each time a first-kind row is bound.
     */
    public String mtext_to_send_sms;
    public String mtext_to_send_email;
    public String mtext_to_share;
    public String mSubject;
    public String mMoreInfoMsg = "More information not provided";
    /**
     * Each address fragment carries its own trailing separator, so joining them needs no extra
     * separators, and an empty source value adds nothing.
     */
    String mStrAddress, mShareName, mShareAddressOne, mShareAddressTwo,mShareCity, mShareState, mShareZip, mPhoneNo, mWebUrl, mDownloadMsg;
    public String shareUrl;
    public String shareUrlNew;
    public String mtext_to_twitter_share;
    public String mtext_to_facebook_share;
    String YT_API_KEY = "";
    String linkVideo = "";
    String videoId;
    private Lifecycle lifecycle;
    /**
     * Set by the player-ready callback so the ready player can be reached outside that callback.
     */
    YouTubePlayer initializedYouTubePlayer;

    public CommProjectDetailAdapter(Context context, int id, ArrayList<Object> mList, ArrayList<CommunityProjectModel> businessListComplete, int pos, Context activity_context,
                                    Lifecycle lifecycle) {
        // The parent gets the same list, but getCount is overridden below to read mList directly.
        super(context, id, mList);
        this.context = context;
        this.activity_context = activity_context;
        this.mList = mList;
        this.businessListComplete = businessListComplete;
        this.lifecycle = lifecycle;
        curr_biz_pos = pos;
        biz_image_list = new ArrayList<CommProjectImagesModel>();
        mosque_detail_list = new ArrayList<CommProjectDetailModel>();
        mDownloadMsg = "\nThis business listing was found on ExampleDirectory mobile application for iPhone and Android devices. \n\nDownload it today!\n";
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.no_image_biz)
                .showImageOnFail(R.drawable.no_image_biz)
                .showImageOnLoading(R.drawable.no_image_biz)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Initialises the process-wide ImageLoader singleton with default settings from this
        // context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Because getViewTypeCount is 2, ListView only hands back a convertView that was inflated
        // for this same type, so the tag cast below matches.
        int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPE_BUSINESS_INFO_1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.row_communitydashborad_info_1, parent, false);
                    // DashboardInfo1Holder is an inner class of ViewHolder, so it needs an
                    // enclosing ViewHolder instance to be created.
                    final ViewHolder.DashboardInfo1Holder info1Holder = new ViewHolder().new DashboardInfo1Holder();
                    info1Holder.btn_donate_now = (Button) convertView.findViewById(R.id.btn_donate_now);
                    info1Holder.img_no_image = (ImageView) convertView.findViewById(R.id.img_no_image);
                    info1Holder.youTubePlayerView = (YouTubePlayerView) convertView.findViewById(R.id.youtube_player_view);

                    // The holder lives in the tag, so a recycled row skips the findViewById
                    // lookups.
                    convertView.setTag(info1Holder);
                }

                final ViewHolder.DashboardInfo1Holder info1Holder = (ViewHolder.DashboardInfo1Holder) convertView.getTag();

                // Example: masjid name "Central" and title "Roof" give "Donate
                // Now\nCentral\nRoof".
                mShareName = "Donate Now" + "\n" + businessListComplete.get(curr_biz_pos).getMasjidName() + "\n" + businessListComplete.get(curr_biz_pos).getTitle();
                // Each getter's result must be non-null because length() is called on it. Example:
                // city "Austin", empty state and zip "78701" give "Austin, " + "" + "78701", which
                // is "Austin, 78701".
                mShareAddressOne = businessListComplete.get(curr_biz_pos).getAddressLine1().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine1() + ", " :"";
                mShareAddressTwo = businessListComplete.get(curr_biz_pos).getAddressLine2().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine2() + ", " :"";
                mShareCity = businessListComplete.get(curr_biz_pos).getCity().length() > 0 ? businessListComplete.get(curr_biz_pos).getCity() +", "  :"";
                mShareState = businessListComplete.get(curr_biz_pos).getState().length() > 0 ? businessListComplete.get(curr_biz_pos).getState() +", "  :"";
                mShareZip = businessListComplete.get(curr_biz_pos).getZipCode().length() > 0 ? businessListComplete.get(curr_biz_pos).getZipCode()  :"";
                mPhoneNo = businessListComplete.get(curr_biz_pos).getMasjidPhone().length() > 0 ? businessListComplete.get(curr_biz_pos).getMasjidPhone()  :"";
                mWebUrl = businessListComplete.get(curr_biz_pos).getWebsiteUrl().length() > 0 ? businessListComplete.get(curr_biz_pos).getWebsiteUrl() + "\n" :"";

                // The URL template takes project id, business id and title in that order, with the
                // title's spaces turned into %20, so "Roof Repair" becomes "Roof%20Repair".
                shareUrlNew = String.format(Urls.SHARE_COMMUNITY_URL,
                        businessListComplete.get(curr_biz_pos).getCommunityProjectId(),businessListComplete.get(curr_biz_pos).getBusinessId(),
                        businessListComplete.get(curr_biz_pos).getTitle().replaceAll(" ","%20"));

                // The website fragment already ends in a newline when present, so a blank line
                // separates it from the share URL. With no website, only one newline comes before
                // the URL.
                mtext_to_send_email = mShareName +
                        "\n" +
                        mWebUrl + "\n" + shareUrlNew;

                // The SMS text is just the name block and the share URL.
                mtext_to_send_sms = mShareName + "\n" + shareUrlNew;

                // The address lines are joined with <center></center> markers, and the name block
                // is wrapped in bold tags.
                mtext_to_share = "<center></center><b>" + mShareName + "</b><center></center>Address:<center></center>" +
                        mShareAddressOne + mShareAddressTwo + "<center></center>" + mShareCity + mShareState + mShareZip + "<center></center>" ;
                mtext_to_facebook_share = "Address:<center></center>" +
                        mShareAddressOne + mShareAddressTwo + "<center></center>" + mShareCity + mShareState + mShareZip + "<center></center>" ;


                // This resets the tweet text on every bind, discarding what earlier share clicks
                // appended.
                mtext_to_twitter_share = "Check out what I found on @ExampleDirectoryApp!";

                // Registering the player view with the lifecycle lets it react to the host's
                // lifecycle events.
                lifecycle.addObserver(info1Holder.youTubePlayerView);
                linkVideo = businessListComplete.get(curr_biz_pos).getYoutubeUrl();

                if (linkVideo.startsWith("https://www.youtube.com/")) { // youtube video
                    // the id is the "v" parameter (watch?v=ID&t=30s), else the last path segment (/embed/ID)
                    Uri video = Uri.parse(linkVideo);
                    videoId = video.getQueryParameter("v") != null ? video.getQueryParameter("v") : video.getLastPathSegment();

                    // videoId is only assigned inside this branch, so a link that is not on
                    // YouTube leaves the value from an earlier bind in place.
                    Log.e("Channel-ID", "" + videoId);


                }


                // An empty link shows the project's cover image instead of the video player.
                if (linkVideo.isEmpty() || linkVideo == "" || linkVideo == null) {
                    info1Holder.img_no_image.setVisibility(View.VISIBLE);
                    // Setting the placeholder when loading starts keeps a recycled row from
                    // showing the previous project's picture until the new one arrives.
                    imageLoader.displayImage(businessListComplete.get(curr_biz_pos).getCoverUrlIos(), info1Holder.img_no_image, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            info1Holder.img_no_image.setImageResource(R.drawable.no_image_biz);
                            super.onLoadingStarted(imageUri, view);
                        }
                    });
                    info1Holder.youTubePlayerView.setVisibility(View.GONE);
                } else {
                    if (linkVideo.startsWith("https://www.youtube.com/")) {

                        info1Holder.img_no_image.setVisibility(View.GONE);
                        info1Holder.youTubePlayerView.setVisibility(View.VISIBLE);
                        // cueVideo loads the video at 0 seconds without starting playback.
                        // videoId is read when onReady fires, not when the listener is added.
                        if (!info1Holder.playerListenerAdded) {
                        // The flag sits on the holder, so each player view registers one listener
                        // however often its row is rebound.
                        info1Holder.playerListenerAdded = true;
                        info1Holder.youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady(YouTubePlayer initializedYouTubePlayer) {

                                initializedYouTubePlayer.cueVideo(videoId, 0);
                                // Stores the ready player in the adapter field, which is distinct
                                // from the callback parameter of the same name.
                                CommProjectDetailAdapter.this.initializedYouTubePlayer = initializedYouTubePlayer;
                            }
                        });
                        }
                    } else {  // src exist for some other source, not youtube

                        // A non-empty link that is not on YouTube falls back to the cover image,
                        // the same as an empty link.
                        info1Holder.img_no_image.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(businessListComplete.get(curr_biz_pos).getCoverUrlIos(), info1Holder.img_no_image, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                info1Holder.img_no_image.setImageResource(R.drawable.no_image_biz);
                                super.onLoadingStarted(imageUri, view);
                            }
                        });
                        info1Holder.youTubePlayerView.setVisibility(View.GONE);
                    }

                }

                // Replaces biz_image_list with the project's own image feed on each bind.
                biz_image_list = businessListComplete.get(curr_biz_pos).getCommunityImagesDataFeeds();

                info1Holder.btn_donate_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
                        // The donate screen receives the project id, project name and business id.
                        context.startActivity(new Intent(context, CommunityDonateWVActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("ProjectID", businessListComplete.get(curr_biz_pos).getCommunityProjectId())
                                .putExtra("ProjectName", businessListComplete.get(curr_biz_pos).getTitle())
                                .putExtra("BusinessID", businessListComplete.get(curr_biz_pos).getBusinessId()));
                    }
                });
                break;

            case VIEW_TYPE_BUSINESS_INFO_2:
                if (convertView == null) {

                    convertView = mInflater.inflate(R.layout.row_communitydashborad_info_2, parent, false);
                    final ViewHolder.DashboardInfo2Holder info2Holder = new ViewHolder().new DashboardInfo2Holder();

                    info2Holder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
                    info2Holder.btn_share = (Button) convertView.findViewById(R.id.btn_share);
                    info2Holder.btn_call = (Button) convertView.findViewById(R.id.btn_call);

                    info2Holder.txt_description = (TextView) convertView.findViewById(R.id.txt_description);
                    info2Holder.txt_expected_date = (TextView) convertView.findViewById(R.id.txt_expected_date);
                    info2Holder.txt_title = (TextView) convertView.findViewById(R.id.txt_masjid_title);
                    info2Holder.txt_fund_raised = (TextView) convertView.findViewById(R.id.txt_raised);
                    info2Holder.txt_fund_goal = (TextView) convertView.findViewById(R.id.txt_goal);
                    info2Holder.fund_progressbar = (ProgressBar) convertView.findViewById(R.id.fund_progress_bar);

                    // mosque_detail_list is reset only when a new second-kind row is inflated, not
                    // when one is recycled.
                    mosque_detail_list = new ArrayList<CommProjectDetailModel>();

                    convertView.setTag(info2Holder);
                }

                final ViewHolder.DashboardInfo2Holder info2Holder = (ViewHolder.DashboardInfo2Holder) convertView.getTag();

                // Only non-empty values are written, so an empty story, date or name leaves
                // whatever the recycled view already shows.
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getStory())) {
                    info2Holder.txt_description.setText(businessListComplete.get(curr_biz_pos).getStory());
                }
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getExpectedCompletionDate())) {

                    String dateInString = businessListComplete.get(curr_biz_pos).getExpectedCompletionDate();
                    // Input must match yyyy-MM-dd'T'HH:mm:ss. Output is the day, a short month
                    // name in the default locale, then the year, joined by dashes.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = null;
                    try {
                        // On a parse failure date stays null and the date label is not touched.
                        date = formatter.parse(dateInString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        String finalString = newFormat.format(date);
                        System.out.println(finalString);

                        info2Holder.txt_expected_date.setText(finalString);
                    }
                }
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getMasjidName())) {
                    info2Holder.txt_title.setText(businessListComplete.get(curr_biz_pos).getMasjidName());
                }
                // These parses sit outside the try below, so a null or non-numeric raised or goal
                // string throws from getView here.
                info2Holder.txt_fund_raised.setText("$" + Utils.doubleToStringNoDecimal(Double.valueOf(businessListComplete.get(curr_biz_pos).getPreRaised())));
                info2Holder.txt_fund_goal.setText("$" + Utils.doubleToStringNoDecimal(Double.valueOf(businessListComplete.get(curr_biz_pos).getGoal())) + " Goal");

                try {
                    int x;
                    // Example: 250 raised of a 1000 goal gives 25. A zero goal throws nothing: a
                    // positive raised amount gives Infinity, which the int cast turns into
                    // Integer.MAX_VALUE, and zero raised gives NaN, which fails both tests and
                    // yields 0.
                    double percentage = (((Double.parseDouble(businessListComplete.get(curr_biz_pos).getPreRaised()) / (Double.parseDouble(businessListComplete.get(curr_biz_pos).getGoal())))) * 100);
                    // anything raised below 1% still shows as 1%
                    if (percentage > 0 && percentage < 1) {
                        // The int cast truncates, so 0.5 becomes 0 and adding 1 makes it 1.
                        x = (int) percentage + 1;
                    } else if (percentage > 0) {
                        x = (int) percentage;
                    } else {
                        x = 0;
                    }

                    Log.e("Percentage-percentage", "" + x);

                    info2Holder.fund_progressbar.setProgress(x);
                } catch (Exception e) {
                    // Any failure in the calculation shows the bar half full.
                    info2Holder.fund_progressbar.setProgress(50);
                }

                info2Holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list travels as a Serializable extra, so every element must be
                        // serialisable, and the target reads entry "pos".
                        context.startActivity(new Intent(context, CommProjectMoreDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("data", businessListComplete).putExtra("pos", curr_biz_pos));
                    }
                });
                info2Holder.btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog uses activity_context because an AlertDialog needs an
                        // Activity window. The same context is later cast to Activity for the
                        // permission request.
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getMasjidPhone())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity_context);
                            builder.setTitle("Alert");
                            builder.setMessage("Are you sure you want to call? \n" + businessListComplete.get(curr_biz_pos).getMasjidPhone())
                                    .setCancelable(false)
                                    .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            // Uri.fromParts encodes the number as the
                                            // scheme-specific part of a tel: URI.
                                            Uri call = Uri.fromParts("tel", businessListComplete.get(curr_biz_pos).getMasjidPhone(), null);
                                            Intent callIntent = new Intent(Intent.ACTION_CALL, call);
                                            Log.e("Call-button-click", "23>permission");

                                            String[] perms = {Manifest.permission.CALL_PHONE};

                                            // With CALL_PHONE granted the call starts at once.
                                            // Otherwise EasyPermissions asks for it, and the
                                            // result reaches the Activity under request code
                                            // RC_CALL_PERM.
                                            if (EasyPermissions.hasPermissions(activity_context, perms)) {
                                                Log.e("Call-button-click", "23>permission");
                                                activity_context.startActivity(callIntent);
                                            } else {
                                                Log.e("", "");
                                                EasyPermissions.requestPermissions((Activity) activity_context,
                                                        activity_context.getString(R.string.rationale_call), RC_CALL_PERM,
                                                        perms);
                                            }
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(context, "Phone number not available", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                info2Holder.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds both share URLs from the current project. The second replaceAll
                        // also covers spaces that come from the ids, not just from the title.
                        shareUrl = String.format(Urls.SHARE_BUSINESS_URL,
                                businessListComplete.get(curr_biz_pos).getBusinessId());
                        shareUrl = shareUrl.replaceAll(" ", "%20");

                        shareUrlNew = String.format(Urls.SHARE_COMMUNITY_URL,
                                businessListComplete.get(curr_biz_pos).getCommunityProjectId(), businessListComplete.get(curr_biz_pos).getBusinessId(),
                                businessListComplete.get(curr_biz_pos).getTitle().replaceAll(" ", "%20"));
                        shareUrlNew = shareUrlNew.replaceAll(" ", "%20");

                        // Each click appends another line to the tweet text, until the next
                        // first-kind bind resets it.
                        mtext_to_twitter_share = mtext_to_twitter_share + "\n" + shareUrlNew;
                        // Passes the email text built at the last first-kind bind, with the
                        // project title.
                        ShareHelper.finalShareForCommunityIntent(context, mtext_to_send_email, businessListComplete.get(curr_biz_pos).getTitle());
                    }
                });

                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One layout for media and donating, one for details and actions.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Only BusinessInfo1Model elements are the first kind, and every other element, including
        // null, gives the second.
        if (mList.get(position) instanceof BusinessInfo1Model) {
            return VIEW_TYPE_BUSINESS_INFO_1;
        } else
            return VIEW_TYPE_BUSINESS_INFO_2;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Serves only as the enclosing and base type for the two row holders.
     */
    public class ViewHolder {

        public class DashboardInfo1Holder extends ViewHolder {
            public Button btn_donate_now = null;
            public ImageView img_no_image = null;
            YouTubePlayerView youTubePlayerView;
            /**
             * Set once the player listener is attached to this row's player view.
             */
            boolean playerListenerAdded = false;
        }

        public class DashboardInfo2Holder extends ViewHolder {
            public TextView txt_title = null;
            public TextView txt_fund_raised = null;
            public TextView txt_fund_goal = null;
            public ProgressBar fund_progressbar = null;

            public Button btn_call = null;
            public Button btn_share = null;
            public Button btn_detail = null;
            public TextView txt_description = null;
            public TextView txt_expected_date = null;
        }

    }
}
