/*
 * Shows one organization as a list of three row kinds: a header with an image pager, rating,
 * distance and call, map, direction and share buttons; a details row with address, phone, website,
 * hours, deals, announcements and a donation link; and a reviews row with up to five inline
 * reviews. getItemViewType picks the kind from the class of each list element. getView inflates or
 * reuses the matching holder and reads every shown value from businessListComplete at
 * curr_biz_pos, not from the element. Binding the header also fills the share-text fields that its
 * share button reads later. Calling goes through EasyPermissions, and updateSubscribed sends a
 * Volley request while a progress dialog is shown.
 */
package com.zalleria.Hasanat.Adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Business.Activities.BusinessMapActivity;
import com.zalleria.Business.Activities.BusinessReviewList;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Dashboard.Activities.DealsListActivity;
import com.zalleria.Hasanat.Helper.OrganizationInfo1Model;
import com.zalleria.Hasanat.Helper.OrganizationInfo2Model;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Main.Activities.MobileRotatingBannerModel;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Business.Adapter.BizSlidingImage_Adapter;
import com.zalleria.R;
import com.zalleria.TripPlanner.Activities.TripPlannerMapActivityNew;
import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;
import com.zalleria.helper.DateFormater;
import com.zalleria.helper.ShareHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The adapter overrides getCount, getView and both view-type methods, so the superclass only
 * stores the list. Each row's content depends on the class of its element, never on the element's
 * data.
 */
public class SadakaGiveDashboardAdapter extends ArrayAdapter<Object> {

    /**
     * Used to inflate layouts, reach the clipboard and start activities with
     * FLAG_ACTIVITY_NEW_TASK. That flag lets this context start activities even when it is not an
     * Activity.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so changes the
     * caller makes later show up in getCount and getItemViewType.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    /**
     * ListView uses view types to index its recycle pools, so each one must lie between 0 and
     * getViewTypeCount() minus one. These three values match the 3 returned below.
     */
    private final int VIEW_TYPE_BUSINESS_INFO_1 = 0;
    private final int VIEW_TYPE_BUSINESS_INFO_2 = 1;
    private final int VIEW_TYPE_BUSINESS_REVIEWS = 2;

    /**
     * Every row binds businessListComplete.get(curr_biz_pos). The index is fixed at construction,
     * so it must stay valid for that list or every getView throws.
     */
    ArrayList<BusinessDetailModelNew> businessListComplete;
    int curr_biz_pos;

    /**
     * Request code passed to EasyPermissions with the CALL_PHONE request, so the permission result
     * can be matched to it.
     */
    private static final int RC_CALL_PERM = 126;
    /**
     * Created in the constructor on activity_context. It is shown and hidden only through
     * showDialog and hideDialog around updateSubscribed.
     */
    private ProgressDialog pDialog;

    String url_mobile_banner = " ";
    private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList();
    String dialog_txt;
    String userid;
    public SharedPreferences sharedpreference;
    /**
     * Needs to be an Activity. The call flow casts it to Activity to request permissions, and the
     * AlertDialog, the ProgressDialog and the donation intent use it.
     */
    Context activity_context;

    static final String ACTION_UPDATESUBSCRIBE = "updateSubscribe";
    boolean sub_status;

    /**
     * These parts are rebuilt on every bind of the header row. Each non-empty address part carries
     * its own trailing ", ", so blank parts drop out without leaving empty separators.
     */
    String mShareName;
    String mShareAddressOne;
    String mShareAddressTwo;
    String mShareCity;
    String mShareState;
    String mShareZip;

    String mPhoneNo;

    String mWebUrl;

    String mStrAddress;
    private String mSubject;
    private String mMoreInfoMsg = "More information not provided";
    private String mtext_to_share;
    private String mtext_to_send_email;
    private String mtext_to_send_sms;
    private String mtext_to_facebook_share;
    private String mtext_to_twitter_share;
    /**
     * Appended to the email and SMS texts after the organization details, followed by the store
     * link.
     */
    String mDownloadMsg = "\nThis business listing was found on Listings " + "mobile application for iPhone and Android devices. "
            + "\n\nDownload it today!\n";

    /**
     * Formed from the organization id only when the share button is tapped.
     */
    private String shareUrl;

    private ClipData myClip;
    /**
     * Shared by the three long-click listeners in the details row, which copy a view's current
     * text into it.
     */
    private ClipboardManager myClipboard;

