/*
 * Shows one organization's detail screen as a list of up to three row kinds: a header with
 * gallery, title, rating and call, map, direction and share buttons; an info row with address,
 * phone, website, description, hours, deals, announcements and donation; and a block of reviews.
 * Each element of mList only picks the row kind. Every row and every click listener reads its data
 * from businessListComplete at curr_biz_pos. Binding the header row fills the share-text fields
 * that its share button reads later. Calls go through a confirmation dialog and EasyPermissions,
 * which needs activity_context to be an Activity. updateSubscribed sends a Volley GET request and
 * shows the progress dialog until the response or error arrives.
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
import android.graphics.Color;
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

public class OrganizationDashboardAdapter extends ArrayAdapter<Object> {
    /**
     * Request code passed to EasyPermissions.requestPermissions by both the call dialog and
     * callPermissionTask, so the hosting activity sees this code in its permission result.
     */
    private static final int RC_CALL_PERM = 126;
    /**
     * These view type values must stay within 0 to getViewTypeCount() - 1, because ListView uses
     * them as indexes into its recycled-view pools.
     */
    private final int VIEW_TYPE_BUSINESS_INFO_1 = 0;
    private final int VIEW_TYPE_BUSINESS_INFO_2 = 1;
    private final int VIEW_TYPE_BUSINESS_REVIEWS = 2;
    static final String ACTION_UPDATESUBSCRIBE = "updateSubscribe";
    /**
     * Used for system services, inflating rows and starting activities with
     * FLAG_ACTIVITY_NEW_TASK. The Activity-only work (dialogs, permission requests) goes through
     * activity_context instead.
     */
    private Context context;
    /**
     * Replaced by the constructor's data list, which is also handed to super, so getCount and
     * getItemViewType read the same list the adapter was built with.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    /**
     * Non-cancelable progress dialog built on activity_context; showDialog and hideDialog guard it
     * so it is never shown twice or dismissed when hidden.
     */
    private ProgressDialog pDialog;
    public SharedPreferences sharedpreference;

    // Menu Share
    private String mtext_to_share, mtext_to_send_email;
    /**
     * Rebuilt each time the header row is bound; the share button's listener reads them at click
     * time, so they hold the values from the latest header bind.
     */
    private String mtext_to_twitter_share, mtext_to_facebook_share, mtext_to_send_sms;
    private String mSubject,shareUrl;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Index into businessListComplete used by every row and listener; it must be a valid index, or
     * each get call throws IndexOutOfBoundsException.
     */
    int curr_biz_pos;
    private LayoutInflater mInflater;
    /**
     * Read once in the constructor from the "userlogin" preferences; holds the literal default
     * "asd" when no "userid" key is stored.
     */
    String userid;
    String url_mobile_banner = " ";
    private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList<MobileRotatingBannerModel>();
    boolean sub_status;
    String dialog_txt;
    private String mMoreInfoMsg="More information not provided";
    /**
     * Rating of the current organization as an int, computed separately for the header row (rate1)
     * and the info row (rate2) with the same parsing rule.
     */
    int rate1, rate2;
    /**
     * Appended to both the email and SMS share texts, before the Play Store link.
     */
    String mDownloadMsg ="\nThis business listing was found on Zalleria mobile application for iPhone and Android devices. \n\nDownload it today!\n";
    Context activity_context;
    private String TAG = "BusinessDetailDesp2";
    /**
     * Holds the organizations; only the entry at curr_biz_pos is ever read.
     */
    ArrayList<BusinessDetailModelNew> businessListComplete;
    MyAdapter mDataAdapter;
    ArrayList<ReviewModel> mReviewModelList1;
    /**
     * data decides row kinds and count; businessListComplete and curr_biz_pos supply the content;
     * activity_context must be an Activity for dialogs and permission requests.
     */
    public OrganizationDashboardAdapter(Context context, int layoutResourceId, ArrayList<Object> data, ArrayList<BusinessDetailModelNew> businessListComplete, int curr_biz_pos,Context activity_context) {


        super(context, layoutResourceId, data);
        this.context = context;
        this.activity_context = activity_context;
        mList = data;
        this.businessListComplete = businessListComplete;
        this.curr_biz_pos = curr_biz_pos;
        // Clipboard used by the info row's long-click listeners to copy address, phone or website
        // text.
        myClipboard =(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Starts as an empty list so it is never null before the header row is bound; binding
        // replaces it with the organization's gallery list, which may be null.
        biz_image_list = new ArrayList<GalleryImageModel>();


        sharedpreference = context.getSharedPreferences("userlogin",Context.MODE_PRIVATE);
        userid = sharedpreference.getString("userid", "asd");

        // Built on activity_context because a dialog needs an activity window to attach to.
        pDialog = new ProgressDialog(activity_context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Inflater reused for all three row layouts; the review entries inside the reviews row use
        // a separate inflater lookup.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in its tag, so only a null convertView needs inflating
        // and view lookups.
        View row = convertView;
        ViewHolder.DashboardInfo1Holder holder1 = null;
        ViewHolder.DashboardInfo2Holder holder2 = null;
        ViewHolder.DashboardReviewHolder holder3;

        // ListView only passes back a convertView of the same view type, so the tag cast in each
        // case matches the layout inflated for that case.
        int thisViewType = getItemViewType(position);


        switch(thisViewType){

            case VIEW_TYPE_BUSINESS_INFO_1:
                if (convertView == null) {
                    row = mInflater.inflate(R.layout.row_organization_dashborad_info_1, parent, false);
                    // The holders are inner (non-static) classes, so each needs an enclosing
                    // ViewHolder instance, which is created here just for that.
                    holder1 = new ViewHolder().new DashboardInfo1Holder();
                    holder1.mPager = (ViewPager) row.findViewById(R.id.pager);
                    holder1.txt_biz_title = (TextView) row.findViewById(R.id.btn_donate_now);
                    holder1.txt_biz_category = (TextView) row.findViewById(R.id.txt_biz_category);
                    holder1.img_no_image = (ImageView) row.findViewById(R.id.img_no_image);
                    holder1.btn_call = (Button) row.findViewById(R.id.btn_call);
                    holder1.btn_map = (Button) row.findViewById(R.id.btn_map);
                    holder1.btn_direction = (Button) row.findViewById(R.id.btn_direction);
                    holder1.btn_share = (Button) row.findViewById(R.id.btn_share);
                    holder1.txt_biz_distance = (TextView) row.findViewById(R.id.txt_biz_distance);
                    holder1.img_rate = (ImageView) row.findViewById(R.id.business_desp_IMG_rate);
                    holder1.txt_rating = (TextView) row.findViewById(R.id.txt_rating);

                    // Storing the holder in the tag lets later binds of this recycled row skip the
                    // findViewById calls.
                    row.setTag(holder1);
                } else {
                    holder1 = (ViewHolder.DashboardInfo1Holder) row.getTag();

                }

                // Each address part gets a trailing ", " only when it is non-empty, so missing
                // parts drop out of the joined address. Example: line1 "12 Main St", line2 "",
                // city "Austin", state "TX", zip "78701" gives "12 Main St, Austin, TX, 78701".
                // Each getter must return non-null or length() throws NullPointerException.
                mShareName = businessListComplete.get(curr_biz_pos).getBusinessTitle();
                mShareAddressOne = (businessListComplete.get(curr_biz_pos).getAddressLine1().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressLine1() + ", " : "";
                mShareAddressTwo = (businessListComplete.get(curr_biz_pos).getAddressLine2().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressLine2() + ", " : "";
                mShareCity = (businessListComplete.get(curr_biz_pos).getCityName().length() > 0) ? businessListComplete.get(curr_biz_pos).getCityName() + ", " : "";
                mShareState = (businessListComplete.get(curr_biz_pos).getStateCode().length() > 0) ? businessListComplete.get(curr_biz_pos).getStateCode() + ", " : "";
                mShareZip = (businessListComplete.get(curr_biz_pos).getAddressZipcode().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressZipcode() : "";

                // The phone has no suffix, while a non-empty web URL gets a newline so the email
                // text keeps its line layout.
                mPhoneNo = (businessListComplete.get(curr_biz_pos).getAddressPhone().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressPhone() : "";
                mWebUrl = (businessListComplete.get(curr_biz_pos).getAddressWeburl().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressWeburl()+"\n" : "";

                // Menu Share
                mStrAddress = mShareAddressOne + mShareAddressTwo + mShareCity + mShareState + mShareZip;
                // The email text includes the web URL; the SMS text below has the same parts
                // without it.
                mtext_to_send_email = mShareName + "\n" + mPhoneNo + "\n" + mStrAddress + "\n" + mWebUrl+ "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                mtext_to_send_sms = mShareName + "\n" + mPhoneNo + "\n"  + mStrAddress+ "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                // The HTML-style share text separates name, address lines and city block with
                // "<center></center>" fragments and puts the name in bold tags.
                mtext_to_share = "<center></center><b>" + mShareName + "</b><center></center>Address:<center></center>" + mShareAddressOne
                        + mShareAddressTwo + "<center></center>" + mShareCity + mShareState + mShareZip + "<center></center>";
                mtext_to_facebook_share = "Address:<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>"
                        + mShareCity + mShareState + mShareZip + "<center></center>";
                // Reset on every header bind; the share button's listener appends the share URL to
                // this text.
                mtext_to_twitter_share = "Check out what I found on @ListingFinderApp!";
                holder1.txt_biz_title.setText(businessListComplete.get(curr_biz_pos).getBusinessTitle());
                // May be null; the check further down treats null and empty the same way.
                biz_image_list = businessListComplete.get(curr_biz_pos).getmAllGalleryImageModel();


                // The review count in parentheses is shown only when a rating exists; otherwise
                // the TextView keeps its current text.
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating())) {
                    holder1.txt_rating.setText("(" + businessListComplete.get(curr_biz_pos).getReviewsCount() + ")");
                }
                // An empty rating counts as 0. Any other rating must parse as an integer. Only 1 to
                // 5 set an image. Any other value leaves the ImageView as it
                // was.
                rate1 = TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()) ? 0 : Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString());
                if (rate1 == 1) {
                    holder1.img_rate.setImageResource(R.drawable.r1_stars);
                } else if (rate1 == 2) {
                    holder1.img_rate.setImageResource(R.drawable.r2_stars);
                } else if (rate1 == 3) {
                    holder1.img_rate.setImageResource(R.drawable.r3_stars);
                } else if (rate1 == 4) {
                    holder1.img_rate.setImageResource(R.drawable.r4_stars);
                } else if (rate1 == 5) {
                    holder1.img_rate.setImageResource(R.drawable.r5_stars);
                }



                // A non-empty gallery gets a new BizSlidingImage_Adapter on each bind; only the
                // null or empty case changes img_no_image's visibility.
                if(biz_image_list!=null && biz_image_list.size()>0)
                {
                    Log.e("biz_image_list-size",""+biz_image_list.size());
                    slidingImage_adapter = new BizSlidingImage_Adapter(context, biz_image_list);
                    holder1.mPager.setAdapter(slidingImage_adapter);
                }
                else
                {
                    holder1.img_no_image.setVisibility(View.VISIBLE);
                }


                // The category label is always the fixed text "Organization", whatever the model
                // holds.
                holder1.txt_biz_category.setText("Organization");
                // getDistance() must be non-null because trim() is called on it. A value such as
                // "2.4" shows as "  2.4 mi "; a blank value leaves the TextView unchanged.
                if(!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getDistance().trim())) {
                    holder1.txt_biz_distance.setText("  "+businessListComplete.get(curr_biz_pos).getDistance() + " mi ");
                }

                holder1.btn_call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Ask for confirmation before placing the call
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone())) {


                            // AlertDialog needs an activity window, so it is built on
                            // activity_context rather than context.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity_context);
                            builder.setTitle("Alert");
                            builder
                                    .setMessage("Are you sure you want to call?")
                                    .setCancelable(false)
                                    .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Log.e("Call-button-click","**********");
                                            // The phone number becomes the scheme-specific part of
                                            // a tel: URI, and ACTION_CALL dials it directly
                                            // instead of opening the dialer.
                                            Uri number = Uri.fromParts("tel", businessListComplete.get(curr_biz_pos).getAddressPhone(), null);
                                            Intent intent = new Intent(Intent.ACTION_CALL, number);
                                            Log.e("Call-button-click","23>permission");

                                            // When CALL_PHONE is missing, the permission request
                                            // is made and the method returns without calling, so
                                            // after granting the user taps Call again to dial.
                                            String[] perms = {"android.permission.CALL_PHONE"};
                                            if (EasyPermissions.hasPermissions(activity_context, perms)) {
                                                // Already have permission
                                                Log.e("Call-button-click","23>permission");



                                            } else {
                                                // Do not have permissions, request them now
                                                Log.e("",""+"");
                                                // The cast throws ClassCastException unless
                                                // activity_context is an Activity.
                                                EasyPermissions.requestPermissions((Activity) activity_context, activity_context.getString(R.string.rationale_call),

                                                        RC_CALL_PERM, perms);
                                                return;
                                            }


                                            // This tests the same CALL_PHONE permission the
                                            // EasyPermissions check just passed; the else branch
                                            // is where the call is placed, through
                                            // activity_context.
                                            if (ActivityCompat.checkSelfPermission(activity_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                callPermissionTask(activity_context);
                                            } else {
                                                activity_context.startActivity(intent);
                                            }
                                        }
                                    })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();




                        }

                    }
                });


                // Point A is the device location from CurrentLocationData and point B is the
                // organization; the description and title travel along for the trip planner
                // screen.
                holder1.btn_direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent gotoTripPlannerMaps = new Intent(context, TripPlannerMapActivityNew.class);
                        // FLAG_ACTIVITY_NEW_TASK lets context start the activity even when context
                        // is not an Activity.
                        gotoTripPlannerMaps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        gotoTripPlannerMaps.putExtra("from", "direction");
                        gotoTripPlannerMaps.putExtra("posLatA", CurrentLocationData.LATITUDE);
                        gotoTripPlannerMaps.putExtra("posLngA", CurrentLocationData.LONGITUDE);
                        gotoTripPlannerMaps.putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat());
                        gotoTripPlannerMaps.putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong());
                        gotoTripPlannerMaps.putExtra("posCityA", CurrentLocationData.CURRENT_CITY);
                        gotoTripPlannerMaps.putExtra("posCityB", businessListComplete.get(curr_biz_pos).getCityName());
                        gotoTripPlannerMaps.putExtra("dis", businessListComplete.get(curr_biz_pos).getBusinessDescription());
                        gotoTripPlannerMaps.putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle());
                        context.startActivity(gotoTripPlannerMaps);
                    }
                });


                holder1.btn_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                       // The whole organization model goes as the "data" extra alongside title and
                       // both coordinate pairs; "from" is "desp" here, while the direction button
                       // sends "direction".
                       context.startActivity(new Intent(context, BusinessMapActivity.class)
                       .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                              .putExtra("data", businessListComplete.get(curr_biz_pos))
                              .putExtra("from", "desp")
                              .putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle())
                              .putExtra("posLatA", CurrentLocationData.LATITUDE)
                              .putExtra("posLngA", CurrentLocationData.LONGITUDE)
                              .putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat())
                              .putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong()));

                    }
                });

                holder1.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The share URL is Urls.SHARE_BUSINESS_URL with the business id formatted
                        // into it; only the email text plus this URL is passed to ShareHelper.
                        shareUrl=String.format(Urls.SHARE_BUSINESS_URL,businessListComplete.get(curr_biz_pos).getBusinessId());
                        // The Twitter text gets a newline and the URL added on each click; it
                        // returns to its base text only on the next header bind.
                        mtext_to_twitter_share = mtext_to_twitter_share + "\n"+shareUrl;

                        ShareHelper.finalShareForBizMasjid(OrganizationDashboardAdapter.this.context, mtext_to_send_email + "\n" + shareUrl);

                    }
                });

                break;
            case VIEW_TYPE_BUSINESS_INFO_2:
                if (convertView == null) {
                    row = mInflater.inflate(R.layout.row_organization_dashborad_info_2, parent, false);
                    holder2 = new ViewHolder().new DashboardInfo2Holder();
                    holder2.txt_address_biz = (TextView)row.findViewById(R.id.txt_address);
                    holder2.txt_phone_number = (TextView)row.findViewById(R.id.txt_phone_number);
                    holder2.txt_website = (TextView)row.findViewById(R.id.txt_website);
                    holder2.txt_title_phone = (TextView)row.findViewById(R.id.txt_title_phone);
                    holder2.txt_title_website = (TextView)row.findViewById(R.id.txt_title_website);
                    holder2.txt_business_desc = (TextView)row.findViewById(R.id.txt_business_desc);
                    holder2.txt_hours = (TextView)row.findViewById(R.id.txt_hours);

                    holder2.txt_average_rating = (TextView)row.findViewById(R.id.txt_average_rating);
                    holder2.img_average_rating = (ImageView)row.findViewById(R.id.business_desp_IMG_rate);

                    holder2.txt_deals = (TextView)row.findViewById(R.id.txt_deals);
                    holder2.rel_layout_website = (RelativeLayout)row.findViewById(R.id.layout_website);
                    holder2.txt_announcements = (TextView)row.findViewById(R.id.txt_announcements);
                    holder2.txt_donateNow =(TextView)row.findViewById(R.id.txt_donateNow);


                    row.setTag(holder2);
                } else {
                    holder2 = (ViewHolder.DashboardInfo2Holder) row.getTag();

                }



                 // Same rule as rate1: empty means 0, otherwise the text must parse as an integer,
                 // and only 1 to 5 change the stars image.
                 rate2 = TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()) ? 0 : Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString());
                if (rate2 == 1) {
                    holder2.img_average_rating.setImageResource(R.drawable.r1_stars);
                } else if (rate2 == 2) {
                    holder2.img_average_rating.setImageResource(R.drawable.r2_stars);
                } else if (rate2 == 3) {
                    holder2.img_average_rating.setImageResource(R.drawable.r3_stars);
                } else if (rate2 == 4) {
                    holder2.img_average_rating.setImageResource(R.drawable.r4_stars);
                } else if (rate2 == 5) {
                    holder2.img_average_rating.setImageResource(R.drawable.r5_stars);
                }

                // Parts are joined with single spaces whether or not they are empty, so an empty
                // line2 leaves two spaces between line1 and the city.
                holder2.txt_address_biz.setText(businessListComplete.get(curr_biz_pos).getAddressLine1() + " " + businessListComplete.get(curr_biz_pos).getAddressLine2() + " "
                        + businessListComplete.get(curr_biz_pos).getCityName() + " " + businessListComplete.get(curr_biz_pos).getStateCode() + " " + businessListComplete.get(curr_biz_pos).getAddressZipcode());
              // These fields are set only when non-empty; an empty value leaves whatever text the
              // TextView already shows, either from the layout or from an earlier bind of a
              // recycled row.
              if(!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone()))
                  holder2.txt_phone_number.setText(businessListComplete.get(curr_biz_pos).getAddressPhone());

                if(!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()))
                    holder2.txt_average_rating.setText(businessListComplete.get(curr_biz_pos).getBusinessRating());


                if(!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl()))
                    holder2.txt_website.setText(businessListComplete.get(curr_biz_pos).getAddressWeburl());

                if(!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessDescription()))
                    holder2.txt_business_desc.setText(businessListComplete.get(curr_biz_pos).getBusinessDescription());

                if(!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessHours()))
                    holder2.txt_hours.setText(businessListComplete.get(curr_biz_pos).getBusinessHours());
                // The deal count is compared as text against "0". Any other string, including an
                // empty one, shows the deals link, and a null value throws NullPointerException.
                if(!businessListComplete.get(curr_biz_pos).getBusinessDealCountNode().equalsIgnoreCase("0"))
                {
                    holder2.txt_deals.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder2.txt_deals.setVisibility(View.GONE);
                }



