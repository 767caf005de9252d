package com.zalleria.Masjid.Adapter;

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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Business.Activities.BusinessReviewList;
import com.zalleria.Business.Adapter.BizSlidingImage_Adapter;
import com.zalleria.Business.Helper.BusinessInfo1Model;
import com.zalleria.Business.Helper.BusinessInfo2Model;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.DashBoardEvents.Activities.EventsCalendarEventListActivity;
import com.zalleria.DashBoardEvents.Activities.EventsIslamicCalendarActivity;
import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;
import com.zalleria.Main.Activities.CirclePageIndicator;
import com.zalleria.Main.Activities.MobileRotatingBannerModel;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Masjid.Activities.MasjidMoreDetailScreen;
import com.zalleria.Masjid.Activities.Masjid_Donation_Screen;
import com.zalleria.Masjid.Activities.Masjid_Favorite_sellector;
import com.zalleria.Masjid.Activities.PrayerScheduleNew;
import com.zalleria.Masjid.Activities.PrayerScheduleNewFull;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.Masjid.Model.MosqueinfoModel;
import com.zalleria.Qiblah.Activites.TimeZoneModel;
import com.zalleria.Qiblah.Activites.TimeZoneParser;
import com.zalleria.R;
import com.zalleria.TripPlanner.Activities.TripPlannerMapActivityNew;
import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;
import com.zalleria.helper.DateFormater;
import com.zalleria.helper.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every row of one instance reads the same businessListComplete entry; mList only decides which
 * kinds of rows appear and in what order.
 */
public class MasjidDetailDashboardAdapter extends ArrayAdapter<Object> {

    /**
     * Row kinds returned by getItemViewType; ListView requires them to lie from 0 to
     * getViewTypeCount() minus one, which here means 0, 1 and 2.
     */
    private final int VIEW_TYPE_BUSINESS_INFO_1 = 0;
    private final int VIEW_TYPE_BUSINESS_INFO_2 = 1;
    private final int VIEW_TYPE_BUSINESS_INFO_3 = 2;

    /**
     * Replaced by the constructor's objects list, which is also handed to the superclass; the
     * class of each element picks the row kind.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    private Context context;
    /**
     * Request code passed with the CALL_PHONE permission request, so the activity's permission
     * result callback can tell this request apart from others.
     */
    private static final int RC_CALL_PERM = 126;

    private LayoutInflater mInflater;

    BizSlidingImage_Adapter slidingImage_adapter;
    ArrayList<GalleryImageModel> biz_image_list;
    /**
     * Static, so both values are shared by every instance of this adapter; currentPage is updated
     * by the header row's page listener.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    String url_mobile_banner = " ";
    private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList<>();
    /**
     * Shown by showDialog before the subscription request and dismissed by hideDialog in either
     * Volley callback; it is not cancelable, so it stays up until one of those callbacks runs.
     */
    private ProgressDialog pDialog;
    public String mMoreInfoMsg = "More information not provided";
    /**
     * Appended to the email and SMS share texts, each time followed by a newline and
     * Utils.PLAY_STROE_LINK.
     */
    String mDownloadMsg = "\nThis business listing was found on Listora mobile application for iPhone and Android devices." +
            " \n\nDownload it today!\n";
    String mStrAddress;
    String mShareName;
    String mShareAddressOne;
    String mShareAddressTwo;
    String mShareCity;
    String mShareState;

    CirclePageIndicator indicator;
    String mShareZip;
    String mPhoneNo;
    String mWebUrl;
    public String shareUrl;
    /**
     * Login id read once in the constructor, "0" when none is stored; updateSubscribed sends it as
     * CustomerId.
     */
    String userid;
    public SharedPreferences sharedpreference;
    private String TAG = "BusinessDetailDesp2";

    /**
     * Share texts filled when the header row binds; the share button's listener reads them when
     * tapped, so they reflect the last bind.
     */
    public String mSubject, mtext_to_share, mtext_to_facebook_share, mtext_to_twitter_share, mtext_to_send_sms, mtext_to_send_email;
    /**
     * Used by the address long-press to place the displayed address on the system clipboard.
     */
    private ClipData myClip;
    private ClipboardManager myClipboard;

    /**
     * The whole list handed in by the caller; rows read the entry at curr_biz_pos, and the details
     * button passes the complete list to the next screen.
     */
    ArrayList<MasjidModelNew> businessListComplete;
    int curr_biz_pos;
    /**
     * Set when the info row binds; AsynTimeZoneGetter reads addressLat and addressLong on its
     * worker thread to build the lookup URL, so they must be assigned before it executes.
     */
    String business_ID, addressLat, addressLong;
    ArrayList<EventsCalenderModel> events_list;

    /**
     * Mosque data of the current masjid, overwritten by both the header and info rows on bind; the
     * donate listener reads entry 0 for the donation URL and the info row reads entry 0 for the
     * denomination.
     */
    ArrayList<MosqueinfoModel> mosque_detail_list;

    String dialog_txt;
    MyAdapter mDataAdapter;
    ArrayList<ReviewModel> mReviewModelList1;
    ArrayList<ReviewModel> mDataFeedsReviews = new ArrayList<>();
    int rate1;
    int rate2;
    boolean sub_status;

