/*
 * Builds one organization's detail screen as a list of three kinds of row: a header with an image
 * slider, a star rating and call, map, directions and share buttons; an info block with contact
 * details, hours, deals, announcements and a donation link; and a block showing at most five
 * reviews inline. The class of each element in the row list picks the row layout, while every row
 * reads its data from the same entry of the business list, the one at index curr_biz_pos. getView
 * inflates a layout and caches its widgets in a holder only when no recycled view is passed, then
 * sets the text and click handlers again on every call. Two contexts are kept: the plain one
 * inflates layouts and starts screens with a new-task flag, and the activity one hosts dialogs and
 * permission prompts. A progress dialog stays up while the subscription update request sent
 * through Volley is in flight.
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
 * Extends ArrayAdapter but overrides getView, getCount and both view-type methods, so the base
 * class never inflates rows from the resource id it is given.
 */
public class ZakatGiveDashboardAdapter extends ArrayAdapter<Object> {

    /**
     * These are the values getItemViewType returns. ListView requires them to lie between 0 and
     * getViewTypeCount() - 1, which is why they run 0, 1, 2 and the count is 3.
     */
    private final int VIEW_TYPE_BUSINESS_INFO_1 = 0;
    private final int VIEW_TYPE_BUSINESS_INFO_2 = 1;
    private final int VIEW_TYPE_BUSINESS_REVIEWS = 2;
    private LayoutInflater mInflater;
    /**
     * Row models for the list. Only the class of each element matters, because it chooses the
     * layout; the values shown come from businessListComplete.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    /**
     * The plain context, used for inflating layouts, system services, toasts and starting screens.
     * Screens started through it add FLAG_ACTIVITY_NEW_TASK because it need not be an Activity.
     */
    private Context context;
    String url_mobile_banner = " ";
    private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList<MobileRotatingBannerModel>();
    private String mMoreInfoMsg = "More information not provided";
    /**
     * Request code sent with the CALL_PHONE prompt, so the hosting activity can match the result
     * it receives.
     */
    private static final int RC_CALL_PERM = 126;
    /**
     * Footer added to the email and SMS share texts, just before the store link.
     */
    String mDownloadMsg = "\nThis business listing was found on Example mobile application for iPhone" +
            " " +
            "and Android devices. \n\nDownload it today!\n";
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * The share fields below are rebuilt each time the header row is bound. Each address part
     * carries its own trailing comma and space, so the parts can be joined directly.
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
    private String mtext_to_send_email;
    private String mtext_to_send_sms;
    private String mtext_to_share;
    private String mtext_to_facebook_share;
    private String mtext_to_twitter_share;
    private String mSubject;
    /**
     * The activity context. Dialogs and EasyPermissions prompts use it, and EasyPermissions casts
     * it to Activity.
     */
    Context activity_context;
    /**
     * Source of every value the rows show. All reads in this adapter go through index
     * curr_biz_pos, which the constructor sets to 0.
     */
    ArrayList<BusinessDetailModelNew> businessListComplete;
    int curr_biz_pos;
    /**
     * Stored user id, sent as the customer id in updateSubscribed.
     */
    String userid;
    public SharedPreferences sharedpreference;

    BizSlidingImage_Adapter slidingImage_adapter;
    private static int currentPage = 0;


    private static int NUM_PAGES = 0;
    MyAdapter mDataAdapter;
    ArrayList<GalleryImageModel> biz_image_list;
    ArrayList<ReviewModel> mReviewModelList1;
    static final String ACTION_UPDATESUBSCRIBE = "updateSubscribe";

    /**
     * rate1 and rate2 hold the star rating parsed while binding the header row and the info row.
     * Because they are fields, each bind overwrites the value left by the previous one.
     */
    String dialog_txt;
    boolean sub_status;
    int rate1;
    int rate2;

    /**
     * Progress dialog shown while updateSubscribed waits for a reply, and hidden by either Volley
     * callback.
     */
    private ProgressDialog pDialog;
    private String shareUrl;