// Opens Announcements for this organization's id and title, with "From" set to
// "GiveDetailDescActivity".
holder2.txt_announcements.setOnClickListener(new View.OnClickListener(){
    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context,Announcements.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", businessListComplete.get(curr_biz_pos).getBusinessId())
                .putExtra("BusinessTitle", businessListComplete.get(curr_biz_pos).getBusinessTitle())
                .putExtra("From", "GiveDetailDescActivity"));
    }
});


holder2.txt_donateNow.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        try {
            // Only the first entry of the mosque list is consulted. A null, empty or missing list,
            // or a null URL, ends in the same "No URL for Donation found" toast, either through
            // these branches or through the catch.
            if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL() != null) {
                // A URL of five characters or fewer counts as missing.
                if (businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().length() > 5) {

                    String url = businessListComplete.get(curr_biz_pos).getMosqueList().get(0).getDonationURL().toString();

                    if (!url.startsWith("http") && !url.startsWith("https"))
                        url = "http://" + url;




                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    // Started through activity_context without FLAG_ACTIVITY_NEW_TASK, unlike most
                    // of this adapter's other launches.
                    activity_context.startActivity(browserIntent);


                } else {
                    Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            Toast.makeText(context, "No URL for Donation found", Toast.LENGTH_SHORT).show();
        }

    }
});

                holder2.txt_deals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the deals list with no extras, so nothing about this organization
                        // is passed along.
                        context.startActivity(new Intent(context, DealsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                // holder2 is assigned in two branches, so it is not effectively final; this final
                // copy is what the anonymous long-click listeners below can capture.
                final ViewHolder.DashboardInfo2Holder info2Holder = holder2;
                // Set Long click to copy text of address
                holder2.txt_address_biz.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        String text;
                        // Copies the text currently displayed, so it includes any text left over
                        // from an earlier bind when the address field was not updated.
                        text = info2Holder.txt_address_biz.getText().toString();
                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Text Copied",
                                Toast.LENGTH_SHORT).show();
                        // Returning true marks the long press as handled, so no click or context
                        // menu follows it.
                        return true;
                    }
                });

                // Set long click to copy text of phone
                holder2.txt_phone_number.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        String text;
                        text = info2Holder.txt_phone_number.getText().toString();
                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Text Copied",
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

                // Set long click to copy text of website
                holder2.txt_website.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        String text;
                        text = info2Holder.txt_website.getText().toString();
                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Text Copied",
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
                holder2.rel_layout_website.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {
                            String url = businessListComplete.get(curr_biz_pos).getAddressWeburl();
                            if (!url.startsWith("http")) {
                                url = "http://" + url;
                            }

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // Needed because context may not be an Activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);
                        }
                    }
                });
                break;
            case VIEW_TYPE_BUSINESS_REVIEWS:
                if (convertView == null) {

                    row = mInflater.inflate(R.layout.row_organization_dashborad_business_reviews1, parent, false);
                    holder3 = new ViewHolder().new DashboardReviewHolder();
                    holder3.txt_addreview = (TextView)row.findViewById(R.id.txt_addreview);
                    holder3.review_scroll = (ScrollView) row.findViewById(R.id.review_scroll);
                    holder3.review_layout = (LinearLayout) row.findViewById(R.id.review_layout);
                    holder3.btn_view_more =(Button)row.findViewById(R.id.btn_viewmore);

                    // Review entries are added only while the row is first inflated; a recycled
                    // reviews row keeps the entries it was built with. mDataFeedsReviews is set
                    // only here, so it stays the empty list from its declaration when there are no
                    // reviews.
                    if ((businessListComplete.get(curr_biz_pos).getmAllReviewModel() != null) && (businessListComplete.get(curr_biz_pos).getmAllReviewModel().size() > 0)) {

                        mDataFeedsReviews = businessListComplete.get(curr_biz_pos).getmAllReviewModel();

                        // Show at most five reviews inline
                        for(int i=0; i<mDataFeedsReviews.size();i++)
                        {
                            // Caps the inline entries at five. Example: eight reviews build
                            // entries for indexes 0 to 4, and the View More button below becomes
                            // visible.
                            if (i == 5)
                                break;

                            // Inflated with no parent, then added to review_layout below; with a
                            // null parent the root layout params of that file are not applied.
                            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_review_list_row_for_desc, null);

                            TextView nameText = (TextView) view.findViewById(R.id.business_review_TXT_name);
                            TextView txtPostedOn = (TextView) view.findViewById(R.id.business_review_TXT_posted_on);
                            TextView txtNickName = (TextView) view.findViewById(R.id.txt_nick_name);

                            // Puts the posted-on label against the right edge; this assumes the
                            // label's parent in that layout is a RelativeLayout.
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            txtPostedOn.setLayoutParams(param);


                            TextView contentText = (TextView) view.findViewById(R.id.business_review_TXT_review);
                            ImageView rankImage = (ImageView) view.findViewById(R.id.business_review_IMG_phone);


                           Log.e("Review-List-size", "" + mDataFeedsReviews.size());
                            if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewTittle())) {
                                nameText.setText(mDataFeedsReviews.get(i).getReviewTittle());


                            }


                            if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewPostedOn())) {
                                txtPostedOn.setText(mDataFeedsReviews.get(i).getReviewPostedOn());
                            }
                            if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewContent())) {
                                contentText.setText(mDataFeedsReviews.get(i).getReviewContent());
                            }

                            if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getNickName())) {
                                txtNickName.setText(mDataFeedsReviews.get(i).getNickName());
                            }

                            // A non-empty rank must parse as an integer or NumberFormatException
                            // is thrown; values outside 1 to 5 leave the layout's default image.
                            if (mDataFeedsReviews.get(i).getReviewRank().length() > 0) {
                                int rank11 = Integer.parseInt(mDataFeedsReviews.get(i).getReviewRank());
                                if (rank11 == 1) {
                                    rankImage.setImageResource(R.drawable.r1_stars);
                                }
                                if (rank11 == 2) {
                                    rankImage.setImageResource(R.drawable.r2_stars);
                                }
                                if (rank11 == 3) {
                                    rankImage.setImageResource(R.drawable.r3_stars);
                                }
                                if (rank11 == 4) {
                                    rankImage.setImageResource(R.drawable.r4_stars);
                                }
                                if (rank11 == 5) {
                                    rankImage.setImageResource(R.drawable.r5_stars);
                                }
                            }

                            view.setClickable(true);
                            // add the views to the viewgroup

                            holder3.review_layout.addView(view);

                        }



                    }


                    row.setTag(holder3);
                } else {
                    holder3 = (ViewHolder.DashboardReviewHolder) row.getTag();

                }

                // mDataFeedsReviews is never null because of its initial value, so this check is
                // reached safely even when the organization has no reviews. Example: six reviews
                // show five inline and make View More visible.
                if (mDataFeedsReviews.size() > 5)
                {
                    holder3.btn_view_more.setVisibility(View.VISIBLE);

                }
                else
                {
                    holder3.btn_view_more.setVisibility(View.GONE);
                }

                // Both the add-review text and View More open BusinessReviewList with the business
                // id and the organization's full review list.
                holder3.txt_addreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, BusinessReviewList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("businessId", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("data",businessListComplete.get(curr_biz_pos).getmAllReviewModel()));
                    }
                });
                holder3.btn_view_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        context.startActivity(new Intent(context, BusinessReviewList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("businessId", businessListComplete.get(curr_biz_pos).getBusinessId()).putExtra("data",businessListComplete.get(curr_biz_pos).getmAllReviewModel()));
                    }
                });

                break;
        }
        // row is either the recycled convertView or the newly inflated layout for this view type.
        return row;
    }



    /**
     * Must match the three view type constants so ListView keeps a separate recycle pool for each
     * row kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind follows the element's class: OrganizationInfo1Model gives the header,
        // OrganizationInfo2Model the info row, and anything else, including null, the reviews row.
        if(mList.get(position) instanceof OrganizationInfo1Model)
            return VIEW_TYPE_BUSINESS_INFO_1;
        if(mList.get(position) instanceof OrganizationInfo2Model)
            return VIEW_TYPE_BUSINESS_INFO_2;
        else
            return VIEW_TYPE_BUSINESS_REVIEWS;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of throwing.
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Container for the three holder types; each holder caches the looked-up child views of one
     * row kind and lives in that row's tag.
     */
    public class ViewHolder {


        public class DashboardInfo1Holder extends ViewHolder {
            public ViewPager mPager;
            public Button btn_map = null;
            public Button btn_direction = null;
            public Button btn_call = null;
            public Button btn_share = null;
            public TextView txt_biz_title = null;
            public TextView txt_biz_category = null;
            public TextView txt_biz_distance = null;
            public ImageView img_no_image = null;
            public ImageView img_rate=null;
            public TextView txt_rating=null;
        }

        public class DashboardInfo2Holder extends ViewHolder {
            public TextView txt_address_biz = null;
            public TextView txt_phone_number = null;
            public TextView txt_website = null;
            public TextView txt_title_phone = null;
            public TextView txt_title_website = null;
            public TextView txt_business_desc = null;
            public TextView txt_hours = null;
            public TextView txt_average_rating =null;
            public ImageView img_average_rating = null;
            public TextView txt_deals = null;
            public RelativeLayout rel_layout_website=null;
            public TextView txt_announcements=null;
            public TextView txt_donateNow=null;

            public Button btn_share_makkah = null;
            public ImageView img_makkah = null;
        }

        public class DashboardReviewHolder extends ViewHolder {
            public TextView txt_addreview = null;
            public TextView txt_quran_ayat_translation = null;
            public Button btn_share_quran = null;
            public ListView mBusinessItemList;
            public Button btn_view_more=null;
            public LinearLayout review_layout=null;
            public ScrollView review_scroll=null;
        }


    }

    /**
     * Gallery list for the header pager and the pager adapter built from it on each header bind.
     */
    ArrayList<GalleryImageModel> biz_image_list;
    BizSlidingImage_Adapter slidingImage_adapter;

    /** Asks for the call permission through c, the hosting activity. */
    public void callPermissionTask(Context c){
        // Requests the permission only when it is missing; the cast throws ClassCastException
        // unless c is an Activity, and the result reaches that activity with RC_CALL_PERM.
        String[] perms = {"android.permission.CALL_PHONE"};
        if (!EasyPermissions.hasPermissions(c, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions((Activity) c, c.getString(R.string.rationale_call),
                    RC_CALL_PERM, perms);
        }

    }
    /**
     * Formats the business id and userid into the URL's two placeholders, shows the progress
     * dialog and queues a GET request tagged "string_req"; both the success and the error listener
     * hide the dialog, and the response body is only logged.
     */
    public void updateSubscribed() {
        String url = "http://api.example/servicenew/ZalleriaNewServiceInfo.asmx/UpdateBusinessSubscription?BusinessId=%1$s&CustomerId=%2$s";
        String finalUrl = String.format(url, businessListComplete.get(curr_biz_pos).getBusinessId(), userid);
        Log.e("Response-url-sub",""+finalUrl);
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                finalUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                Log.e("Response----------",""+response.toString());

                hideDialog();


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e("Response-getMessage",""+error.getMessage());
                Log.e("Response-getLocalizeMsg",""+error.getLocalizedMessage());
                hideDialog();
            }
        });

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");
    }


    /**
     * The guard keeps a second call from re-showing the dialog that is already visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard keeps a dismiss from running when the dialog is already hidden, as happens when
     * both listeners' paths run after an earlier dismissal.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private static int NUM_PAGES;
    private static int currentPage = 0;




    /**
     * Share building blocks filled on each header bind and joined into the share texts there.
     */
    String mWebUrl,mStrAddress,mPhoneNo,mShareZip,mShareState,mShareCity,mShareAddressTwo,mShareAddressOne,mShareName;
    /**
     * Starts as an empty list so the View More size check in the reviews row never sees null.
     */
    ArrayList<ReviewModel> mDataFeedsReviews = new ArrayList<ReviewModel>();
    /**
     * Review-row adapter over a list of ReviewModel, using the business_review_list_row layout.
     */
    public class MyAdapter extends ArrayAdapter<ReviewModel> {
        private LayoutInflater mInflater;

        Context context;

        ArrayList<ReviewModel> mDataFeeds;

        public MyAdapter(Context context,ArrayList<ReviewModel> data) {
            super(context, R.layout.business_review_list_row_for_desc, data);
            this.context = context;

            mDataFeeds = data;
        }

        @Override
        public ReviewModel getItem(int position) {
            return mDataFeeds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh view on every call and ignores convertView, so no row view is
            // reused.
            View view = LayoutInflater.from(context).inflate(R.layout.business_review_list_row, parent, false);


            TextView nameText = (TextView) view.findViewById(R.id.business_review_TXT_name);
            TextView txtPostedOn = (TextView) view.findViewById(R.id.business_review_TXT_posted_on);


            TextView contentText = (TextView) view.findViewById(R.id.business_review_TXT_review);
            ImageView rankImage = (ImageView) view.findViewById(R.id.business_review_IMG_phone);


            Log.e("Review-List-size", "" + mDataFeeds.size());
            // Shows only the part of the poster value before the first '@', or the whole value
            // when it has no '@'; a null poster value throws NullPointerException.
            nameText.setText(mDataFeeds.get(position).getReviewPostedBy().toString().split("@")[0]);

            // Any exception while setting the posted-on text is swallowed, leaving the layout's
            // text in place.
            try {
                txtPostedOn.setText(mDataFeeds.get(position).getReviewPostedOn());
            } catch (Exception e) {
            }

            contentText.setText(mDataFeeds.get(position).getReviewContent());

            // Set Reviews Rank
            if (mDataFeeds.get(position).getReviewRank().length() > 0) {
                int rank = Integer.parseInt(mDataFeeds.get(position).getReviewRank());
                if (rank == 1)
                    rankImage.setImageResource(R.drawable.r1_stars);
                if (rank == 2)
                    rankImage.setImageResource(R.drawable.r2_stars);
                if (rank == 3)
                    rankImage.setImageResource(R.drawable.r3_stars);
                if (rank == 4)
                    rankImage.setImageResource(R.drawable.r4_stars);
                if (rank == 5)
                    rankImage.setImageResource(R.drawable.r5_stars);
            }

            return view;
        }
    }

    private String postedOn(String reviewDate) {
        // Parses text in the "MM/dd/yyyy h:mm:ss a" pattern into epoch milliseconds, then formats
        // it as month name, day and year.
        long datetime = DateFormater.parseDate(reviewDate, "MM/dd/yyyy h:mm:ss a");

        Date date = new Date(datetime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // getMonth() is 0-based, so it indexes MONTH directly; getYear() counts from 1900, so
        // adding 1900 gives the four-digit year.
        return BusinessReviewList.MONTH[date.getMonth()] + " " + date.getDate() + ", " + (date.getYear() + 1900);

    }
    private void myAlertDialogForBizDetail(String msg, final Context context) {
        // A title-less custom dialog whose window background is made transparent, so only the
        // custom_alert_dialog layout's own drawing shows.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        Button btn_signin = (Button) dialog.findViewById(R.id.btn_signin);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity starts with "from" set to "biz_detail" and no
                // FLAG_ACTIVITY_NEW_TASK, so the context passed in needs to be an Activity; the
                // dialog is dismissed after the launch.
                context.startActivity(new Intent(context,LoginActivity.class).putExtra("from","biz_detail"));
                dialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }


}