    // Review
    private String TAG = "BusinessDetailDesp2";
    /**
     * Starts empty. The reviews row assigns the organization's review list here only when it
     * inflates a new row, and each bind reads its size to decide the View more button.
     */
    ArrayList<ReviewModel> mDataFeedsReviews = new ArrayList<ReviewModel>();
    ArrayList<ReviewModel> mReviewModelList1;
    MyAdapter mDataAdapter;

    ArrayList<GalleryImageModel> biz_image_list;

    /**
     * Parsed star ratings for the header row and the details row. Each is overwritten on every
     * bind of its row.
     */
    int rate1, rate2;

    /**
     * textViewResourceId goes only to the superclass. Rows come from the layouts that getView
     * picks per view type.
     */
    public SadakaGiveDashboardAdapter(Context context, int textViewResourceId, ArrayList<Object> row_list,
                                            ArrayList<BusinessDetailModelNew> businessListComplete, int pos, Context activityContext) {
        super(context, textViewResourceId, row_list);

        this.context = context;
        this.activity_context = activityContext;
        this.mList = row_list;
        this.businessListComplete = businessListComplete;
        this.curr_biz_pos = pos;

        // Looked up once and reused by every copy-on-long-press listener.
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        biz_image_list = new ArrayList<>();

        sharedpreference = context.getSharedPreferences("userlogin", Context.MODE_PRIVATE);
        // The user id is read once here. A change stored after construction is not seen by
        // updateSubscribed, and when nothing is stored the literal fallback goes into its request.
        userid = sharedpreference.getString("userid", "asd");

        // The dialog is non-cancelable, so only hideDialog can close it once it is shown.
        pDialog = new ProgressDialog(activity_context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so ListView never calls getView in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ListView hands back a convertView only from the same view type. Its tag therefore holds
        // the holder class that the casts below expect.
        View row = convertView;
        // Decided only by the element's class, so the same organization data feeds whichever row
        // kind is at this position.
        int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPE_BUSINESS_INFO_1:
                ViewHolder.DashboardInfo1Holder itemHolder1;
                if (row == null) {
                    row = mInflater.inflate(R.layout.row_organization_dashborad_info_1, parent, false);
                    itemHolder1 = new ViewHolder().new DashboardInfo1Holder();

                    itemHolder1.mPager = (ViewPager) row.findViewById(R.id.pager);
                    // The title field is looked up by the btn_donate_now id, so the organization
                    // title is written into that view.
                    itemHolder1.txt_biz_title = (TextView) row.findViewById(R.id.btn_donate_now);
                    itemHolder1.txt_biz_category = (TextView) row.findViewById(R.id.txt_biz_category);
                    itemHolder1.img_no_image = (ImageView) row.findViewById(R.id.img_no_image);
                    itemHolder1.btn_call = (Button) row.findViewById(R.id.btn_call);
                    itemHolder1.btn_map = (Button) row.findViewById(R.id.btn_map);
                    itemHolder1.btn_direction = (Button) row.findViewById(R.id.btn_direction);
                    itemHolder1.btn_share = (Button) row.findViewById(R.id.btn_share);
                    itemHolder1.txt_biz_distance = (TextView) row.findViewById(R.id.txt_biz_distance);
                    itemHolder1.img_rate = (ImageView) row.findViewById(R.id.business_desp_IMG_rate);
                    itemHolder1.txt_rating = (TextView) row.findViewById(R.id.txt_rating);

                    row.setTag(itemHolder1);
                } else {
                    itemHolder1 = (ViewHolder.DashboardInfo1Holder) row.getTag();
                }

                // Each address getter must return non-null, because length() is called on it
                // directly.
                mShareName = businessListComplete.get(curr_biz_pos).getBusinessTitle();
                mShareAddressOne = businessListComplete.get(curr_biz_pos).getAddressLine1().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine1() + ", " : "";
                mShareAddressTwo = businessListComplete.get(curr_biz_pos).getAddressLine2().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine2() + ", " : "";

                mShareCity = businessListComplete.get(curr_biz_pos).getCityName().length() > 0 ? businessListComplete.get(curr_biz_pos).getCityName() + ", " : "";
                mShareState = businessListComplete.get(curr_biz_pos).getStateCode().length() > 0 ? businessListComplete.get(curr_biz_pos).getStateCode() + ", " : "";
                mShareZip = businessListComplete.get(curr_biz_pos).getAddressZipcode().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressZipcode() : "";

                mPhoneNo = businessListComplete.get(curr_biz_pos).getAddressPhone().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressPhone() : "";
                mWebUrl = businessListComplete.get(curr_biz_pos).getAddressWeburl().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressWeburl() + "\n" : "";
                // Worked example: line one "12 Main St", an empty line two, city "Springfield",
                // state "IL" and zip "62701" give "12 Main St, Springfield, IL, 62701". The zip
                // carries no trailing separator.
                mStrAddress = mShareAddressOne + mShareAddressTwo + mShareCity
                        + mShareState + mShareZip;

                // The email text includes the web URL. The SMS text leaves it out but keeps the
                // name, phone, address, download message and store link.
                mtext_to_send_email = mShareName + "\n" + mPhoneNo + "\n" + mStrAddress + "\n" + mWebUrl + "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                mtext_to_send_sms = mShareName + "\n" + mPhoneNo + "\n" + mStrAddress + "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                // Builds an HTML-tagged version of the name and address, with center tags between
                // parts.
                mtext_to_share = "<center></center><b>" + mShareName + "</b><center></center>Address:<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>" + mShareCity
                        + mShareState + mShareZip + "<center></center>";

                mtext_to_facebook_share = "Address:<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>" + mShareCity
                        + mShareState + mShareZip + "<center></center>";

                // This text is reset on every bind. The share button appends the share URL to it.
                mtext_to_twitter_share = "Check out what I found on @ListingsApp!";

                itemHolder1.txt_biz_title.setText(businessListComplete.get(curr_biz_pos).getBusinessTitle());
                // Also replaces the field, so the pager adapter below gets this organization's
                // gallery list.
                biz_image_list = businessListComplete.get(curr_biz_pos).getmAllGalleryImageModel();

                // The review count is written only when a rating exists. Otherwise the view keeps
                // its layout text or the text from a recycled row.
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating())){
                    itemHolder1.txt_rating.setText("(" + businessListComplete.get(curr_biz_pos).getReviewsCount() + ")");
                }