    /**
     * The row list and the business list are stored by reference, not copied, so later changes to
     * either show on the next getView. The user id falls back to a fixed default when the
     * "userlogin" preferences hold none.
     */
    public ZakatGiveDashboardAdapter(Context context, int resource, ArrayList<Object> list,
                                     ArrayList<BusinessDetailModelNew> business_list, Context activity
    ) {
        super(context, resource, list);
        this.context = context;
        this.activity_context = activity;
        mList = list;
        businessListComplete = business_list;
        curr_biz_pos = 0;
        myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        biz_image_list = new ArrayList<GalleryImageModel>();
        sharedpreference = context.getSharedPreferences("userlogin", Context.MODE_PRIVATE);
        userid = sharedpreference.getString("userid", "asd");

        // A dialog needs a window token, so the progress dialog is built on the activity context
        // rather than the plain one. It is not cancelable, so the user cannot dismiss it while it
        // is shown.
        pDialog = new ProgressDialog(activity_context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * ListView keeps one pool of recycled views per type. This count must cover every value
     * getItemViewType can return, or ListView could hand getView a view with the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Any element that is neither info model falls into the review type. That includes null
     * elements, because instanceof is false for null.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) instanceof OrganizationInfo1Model) {
            return VIEW_TYPE_BUSINESS_INFO_1;
        } else if (mList.get(position) instanceof OrganizationInfo2Model) {
            return VIEW_TYPE_BUSINESS_INFO_2;
        } else {
            return VIEW_TYPE_BUSINESS_REVIEWS;
        }

    }

    private String TAG = "BusinessDetailDesp2";
    ArrayList<ReviewModel> mDataFeedsReviews = new ArrayList<ReviewModel>();

    /**
     * Each case inflates a layout and builds its holder only when convertView is null. Otherwise
     * it reuses the recycled view's tag, which works because ListView only passes a view of the
     * same type. Data and listeners are bound again on every call. A null return could only come
     * from the default branch, which getItemViewType never reaches.
     */
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {


        final int type = getItemViewType(position);
        final ViewHolder.DashboardInfo1Holder info1Holder;
        final ViewHolder.DashboardInfo2Holder info2Holder;

        final ViewHolder.DashboardReviewHolder reviewHolder;
        View view = null;

        switch (type) {
            case VIEW_TYPE_BUSINESS_INFO_1:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.row_organization_dashborad_info_1, parent,
                            false);
                    // The holders are inner classes of the inner ViewHolder class, so a ViewHolder
                    // instance, tied to this adapter, is created first to enclose each one.
                    info1Holder = new ViewHolder().new DashboardInfo1Holder();
                    info1Holder.mPager = (ViewPager) view.findViewById(R.id.pager);
                    info1Holder.txt_biz_title = (TextView) view.findViewById(R.id.btn_donate_now);
                    info1Holder.txt_biz_category = (TextView) view.findViewById(R
                            .id.txt_biz_category);
                    info1Holder.img_no_image = (ImageView) view.findViewById(R.id.img_no_image);
                    info1Holder.btn_call = (Button) view.findViewById(R.id.btn_call);
                    info1Holder.btn_map = (Button) view.findViewById(R.id.btn_map);
                    info1Holder.btn_direction = (Button) view.findViewById(R.id.btn_direction);
                    info1Holder.btn_share = (Button) view.findViewById(R.id.btn_share);
                    info1Holder.txt_biz_distance = (TextView) view.findViewById(R.id
                            .txt_biz_distance);

                    info1Holder.img_rate = (ImageView) view.findViewById(R.id.business_desp_IMG_rate);
                    info1Holder.txt_rating = (TextView) view.findViewById(R.id
                            .txt_rating);
                    // The holder is stored as the tag so a recycled view can skip the findViewById
                    // lookups.
                    view.setTag(info1Holder);
                } else {
                    view = convertView;
                    info1Holder = (ViewHolder.DashboardInfo1Holder) view.getTag();
                }


                // Every getter here must return a non-null value, because length() is called on it
                // directly. With parts A, an empty second line, C, S and Z, the address comes out
                // as "A, C, S, Z" with no doubled separators.
                mShareName = businessListComplete.get(curr_biz_pos).getBusinessTitle();
                mShareAddressOne = businessListComplete.get(curr_biz_pos).getAddressLine1().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine1() + ", " : "";
                mShareAddressTwo = businessListComplete.get(curr_biz_pos).getAddressLine2().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine2() + ", " : "";
                mShareCity = businessListComplete.get(curr_biz_pos).getCityName().length() > 0 ? businessListComplete.get(curr_biz_pos).getCityName() + ", " : "";
                mShareState = businessListComplete.get(curr_biz_pos).getStateCode().length() > 0 ? businessListComplete.get(curr_biz_pos).getStateCode() + ", " : "";
                mShareZip = businessListComplete.get(curr_biz_pos).getAddressZipcode().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressZipcode() : "";
                mPhoneNo = businessListComplete.get(curr_biz_pos).getAddressPhone().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressPhone() : "";
                mWebUrl = businessListComplete.get(curr_biz_pos).getAddressWeburl().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressWeburl() + "\n" : "";
                mStrAddress = mShareAddressOne + mShareAddressTwo + mShareCity + mShareState + mShareZip;

                // The email text includes the website line and the SMS text leaves it out. Both
                // end with the download footer and the store link.
                mtext_to_send_email = mShareName + "\n" + mPhoneNo + "\n" + mStrAddress + "\n" + mWebUrl + "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                mtext_to_send_sms = mShareName + "\n" + mPhoneNo + "\n" + mStrAddress + "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;


                // Markup variants for rich share targets. The share button below sends only the
                // email text plus the link.
                mtext_to_share = "<center></center>" + "<b>" + mShareName + "</b>" + "<center></center>" +
                        "Address:" + "<center></center>" +
                        mShareAddressOne + mShareAddressTwo + "<center></center>" +
                        mShareCity + mShareState + mShareZip + "<center></center>";

                mtext_to_facebook_share = "Address:" + "<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>"
                        + mShareCity + mShareState + mShareZip + "<center></center>";
                mtext_to_twitter_share = "Check out what I found on @ExampleApp!";


                info1Holder.txt_biz_title.setText(businessListComplete.get(curr_biz_pos).getBusinessTitle());
                biz_image_list=businessListComplete.get(curr_biz_pos).getmAllGalleryImageModel();
                // The review count appears in parentheses only when a rating exists. For example,
                // 12 reviews shows "(12)".
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating())) {
                    info1Holder.txt_rating.setText("("+businessListComplete.get(curr_biz_pos).getReviewsCount()+")");
                }
                // An empty rating counts as 0; any other rating must be an integer string, as
                // parseInt throws on a decimal rating.
                rate1=(TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()) ? 0 : Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString()));

                // Only ratings 1 to 5 change the image. A 0 or any other value leaves whatever the
                // layout or an earlier bind of this recycled view set.
                if(rate1 == 1)
                {
                    info1Holder.img_rate.setImageResource(R.drawable.r1_stars);
                }
                else if(rate1 == 2)
                {
                    info1Holder.img_rate.setImageResource(R.drawable.r2_stars);
                }
                else if(rate1 == 3)
                {
                    info1Holder.img_rate.setImageResource(R.drawable.r3_stars);
                }
                else if(rate1 == 4)
                {
                    info1Holder.img_rate.setImageResource(R.drawable.r4_stars);
                }
                else if(rate1 == 5)
                {
                    info1Holder.img_rate.setImageResource(R.drawable.r5_stars);
                }




                 /*Slider Images*/
                if (biz_image_list != null && biz_image_list.size() > 0) {{
                    // A new slider adapter is built on every bind from the current gallery list.
                    // With no images, the placeholder image is shown instead. This method only
                    // ever sets the placeholder to visible and never back to gone.
                    Log.e("biz_image_list-size",""+biz_image_list.size());
                    slidingImage_adapter = new BizSlidingImage_Adapter(context, biz_image_list);

                    info1Holder.mPager.setAdapter(slidingImage_adapter);

                }
                } else {
                    info1Holder.img_no_image.setVisibility(View.VISIBLE);
                }
                // The category label is fixed text and is not read from the model.
                info1Holder.txt_biz_category.setText("Organization");
                // getDistance() must not be null, because trim() is called on it. A distance that
                // is blank or only whitespace leaves the label as it was; a value of 2.4 shows as
                // "  2.4 mi ".
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getDistance().trim())) {
                    info1Holder.txt_biz_distance.setText("  " + businessListComplete.get(curr_biz_pos).getDistance() + " mi ");
                }
                // The call flow runs only when a phone number is stored: a confirm dialog first,
                // then a permission check, then ACTION_CALL. If CALL_PHONE is not granted, the
                // prompt is raised and the handler returns without dialing, so the user must tap
                // Call again after granting.
                info1Holder.btn_call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {


                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone())) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity_context);
                            builder.setTitle("Alert");
                            builder.setMessage("Are you sure you want to call?")
                                    .setCancelable(false)
                                    .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Log.e("Call-button-click", "**********");
                                            // Uri.fromParts keeps the whole phone string as the
                                            // scheme-specific part and encodes characters such as
                                            // '#' that would otherwise end the tel URI early.
                                            Uri number = Uri.fromParts("tel", businessListComplete.get(curr_biz_pos).getAddressPhone(), null);
                                            Intent intent = new Intent(Intent.ACTION_CALL, number);

                                            Log.e("Call-button-click", "23>permission");
                                            String[] perms = {Manifest.permission.CALL_PHONE};
                                            // EasyPermissions.requestPermissions needs an
                                            // Activity, so activity_context must be one or the
                                            // cast throws ClassCastException.
                                            if (EasyPermissions.hasPermissions(activity_context, perms)) {
                                                Log.e("Call-button-click", "23>permission");
                                            } // Ask for one permission
                                            else {
                                                Log.e("", "");

                                                EasyPermissions.requestPermissions(
                                                        (Activity) activity_context,
                                                        activity_context.getString(R.string.rationale_call),
                                                        RC_CALL_PERM, perms);
                                                return;
                                            }

                                            // Second grant check through ActivityCompat. Once the
                                            // grant is present, the intent built above is started
                                            // from the activity context, so it needs no new-task
                                            // flag.
                                            if (ActivityCompat.checkSelfPermission(activity_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                                callPermissionTask(activity_context);

                                            } else {
                                                //You already have the permission, just go ahead.
                                                activity_context.startActivity(intent);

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


                // Passes the device position from CurrentLocationData as point A and this
                // organization's coordinates as point B. It also passes both city names, the title
                // and the description to the trip planner screen.
                info1Holder.btn_direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, TripPlannerMapActivityNew.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "direction");
                        intent.putExtra("posLatA", CurrentLocationData.LATITUDE);
                        intent.putExtra("posLngA", CurrentLocationData.LONGITUDE);
                        intent.putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat());
                        intent.putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong());
                        intent.putExtra("posCityA", CurrentLocationData.CURRENT_CITY);
                        intent.putExtra("posCityB", businessListComplete.get(curr_biz_pos).getCityName());
                        intent.putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle());
                        intent.putExtra("dis", businessListComplete.get(curr_biz_pos).getBusinessDescription());
                        context.startActivity(intent);
                    }
                });


                // Sends the whole model under "data". putExtra only accepts an object here if
                // BusinessDetailModelNew is Serializable or Parcelable. The "from" value "desp"
                // tells the map screen which caller opened it.
                info1Holder.btn_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        context.startActivity(new Intent(context, BusinessMapActivity.class).
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("data", businessListComplete.get(curr_biz_pos))
                                .putExtra("from", "desp")
                                .putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle())
                                .putExtra("posLatA", CurrentLocationData.LATITUDE)
                                .putExtra("posLngA", CurrentLocationData.LONGITUDE)
                                .putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat())
                                .putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong()));

                    }
                });

                // Builds the public link by formatting the business id into SHARE_BUSINESS_URL,
                // then hands the email text plus that link to the share helper. The twitter text
                // is also extended by one link on each click, but it is not passed on here.
                info1Holder.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareUrl = String.format(Urls.SHARE_BUSINESS_URL,businessListComplete.get(curr_biz_pos).getBusinessId());
                        mtext_to_twitter_share = mtext_to_twitter_share + "\n" + shareUrl;

                        ShareHelper.finalShareForBizMasjid(context, mtext_to_send_email + "\n" + shareUrl);

                    }
                });

                break;
            // The info row shows address, phone, rating, website, description, hours and deals for
            // the same business entry, and wires the announcements, donation, deals and website
            // actions.
            case VIEW_TYPE_BUSINESS_INFO_2:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.row_organization_dashborad_info_2, parent,
                            false);
                    info2Holder = new ViewHolder().new DashboardInfo2Holder();

                    info2Holder.txt_address_biz = (TextView) view.findViewById(R.id.txt_address);
                    info2Holder.txt_phone_number = (TextView) view.findViewById(R.id.txt_phone_number);
                    info2Holder.txt_website = (TextView) view.findViewById(R.id.txt_website);
                    info2Holder.txt_title_phone = (TextView) view.findViewById(R.id.txt_title_phone);
                    info2Holder.txt_title_website = (TextView) view.findViewById(R.id.txt_title_website);
                    info2Holder.txt_business_desc = (TextView) view.findViewById(R.id.txt_business_desc);
                    info2Holder.txt_hours = (TextView) view.findViewById(R.id.txt_hours);
                    info2Holder.txt_average_rating = (TextView) view.findViewById(R.id.txt_average_rating);
                    info2Holder.img_average_rating=(ImageView) view.findViewById(R.id.business_desp_IMG_rate);
                    info2Holder.txt_deals = (TextView) view.findViewById(R.id.txt_deals);

                    info2Holder.rel_layout_website=(RelativeLayout) view.findViewById(R.id.layout_website);
                    info2Holder.txt_announcements = (TextView) view.findViewById(R.id.txt_announcements);
                    info2Holder.txt_donateNow = (TextView) view.findViewById(R.id.txt_donateNow);

                    view.setTag(info2Holder);
                } else {

                    view = convertView;
                    info2Holder = (ViewHolder.DashboardInfo2Holder) view.getTag();
                }


                // The parts are joined with single spaces and empty parts are not checked, so an
                // empty second address line leaves two spaces in a row.
                info2Holder.txt_address_biz.setText(businessListComplete.get(curr_biz_pos).getAddressLine1() + " " + businessListComplete.get(curr_biz_pos).getAddressLine2() + " " + businessListComplete.get(curr_biz_pos).getCityName() + " " + businessListComplete.get(curr_biz_pos).getStateCode() + " " + businessListComplete.get(curr_biz_pos).getAddressZipcode());

                // Each field below is set only when it has a value. An empty value keeps the
                // layout's default text or, on a recycled view, the text from the earlier bind.
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone())) {
                    info2Holder.txt_phone_number.setText(businessListComplete.get(curr_biz_pos).getAddressPhone());
                }

                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating())) {
                    info2Holder.txt_average_rating.setText(businessListComplete.get(curr_biz_pos).getBusinessRating());
                }


                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {
                    info2Holder.txt_website.setText(businessListComplete.get(curr_biz_pos).getAddressWeburl());
                }

                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessDescription())) {
                    info2Holder.txt_business_desc.setText(businessListComplete.get(curr_biz_pos).getBusinessDescription());
                }

                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessHours())) {
                    info2Holder.txt_hours.setText(businessListComplete.get(curr_biz_pos).getBusinessHours());
                }

                // The deals link is hidden only when the count is exactly the string "0" (case
                // ignored). Any other string, even an empty one, shows the link, and a null count
                // throws here.
                if (!businessListComplete.get(curr_biz_pos).getBusinessDealCountNode().equalsIgnoreCase("0")) {
                    info2Holder.txt_deals.setVisibility(View.VISIBLE);
                } else {
                    info2Holder.txt_deals.setVisibility(View.GONE);
                }


                // Opens the announcements screen with this business's id and title, plus a "From"
                // marker naming the caller.
                info2Holder.txt_announcements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Announcements.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("id", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("BusinessTitle", businessListComplete.get(curr_biz_pos).getBusinessTitle()).putExtra("From","GiveDetailDescActivity"));
                    }
                });
                // Reads the donation address of the first mosque entry. A null value, or one of 5
                // characters or fewer, counts as absent and shows a toast; 6 characters or more
                // opens a browser. Any exception in the handler, such as one from an empty mosque
                // list, is caught, and the tap then does nothing.
                info2Holder.txt_donateNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL() != null) {
                                if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().length() > 5) {
                                    Log.e("mBusinessDetailModel", ">5");
                                    String url;
                                    if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().toString().startsWith("http") || businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().toString().startsWith("https")) {

                                        url = businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL();
                                    } else {
                                        url = "http://" + businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL();
                                    }
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    // Started from the activity context, so no new-task flag is
                                    // set.
                                    activity_context.startActivity(i);
                                } else {
                                    Log.e("mBusinessDetailModel", "<5");
                                    Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.e("mBusinessDetailModel", "= null");
                                Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
                            }

                            return;
                        } catch (Exception ex) {
                            return;
                        }
                    }
                });

                // Opens the deals list with no extras, so the list screen is not told which
                // business it came from.
                info2Holder.txt_deals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, DealsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                });


                // Same rule as the first row: an empty rating counts as 0, and Integer.parseInt
                // throws NumberFormatException on a decimal value.
                rate2 = (TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()) ? 0 : Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString()));
                Log.e("Donation-URL----",""+businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL());

                // Same 1-to-5 mapping as the header row; any other value leaves the image
                // unchanged.
                if (rate2 == 1) {
                    info2Holder.img_average_rating.setImageResource(R.drawable.r1_stars);
                } else if (rate2 == 2) {
                    info2Holder.img_average_rating.setImageResource(R.drawable.r2_stars);
                } else if (rate2 == 3) {
                    info2Holder.img_average_rating.setImageResource(R.drawable.r3_stars);
                } else if (rate2 == 4) {
                    info2Holder.img_average_rating.setImageResource(R.drawable.r4_stars);
                } else if (rate2 == 5) {
                    info2Holder.img_average_rating.setImageResource(R.drawable.r5_stars);
                }


                // Copies whatever the view shows at that moment, so an empty field copies the
                // layout's default text. Returning true consumes the long press, so no click
                // follows it.
                info2Holder.txt_address_biz.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        String text = info2Holder.txt_address_biz.getText().toString();
                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);

                        Toast.makeText(context, "Text Copied",
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
                info2Holder.txt_phone_number.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        String text = info2Holder.txt_phone_number.getText().toString();

                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Text Copied",
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
                info2Holder.txt_website.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        String text = info2Holder.txt_website.getText().toString();

                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Text Copied",
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });


                // Opens the stored web address in a browser; when none is stored, the tap does
                // nothing.
                info2Holder.rel_layout_website.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {
                            String webUrl = businessListComplete.get(curr_biz_pos).getAddressWeburl();
                            // Only add a scheme when the stored address has none
                            String url = webUrl.startsWith("http") ? webUrl : "http://" + webUrl;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        }
                    }
                });

                break;
            // The review row adds the inline reviews itself and links to the full review list.
            case VIEW_TYPE_BUSINESS_REVIEWS:

                if (convertView == null) {
                    view = mInflater.inflate(R.layout.row_organization_dashborad_business_reviews1, parent,
                            false);
                    reviewHolder = new ViewHolder().new DashboardReviewHolder();
                    reviewHolder.txt_addreview = (TextView) view.findViewById(R.id.txt_addreview);
                    reviewHolder.review_scroll = (ScrollView) view.findViewById(R.id.review_scroll);
                    reviewHolder.review_layout = (LinearLayout) view.findViewById(R.id.review_layout);
                    reviewHolder.btn_view_more = (Button) view.findViewById(R.id.btn_viewmore);
                    // Inline reviews are added only when this row is first inflated. A recycled
                    // review row therefore keeps the reviews it was built with and is never filled
                    // again.
                    if (businessListComplete.get(curr_biz_pos).getmAllReviewModel() != null) {
                        if (businessListComplete.get(curr_biz_pos).getmAllReviewModel().size() > 0) {
                            // The view-more check below reads this field, so it stays empty, and
                            // view-more stays hidden, until a review row is inflated with data.
                            mDataFeedsReviews = businessListComplete.get(curr_biz_pos).getmAllReviewModel();
                            // Show at most five reviews inline
                            for (int i = 0; i < mDataFeedsReviews.size(); i++) {
                                // Index 5 is the sixth review, so positions 0 to 4 are added. With
                                // 8 reviews, five rows appear and view-more becomes visible.
                                if (i == 5) {
                                    break;
                                }

                                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                                        (Context.LAYOUT_INFLATER_SERVICE);
                                // Inflated with a null parent, so the layout attributes on the
                                // row's root in XML are ignored and the LinearLayout applies its
                                // defaults when the row is added.
                                View view1 = inflater.inflate(R.layout.business_review_list_row_for_desc, null);
                                TextView txt_name = (TextView) view1.findViewById(R.id.business_review_TXT_name);
                                TextView txt_posted_on = (TextView) view1.findViewById(R.id.business_review_TXT_posted_on);
                                TextView txt_posted_by = (TextView) view1.findViewById(R.id.txt_nick_name);
                                // Pins the posted-on text to the right edge of its RelativeLayout
                                // parent in code, replacing its params from the XML.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                txt_posted_on.setLayoutParams(params);
                                TextView txt_desc = (TextView) view1.findViewById(R.id.business_review_TXT_review);
                                ImageView img_rating = (ImageView) view1.findViewById(R.id.business_review_IMG_phone);

                                Log.e("Review-List-size", "" + mDataFeedsReviews.size());
                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewTittle())) {
                                    txt_name.setText(mDataFeedsReviews.get(i).getReviewTittle());
                                }
                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewPostedOn())) {

                                    txt_posted_on.setText(mDataFeedsReviews.get(i).getReviewPostedOn());
                                }


                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewContent())) {
                                    txt_desc.setText(mDataFeedsReviews.get(i).getReviewContent());
                                }
                                if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getNickName())) {
                                    txt_posted_by.setText(mDataFeedsReviews.get(i).getNickName());
                                }

                                // The rank must not be null and, when it is not empty, must be an
                                // integer string, or parseInt throws. Only values 1 to 5 pick an
                                // image.
                                if (mDataFeedsReviews.get(i).getReviewRank().length() > 0) {
                                    int rate = (Integer.parseInt(mDataFeedsReviews.get(i).getReviewRank()));
                                    if (rate == 1) {
                                        img_rating.setImageResource(R.drawable.r1_stars);
                                    }
                                    if (rate == 2) {
                                        img_rating.setImageResource(R.drawable.r2_stars);
                                    }
                                    if (rate == 3) {
                                        img_rating.setImageResource(R.drawable.r3_stars);
                                    }
                                    if (rate == 4) {
                                        img_rating.setImageResource(R.drawable.r4_stars);
                                    }
                                    if (rate == 5) {
                                        img_rating.setImageResource(R.drawable.r5_stars);
                                    }
                                }
                                view1.setClickable(true);
                                reviewHolder.review_layout.addView(view1);
                            }
                        }
                    }

                    view.setTag(reviewHolder);
                } else {

                    view = convertView;
                    reviewHolder = (ViewHolder.DashboardReviewHolder) view.getTag();
                }
                // View-more is visible only when the list holds more than five reviews, which
                // matches the inline limit above.
                if (mDataFeedsReviews.size() > 5) {
                    reviewHolder.btn_view_more.setVisibility(View.VISIBLE);
                } else {
                    reviewHolder.btn_view_more.setVisibility(View.GONE);
                }

                // The add-review link and view-more open the same review list screen, each with
                // the business id and the full review list.
                reviewHolder.txt_addreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View orgId) {
                        context.startActivity(new Intent(context, BusinessReviewList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("businessId", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("data", businessListComplete.get(curr_biz_pos).getmAllReviewModel()));
                    }
                });
                reviewHolder.btn_view_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View orgId) {
                        context.startActivity(new Intent(context, BusinessReviewList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("businessId", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("data", businessListComplete.get(curr_biz_pos).getmAllReviewModel()));
                    }
                });

                break;

            default:
                break;
        }

        return view;
    }

    /**
     * Container for the three holder types. Each subclass caches the widgets of one row layout so
     * a recycled row can be bound without lookups.
     */
    public class ViewHolder {


        /**
         * Widgets of the header row: slider, title, category, distance, rating and the four action
         * buttons.
         */
        public class DashboardInfo1Holder extends ViewHolder {
            public Button btn_map = null;
            public Button btn_direction = null;
            public Button btn_call = null;
            public Button btn_share = null;

            public ViewPager mPager;

            public TextView txt_biz_title = null;




            public TextView txt_biz_category = null;
            public TextView txt_biz_distance = null;
            public ImageView img_no_image = null;
            public ImageView img_rate = null;
            public TextView txt_rating = null;

        }

        /**
         * Widgets of the info row: contact lines, description, hours, rating, deals and the
         * announcement and donation links.
         */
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

        /**
         * Widgets of the review row. Inline reviews are added to review_layout as child views, one
         * per review.
         */
        public class DashboardReviewHolder extends ViewHolder {
            public TextView txt_addreview = null;
            public ListView mBusinessItemList;
            public TextView txt_quran_ayat_translation = null;
            public Button btn_share_quran = null;
            public Button btn_view_more = null;
            public LinearLayout review_layout = null;
            public ScrollView review_scroll = null;
        }
    }

    /**
     * Stand-alone review list adapter. It inflates a new row for every position without reusing
     * convertView, and fills name, date, text and stars from its own list.
     */
    public class MyAdapter extends ArrayAdapter<ReviewModel> {
        Context context;
        ArrayList<ReviewModel> mDataFeeds;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, ArrayList<ReviewModel> data) {
            // The resource id given to super is only kept by the base class; getView below
            // inflates its own row layout.
            super(context, R.layout.business_review_list_row_for_desc, data);
            this.context = context;
            this.mDataFeeds = data;
        }

        /**
         * Reads straight from the list given to the constructor, which is the same list the base
         * class holds.
         */
        @Override
        public ReviewModel getItem(int position) {
            return mDataFeeds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.business_review_list_row, parent, false);

            TextView txt_name = (TextView) view.findViewById(R.id.business_review_TXT_name);
            TextView txt_posted_on = (TextView) view.findViewById(R.id.business_review_TXT_posted_on);
            TextView txt_desc = (TextView) view.findViewById(R.id.business_review_TXT_review);
            ImageView img_rating = (ImageView) view.findViewById(R.id.business_review_IMG_phone);
            Log.e("Review-List-size", "" + mDataFeeds.size());
            // Shows the poster's name up to the first '@', so "user@host" becomes "user". A value
            // with no '@' shows in full, and one that starts with '@' shows as empty.
            txt_name.setText(mDataFeeds.get(position).getReviewPostedBy().toString().split("@")[0]);
            // Any exception while setting the date is swallowed, leaving the layout's text in
            // place.
            try {
                txt_posted_on.setText(mDataFeeds.get(position).getReviewPostedOn());
            } catch (Exception e) {

            }
            txt_desc.setText(mDataFeeds.get(position).getReviewContent());

            // Same rank rule as the inline reviews: integer text, with only 1 to 5 mapped to an
            // image.
            if (mDataFeeds.get(position).getReviewRank().length() > 0) {
                int rate = (Integer.parseInt(mDataFeeds.get(position).getReviewRank()));
                if (rate == 1) {
                    img_rating.setImageResource(R.drawable.r1_stars);
                }
                if (rate == 2) {
                    img_rating.setImageResource(R.drawable.r2_stars);
                }
                if (rate == 3) {
                    img_rating.setImageResource(R.drawable.r3_stars);
                }
                if (rate == 4) {
                    img_rating.setImageResource(R.drawable.r4_stars);
                }
                if (rate == 5) {
                    img_rating.setImageResource(R.drawable.r5_stars);
                }
            }

            return view;
        }

    }

    /**
     * Counts the row list, not the business list; a null row list gives zero rows.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /** Asks for the call permission through the argument, the hosting activity. */
    public void callPermissionTask(Context context) {
        // Request one permission
        String[] perms = {Manifest.permission.CALL_PHONE};

        if (!EasyPermissions.hasPermissions(context, perms)) {

            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.rationale_call), RC_CALL_PERM, perms);
        }
    }

    /**
     * Sends a GET with the current business id and the stored user id, keeping the progress dialog
     * up until Volley calls one of the two listeners. The reply is only logged, and no state in
     * this adapter changes. Volley delivers both callbacks on the main thread, so the dialog can
     * be dismissed there.
     */
    public void updateSubscribed() {

        // %1$s takes the business id and %2$s the user id; both are inserted exactly as stored.
        String url_bussiness_service = String.format("http://service.example/servicenew/ServiceInfo.asmx/UpdateBusinessSubscription?BusinessId=%1$s&CustomerId=%2$s", businessListComplete.get(curr_biz_pos).getBusinessId(), userid);

        Log.e("Response-url-sub", "" + url_bussiness_service);

        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url_bussiness_service, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Both the success and the error path end by hiding the dialog, so a failed
                // request does not leave it on screen.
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

                // hide the progress dialog
                hideDialog();
            }
        });

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Guarded so that a second request in flight does not call show() on a dialog already showing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so that a late callback does not dismiss a dialog that is already hidden.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Shows a custom two-button dialog on the given context: OK opens the login screen and Cancel
     * only closes the dialog. The msg argument is not placed into the layout.
     */
    private void myAlertDialogForBizDetail(String msg, final Context context) {

        final Dialog dialog = new Dialog(context);

        // requestWindowFeature must come before setContentView, because window features are fixed
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_alert_dialog);

        // A transparent window background lets the custom layout's own shape and edges be the only
        // visible frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_signin);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // No new-task flag is set, so the context passed in must be an Activity. The
                // "biz_detail" marker tells the login screen where it was opened from.
                context.startActivity(new Intent(context, LoginActivity.class).putExtra("from", "biz_detail"));
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Parses the date with the pattern "MM/dd/yyyy h:mm:ss a" and formats it as month name, day
     * and full year. getMonth is zero-based and indexes MONTH directly, and getYear counts from
     * 1900, hence the added 1900. The parsed value is used as epoch milliseconds for the Date.
     */
    private String postedOn(String reviewPostedOn) {
        long longDate=DateFormater.parseDate(reviewPostedOn,"MM/dd/yyyy h:mm:ss a");
        Date date=new Date(longDate);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        return BusinessReviewList.MONTH[date.getMonth()]+" "+date.getDate()+", "+(date.getYear()+1900);
    }
}