    /**
     * Stays null until the time-zone handler receives a result; while null, the monthly-schedule
     * listener puts an empty Timezone extra.
     */
    private TimeZoneModel iTimeZoneModel = null;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the adapter; the parser posts from the background task and the message is handled on
     * that thread. Only what == 0 is read, with the result under the key "data"; other codes are
     * ignored.
     */
    Handler priyerTimeZone = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Each result replaces the previous one, so after several binds the latest answer
                // to arrive wins.
                iTimeZoneModel = (TimeZoneModel) msg.getData().get("data");
                Log.e("Time Zone working fine", "Time Zone is working fine : " + iTimeZoneModel.getOffset());
            }
        }
    };

    /**
     * Assigned when a prayer row is first inflated and used to build today's Islamic and Gregorian
     * date texts.
     */
    Calendar cal;
    String islamDate, dayOfMonth;

    SimpleDateFormat sdf;
    SimpleDateFormat sdf2;

    /**
     * Used wherever a dialog, a started activity without the new-task flag or a permission request
     * needs an activity; the permission path casts it to Activity.
     */
    Context activity_context;

    /**
     * objects decides the row kinds and the row count. businessListComplete together with position
     * picks the masjid shown. userid is read once here and is "0" when no login is stored. The
     * progress dialog is built on activity_context because a dialog needs an activity window.
     */
    public MasjidDetailDashboardAdapter(Context context, int resource, ArrayList<Object> objects,
                                        ArrayList<MasjidModelNew> businessListComplete, int position, Context activity_context) {

        // The superclass receives the same objects list, so its own item methods see the same rows
        // as getItemViewType and getCount.
        super(context, resource, objects);
        this.context = context;
        this.activity_context = activity_context;
        this.mList = objects;

        this.businessListComplete = businessListComplete;
        this.curr_biz_pos = position;

        // Kept for the address long-press in the info row.
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        biz_image_list = new ArrayList<>();
        mosque_detail_list = new ArrayList<>();

        // The favorite button reads this same "userlogin" file and "userid" key again at click
        // time, so a login made after construction is seen there.
        sharedpreference = context.getSharedPreferences("userlogin", Context.MODE_PRIVATE);
        userid = sharedpreference.getString("userid", "0");

        pDialog = new ProgressDialog(this.activity_context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Shared by the three row layouts in getView; MyAdapter obtains its own inflater from its
        // context.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Builds or reuses a row per kind: a layout is inflated and its holder built only when
     * convertView is null, otherwise the holder comes from the recycled view's tag. Because
     * getItemViewType and getViewTypeCount report the kinds, ListView only passes back a view of
     * the matching kind. Listeners are set on every bind, replacing earlier ones, and read adapter
     * fields when they fire rather than copies taken at bind time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        int viewType = getItemViewType(position);
        switch (viewType) {

            case VIEW_TYPE_BUSINESS_INFO_1:
                final ViewHolder.DashboardInfo1Holder dashboardInfo1Holder;

                if (convertView == null) {
                    rowView = mInflater.inflate(R.layout.row_masjiddashborad_info_1, parent, false);
                    // DashboardInfo1Holder is an inner class of the inner ViewHolder, so creating
                    // it needs an enclosing ViewHolder instance, made here only for that purpose.
                    ViewHolder holder = new ViewHolder();
                    dashboardInfo1Holder = holder.new DashboardInfo1Holder();
                    dashboardInfo1Holder.mPager = (ViewPager) rowView.findViewById(R.id.pager);
                    dashboardInfo1Holder.txt_masjid_title = (TextView) rowView.findViewById(R.id.txt_masjid_title);
                    dashboardInfo1Holder.btn_donate_now = (Button) rowView.findViewById(R.id.btn_donate_now);
                    dashboardInfo1Holder.img_no_image = (ImageView) rowView.findViewById(R.id.img_no_image);
                    dashboardInfo1Holder.btn_call = (ImageView) rowView.findViewById(R.id.img_call_masjid);
                    dashboardInfo1Holder.btn_share = (ImageView) rowView.findViewById(R.id.img_share_masjid);
                    dashboardInfo1Holder.indicator = (CirclePageIndicator) rowView
                            .findViewById(R.id.indicator);
                    // Storing the holder in the tag lets a recycled row skip all the findViewById
                    // lookups.
                    rowView.setTag(dashboardInfo1Holder);

                } else {
                    dashboardInfo1Holder = (ViewHolder.DashboardInfo1Holder) convertView.getTag();
                }

                mShareName = businessListComplete.get(curr_biz_pos).getBusinessTitle();
                mShareAddressOne = businessListComplete.get(curr_biz_pos).getAddressLine1().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine1() + ", " : "";
                mShareAddressTwo = businessListComplete.get(curr_biz_pos).getAddressLine2().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressLine2() + ", " : "";
                mShareCity = businessListComplete.get(curr_biz_pos).getCityName().length() > 0 ? businessListComplete.get(curr_biz_pos).getCityName() + ", " : "";
                mShareState = businessListComplete.get(curr_biz_pos).getStateCode().length() > 0 ? businessListComplete.get(curr_biz_pos).getStateCode() + ", " : "";
                mShareZip = businessListComplete.get(curr_biz_pos).getAddressZipcode().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressZipcode() : "";
                mPhoneNo = businessListComplete.get(curr_biz_pos).getAddressPhone().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressPhone() : "";
                mWebUrl = businessListComplete.get(curr_biz_pos).getAddressWeburl().length() > 0 ? businessListComplete.get(curr_biz_pos).getAddressWeburl() + "\n" : "";
                // With title "Masjid A", phone "555" and no web URL, this text begins "Masjid
                // A\n555\n\n", then the download message, a newline and the store link.
                mtext_to_send_email = mShareName + "\n" + mPhoneNo + "\n" + mWebUrl + "\n" +
                        mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                mtext_to_send_sms = mShareName + "\n" + mPhoneNo + "\n" +
                        mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
                // Line breaks in these HTML-style texts are written as empty center tags; the
                // title is bolded and followed by "Address:", the two address lines, then city,
                // state and zip.
                mtext_to_share = "<center></center>" + "<b>" + mShareName + "</b>" + "<center></center>" +
                        "Address:" + "<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>" +
                        mShareCity + mShareState + mShareZip + "<center></center>";
                mtext_to_facebook_share = "" + "Address:" + "<center></center>" + mShareAddressOne +
                        mShareAddressTwo + "<center></center>" + mShareCity + mShareState + mShareZip + "<center></center>";
                mtext_to_twitter_share = "Check out what I found on @ListoraApp!";

                dashboardInfo1Holder.txt_masjid_title.setText(businessListComplete.get(curr_biz_pos).getBusinessTitle());
                // The gallery and mosque data are taken from the current masjid model each time
                // the header binds.
                biz_image_list = businessListComplete.get(curr_biz_pos).getmAllGalleryImageModel();
                mosque_detail_list = businessListComplete.get(curr_biz_pos).getMosqueDataFeeds();
                if (biz_image_list != null) {
                    if (biz_image_list.size() > 0) {
                        slidingImage_adapter = new BizSlidingImage_Adapter(context, biz_image_list);
                        dashboardInfo1Holder.mPager.setAdapter(slidingImage_adapter);
                        dashboardInfo1Holder.indicator.setViewPager(dashboardInfo1Holder.mPager);
                        // The indicator dot radius is 5 density-independent pixels converted to
                        // pixels; at a density of 2.0 it is 10 pixels.
                        final float density = context.getResources().getDisplayMetrics().density;
                        dashboardInfo1Holder.indicator.setRadius(5 * density);

                        NUM_PAGES = iMobileRotatingBannersModel.size();

                        // Pager listener over indicator
                        dashboardInfo1Holder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int position) {
                                // Records the page the indicator reports as selected in the static
                                // currentPage.
                                currentPage = position;

                            }

                            @Override
                            public void onPageScrolled(int pos, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int pos) {

                            }
                        });
                    } else {
                        // With a null or empty gallery the pager gets no adapter; the title loses
                        // its background and the no-image placeholder is made visible instead.
                        dashboardInfo1Holder.txt_masjid_title.setBackground(null);
                        dashboardInfo1Holder.img_no_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    dashboardInfo1Holder.txt_masjid_title.setBackground(null);
                    dashboardInfo1Holder.img_no_image.setVisibility(View.VISIBLE);
                }

                dashboardInfo1Holder.btn_donate_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mosque_detail_list != null) {
                            if (mosque_detail_list.size() > 0) {
                                if (mosque_detail_list.get(0).getDonationURL() == null || mosque_detail_list.get(0).getDonationURL().isEmpty()) {
                                    Toast.makeText(context,
                                            "No URL for Donation found",
                                            Toast.LENGTH_SHORT).show();
                                } else {

                                    String url = mosque_detail_list.get(0).getDonationURL();


                                    if (url.length() > 5) {
                                        if (!url.toString().startsWith("http")) {

                                            url = "http://" + url;

                                        }

                                        // Started through activity_context, so this start does not
                                        // set the new-task flag that the context-based starts use.
                                        activity_context.startActivity(new Intent(context, Masjid_Donation_Screen.class).putExtra("url", url));


                                    } else {
                                        Toast.makeText(context,
                                                "No URL for Donation found",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(context,
                                        "No URL for Donation found",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context,
                                    "No URL for Donation found",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                ////call btn click
                dashboardInfo1Holder.btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty phone makes the tap do nothing. Otherwise a
                        // non-cancelable confirmation is shown; Call places the call only if
                        // CALL_PHONE is already granted, and otherwise requests the permission
                        // without calling, so the user has to tap again after granting it.
                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone())) {
                            final AlertDialog.Builder alert = new AlertDialog.Builder(activity_context);
                            alert.setTitle("Alert");
                            alert.setMessage(
                                    "Are you sure you want to call?").setCancelable(
                                    false).setPositiveButton("Call",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Log.e("Call-button-click", "**********");
                                            // Uri.fromParts encodes the number as the
                                            // scheme-specific part, so characters such as spaces
                                            // or '#' are escaped instead of altering the URI.
                                            Uri call = Uri.fromParts("tel", businessListComplete.get(curr_biz_pos).getAddressPhone(), null);


                                            Intent dial = new Intent(Intent.ACTION_CALL, call);
                                            Log.e("Call-button-click", "23>permission");
                                            String perms[] = {Manifest.permission.CALL_PHONE};
                                            if (EasyPermissions.hasPermissions(activity_context, perms)) {
                                                Log.e("Call-button-click", "23>permission");

                                                activity_context.startActivity(dial);
                                            } else {
                                                Log.e("", "");

                                                // The cast requires activity_context to be an
                                                // Activity; the result arrives at that activity with
                                                // request code RC_CALL_PERM.
                                                EasyPermissions.requestPermissions((Activity) activity_context, activity_context.getString(R.string.rationale_call), RC_CALL_PERM, perms);
                                            }
                                        }
                                    }).setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert12 = alert.create();
                            alert12.show();


                        }

                    }
                });

                dashboardInfo1Holder.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The share URL is Urls.SHARE_BUSINESS_URL formatted with the masjid id
                        // and is added to the twitter text; ShareHelper is given the email text.
                        shareUrl = String.format(Urls.SHARE_BUSINESS_URL, businessListComplete.get(curr_biz_pos).getBusinessId());
                        mtext_to_twitter_share = mtext_to_twitter_share + "\n" + shareUrl;

                        ShareHelper.finalShareForBizMasjid(context,mtext_to_send_email);

                    }
                });

                break;

            case VIEW_TYPE_BUSINESS_INFO_2:

                final ViewHolder.DashboardInfo2Holder dashboardInfo2Holder;

                if (convertView == null) {

                    rowView = mInflater.inflate(R.layout.row_masjiddashborad_info_2, parent, false);
                    ViewHolder holder = new ViewHolder();
                    dashboardInfo2Holder = holder.new DashboardInfo2Holder();
                    dashboardInfo2Holder.txt_address_biz = (TextView) rowView.findViewById(R.id.txt_address);
                    dashboardInfo2Holder.btn_detail = (Button) rowView.findViewById(R.id.btn_detail);
                    dashboardInfo2Holder.btn_favoriteMasjid = (Button) rowView.findViewById(R.id.btn_favoriteMasjid);
                    dashboardInfo2Holder.btn_events = (Button) rowView.findViewById(R.id.btn_events);
                    dashboardInfo2Holder.btn_announcements = (TextView) rowView.findViewById(R.id.btn_announcements);
                    dashboardInfo2Holder.txt_masjid_website = (TextView) rowView.findViewById(R.id.txt_masjid_website);
                    dashboardInfo2Holder.txt_denomination = (TextView) rowView.findViewById(R.id.txt_demonition);
                    dashboardInfo2Holder.btn_direction = (ImageView) rowView.findViewById(R.id.img_direction_masjid);

                    // These lists are reset only when the row is first inflated; a few lines below
                    // both are reassigned from the model on every bind.
                    events_list = new ArrayList<>();
                    mosque_detail_list = new ArrayList<>();

                    rowView.setTag(dashboardInfo2Holder);

                } else {

                    dashboardInfo2Holder = (ViewHolder.DashboardInfo2Holder) convertView.getTag();
                }

                // Must be assigned before the time-zone task starts, because its background step
                // reads addressLat and addressLong when it runs.
                business_ID = businessListComplete.get(curr_biz_pos).getBusinessId();
                addressLat = businessListComplete.get(curr_biz_pos).getAddressLat();
                addressLong = businessListComplete.get(curr_biz_pos).getAddressLong();

                // A fresh lookup starts on every bind of this row; each answer replaces
                // iTimeZoneModel through the handler.
                new AsynTimeZoneGetter().execute();

                events_list = businessListComplete.get(curr_biz_pos).getmEventFeeds();
                mosque_detail_list = businessListComplete.get(curr_biz_pos).getMosqueDataFeeds();

                // The favorite flag is a string; only "true", in any letter case, shows the
                // selected icon, and any other value shows the plain one.
                if (businessListComplete.get(curr_biz_pos).getIsFavoriteMosque().equalsIgnoreCase("true")) {

                    dashboardInfo2Holder.btn_favoriteMasjid.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_fav_masjid_selected, 0, 0);

                } else {

                    dashboardInfo2Holder.btn_favoriteMasjid.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_fav_masjid, 0, 0);
                }


                // Opens the event list only when the current masjid's event feed is non-null and
                // non-empty, passing events_list, which the last bind set to that same feed; a
                // null or empty feed shows a toast.
                dashboardInfo2Holder.btn_events.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (businessListComplete.get(curr_biz_pos).getmEventFeeds() != null) {
                            if (businessListComplete.get(curr_biz_pos).getmEventFeeds().size() > 0) {
                                Intent i1 = new Intent(context, EventsCalendarEventListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("eventslist", events_list);
                                context.startActivity(i1);

                            } else {
                                Toast.makeText(context, "No events found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "No events found", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                // The announcements screen gets the masjid title and id, with IsBusiness false and
                // a From marker telling it where it was opened from.
                dashboardInfo2Holder.btn_announcements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("Title", "" + businessListComplete.get(curr_biz_pos).getBusinessTitle());

                        context.startActivity(new Intent(context, Announcements.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("IsBusiness", false).putExtra("From", "MasjidDetailDescription")
                                .putExtra("BusinessTitle", businessListComplete.get(curr_biz_pos).getBusinessTitle()).putExtra("id", businessListComplete.get(curr_biz_pos).getBusinessId()));

                    }
                });

                dashboardInfo2Holder.txt_address_biz.setText(businessListComplete.get(curr_biz_pos).getAddressLine1() + " " + businessListComplete.get(curr_biz_pos).getAddressLine2()
                        + "\n" + businessListComplete.get(curr_biz_pos).getCityName() + " " + businessListComplete.get(curr_biz_pos).getStateCode() + " " + businessListComplete.get(curr_biz_pos).getAddressZipcode());

                // A null or empty list, or an empty denomination, leaves the layout's default
                // text.
                if (mosque_detail_list != null && mosque_detail_list.size() > 0) {

                    if (!TextUtils.isEmpty(mosque_detail_list.get(0).getMosqueDenomination())) {

                        dashboardInfo2Holder.txt_denomination.setText(mosque_detail_list.get(0).getMosqueDenomination());
                    }
                }

                // An empty web URL leaves the text the layout defines.
                if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {
                    dashboardInfo2Holder.txt_masjid_website.setText(businessListComplete.get(curr_biz_pos).getAddressWeburl());
                }

                dashboardInfo2Holder.txt_masjid_website.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {

                            String url = businessListComplete.get(curr_biz_pos).getAddressWeburl().toString().startsWith("http") ?
                                    businessListComplete.get(curr_biz_pos).getAddressWeburl() : "http://" + businessListComplete.get(curr_biz_pos).getAddressWeburl();

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        }

                    }
                });


                dashboardInfo2Holder.btn_direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Point A is the device position and city held in CurrentLocationData,
                        // point B the masjid's stored coordinates and city; title and description
                        // go along for the map screen.
                        context.startActivity(new Intent(context, TripPlannerMapActivityNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("from", "direction")
                                .putExtra("posLatA", CurrentLocationData.LATITUDE).putExtra("posLngA", CurrentLocationData.LONGITUDE)
                                .putExtra("posLatB", businessListComplete.get(curr_biz_pos).getAddressLat()).putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong())
                                .putExtra("posCityA", CurrentLocationData.CURRENT_CITY).putExtra("posCityB", businessListComplete.get(curr_biz_pos).getCityName())
                                .putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle())
                                .putExtra("dis", businessListComplete.get(curr_biz_pos).getBusinessDescription()));

                    }
                });


                // Favorite masjid: ask guests to sign in first
                dashboardInfo2Holder.btn_favoriteMasjid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only a flag of "false", in any case, allows adding; any other value,
                        // including "true", shows the already-favorite toast. A stored userid of
                        // "0" means no login, so the sign-in dialog opens with the masjid id;
                        // otherwise the selector screen receives the id as BID.
                        if (businessListComplete.get(curr_biz_pos).getIsFavoriteMosque().equalsIgnoreCase("false")) {

                            // Read again at click time instead of using the field, so a login made
                            // since the adapter was built counts.
                            SharedPreferences sharedpreference = context.getSharedPreferences("userlogin", Context.MODE_PRIVATE);

                            String userid = sharedpreference.getString("userid", "0");
                            if (userid.equalsIgnoreCase("0")) {

                                myAlertDialogForBizDetail(activity_context, businessListComplete.get(curr_biz_pos).getBusinessId());
                            } else {
                                context.startActivity(new Intent(context, Masjid_Favorite_sellector.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("BID", businessListComplete.get(curr_biz_pos).getBusinessId()));
                            }
                        } else {

                            Toast.makeText(context, "Masjid already favorite", Toast.LENGTH_SHORT).show();

                        }

                    }
                });

                dashboardInfo2Holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes the entire list under "data", not only the current masjid.
                        context.startActivity(new Intent(context, MasjidMoreDetailScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("data", businessListComplete));
                    }
                });


                // A final copy of the holder for the long-click listener below.
                final ViewHolder.DashboardInfo2Holder finalDashboardInfo2Holder = dashboardInfo2Holder;
                dashboardInfo2Holder.txt_address_biz.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Copies the text the address view shows, so the clipboard receives the
                        // same two-line address as displayed.
                        String copy_text = finalDashboardInfo2Holder.txt_address_biz.getText().toString();
                        myClip = ClipData.newPlainText("text", copy_text);
                        myClipboard.setPrimaryClip(myClip);

                        Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

                break;


            case VIEW_TYPE_BUSINESS_INFO_3:


                final ViewHolder.DashboardInfo3Holder dashboardInfo3Holder;

                if (convertView == null) {

                    rowView = mInflater.inflate(R.layout.row_masjiddashborad_info_3, parent, false);
                    ViewHolder holder = new ViewHolder();
                    dashboardInfo3Holder = holder.new DashboardInfo3Holder();
                    dashboardInfo3Holder.txt_fajr_adhan = (TextView) rowView.findViewById(R.id.txt_fajr_adhan);
                    dashboardInfo3Holder.txt_fajr_iqama = (TextView) rowView.findViewById(R.id.txt_fajr_iqama);
                    dashboardInfo3Holder.txt_dhuhr_adhan = (TextView) rowView.findViewById(R.id.txt_dhuhr_adhan);
                    dashboardInfo3Holder.txt_dhuhr_iqama = (TextView) rowView.findViewById(R.id.txt_dhuhr_iqama);
                    dashboardInfo3Holder.txt_asr_adhan = (TextView) rowView.findViewById(R.id.txt_asr_adhan);
                    dashboardInfo3Holder.txt_asr_iqama = (TextView) rowView.findViewById(R.id.txt_asr_iqama);
                    dashboardInfo3Holder.txt_maghrib_adhan = (TextView) rowView.findViewById(R.id.txt_maghrib_adhan);
                    dashboardInfo3Holder.txt_maghrib_iqama = (TextView) rowView.findViewById(R.id.txt_maghrib_iqama);
                    dashboardInfo3Holder.txt_isha_adhan = (TextView) rowView.findViewById(R.id.txt_isha_adhan);
                    dashboardInfo3Holder.txt_isha_iqama = (TextView) rowView.findViewById(R.id.txt_isha_iqama);
                    dashboardInfo3Holder.txt_jumma_iqama = (TextView) rowView.findViewById(R.id.txt_jumma_iqama);
                    dashboardInfo3Holder.txt_islamicDate = (TextView) rowView.findViewById(R.id.txt_islamicDate);
                    dashboardInfo3Holder.txt_eng_date = (TextView) rowView.findViewById(R.id.txt_eng_date);
                    dashboardInfo3Holder.txt_eng_date2 = (TextView) rowView.findViewById(R.id.txt_eng_date2);

                    dashboardInfo3Holder.second_jumma_iqama_layout = (RelativeLayout) rowView.findViewById(R.id.second_jumma_iqama_layout);
                    dashboardInfo3Holder.txt_jumma_iqama2 = (TextView) rowView.findViewById(R.id.txt_jumma_iqama2);
                    dashboardInfo3Holder.btn_view_monthly = (Button) rowView.findViewById(R.id.btn_view_monthly);
                    dashboardInfo3Holder.txt_description = (TextView) rowView.findViewById(R.id.txt_description);
                    dashboardInfo3Holder.layout_monthly = (RelativeLayout) rowView.findViewById(R.id.layout_monthly);

                    // Dates, prayer times, description and Jumaa times are set only when this row
                    // is inflated; a recycled prayer row keeps the texts it received then.
                    cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());

                    // Calendar.MONTH is zero-based, hence the +1 before passing day, month and
                    // year to getIslamicDate.
                    islamDate = new EventsIslamicCalendarActivity().getIslamicDate(cal.get(Calendar.DAY_OF_MONTH), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.YEAR));

                    // sdf yields the weekday name and sdf2 the month name, year, a comma and the
                    // day of month, both in the default locale.
                    sdf = new SimpleDateFormat("EEEE");
                    sdf2 = new SimpleDateFormat("MMMM yyyy, d");
                    dayOfMonth = sdf.format(new Date());
                    Log.e("dayofMonth----", "" + dayOfMonth);


                    // The Islamic date string is split on '/': part 1 comes first, then part 0
                    // parsed as a double and truncated to an int, then part 2; a result "7/9/1445"
                    // shows "9 7, 1445", and "7.0" in part 0 also shows 7.
                    dashboardInfo3Holder.txt_islamicDate.setText(islamDate.split("/")[1] + " " + (new Double(islamDate.split("/")[0]).intValue() + ", " + islamDate.split("/")[2]));
                    dashboardInfo3Holder.txt_eng_date.setText(dayOfMonth);
                    dashboardInfo3Holder.txt_eng_date2.setText(sdf2.format(new Date()));


                    // Only entry 0 of the prayer and iqama lists is read; each time is set only
                    // when non-empty, so empty values keep the layout's default text.
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getFajrPrayer())) {

                        dashboardInfo3Holder.txt_fajr_adhan.setText(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getFajrPrayer());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getFajrIqamah())) {
                        dashboardInfo3Holder.txt_fajr_iqama.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getFajrIqamah());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getDuhrPrayer())) {
                        dashboardInfo3Holder.txt_dhuhr_adhan.setText(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getDuhrPrayer());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getDuhrIqamah())) {
                        dashboardInfo3Holder.txt_dhuhr_iqama.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getDuhrIqamah());
                    }

                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getAsrPrayer())) {
                        dashboardInfo3Holder.txt_asr_adhan.setText(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getAsrPrayer());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getAsrIqamah())) {
                        dashboardInfo3Holder.txt_asr_iqama.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getAsrIqamah());
                    }

                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getMagribPrayer())) {
                        dashboardInfo3Holder.txt_maghrib_adhan.setText(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getMagribPrayer());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getMagribIqamah())) {
                        dashboardInfo3Holder.txt_maghrib_iqama.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getMagribIqamah());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getIshaPrayer())) {
                        dashboardInfo3Holder.txt_isha_adhan.setText(businessListComplete.get(curr_biz_pos).getiPrayerTimeList().get(0).getIshaPrayer());
                    }
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getIshaIqamah())) {
                        dashboardInfo3Holder.txt_isha_iqama.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getIshaIqamah());
                    }

                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessDescription())) {
                        dashboardInfo3Holder.txt_description.setText(businessListComplete.get(curr_biz_pos).getBusinessDescription());

                    }

                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getJumaa())) {
                        Log.e("jumma---1", "" + businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getJumaa());
                        dashboardInfo3Holder.txt_jumma_iqama.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getJumaa());
                    }
                    // The second Jumaa line becomes visible only when a second time is present;
                    // otherwise it keeps the visibility its layout gives it.
                    if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getiJumaa2())) {
                        Log.e("jumma---2", "" + businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getiJumaa2());
                        dashboardInfo3Holder.second_jumma_iqama_layout.setVisibility(View.VISIBLE);
                        dashboardInfo3Holder.txt_jumma_iqama2.setText(businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).getiJumaa2());
                    }

                    rowView.setTag(dashboardInfo3Holder);

                } else {

                    dashboardInfo3Holder = (ViewHolder.DashboardInfo3Holder) convertView.getTag();
                }


                // The monthly schedule gets the calculation and juristic methods from iqama entry
                // 0, the masjid's position and id, and the looked-up offset, which is "" until the
                // time-zone handler has stored a result.
                dashboardInfo3Holder.layout_monthly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(context, PrayerScheduleNewFull.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        String offset = iTimeZoneModel != null ? iTimeZoneModel.getOffset() : "";

                        i.putExtra("local_calmethodtype", businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).iCalMethod);
                        i.putExtra("iLat", businessListComplete.get(curr_biz_pos).getAddressLat());
                        i.putExtra("iLng", businessListComplete.get(curr_biz_pos).getAddressLong());
                        i.putExtra("Timezone", offset);
                        i.putExtra("asrCalMethodSelection", businessListComplete.get(curr_biz_pos).getiIqamaTimeList().get(0).iJuresticMethod);
                        i.putExtra("iID", businessListComplete.get(curr_biz_pos).getBusinessId());
                        context.startActivity(i);
                    }
                });

                // The prayer times open the day's schedule of this masjid.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The masjid is read at click time, then its position, id, city and state,
                        // plus the device's country short name, are passed to the day's schedule
                        // screen.
                        MasjidModelNew masjid = businessListComplete.get(curr_biz_pos);
                        context.startActivity(new Intent(context, PrayerScheduleNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("lat", masjid.getAddressLat()).putExtra("lng", masjid.getAddressLong())
                                .putExtra("ID", masjid.getBusinessId()).putExtra("country", CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME)
                                .putExtra("city", masjid.getCityName()).putExtra("state", masjid.getStateCode()));
                    }
                });

                break;
        }

        return rowView;
    }

    /**
     * Anything that is neither BusinessInfo1Model nor BusinessInfo2Model, including a null
     * element, becomes the prayer-time row.
     */
    @Override
    public int getItemViewType(int position) {

        if (mList.get(position) instanceof BusinessInfo1Model)
            return VIEW_TYPE_BUSINESS_INFO_1;
        else if (mList.get(position) instanceof BusinessInfo2Model)
            return VIEW_TYPE_BUSINESS_INFO_2;
        else
            return VIEW_TYPE_BUSINESS_INFO_3;
    }

    /**
     * Must match the number of distinct values getItemViewType can return, so that recycled views
     * are only reused for rows of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * A null mList gives zero rows instead of failing on size().
     */
    @Override
    public int getCount() {

        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    /**
     * Outer type of the three row holders; each holder is an inner class, so getView creates a
     * ViewHolder first to construct one. Fields that getView does not look up stay null.
     */
    public class ViewHolder {

        public class DashboardInfo1Holder extends ViewHolder {

            public Button btn_subscribe = null;
            public ImageView btn_call = null;
            public ImageView btn_share = null;
            public TextView txt_masjid_title = null;
            public Button btn_donate_now = null;
            public TextView txt_biz_category = null;
            public TextView txt_biz_distance = null;
            public ImageView img_no_image = null;
            public ImageView img_rate = null;
            public TextView txt_rating = null;
            public ViewPager mPager;
            CirclePageIndicator indicator;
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
            public Button btn_detail = null;
            public Button btn_favoriteMasjid = null;
            public Button btn_events = null;
            public TextView btn_announcements = null;
            public TextView txt_masjid_website = null;
            public TextView txt_denomination = null;
            public ImageView btn_direction = null;
            public Button btn_share_makkah = null;
            public ImageView img_makkah = null;
        }

        public class DashboardInfo3Holder extends ViewHolder {

            public TextView txt_fajr_adhan = null;
            public TextView txt_fajr_iqama = null;
            public TextView txt_dhuhr_adhan = null;
            public TextView txt_dhuhr_iqama = null;
            public TextView txt_asr_adhan = null;
            public TextView txt_asr_iqama = null;
            public TextView txt_maghrib_adhan = null;
            public TextView txt_maghrib_iqama = null;
            public TextView txt_isha_adhan = null;
            public TextView txt_isha_iqama = null;
            public TextView txt_jumma_iqama = null;
            public TextView txt_islamicDate = null;
            public TextView txt_eng_date = null;
            public TextView txt_eng_date2 = null;
            public RelativeLayout second_jumma_iqama_layout = null;
            public TextView txt_jumma_iqama2 = null;
            public TextView btn_view_monthly = null;
            public RelativeLayout layout_monthly = null;
            public TextView txt_description = null;
        }
    }


    /**
     * Runs the time-zone parser off the main thread using the masjid coordinates; the parser
     * reports through the priyerTimeZone handler, so onPostExecute only calls its superclass. The
     * coordinates are read when doInBackground runs, not when execute is called.
     */
    class AsynTimeZoneGetter extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The coordinates enter the query through %s, so a null field would be written as the
            // text "null".
            String url = String.format("http://api.geonames.org/timezone?lat=%s&lng=%s&username=YOUR_GEONAMES_USERNAME&style=full", addressLat, addressLong);
            Log.e("Time Zone Link", "Time Zone Link : " + url);
            TimeZoneParser parser = new TimeZoneParser(url, priyerTimeZone);
            parser.parser();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Review row adapter that inflates a fresh row for every position with no recycling; getItem
     * reads mDataFeeds, which is the same list given to the superclass.
     */
    public class MyAdapter extends ArrayAdapter<ReviewModel> {

        private LayoutInflater mInflater;
        Context context;
        ArrayList<ReviewModel> mDataFeeds = new ArrayList<>();

        public MyAdapter(Context context, ArrayList<ReviewModel> list) {
            super(context, R.layout.business_review_list_row_for_desc, list);
            this.context = context;
            mDataFeeds = list;
        }


        @Override
        public ReviewModel getItem(int position) {
            return mDataFeeds.get(position);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.business_review_list_row, parent, false);

            TextView name = (TextView) view.findViewById(R.id.business_review_TXT_name);
            TextView posted_date = (TextView) view.findViewById(R.id.business_review_TXT_posted_on);
            TextView review = (TextView) view.findViewById(R.id.business_review_TXT_review);
            ImageView icon = (ImageView) view.findViewById(R.id.business_review_IMG_phone);

            Log.e("Review-List-size", "" + mDataFeeds.size());

            // Shows the poster text up to its first '@', so "name@host" shows "name", and text
            // without '@' is shown whole.
            name.setText(mDataFeeds.get(position).getReviewPostedBy().toString().split("@")[0]);

            try {
                posted_date.setText(mDataFeeds.get(position).getReviewPostedOn());
            } catch (Exception e) {
            }

            review.setText(mDataFeeds.get(position).getReviewContent());

            // An empty rank leaves the icon from the layout; ranks 1 to 5 select the matching star
            // image and any other number leaves the icon unchanged.
            if (mDataFeeds.get(position).getReviewRank().length() > 0) {

                int rate = Integer.parseInt(mDataFeeds.get(position).getReviewRank());

                if (rate == 1) {
                    icon.setImageResource(R.drawable.r1_stars);
                }

                if (rate == 2) {
                    icon.setImageResource(R.drawable.r2_stars);
                }

                if (rate == 3) {
                    icon.setImageResource(R.drawable.r3_stars);
                }

                if (rate == 4) {
                    icon.setImageResource(R.drawable.r4_stars);
                }

                if (rate == 5) {
                    icon.setImageResource(R.drawable.r5_stars);
                }
            }

            return view;
        }


    }


    // All Call Permission
    public void callPermissionTask(Context context) {

        // Requests CALL_PHONE only when it is not already granted; the cast uses the adapter's
        // context field rather than the argument, so that field must be an Activity for the
        // request to run.
        String perms[] = {Manifest.permission.CALL_PHONE};
        if (!EasyPermissions.hasPermissions(context, perms)) {

            EasyPermissions.requestPermissions((Activity) this.context, context.getString(R.string.rationale_call), RC_CALL_PERM, perms);
        }
    }


    ////////////////////   SUBSCRIBE VOLLEY

    static final String ACTION_UPDATESUBSCRIBE = "updateSubscribe";

    /**
     * Sends a GET with the masjid id and the stored userid; the progress dialog is shown before
     * the request is queued and hidden in both the success and error callbacks, and the response
     * body is only logged.
     */
    public void updateSubscribed() {

        String url = String.format("http://service.example/api/UpdateBusinessSubscription?BusinessId=%1$s&CustomerId=%2$s", businessListComplete.get(curr_biz_pos).getBusinessId(), userid);
        Log.e("Response-url-sub", "" + url);

        showDialog();
        final StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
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

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void showDialog() {
        // The isShowing check keeps a second call from showing the dialog again while it is up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // The isShowing check makes a second hide, or a hide before any show, do nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /////////   AlertDialog

    private void myAlertDialogForBizDetail(final Context c, final String b_id) {
        // Sign-in prompt built on c, which must be an activity context for the dialog's window;
        // Sign in opens the login screen with "from" set to "masjid" and the masjid id as BID,
        // then closes the dialog, while Cancel only closes it.
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        // A transparent window background lets the custom layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn_signin = (Button) dialog.findViewById(R.id.btn_signin);

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btn_signin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                c.startActivity(new Intent(c, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("from", "masjid").putExtra("BID", b_id));
                dialog.dismiss();

            }
        });

        // if button is clicked, close the custom dialog
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    private String postedOn(String reviewPostedOn) {
        // DateFormater parses the text with the pattern "MM/dd/yyyy h:mm:ss a" into milliseconds,
        // which become a Date.
        long startTime = DateFormater.parseDate(reviewPostedOn, "MM/dd/yyyy h:mm:ss a");
        Date time = new Date(startTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // The month name comes from BusinessReviewList.MONTH indexed by the zero-based month,
        // followed by the day of month; getYear counts from 1900, so a value of 100 gives 2000.
        return BusinessReviewList.MONTH[time.getMonth()] + " " + time.getDate() + ", " + (1900 + time.getYear());
    }
}