                // An empty rating is skipped; otherwise it must be a whole-number string, or
                // parseInt throws. Values outside 1 to 5 leave the star image as it was, which on
                // a recycled row is the previous image.
                rate1 = TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()) ? 0 : Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString());
                if (rate1 == 1) {
                    itemHolder1.img_rate.setImageResource(R.drawable.r1_stars);
                } else if (rate1 == 2) {
                    itemHolder1.img_rate.setImageResource(R.drawable.r2_stars);
                } else if (rate1 == 3) {
                    itemHolder1.img_rate.setImageResource(R.drawable.r3_stars);
                } else if (rate1 == 4) {
                    itemHolder1.img_rate.setImageResource(R.drawable.r4_stars);
                } else if (rate1 == 5) {
                    itemHolder1.img_rate.setImageResource(R.drawable.r5_stars);
                }

                // Each bind with images creates a new pager adapter. With no images the
                // placeholder is shown, and with images its visibility is left as it is.
                if (biz_image_list != null && biz_image_list.size() > 0) {
                    Log.e("biz_image_list-size","" +biz_image_list.size());
                    slidingImage_adapter = new BizSlidingImage_Adapter(context, biz_image_list);
                    itemHolder1.mPager.setAdapter(slidingImage_adapter);
                } else {
                    itemHolder1.img_no_image.setVisibility(View.VISIBLE);
                }

                itemHolder1.txt_biz_category.setText("Organization");

                // getDistance must be non-null because of trim(). A distance of "2.4" is shown as
                // "  2.4 mi ".
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getDistance().trim()))
                    itemHolder1.txt_biz_distance.setText("  " + businessListComplete.get(curr_biz_pos).getDistance() + " mi ");

                itemHolder1.btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no phone number the tap does nothing, and no dialog opens.
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity_context);
                            builder.setTitle("Alert");
                            builder.setMessage("Are you sure you want to call?")
                                    .setCancelable(false)
                                    .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            Log.e("Call-button-click", "**********");
                                            // fromParts places the raw number as the
                                            // scheme-specific part of a tel: URI, encoding
                                            // characters as needed.
                                            Uri number = Uri.fromParts("tel", businessListComplete.get(curr_biz_pos).getAddressPhone(), null);
                                            Intent callIntent = new Intent(Intent.ACTION_CALL, number);

                                            Log.e("Call-button-click", "23>permission");
                                            String[] perms = {Manifest.permission.CALL_PHONE};
                                            // If the permission is missing, the request is made
                                            // and the listener returns without calling. The user
                                            // must tap Call again after granting it.
                                            if (EasyPermissions.hasPermissions(activity_context, perms)) {
                                                // Already have permission, do the thing
                                                Log.e("Call-button-click", "23>permission");
                                            } else {
                                                // Do not have permissions, request them now
                                                Log.e("", "");
                                                EasyPermissions.requestPermissions((Activity)activity_context, activity_context.getString(R.string.rationale_call),
                                                        RC_CALL_PERM, perms);
                                                return;
                                            }
                                            // ACTION_CALL dials directly and needs CALL_PHONE at
                                            // run time, so this second check guards startActivity.
                                            if (ActivityCompat.checkSelfPermission(activity_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                callPermissionTask(activity_context);

                                            } else {
                                                activity_context.startActivity(callIntent);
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
                        }
                    }
                });

                itemHolder1.btn_direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Point A is the device location held in static CurrentLocationData, and
                        // point B is the organization's coordinates. Both are read at tap time.
                        Intent mapIntent = new Intent(context, TripPlannerMapActivityNew.class);
                        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mapIntent.putExtra("from", "direction");
                        mapIntent.putExtra("posLatA", CurrentLocationData.LATITUDE);
                        mapIntent.putExtra("posLngA", CurrentLocationData.LONGITUDE);
                        mapIntent.putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat());
                        mapIntent.putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong());
                        mapIntent.putExtra("posCityA", CurrentLocationData.CURRENT_CITY);
                        mapIntent.putExtra("posCityB", businessListComplete.get(curr_biz_pos).getCityName());
                        mapIntent.putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle());
                        mapIntent.putExtra("dis", businessListComplete.get(curr_biz_pos).getBusinessDescription());
                        context.startActivity(mapIntent);
                    }
                });

                itemHolder1.btn_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole model goes as the "data" extra. The putExtra overloads accept
                        // that only for a Serializable or Parcelable type.
                        context.startActivity(new Intent(context, BusinessMapActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("data", businessListComplete.get(curr_biz_pos)).putExtra("from", "desp").putExtra("title",businessListComplete.get(curr_biz_pos).getBusinessTitle()).putExtra("posLatA", CurrentLocationData.LATITUDE).putExtra("posLngA", CurrentLocationData.LONGITUDE).putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat()).putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong()));
                    }
                });

                itemHolder1.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fills the business id into the URL template at tap time. The shared text
                        // is the email text from the latest header bind plus this URL.
                        shareUrl = String.format(Urls.SHARE_BUSINESS_URL, businessListComplete.get(curr_biz_pos).getBusinessId());
                        mtext_to_twitter_share += "\n" + shareUrl;
                        ShareHelper.finalShareForBizMasjid(context, mtext_to_send_email + "\n" + shareUrl);
                    }
                });
                break;
            case VIEW_TYPE_BUSINESS_INFO_2:
                // Declared final so the long-click listeners below can capture it and read the
                // views' current text.
                final ViewHolder.DashboardInfo2Holder itemHolder2;
                if (row == null) {
                    row = mInflater.inflate(R.layout.row_organization_dashborad_info_2, parent, false);
                    itemHolder2 = new ViewHolder().new DashboardInfo2Holder();

                    itemHolder2.txt_address_biz = (TextView) row.findViewById(R.id.txt_address);
                    itemHolder2.txt_phone_number = (TextView) row.findViewById(R.id.txt_phone_number);
                    itemHolder2.txt_website = (TextView) row.findViewById(R.id.txt_website);
                    itemHolder2.txt_title_phone = (TextView) row.findViewById(R.id.txt_title_phone);
                    itemHolder2.txt_title_website = (TextView) row.findViewById(R.id.txt_title_website);
                    itemHolder2.txt_business_desc = (TextView) row.findViewById(R.id.txt_business_desc);
                    itemHolder2.txt_hours = (TextView) row.findViewById(R.id.txt_hours);
                    itemHolder2.txt_average_rating = (TextView) row.findViewById(R.id.txt_average_rating);
                    itemHolder2.img_average_rating = (ImageView) row.findViewById(R.id.business_desp_IMG_rate);
                    itemHolder2.txt_deals = (TextView) row.findViewById(R.id.txt_deals);
                    itemHolder2.rel_layout_website = (RelativeLayout) row.findViewById(R.id.layout_website);
                    itemHolder2.txt_announcements = (TextView) row.findViewById(R.id.txt_announcements);
                    itemHolder2.txt_donateNow = (TextView) row.findViewById(R.id.txt_donateNow);

                    row.setTag(itemHolder2);
                } else {
                    itemHolder2 = (ViewHolder.DashboardInfo2Holder) row.getTag();
                }

                // Same rule as the first row: an empty rating is skipped, otherwise it must parse
                // as an integer, and only 1 to 5 change the stars.
                rate2 = TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()) ? 0 : Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString());
                if (rate2 == 1) {
                    itemHolder2.img_average_rating.setImageResource(R.drawable.r1_stars);
                } else if (rate2 == 2) {
                    itemHolder2.img_average_rating.setImageResource(R.drawable.r2_stars);
                } else if (rate2 == 3) {
                    itemHolder2.img_average_rating.setImageResource(R.drawable.r3_stars);
                } else if (rate2 == 4) {
                    itemHolder2.img_average_rating.setImageResource(R.drawable.r4_stars);
                } else if (rate2 == 5) {
                    itemHolder2.img_average_rating.setImageResource(R.drawable.r5_stars);
                }

                // The parts are joined with single spaces and no emptiness checks. For example, an
                // empty line two gives "12 Main St  Springfield IL 62701", with a double space.
                itemHolder2.txt_address_biz.setText(
                        businessListComplete.get(curr_biz_pos).getAddressLine1() + " " + businessListComplete.get(curr_biz_pos).getAddressLine2() + " " + businessListComplete.get(curr_biz_pos).getCityName() + " " + businessListComplete.get(curr_biz_pos).getStateCode() + " " + businessListComplete.get(curr_biz_pos).getAddressZipcode());

                // Each field below is set only when non-empty. An empty value leaves the layout's
                // text, or a recycled row's text, in place.
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone()))
                    itemHolder2.txt_phone_number.setText(businessListComplete.get(curr_biz_pos).getAddressPhone());

                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()))
                    itemHolder2.txt_average_rating.setText(businessListComplete.get(curr_biz_pos).getBusinessRating());

                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl()))
                    itemHolder2.txt_website.setText(businessListComplete.get(curr_biz_pos).getAddressWeburl());

                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessDescription()))
                    itemHolder2.txt_business_desc.setText(businessListComplete.get(curr_biz_pos).getBusinessDescription());

                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessHours()))
                    itemHolder2.txt_hours.setText(businessListComplete.get(curr_biz_pos).getBusinessHours());

                // The count node must be non-null. "0" hides the deals link, while any other
                // string, such as "3" or even "00", shows it.
                if (!businessListComplete.get(curr_biz_pos).getBusinessDealCountNode().equalsIgnoreCase("0"))
                    itemHolder2.txt_deals.setVisibility(View.VISIBLE);
                else
                    itemHolder2.txt_deals.setVisibility(View.GONE);

                itemHolder2.txt_announcements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the announcements screen with this organization's id and title,
                        // plus a From tag naming the calling screen.
                        context.startActivity(new Intent(context, Announcements.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("id", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("BusinessTitle", businessListComplete.get(curr_biz_pos).getBusinessTitle()).putExtra("From","GiveDetailDescActivity"));
                    }
                });

                itemHolder2.txt_donateNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Only the first mosque entry is used. A null or empty mosque list
                            // throws, and the catch below shows the same no-URL toast.
                            if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL() != null) {
                                Log.e("mBusinessDetailModel", "!= null");
                                // The URL must be longer than 5 characters. Anything shorter,
                                // including an empty string, counts as missing.
                                if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().length() > 5) {
                                    Log.e("mBusinessDetailModel", ">5");

                                    String url = businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().toString();
                                    url = (url.startsWith("http") ? businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL() : "http://" + businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL());

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    // Started from activity_context with no NEW_TASK flag, unlike
                                    // the other links, which use context.
                                    activity_context.startActivity(i);
                                } else {
                                    Log.e("mBusinessDetailModel", "<5");
                                    Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.e("mBusinessDetailModel", "= null");
                                Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                itemHolder2.txt_deals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the deals list with no extras, so nothing about this organization
                        // is passed on.
                        context.startActivity(new Intent(context, DealsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                itemHolder2.txt_address_biz.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        String text;
                        // Reads the view's text at press time, so the copy matches what is shown,
                        // including any text left over from an earlier bind.
                        text = itemHolder2.txt_address_biz.getText().toString();

                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);

                        Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });

                itemHolder2.txt_phone_number.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        String text;
                        text = itemHolder2.txt_phone_number.getText().toString();

                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);

                        Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

                itemHolder2.txt_website.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        String text;
                        text = itemHolder2.txt_website.getText().toString();

                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);

                        Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

                itemHolder2.rel_layout_website.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {
                            String url = businessListComplete.get(curr_biz_pos).getAddressWeburl().startsWith("http") ? businessListComplete.get(curr_biz_pos).getAddressWeburl() : "http://" + businessListComplete.get(curr_biz_pos).getAddressWeburl();

                            Intent i2 = new Intent(Intent.ACTION_VIEW);
                            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i2.setData(Uri.parse(url));
                            context.startActivity(i2);
                        }
                    }
                });
                break;
            case VIEW_TYPE_BUSINESS_REVIEWS:
                ViewHolder.DashboardReviewHolder itemHolder3;
                if (row == null) {
                    // Inline reviews are built only when a new row is inflated. A recycled row
                    // keeps its children and is not rebuilt, even if the review data has changed.
                    row = mInflater.inflate(R.layout.row_organization_dashborad_business_reviews1, parent, false);
                    itemHolder3 = new ViewHolder().new DashboardReviewHolder();
                    itemHolder3.txt_addreview = (TextView) row.findViewById(R.id.txt_addreview);
                    itemHolder3.review_scroll = (ScrollView) row.findViewById(R.id.review_scroll);
                    itemHolder3.review_layout = (LinearLayout) row.findViewById(R.id.review_layout);

                    itemHolder3.btn_view_more = (Button) row.findViewById(R.id.btn_viewmore);

                    // With no reviews the layout stays empty, and mDataFeedsReviews keeps its
                    // earlier value.
                    if (businessListComplete.get(curr_biz_pos).getmAllReviewModel() != null && businessListComplete.get(curr_biz_pos).getmAllReviewModel().size() > 0) {

                        mDataFeedsReviews = businessListComplete.get(curr_biz_pos).getmAllReviewModel();

                        for (int i = 0; i < mDataFeedsReviews.size(); i++) {

                            // Caps the inline list at five. For example, 8 reviews add 5 views,
                            // and the size check below shows View more because 8 is greater than
                            // 5.
                            if (i == 5) {
                                break;
                            } else {

                                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // Inflating with a null root drops the root's layout params. Those
                                // are set when the view is added to review_layout.
                                View v = vi.inflate(R.layout.business_review_list_row_for_desc, null);

                                TextView tittle = (TextView) v.findViewById(R.id.business_review_TXT_name);
                                TextView date = (TextView) v.findViewById(R.id.business_review_TXT_posted_on);
                                TextView nick_name = (TextView) v.findViewById(R.id.txt_nick_name);

                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                // New RelativeLayout params that pin the date to the right assume
                                // its parent in this layout is a RelativeLayout.
                                date.setLayoutParams(layoutParams);

                                TextView content = (TextView) v.findViewById(R.id.business_review_TXT_review);
                                ImageView review_starImage = (ImageView) v.findViewById(R.id.business_review_IMG_phone);

                                Log.e("Review-List-size", "" + mDataFeedsReviews.size());

                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewTittle()))
                                    tittle.setText(mDataFeedsReviews.get(i).getReviewTittle());

                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewPostedOn()))
                                    date.setText(mDataFeedsReviews.get(i).getReviewPostedOn());

                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewContent()))
                                    content.setText(mDataFeedsReviews.get(i).getReviewContent());
                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getNickName()))
                                    nick_name.setText(mDataFeedsReviews.get(i).getNickName());

                                // The rank must be non-null, and when non-empty it must be a
                                // whole-number string, or parseInt throws. Values outside 1 to 5
                                // keep the layout's default image.
                                if (mDataFeedsReviews.get(i).getReviewRank().length() > 0) {
                                    int p = Integer.parseInt(mDataFeedsReviews.get(i).getReviewRank());

                                    if (p == 1)
                                        review_starImage.setImageResource(R.drawable.r1_stars);
                                    if (p == 2)
                                        review_starImage.setImageResource(R.drawable.r2_stars);
                                    if (p == 3)
                                        review_starImage.setImageResource(R.drawable.r3_stars);
                                    if (p == 4)
                                        review_starImage.setImageResource(R.drawable.r4_stars);
                                    if (p == 5)
                                        review_starImage.setImageResource(R.drawable.r5_stars);
                                }
                                // A clickable view consumes its own touches, so taps on an inline
                                // review are not passed to the list row.
                                v.setClickable(true);
                                itemHolder3.review_layout.addView(v);
                            }
                        }
                    }
                    row.setTag(itemHolder3);
                } else {
                    itemHolder3 = (ViewHolder.DashboardReviewHolder) row.getTag();
                }

                // Exactly five reviews hide the button, because only a list larger than the inline
                // limit needs it.
                if (mDataFeedsReviews.size() > 5)
                    itemHolder3.btn_view_more.setVisibility(View.VISIBLE);
                else
                    itemHolder3.btn_view_more.setVisibility(View.GONE);

                itemHolder3.txt_addreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The full review list goes as an extra. Its elements must be serializable
                        // when the intent is sent.
                        context.startActivity(new Intent(context, BusinessReviewList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("businessId", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("data", businessListComplete.get(curr_biz_pos).getmAllReviewModel()));
                    }
                });

                itemHolder3.btn_view_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the same screen with the same extras as the add-review link.
                        context.startActivity(new Intent(context, BusinessReviewList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("businessId", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("data", businessListComplete.get(curr_biz_pos).getmAllReviewModel()));
                    }
                });
                break;
        }

        return row;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element, or any class other than the two info models, falls through to the
        // reviews row.
        if (mList.get(position) instanceof OrganizationInfo1Model) {
            return VIEW_TYPE_BUSINESS_INFO_1;
        } else if (mList.get(position) instanceof OrganizationInfo2Model) {
            return VIEW_TYPE_BUSINESS_INFO_2;
        } else
            return VIEW_TYPE_BUSINESS_REVIEWS;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return. A smaller count
        // breaks ListView's recycling.
        return 3;
    }

    /** Asks for the call permission through the argument, the hosting activity. */
    public void callPermissionTask(Context context) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Does nothing when the permission is already granted. A context that is not an Activity
        // makes the cast throw.
        if (!EasyPermissions.hasPermissions(context, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.rationale_call),
                    RC_CALL_PERM, perms);
        }
    }

    /**
     * The holders are non-static inner classes. Creating one needs an enclosing ViewHolder, which
     * is why getView writes new ViewHolder().new ... .
     */
    public class ViewHolder {
        public class DashboardInfo1Holder extends ViewHolder {
            public Button btn_map = null;
            public Button btn_direction = null;
            public Button btn_call = null;
            public Button btn_share = null;
            public TextView txt_biz_title = null;
            public TextView txt_biz_category = null;
            public TextView txt_biz_distance = null;
            public ViewPager mPager;
            public ImageView img_no_image = null;
            public ImageView img_rate = null;
            public TextView txt_rating = null;
        }

        public class DashboardInfo2Holder extends ViewHolder {
            public TextView txt_address_biz = null;
            public TextView txt_phone_number = null;
            public TextView txt_website = null;
            public TextView txt_title_phone = null;
            public TextView txt_title_website = null;
            public TextView txt_business_desc = null;
            public TextView txt_hours = null;
            public TextView txt_average_rating = null;
            public ImageView img_average_rating = null;
            public TextView txt_deals = null;
            public RelativeLayout rel_layout_website = null;
            public TextView txt_announcements = null;
            public TextView txt_donateNow = null;
            public Button btn_share_makkah = null;
            public ImageView img_makkah = null;
        }

        public class DashboardReviewHolder extends ViewHolder {
            public TextView txt_addreview = null;
            public TextView txt_quran_ayat_translation = null;
            public Button btn_share_quran = null;
            public Button btn_view_more = null;
            public LinearLayout review_layout = null;
            public ScrollView review_scroll = null;
            public ListView mBusinessItemList;
        }
    }

    /**
     * Holds the pager adapter from the most recent header bind with images. Each such bind
     * replaces it.
     */
    BizSlidingImage_Adapter slidingImage_adapter;

    /**
     * Builds review rows from the list it was given. getItem reads the same list that was passed
     * to the superclass.
     */
    public class MyAdapter extends ArrayAdapter<ReviewModel> {

        Context context;
        ArrayList<ReviewModel> mDataFeeds;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, ArrayList<ReviewModel> result) {
            super(context, R.layout.business_review_list_row_for_desc, result);
            this.context = context;
            this.mDataFeeds = result;
        }

        @Override
        public ReviewModel getItem(int position) {
            return mDataFeeds.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, with no convertView reuse, so every row is
            // bound from scratch.
            LayoutInflater mInflater1 = LayoutInflater.from(context);
            View row;
            TextView tittle;
            TextView date;
            TextView content;
            ImageView review_starImage;
            row = mInflater1.inflate(R.layout.business_review_list_row, parent, false);

            tittle = (TextView) row.findViewById(R.id.business_review_TXT_name);
            date = (TextView) row.findViewById(R.id.business_review_TXT_posted_on);
            content = (TextView) row.findViewById(R.id.business_review_TXT_review);
            review_starImage = (ImageView) row.findViewById(R.id.business_review_IMG_phone);

            Log.e("Review-List-size", "" + mDataFeeds.size());
            // Keeps the posted-by text before its first "@", so "name@host" shows as "name". A
            // value without "@" is shown whole, and a null value throws.
            tittle.setText(mDataFeeds.get(position).getReviewPostedBy().toString().split("@")[0]);
            // Any exception while setting the date is swallowed, and the date view keeps its
            // layout text.
            try {
                date.setText(mDataFeeds.get(position).getReviewPostedOn());
            } catch (Exception e) {

            }

            content.setText(mDataFeeds.get(position).getReviewContent());

            // The same rank rule as the inline reviews applies: a non-empty rank must parse as an
            // integer, and only 1 to 5 set stars.
            if (mDataFeeds.get(position).getReviewRank().length() > 0) {
                int p = Integer.parseInt(mDataFeeds.get(position).getReviewRank());

                if (p == 1)
                    review_starImage.setImageResource(R.drawable.r1_stars);
                if (p == 2)
                    review_starImage.setImageResource(R.drawable.r2_stars);
                if (p == 3)
                    review_starImage.setImageResource(R.drawable.r3_stars);
                if (p == 4)
                    review_starImage.setImageResource(R.drawable.r4_stars);
                if (p == 5)
                    review_starImage.setImageResource(R.drawable.r5_stars);
            }

            return row;
        }
    }

    public void updateSubscribed() {

        // The positional specifiers %1$s and %2$s insert the business id and the user id read in
        // the constructor.
        String url_qada = String.format("http://listings.example/servicenew/ListingsNewServiceInfo.asmx/UpdateBusinessSubscription?BusinessId=%1$s&CustomerId=%2$s", businessListComplete.get(curr_biz_pos).getBusinessId(), userid);

        Log.e("Response-url-sub", "" + url_qada);

        // The dialog is shown before queuing. Each callback hides it, so it stays up until Volley
        // answers or fails.
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.GET, url_qada, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the response is only logged, and no adapter state changes.
                Log.d(TAG, response.toString());

                Log.e("Response----------", "" + response.toString());
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                Log.e("Response-getMessage", "" + error.getMessage());
                Log.e("Response-getLocalizeMsg", "" + error.getLocalizedMessage());

                hideDialog();
            }
        });
        // Queued on the application's shared Volley queue under the "string_req" tag.
        ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void showDialog() {
        // The isShowing checks make repeated show or hide calls harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void myAlertDialogForBizDetail(String dia_txt, Context context) {

        // custom dialog
        final Dialog dialog = new Dialog(context);
        // The title bar is removed before setContentView, since window features must be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button sign_in = (Button) dialog.findViewById(R.id.btn_signin);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        // sign-in opens the login screen; both buttons close the dialog
        sign_in.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class).putExtra("from", "biz_detail"));
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private String postedOn(String date) {

        // The text must match "MM/dd/yyyy h:mm:ss a" for DateFormater to parse it.
        long date_long = DateFormater.parseDate(date, "MM/dd/yyyy h:mm:ss a");
        Date d = new Date(date_long);

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // getMonth is zero-based, so March indexes entry 2 of MONTH. getYear counts from 1900, so
        // adding 1900 restores the calendar year.
        return BusinessReviewList.MONTH[d.getMonth()] + " " + d.getDate() + ", " + (d.getYear() + 1900);
    }
}
