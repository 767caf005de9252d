/*
 * Backs a list whose rows come from a mixed list of objects: an OrganizationInfo1Model entry gets
 * the first row layout and any other object gets the second. getItemViewType and getViewTypeCount
 * tell the list which recycled views may be reused for which row, and getView inflates a row only
 * when no recycled one is given, keeping its views in a holder stored as the view's tag. The
 * constructor sets up the clipboard service, the stored user id, a non-cancelable progress dialog
 * and the inflater that later methods rely on. A nested review adapter, a sign-in prompt dialog
 * and a posted-date formatter sit beside the row logic.
 */
package com.zalleria.Ads.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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

import androidx.viewpager.widget.ViewPager;

import com.zalleria.Business.Activities.BusinessReviewList;
import com.zalleria.Business.Adapter.BizSlidingImage_Adapter;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Hasanat.Adapters.CustomAdvertiseFieldsAdapter;
import com.zalleria.Hasanat.Helper.OrganizationInfo1Model;
import com.zalleria.Main.Activities.MobileRotatingBannerModel;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;
import com.zalleria.helper.DateFormater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdvertiseDashboardAdapter extends ArrayAdapter<Object>
{
    public SharedPreferences sharedpreference;
    Context activity_context;
    ArrayList<GalleryImageModel> biz_image_list;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with its list argument, which the ArrayAdapter base also
     * holds, so both read the same list object and changes to it show on the next layout pass.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    CustomAdvertiseFieldsAdapter adapter;
    ArrayList<String> businessListComplete;
    private Context context;
    int curr_biz_pos, rate1, rate2;
    String dialog_txt, mPhoneNo, mShareAddressOne, mShareAddressTwo, mShareCity, mShareName,
            mShareState, mShareZip, mStrAddress;
    MyAdapter mDataAdapter;
    ArrayList<ReviewModel> mReviewModelList1;
    BizSlidingImage_Adapter slidingImage_adapter;
    boolean sub_status;
    String userid;

    /**
     * The two type values must stay 0 and 1: Android requires every type from getItemViewType to
     * lie in the range from 0 up to getViewTypeCount, which returns 2.
     */
    private final int VIEW_TYPE_BUSINESS_INFO_1 = 0;
    private final int VIEW_TYPE_BUSINESS_INFO_2 = 1;

    static final int PICK_IMAGE_REQUEST = 1;

    static final String ACTION_UPDATESUBSCRIBE = "updateSubscribe";

    private static final int RC_CALL_PERM = 126;

    private String shareUrl, mSubject;

    String mWebUrl;

    private String mtext_to_facebook_share;
    private String mtext_to_send_email;
    private String mtext_to_send_sms;
    private String mtext_to_share;
    private String mtext_to_twitter_share;

    private ClipData myClip;

    private ClipboardManager myClipboard;

    private String mMoreInfoMsg;

    String url_mobile_banner = " ";

    private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList();

    String mDownloadMsg;

    private String TAG;

    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    private static int currentPage;

    private static int NUM_PAGES;

    /**
     * The resource id is passed only to the base class; getView inflates its own fixed layouts.
     * activity_context is the Activity on which the progress dialog is built, while context serves
     * system services and preferences.
     */
    public AdvertiseDashboardAdapter(Context context, int resource, ArrayList<Object> list, ArrayList<String> businessListComplete, int curr_biz_pos, Activity activity_context) {
        super(context, resource, list);

        this.mMoreInfoMsg = "More information not provided";
        this.mDownloadMsg = "\nThis business listing was found on Zalleria mobile application for iPhone and Android devices. \n\nDownload it today!\n";
        this.TAG = "BusinessDetailDesp2";

        this.mDataFeedsReviews = new ArrayList();
        this.app_text = new String[]{"First name", "Last Name", "Business Name", "Business Phone", "Fax", "Email",
                "Business Address"};

        this.context = context;
        this.activity_context = activity_context;
        this.mList = list;
        this.businessListComplete = businessListComplete;
        this.curr_biz_pos = curr_biz_pos;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        biz_image_list = new ArrayList<>();
        sharedpreference = context.getSharedPreferences("userlogin", context.MODE_PRIVATE);
        // Falls back to the literal "asd" when no user id has been stored under "userid".
        userid = sharedpreference.getString("userid", "asd");

        // Built once here and reused by showDialog and hideDialog, which check isShowing so
        // repeated calls neither show it twice nor dismiss a hidden dialog.
        pDialog = new ProgressDialog(activity_context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type is resolved first so that a recycled convertView handed back for this position
        // was built for the same type; that is what lets the tag be cast to the matching holder
        // class below.
        final int viewType = getItemViewType(position);
        switch (viewType) {

            case VIEW_TYPE_BUSINESS_INFO_1:
                ViewHolder.DashboardInfo1Holder holder;
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.row_advertise_dashborad_info_1, parent, false);
                    // The holders are inner, non-static classes of ViewHolder, itself inner to
                    // this adapter, so an enclosing ViewHolder instance is needed to create one.
                    holder = new ViewHolder().new DashboardInfo1Holder();

                    // Keeping the holder in the tag lets a recycled row skip the findViewById
                    // lookups.
                    view.setTag(holder);
                } else {

                    view = convertView;
                    holder = (ViewHolder.DashboardInfo1Holder) convertView.getTag();
                }


                break;
            case VIEW_TYPE_BUSINESS_INFO_2:
                ViewHolder.DashboardInfo2Holder holder1;
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.row_advertise_dashborad_info_2, parent, false);
                    holder1 = new ViewHolder().new DashboardInfo2Holder();
                    holder1.btn_browse_logo = (Button) view.findViewById(R.id.btn_browse_logo);
                    holder1.btn_browse_biz_images = (Button) view.findViewById(R.id.btn_browse_biz_images);

                    view.setTag(holder1);

                } else {
                    view = convertView;
                    holder1 = (ViewHolder.DashboardInfo2Holder) view.getTag();
                }

                // Set on every call, fresh or recycled, so it replaces any listener the row kept
                // from an earlier position.
                holder1.btn_browse_biz_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });



                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // position must be a valid index into mList, or get throws. For a list of an
        // OrganizationInfo1Model followed by a String, the types are 0 and then 1.
        if (mList.get(position) instanceof OrganizationInfo1Model) {
            return VIEW_TYPE_BUSINESS_INFO_1;
        }
        return VIEW_TYPE_BUSINESS_INFO_2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Shows a title-less dialog from custom_alert_dialog with a transparent window background so
     * only the layout's own drawing shows. Sign in starts LoginActivity with the extra "from" set
     * to "biz_detail" and then dismisses; Cancel only dismisses. The context passed in is the one
     * used to start the activity.
     */
    private void myAlertDialogForBizDetail(String login_message, final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button btn_signin = (Button) dialog.findViewById(R.id.btn_signin);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signin_intent = new Intent(context, LoginActivity.class).putExtra("from", "biz_detail");
                context.startActivity(signin_intent);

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

    private ProgressDialog pDialog;

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Parses time with the pattern "MM/dd/yyyy h:mm:ss a" into milliseconds and rebuilds it as a
     * month name, day and year. Date.getMonth is zero-based, so it indexes
     * BusinessReviewList.MONTH directly, and getYear counts years from 1900, so adding 1900 gives
     * the full year.
     */
    private String postedOn(String time) {
        String result;
        long date_msec = 0;
        date_msec = DateFormater.parseDate(time, "MM/dd/yyyy h:mm:ss a");
        Date date = new Date(date_msec);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        result = BusinessReviewList.MONTH[date.getMonth()] + " " + date.getDate() + ", " + (date.getYear() + 1900);
        return result;
    }

    /**
     * Created empty in the constructor.
     */
    ArrayList<ReviewModel> mDataFeedsReviews;

    /**
     * Seven field labels, filled in the constructor.
     */
    String[] app_text;

    /**
     * Review rows. Each getView call inflates a new business_review_list_row without reusing
     * convertView, then fills name, posted date, text and star image from the review at that
     * position.
     */
    public class MyAdapter extends ArrayAdapter<ReviewModel> {
        Context context;
        private LayoutInflater mInflater;
        ArrayList<ReviewModel> mDataFeeds;

        public MyAdapter(Context context, ArrayList<ReviewModel> mDataFeeds) {
            super(context, R.layout.business_review_list_row_for_desc, mDataFeeds);
            this.context = context;
            this.mDataFeeds = mDataFeeds;
        }

        @Override
        public ReviewModel getItem(int position) {
            // Reads from mDataFeeds, the same list handed to the base class.
            return mDataFeeds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            v = LayoutInflater.from(context).inflate(R.layout.business_review_list_row, parent, false);

            TextView nameText = (TextView) v.findViewById(R.id.business_review_TXT_name);
            TextView postedOn = (TextView) v.findViewById(R.id.business_review_TXT_posted_on);
            TextView reviewText = (TextView) v.findViewById(R.id.business_review_TXT_review);
            ImageView img_rate = (ImageView) v.findViewById(R.id.business_review_IMG_phone);
            int rate = 0;

            Log.e("Review-List-size", "" + mDataFeeds.size());

            // Only the part before the first "@" is shown, so "name@host" displays as "name"; a
            // value with no "@" displays whole.
            nameText.setText(mDataFeeds.get(position).getReviewPostedBy().toString().split("@")[0]);

            // Any exception while setting the posted date is swallowed, leaving the field as
            // inflated.
            try {
                postedOn.setText(mDataFeeds.get(position).getReviewPostedOn());
            } catch (Exception e) {

            }
            reviewText.setText(mDataFeeds.get(position).getReviewContent());

            // The rank is applied only when non-empty; a non-numeric rank makes parseInt throw
            // NumberFormatException, which is not caught here. "3" picks r3_stars, while any
            // number outside 1 to 5 leaves the image as inflated.
            if (mDataFeeds.get(position).getReviewRank().length() > 0) {
                rate = Integer.parseInt(mDataFeeds.get(position).getReviewRank());

                if (rate == 1)
                    img_rate.setImageResource(R.drawable.r1_stars);
                if (rate == 2)
                    img_rate.setImageResource(R.drawable.r2_stars);
                if (rate == 3)
                    img_rate.setImageResource(R.drawable.r3_stars);
                if (rate == 4)
                    img_rate.setImageResource(R.drawable.r4_stars);
                if (rate == 5)
                    img_rate.setImageResource(R.drawable.r5_stars);
            }
            return v;
        }
    }


    /**
     * Each holder instance keeps references to one row's views so they are looked up once per
     * inflated row.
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
            public ImageView img_no_image = null;
            public ImageView img_rate = null;
            public TextView txt_rating = null;
            public ViewPager mPager;
            ListView lv;
        }

        /**
         * getView fills only the two browse buttons of this holder.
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

            public Button btn_browse_logo;
            public Button btn_browse_biz_images;
            public Button btn_share_makkah;
            public ImageView img_makkah;
        }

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
}
