/*
 * Binds the detail screen for one business, chosen from businessListComplete by curr_biz_pos, as
 * three kinds of row: a header with gallery, rating and action buttons, an info block with
 * address, contact and hours, and a block of up to five reviews. The objects in the backing list
 * only choose each row's layout through getItemViewType, and every row reads its data from the
 * same selected business. Button handlers open other screens, show dialogs, copy text to the
 * clipboard, ask for the call permission, or toggle a subscription. The subscription toggle goes
 * through updateSubscribed, which sends a network request and shows a shared progress dialog while
 * it runs.
 */
package com.zalleria.Business.Adapter;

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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Business.Activities.BusinessReviewList;
import com.zalleria.Business.Activities.BusinessWriteReviewScreen;
import com.zalleria.Business.Activities.RegisterForNotificationActivity;
import com.zalleria.Business.Helper.BusinessInfo1Model;
import com.zalleria.Business.Helper.BusinessInfo2Model;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Main.Activities.MobileRotatingBannerModel;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.Masjid.Activities.BusinessAnnouncements;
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
 * Extends ArrayAdapter<Object> so the list can hold different model types. getViewTypeCount and
 * getItemViewType must agree so the ListView only hands a recycled row to a slot of the same kind.
 */
public class BusinessDashboardAdapter extends ArrayAdapter<Object> {
	/**
	 * Action of the local broadcast sent after each subscribe or unsubscribe tap. Receivers must
	 * register for this exact string with LocalBroadcastManager to hear it.
	 */
	static final String ACTION_UPDATESUBSCRIBE = "updateSubscribe";
	/**
	 * Row type ids returned by getItemViewType. They must stay within 0 to 2 because
	 * getViewTypeCount reports 3 types.
	 */
	private final int VIEW_TYPE_BUSINESS_INFO_1 = 0, VIEW_TYPE_BUSINESS_INFO_2 = 1, VIEW_TYPE_BUSINESS_REVIEWS = 2;
	private LayoutInflater mInflater;
	private ArrayList<Object> mList = new ArrayList<Object>();
	private Context context;
	String url_mobile_banner = " ";
	private ArrayList<MobileRotatingBannerModel> iMobileRotatingBannersModel = new ArrayList<MobileRotatingBannerModel>();
	private String mMoreInfoMsg = "More information not provided";
	/**
	 * Footer added to the email and SMS share texts, just before the store link.
	 */
	String mDownloadMsg = "\nThis business listing was found on Zalleria mobile application for iPhone and Android devices. \n\nDownload it today!\n";
	/**
	 * Set to true after a subscribe tap. An unsubscribe tap does not set it back to false.
	 */
	boolean sub_status;
	ArrayList<GalleryImageModel> biz_image_list;
	BizSlidingImage_Adapter slidingImage_adapter;
	private static int currentPage = 0;
	private static int NUM_PAGES = 0;
	private String TAG = "BusinessDetailDesp2";
	/**
	 * Every row and every handler reads businessListComplete.get(curr_biz_pos), so that index must
	 * stay valid for as long as the adapter is in use.
	 */
	ArrayList<BusinessListModelNew> businessListComplete;
	/**
	 * Context used where a window or an activity is needed: alert dialogs, the progress dialog,
	 * direct activity starts without FLAG_ACTIVITY_NEW_TASK, and permission requests, which cast
	 * it to Activity.
	 */
	Context activity_context;
	/**
	 * One non-cancelable progress dialog shared by all subscription requests. showDialog and
	 * hideDialog check isShowing, so overlapping requests neither stack it nor dismiss it twice.
	 */
	private ProgressDialog pDialog;
	private ClipboardManager myClipboard;
	private ClipData myClip;
	/**
	 * Reviews of the selected business, filled when the review row is first inflated. Its size
	 * then decides whether the View more button shows.
	 */
	ArrayList<ReviewModel> mDataFeedsReviews = new ArrayList<ReviewModel>();
	MyAdapter mDataAdapter;
	ArrayList<ReviewModel> mReviewModelList1;
	private String mSubject, mtext_to_send_email, mtext_to_send_sms, mtext_to_share, mtext_to_facebook_share, mtext_to_twitter_share, shareUrl;
	/**
	 * Compared with "122", ignoring case, to show or hide the donate controls in both the header
	 * and the info rows.
	 */
	String categoryID;
	public SharedPreferences sharedpreference;
	String userid;
	int curr_biz_pos;
	String dialog_txt;
	/**
	 * Parsed rating for the header row (rate1) and the info row (rate2). Each is reset to 0 before
	 * its parse.
	 */
	int rate1,rate2;
	/**
	 * Share strings, rebuilt each time the header row is bound.
	 */
	String mPhoneNo,mWebUrl,mStrAddress,mShareName,mShareAddressOne,mShareAddressTwo,mShareCity,mShareState,mShareZip;

	/**
	 * Request code sent with each CALL_PHONE request so the permission result can be matched to
	 * it.
	 */
	private static final int RC_CALL_PERM = 126;

	/**
	 * The same list goes to super and to mList, so ArrayAdapter and getItemViewType work from one
	 * backing list. context is used for system services, preferences, toasts and activity starts
	 * that carry FLAG_ACTIVITY_NEW_TASK. activity_context is kept for dialogs and permissions. The
	 * ProgressDialog is built here from activity_context, so that context must be able to host a
	 * window.
	 */
	public BusinessDashboardAdapter(Context context, int resource,
			ArrayList<Object> list, ArrayList<BusinessListModelNew> businessListComplete,
			int curr_biz_pos, String categoryID, Context activity_context) {
		super(context, resource, list);
		this.context = context;
		this.activity_context = activity_context;
		this.mList = list;
		this.businessListComplete = businessListComplete;
		this.categoryID = categoryID;
		this.curr_biz_pos = curr_biz_pos;
		// Clipboard used by the three long-press copy handlers in the info row.
		myClipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		biz_image_list = new ArrayList<GalleryImageModel>();
		sharedpreference = context.getSharedPreferences("userlogin",
				Context.MODE_PRIVATE);
		// userid is read once here with the default "asd". The click handlers read the preference
		// again with the default "0" to decide whether the user is logged in.
		userid = sharedpreference.getString("userid", "asd");
		pDialog = new ProgressDialog(activity_context);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * Gets the layout from getItemViewType. It inflates the row and fills a holder only when
	 * convertView is null, then binds data and click listeners on every call. Setting the
	 * listeners again on each bind replaces those already on a recycled row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		int type = getItemViewType(position);

		switch (type) {
			case VIEW_TYPE_BUSINESS_INFO_1: {
				ViewHolder.DashboardInfo1Holder holder;

				// For a new row, each child view is looked up once and the holder is stored as the
				// row's tag. A recycled row gets its holder back from that tag at the else branch.
				if (rowView == null) {
					rowView = mInflater.inflate(
							R.layout.row_dashborad_info_1, parent, false);
					holder = new ViewHolder().new DashboardInfo1Holder();

					holder.mPager = (ViewPager) rowView.findViewById(R.id.pager);
					holder.txt_biz_title = (TextView) rowView
							.findViewById(R.id.txt_title);
					holder.txt_biz_category = (TextView) rowView
							.findViewById(R.id.txt_biz_category);
					holder.img_no_image = (ImageView) rowView
							.findViewById(R.id.img_no_image);
					holder.btn_call = (Button) rowView
							.findViewById(R.id.btn_call);
					holder.btn_subscribe = (Button) rowView
							.findViewById(R.id.btn_subscribe);
					holder.btn_direction = (Button) rowView
							.findViewById(R.id.btn_direction);
					holder.btn_share = (Button) rowView
							.findViewById(R.id.btn_share);
					holder.txt_biz_distance = (TextView) rowView
							.findViewById(R.id.txt_biz_distance);
					holder.img_rate = (ImageView) rowView
							.findViewById(R.id.business_desp_IMG_rate);
					holder.txt_rating = (TextView) rowView
							.findViewById(R.id.txt_rating);
					holder.btn_donate_now = (Button) rowView
							.findViewById(R.id.btn_donate_now);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder.DashboardInfo1Holder) convertView.getTag();
				}


				// Each non-empty address part gets a trailing comma and space, and the zip gets
				// none. So line1 A, an empty line2, city C, state S and zip Z give mStrAddress "A,
				// C, S, Z": an empty part leaves no double comma.
				mShareName = businessListComplete.get(curr_biz_pos).getBusinessTitle();
				mShareAddressOne = (businessListComplete.get(curr_biz_pos).getAddressLine1().length() > 0) ? (businessListComplete.get(curr_biz_pos).getAddressLine1() + ", ") : "";
				mShareAddressTwo = (businessListComplete.get(curr_biz_pos).getAddressLine2().length() > 0) ? (businessListComplete.get(curr_biz_pos).getAddressLine2() + ", ") : "";
				mShareCity = (businessListComplete.get(curr_biz_pos).getCityName().length() > 0) ? (businessListComplete.get(curr_biz_pos).getCityName() + ", ") : "";
				mShareState = (businessListComplete.get(curr_biz_pos).getStateCode().length() > 0) ? (businessListComplete.get(curr_biz_pos).getStateCode() + ", ") : "";
				mShareZip = (businessListComplete.get(curr_biz_pos).getAddressZipcode().length() > 0) ? (businessListComplete.get(curr_biz_pos).getAddressZipcode()) : "";
				mPhoneNo = (businessListComplete.get(curr_biz_pos).getAddressPhone().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressPhone() : "";
				// The web URL brings its own newline only when it is present.
				mWebUrl = (businessListComplete.get(curr_biz_pos).getAddressWeburl().length() > 0) ? businessListComplete.get(curr_biz_pos).getAddressWeburl() + "\n" : "";
				mStrAddress = mShareAddressOne + mShareAddressTwo + mShareCity + mShareState + mShareZip;
				// The email text holds the name, phone, web URL, download footer and store link,
				// separated by newlines. The SMS text is the same without the web URL.
				mtext_to_send_email = mShareName + "\n" + mPhoneNo + "\n" + mWebUrl + "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
				mtext_to_send_sms = mShareName + "\n" + mPhoneNo + "\n" + mDownloadMsg + "\n" + Utils.PLAY_STROE_LINK;
				// HTML-style share text, with empty center tags placed between the name, the
				// "Address:" label, the street lines and the city line.
				mtext_to_share = "<center></center>" + "<b>" + mShareName + "</b>" + "<center></center>" + "Address:" + "<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>" + mShareCity + mShareState + mShareZip + "<center></center>";
				mtext_to_facebook_share = "Address:" + "<center></center>" + mShareAddressOne + mShareAddressTwo + "<center></center>" + mShareCity + mShareState + mShareZip + "<center></center>";
				// Twitter text starts from this fixed line, and each share tap appends the
				// business share URL to it.
				mtext_to_twitter_share = "Check out what I found on @ZalleriaApp!";

				holder.txt_biz_title.setText(businessListComplete.get(curr_biz_pos).getBusinessTitle());

				// Gallery images for the pager, replaced by the current business's list on every
				// bind.
				biz_image_list = businessListComplete.get(curr_biz_pos).getmAllGalleryImageModel();

				if (categoryID.equalsIgnoreCase("122")) {
					holder.btn_donate_now.setVisibility(View.VISIBLE);
				} else {
					holder.btn_donate_now.setVisibility(View.GONE);

				}

				holder.btn_donate_now.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (businessListComplete.get(curr_biz_pos).getoDonateUrl() != null) {
								if (businessListComplete.get(curr_biz_pos).getoDonateUrl().length() > 5) {
									String url = null;
									if ((!businessListComplete.get(curr_biz_pos).getoDonateUrl().toString().startsWith("http"))
											&& (!businessListComplete.get(curr_biz_pos).getoDonateUrl().toString().startsWith("https"))) {
										url = "http://" + businessListComplete.get(curr_biz_pos).getoDonateUrl();
									} else {
										url = businessListComplete.get(curr_biz_pos).getoDonateUrl();
									}
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									activity_context.startActivity(i);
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
						} catch (Exception e) {
							Toast.makeText(context,
									"No URL for Donation found",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				// The review count shows in parentheses only when a rating string exists.
				if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getBusinessRating()))
					holder.txt_rating.setText("(" + businessListComplete.get(curr_biz_pos).getRevierwsCount() + ")");

				// An empty or non-integer rating counts as 0. A value other than 1 to 5 leaves the
				// star image as it was last set.
				rate1 = 0;
				try {
					rate1 = Integer.parseInt(businessListComplete.get(curr_biz_pos).getBusinessRating().toString());
				} catch (NumberFormatException e) {
				}

				if (rate1 == 1) {
					holder.img_rate.setImageResource(R.drawable.r1_stars);
				} else if (rate1 == 2) {
					holder.img_rate
							.setImageResource(R.drawable.r2_stars);
				} else if (rate1 == 3) {
					holder.img_rate
							.setImageResource(R.drawable.r3_stars);
				} else if (rate1 == 4) {
					holder.img_rate
							.setImageResource(R.drawable.r4_stars);
				} else if (rate1 == 5) {
					holder.img_rate
							.setImageResource(R.drawable.r5_stars);
				}
				// ////////// check subscribed /////////////////////

				if (businessListComplete.get(curr_biz_pos)
						.getIsBusinessUserSubscribedNode()
						.equalsIgnoreCase("true")) {
					// The stored flag is compared with "true" ignoring case. Any other value,
					// "false" included, shows the subscribe icon and label.
					holder.btn_subscribe
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									R.drawable.icon_subscribed_new,
									0, 0);
					holder.btn_subscribe.setText("UnSubscribe");
				} else {
					holder.btn_subscribe
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									R.drawable.icon_unsubscribed_new,
									0, 0);
					holder.btn_subscribe.setText("Subscribe");
				}

				// With gallery images, the pager gets a new BizSlidingImage_Adapter on each bind.
				// With none, the placeholder image is shown instead.
				if (biz_image_list != null && biz_image_list.size() > 0) {
					slidingImage_adapter = new BizSlidingImage_Adapter(context, biz_image_list);
					holder.mPager.setAdapter(slidingImage_adapter);
				}
				else
				{
					holder.img_no_image.setVisibility(View.VISIBLE);

				}
				if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getCategories()))
					holder.txt_biz_category.setText(businessListComplete.get(curr_biz_pos).getCategories().trim());
				Log.e("Miles-Distance",businessListComplete.get(curr_biz_pos).getDistance()+"");
				// Distance is shown with a " mi " suffix when it has any non-blank text.
				// getDistance must not return null, because it is logged and trimmed first.
				if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getDistance().trim()))
					holder.txt_biz_distance.setText("  "+businessListComplete.get(curr_biz_pos).getDistance() + " mi ");
				// Anonymous listeners can only capture effectively final locals. holder is
				// assigned in two branches, so a final copy is taken for them.
				ViewHolder.DashboardInfo1Holder finalHolder = holder;
				// A tap needs a network connection and then a logged-in user, meaning a userid
				// other than the default "0". The label, icon and stored flag flip right after
				// updateSubscribed queues its request, without waiting for any response. The same
				// request is sent for subscribe and unsubscribe, and only the current flag decides
				// which toast and icon follow.
				holder.btn_subscribe
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (Helper.checkNetworkConnectivities(context)) {
									if (!sharedpreference.getString(
											"userid", "0")
											.equalsIgnoreCase("0")) {
										if (businessListComplete
												.get(curr_biz_pos)
												.getIsBusinessUserSubscribedNode()
												.equalsIgnoreCase(
														"true")) {
											updateSubscribed();
											Toast.makeText(
													context,
													"You are unsubscribed successfully !",
													Toast.LENGTH_SHORT)
													.show();
											businessListComplete
													.get(curr_biz_pos)
													.setIsBusinessUserSubscribedNode(
															"false");
											finalHolder.btn_subscribe
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.icon_unsubscribed_new,
															0, 0);
											finalHolder.btn_subscribe
													.setText("Subscribe");
										} else {
											updateSubscribed();
											Toast.makeText(
													context,
													"You are subscribed successfully !",
													Toast.LENGTH_SHORT)
													.show();
											sub_status = true;
											businessListComplete
													.get(curr_biz_pos)
													.setIsBusinessUserSubscribedNode(
															"true");
											finalHolder.btn_subscribe
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.icon_subscribed_new,
															0, 0);
											finalHolder.btn_subscribe
													.setText("UnSubscribe");
										}

										// After either toggle, a local broadcast with
										// ACTION_UPDATESUBSCRIBE tells listening screens to
										// refresh. It carries only the fixed "data" extra.
										final Intent intent = new Intent();
										intent.setAction(ACTION_UPDATESUBSCRIBE);
										Log.e("sending broadcast",
												"local");
										intent.putExtra("data",
												"data_value");
										LocalBroadcastManager
												.getInstance(
														context)
												.sendBroadcast(intent);
									} else {
										// Logged-out users go to the notification registration
										// screen, which gets the business id as "b_id". NEW_TASK
										// is set because context need not be an activity.
										context.startActivity(new Intent(context,
												RegisterForNotificationActivity.class)
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
												.putExtra(
														"b_id",
														businessListComplete
																.get(curr_biz_pos)
																.getBusinessId()));
									}
								} else {
									Toast.makeText(
											context,
											"Check Internet Connectivity",
											Toast.LENGTH_SHORT)
											.show();
								}
							}
						});

				// The confirmation dialog opens only when there is a phone number. On Call, the
				// number becomes a tel: Uri for ACTION_CALL.
				holder.btn_call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressPhone())) {


							final AlertDialog.Builder builder = new AlertDialog.Builder(activity_context);
							builder.setTitle("Alert");
							builder.setMessage("Are you sure you want to call?")
									.setCancelable(false)
									.setPositiveButton(
											"Call",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													Log.e("Call-button-click","**********");
													Uri uri = Uri.fromParts("tel", businessListComplete.get(curr_biz_pos).getAddressPhone(), null);
													Intent intent = new Intent(Intent.ACTION_CALL,uri);
													Log.e("Call-button-click","23>permission");
													String[] perms =  {android.Manifest.permission.CALL_PHONE};
													// The call starts only if CALL_PHONE is already
													// granted. Otherwise only the permission request is
													// made, and this tap places no call.
													if (EasyPermissions.hasPermissions(activity_context, perms)) {
														Log.e("Call-button-click","23>permission");
														activity_context.startActivity(intent);
													} else {
														Log.e("","");
														// The cast means activity_context must be an
														// Activity whenever the permission is missing.
														EasyPermissions.requestPermissions(
																(Activity) activity_context,
																activity_context.getString(R.string.rationale_call),
																RC_CALL_PERM,
																perms);
													}
												}
											})
									.setNegativeButton(
											"Cancel",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							final AlertDialog alert = builder.create();
							alert.show();
						}

					}
				});

				// Sends the current location from CurrentLocationData as point A, and the business
				// coordinates, city, title and description as point B, to the trip planner. "from"
				// is set to "direction".
				holder.btn_direction
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(context,
										TripPlannerMapActivityNew.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("from", "direction");
								i.putExtra("posLatA", CurrentLocationData.LATITUDE);
								i.putExtra("posLngA", CurrentLocationData.LONGITUDE);
								i.putExtra("posLatB",
										businessListComplete.get(curr_biz_pos).getAddressLat());
								i.putExtra("posLngB", businessListComplete.get(curr_biz_pos).getAddressLong());
								i.putExtra("posCityA",CurrentLocationData.CURRENT_CITY);
								i.putExtra("posCityB", businessListComplete.get(curr_biz_pos).getCityName());
								i.putExtra("title", businessListComplete.get(curr_biz_pos).getBusinessTitle());
								i.putExtra("dis",businessListComplete.get(curr_biz_pos).getBusinessDescription());
								context.startActivity(i);
							}
						});
				holder.btn_share
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Puts the business id into the SHARE_BUSINESS_URL format string
								// and appends the result to the Twitter text. ShareHelper receives
								// only the email text.
								shareUrl = String.format(Urls.SHARE_BUSINESS_URL, businessListComplete.get(curr_biz_pos).getBusinessId());
								mtext_to_twitter_share = mtext_to_twitter_share + "\n" + shareUrl;
								ShareHelper.finalShareForBizMasjid(context, mtext_to_send_email);
							}
						});

				break;
			}

			// Info row: address, phone, website, description, hours and average rating, plus the
			// donate, announcement and copy handlers.
			case VIEW_TYPE_BUSINESS_INFO_2: {
				ViewHolder.DashboardInfo2Holder holder;
				if (rowView == null) {
					rowView = mInflater.inflate(
							R.layout.row_dashborad_info_2, parent, false);
					holder = new ViewHolder().new DashboardInfo2Holder();
					holder.txt_address_biz = (TextView) rowView
							.findViewById(R.id.txt_address);
					holder.txt_phone_number = (TextView) rowView
							.findViewById(R.id.txt_phone_number);
					holder.txt_website = (TextView) rowView
							.findViewById(R.id.txt_website);
					holder.txt_title_phone = (TextView) rowView
							.findViewById(R.id.txt_title_phone);
					holder.txt_title_website = (TextView) rowView
							.findViewById(R.id.txt_title_website);
					holder.txt_business_desc = (TextView) rowView
							.findViewById(R.id.txt_business_desc);
					holder.txt_hours = (TextView) rowView
							.findViewById(R.id.txt_hours);
					holder.txt_average_rating = (TextView) rowView
							.findViewById(R.id.txt_average_rating);
					holder.img_average_rating = (ImageView) rowView
							.findViewById(R.id.business_desp_IMG_rate);
					holder.txt_announcement = (TextView) rowView
							.findViewById(R.id.txt_announcement);
					holder.layout_announcement = (RelativeLayout) rowView
							.findViewById(R.id.layout_announcement);
					holder.rel_layout_website = (RelativeLayout) rowView
							.findViewById(R.id.layout_website);
					holder.txt_donateNow = (TextView) rowView
							.findViewById(R.id.txt_donateNow);

					rowView.setTag(holder);
				} else {
					holder = (ViewHolder.DashboardInfo2Holder) convertView.getTag();
				}
				// Same parse rule as the first row. Anything but a whole-number string counts as
				// 0, and only 1 to 5 change the image.
				rate2 = 0;
				try {
					rate2 = Integer.parseInt(businessListComplete.get(curr_biz_pos)
							.getBusinessRating().toString());
				} catch (NumberFormatException e) {
				}
				if (rate2 == 1) {
					holder.img_average_rating
							.setImageResource(R.drawable.r1_stars);
				} else if (rate2 == 2) {
					holder.img_average_rating
							.setImageResource(R.drawable.r2_stars);
				} else if (rate2 == 3) {
					holder.img_average_rating
							.setImageResource(R.drawable.r3_stars);
				} else if (rate2 == 4) {
					holder.img_average_rating
							.setImageResource(R.drawable.r4_stars);
				} else if (rate2 == 5) {
					holder.img_average_rating
							.setImageResource(R.drawable.r5_stars);
				}

				// Address parts are joined with single spaces, so an empty part leaves two spaces
				// in a row. This differs from the comma form built for sharing.
				holder.txt_address_biz.setText(businessListComplete
						.get(curr_biz_pos).getAddressLine1()
						+ " "
						+ businessListComplete.get(curr_biz_pos)
						.getAddressLine2()
						+ " "
						+ businessListComplete.get(curr_biz_pos)
						.getCityName()
						+ " "
						+ businessListComplete.get(curr_biz_pos)
						.getStateCode()
						+ " "
						+ businessListComplete.get(curr_biz_pos)
						.getAddressZipcode());

				if (categoryID.equalsIgnoreCase("122")) {

					holder.txt_donateNow.setVisibility(View.VISIBLE);

				} else {
					holder.txt_donateNow.setVisibility(View.GONE);

				}
				holder.txt_donateNow
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								try {
									if (businessListComplete.get(curr_biz_pos)
											.getoDonateUrl() != null) {
										if (businessListComplete.get(curr_biz_pos)
												.getoDonateUrl().length() > 5) {
											String url = null;
											if ((!businessListComplete
													.get(curr_biz_pos)
													.getoDonateUrl()
													.toString()
													.startsWith("http"))
													&& (!businessListComplete
													.get(curr_biz_pos)
													.getoDonateUrl()
													.toString()
													.startsWith("https"))) {
												url = "http://"
														+ businessListComplete
														.get(curr_biz_pos)
														.getoDonateUrl();
											} else {
												url = businessListComplete
														.get(curr_biz_pos)
														.getoDonateUrl();
											}
											Intent i = new Intent(
													Intent.ACTION_VIEW);
											i.setData(Uri.parse(url));
											activity_context.startActivity(i);
										} else {
											Toast.makeText(
													context,
													"No URL for Donation found",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(
												context,
												"No URL for Donation found",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									Toast.makeText(context,
											"No URL for Donation found",
											Toast.LENGTH_SHORT).show();
								}
							}
						});

				// Each field is set only when it is non-empty, so an empty field keeps the text
				// the layout or an earlier bind left there.
				if(!TextUtils.isEmpty(businessListComplete
						.get(curr_biz_pos).getAddressPhone())) {

					holder.txt_phone_number.setText(businessListComplete
							.get(curr_biz_pos).getAddressPhone());
				}
				if(!TextUtils.isEmpty(businessListComplete
						.get(curr_biz_pos).getBusinessRating())) {
					holder.txt_average_rating.setText(businessListComplete
							.get(curr_biz_pos).getBusinessRating());
				}
				if(!TextUtils.isEmpty(businessListComplete
						.get(curr_biz_pos).getAddressWeburl())) {
					holder.txt_website.setText(businessListComplete
							.get(curr_biz_pos).getAddressWeburl());
				}
				if(!TextUtils.isEmpty(businessListComplete
						.get(curr_biz_pos).getBusinessDescription())) {
					holder.txt_business_desc.setText(businessListComplete
							.get(curr_biz_pos).getBusinessDescription());
				}
				if(!TextUtils.isEmpty(businessListComplete
						.get(curr_biz_pos).getBusinessHours())) {
					holder.txt_hours.setText(businessListComplete
							.get(curr_biz_pos).getBusinessHours());
				}

				// Opens the announcements screen for this business, passing its id, "From" set to
				// "BusinessDetail", the title, and IsBusiness set to true.
				holder.layout_announcement
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Log.e("Business-Announcement", "click");
								context.startActivity(new Intent(context,
										BusinessAnnouncements.class)
										.setFlags(
												Intent.FLAG_ACTIVITY_NEW_TASK)
										.putExtra(
												"id",
												businessListComplete
														.get(curr_biz_pos)
														.getBusinessId())
										.putExtra("From",
												"BusinessDetail")
										.putExtra(
												"BusinessTitle",
												businessListComplete
														.get(curr_biz_pos)
														.getBusinessTitle()
										).putExtra("IsBusiness", true));
							}
						});
				ViewHolder.DashboardInfo2Holder finalHolder1 = holder;
				// Each long press copies the text currently shown in its view as a plain-text
				// clip. Returning true consumes the press, so no click follows it.
				holder.txt_address_biz
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								String text;
								text = finalHolder1.txt_address_biz.getText()
										.toString();
								myClip = ClipData.newPlainText("text", text);
								myClipboard.setPrimaryClip(myClip);
								Toast.makeText(context, "Text Copied",
										Toast.LENGTH_SHORT).show();
								return true;
							}
						});
				holder.txt_phone_number
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								String text;
								text = finalHolder1.txt_phone_number.getText()
										.toString();
								myClip = ClipData.newPlainText("text", text);
								myClipboard.setPrimaryClip(myClip);
								Toast.makeText(context, "Text Copied",
										Toast.LENGTH_SHORT).show();
								return true;
							}
						});
				holder.txt_website
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								String text;
								text = finalHolder1.txt_website.getText()
										.toString();
								myClip = ClipData.newPlainText("text", text);
								myClipboard.setPrimaryClip(myClip);
								Toast.makeText(context, "Text Copied",
										Toast.LENGTH_SHORT).show();
								return true;
							}
						});

				holder.rel_layout_website
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(businessListComplete.get(curr_biz_pos).getAddressWeburl())) {
									String url = businessListComplete.get(curr_biz_pos).getAddressWeburl();
									if (!url.startsWith("http")) {
										url = "http://" + url;
									}
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(url));
									context.startActivity(intent);
								}
							}
						});
				break;
			}

			// Review rows are built only when this row is first inflated. A recycled review row
			// keeps the reviews it was built with and is not filled again.
			case VIEW_TYPE_BUSINESS_REVIEWS: {
				ViewHolder.DashboardReviewHolder holder;
				if (rowView == null) {
					rowView = mInflater.inflate(
							R.layout.row_dashborad_business_reviews1, parent, false);
					holder = new ViewHolder().new DashboardReviewHolder();
					holder.txt_addreview = (TextView) rowView
							.findViewById(R.id.txt_addreview);
					holder.review_scroll = (ScrollView) rowView
							.findViewById(R.id.review_scroll);
					holder.review_layout = (LinearLayout) rowView.findViewById(R.id.review_layout);
					holder.btn_view_more = (Button) rowView.findViewById(R.id.btn_viewmore);
					// A null or empty review list leaves review_layout empty and leaves
					// mDataFeedsReviews as it was.
					if (businessListComplete.get(curr_biz_pos).getmAllReviewModel() != null) {
						if (businessListComplete.get(curr_biz_pos).getmAllReviewModel().size() > 0) {
							mDataFeedsReviews = businessListComplete.get(curr_biz_pos).getmAllReviewModel();

							// only the first five reviews are shown inline
							for (int i = 0; i < mDataFeedsReviews.size(); i++) {
								// The loop stops at index 5. Eight reviews give 5 inline rows and
								// a visible View more button, and three reviews give 3 rows with
								// the button hidden.
								if (i == 5) {
									break;
								} else {

									LayoutInflater layoutinflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									// Inflated with no parent and then appended to review_layout,
									// so it gets the container's default layout params.
									View reviewView = layoutinflator.inflate(R.layout.business_review_list_row_for_desc, null);

									TextView business_name_TXT = (TextView) reviewView.findViewById(R.id.business_review_TXT_name);
									TextView business_posted_on_TXT = (TextView) reviewView.findViewById(R.id.business_review_TXT_posted_on);
									TextView txt_nickname = (TextView) reviewView.findViewById(R.id.txt_nick_name);
									TextView business_review_TXT_review = (TextView) reviewView.findViewById(R.id.business_review_TXT_review);
									ImageView business_review_IMG_phone = (ImageView) reviewView.findViewById(R.id.business_review_IMG_phone);

									if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewTittle())) {
										business_name_TXT.setText(mDataFeedsReviews.get(i).getReviewTittle());
									}

									if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewPostedOn())) {
										business_posted_on_TXT.setText(mDataFeedsReviews.get(i).getReviewPostedOn());

									}

										if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getReviewContent())) {
										business_review_TXT_review.setText(mDataFeedsReviews.get(i).getReviewContent());
									}
									if (!TextUtils.isEmpty(mDataFeedsReviews.get(i).getNickName())) {
										txt_nickname.setText(mDataFeedsReviews.get(i).getNickName());
									}

									// A non-empty rank is parsed as an integer. Values 0 to 5 pick
									// a star image, 0 included here, and other values leave the
									// layout's default image.
									if (mDataFeedsReviews.get(i).getReviewRank()
											.length() > 0) {
										int rank = Integer
												.parseInt(mDataFeedsReviews
														.get(i).getReviewRank());
										if (rank == 0) {
											business_review_IMG_phone
													.setImageResource(R.drawable.r0_stars);
										}
										if (rank == 1) {
											business_review_IMG_phone
													.setImageResource(R.drawable.r1_stars);
										}
										if (rank == 2) {
											business_review_IMG_phone
													.setImageResource(R.drawable.r2_stars);
										}
										if (rank == 3) {
											business_review_IMG_phone
													.setImageResource(R.drawable.r3_stars);
										}
										if (rank == 4) {
											business_review_IMG_phone
													.setImageResource(R.drawable.r4_stars);
										}
										if (rank == 5) {
											business_review_IMG_phone
													.setImageResource(R.drawable.r5_stars);
										}
									}
									reviewView.setClickable(true);

									holder.review_layout.addView(reviewView);
								}
							}
						}
					}

					rowView.setTag(holder);
				} else {
					holder = (ViewHolder.DashboardReviewHolder) convertView.getTag();
				}
				// View more appears only when the stored list holds more reviews than the five
				// shown inline.
				if (mDataFeedsReviews.size() > 5) {
					holder.btn_view_more.setVisibility(View.VISIBLE);
				} else {
					holder.btn_view_more.setVisibility(View.GONE);
				}

				// A logged-out user, meaning a userid that falls back to "0", gets the login
				// prompt from myAlertDialog on activity_context. Otherwise the write-review screen
				// opens with the business id.
				holder.txt_addreview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (sharedpreference.getString("userid", "0").equalsIgnoreCase("0")) {
							dialog_txt = "Please login to post your review";
							myAlertDialog(dialog_txt, activity_context);
						}
						else
						{
							context.startActivity(new Intent(context, BusinessWriteReviewScreen.class)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
									.putExtra("BusinessId", businessListComplete.get(curr_biz_pos).getBusinessId()));
						}
					}
				});

				// Passes the business id and the whole review list. The list goes through the
				// Serializable putExtra overload, so its ReviewModel elements must be
				// serializable.
				holder.btn_view_more
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								context.startActivity(new Intent(context,
										BusinessReviewList.class)
										.setFlags(
												Intent.FLAG_ACTIVITY_NEW_TASK)
										.putExtra(
												"businessId",
												businessListComplete
														.get(curr_biz_pos)
														.getBusinessId())
										.putExtra(
												"data",
												businessListComplete
														.get(curr_biz_pos)
														.getmAllReviewModel()));
							}
						});


				break;
			}
		}

		return rowView;
	}
	/**
	 * Chooses the row type from the item's class: BusinessInfo1Model gives the header,
	 * BusinessInfo2Model gives the info block, and any other object, null included, gives the
	 * review row.
	 */
	public int getItemViewType(int position) {
		if (mList.get(position) instanceof BusinessInfo1Model)
			return VIEW_TYPE_BUSINESS_INFO_1;
		else if (mList.get(position) instanceof BusinessInfo2Model)
			return VIEW_TYPE_BUSINESS_INFO_2;
		else
			return VIEW_TYPE_BUSINESS_REVIEWS;
	}


	/**
	 * Must equal the number of distinct values getItemViewType can return, or ListView recycling
	 * breaks.
	 */
	public int getViewTypeCount() {
		return 3;
	}


	/**
	 * A null list counts as empty rather than throwing.
	 */
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Requests CALL_PHONE only when it is missing. The check uses appContext, while the request
	 * casts the adapter's context field to Activity, so that field must hold an activity when this
	 * is called.
	 */
	public void callPermissionTask(Context appContext) {
		String[] perms =  {android.Manifest.permission.CALL_PHONE};
		if (!EasyPermissions.hasPermissions(appContext, perms)) {
			EasyPermissions.requestPermissions(
					(Activity) context,
					appContext.getString(R.string.rationale_call),
					RC_CALL_PERM,
					perms);
		}
	}

	/**
	 * Login prompt with Login and Cancel buttons, and it cannot be cancelled from outside. Login
	 * starts LoginActivity with "from" set to "biz_detail" and no NEW_TASK flag, so the given
	 * context must be able to start activities directly.
	 */
	public void myAlertDialog(String dialog_txt, final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Zalleria");
		builder.setMessage(dialog_txt)
				.setCancelable(false)
				.setPositiveButton("Login",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								context.startActivity(new Intent(context, LoginActivity.class).putExtra("from", "biz_detail"));
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Puts the business id and the stored user id into the GET URL and queues the request on the
	 * application's Volley queue under the tag "string_req". The progress dialog shows at once. On
	 * success it is hidden 2500 ms later, and on error it is hidden right away. The response body
	 * is only logged, so it never changes the subscription flag the caller already set.
	 */
	public void updateSubscribed() {

		String url = String
				.format("http://service.example/servicenew/ZalleriaNewServiceInfo.asmx/UpdateBusinessSubscription?BusinessId=%1$s&CustomerId=%2$s",
						businessListComplete.get(curr_biz_pos)
								.getBusinessId(), sharedpreference.getString("userid", "0"));
		Log.e("Response-url-sub", "" + url);
		showDialog();
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());
						Log.e("Response----------", "" + response.toString());
						// Volley delivers responses on the main thread, so this Handler posts the
						// delayed hide to the main looper.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								try {
									hideDialog();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 2500);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());

						Log.e("Response-getMessage", "" + error.getMessage());
						Log.e("Response-getLocalizeMsg", ""
								+ error.getLocalizedMessage());

						hideDialog();
					}
				});

		// Adding request to request queue
		ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");
	}

	/**
	 * Showing only when hidden keeps back-to-back requests from calling show twice.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();

	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Custom sign-in dialog with no title bar. ColorDrawable(0) makes the window background
	 * transparent, so only the layout's own drawing shows. Sign in opens LoginActivity and then
	 * dismisses the dialog, and Cancel only dismisses.
	 */
	private void myAlertDialogForBizDetail(String dialog_txt, final Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Button btn_signin = (Button) dialog.findViewById(R.id.btn_signin);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btn_signin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, LoginActivity.class).putExtra("from", "biz_detail"));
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

	/**
	 * The holders are non-static inner classes, so each one is created as new ViewHolder().new X()
	 * and is tied to an outer ViewHolder instance and to this adapter.
	 */
	public class ViewHolder {

		public class DashboardInfo1Holder extends ViewHolder {
			public Button btn_subscribe=null, btn_direction=null,btn_call=null,btn_share=null,btn_donate_now=null;
			public TextView txt_biz_title=null,txt_biz_category=null,txt_biz_distance=null;public ImageView img_no_image = null,img_rate=null;
			public ViewPager mPager;
			public TextView txt_rating=null;
		}
		public class DashboardInfo2Holder extends ViewHolder {
			public TextView txt_address_biz=null,txt_phone_number=null,txt_website=null,txt_title_phone=null,txt_title_website=null,
					txt_business_desc=null,txt_hours=null,txt_average_rating=null,txt_announcement=null,txt_donateNow=null;
			public ImageView img_average_rating=null,img_makkah=null;
			public Button btn_share_makkah=null;
			public RelativeLayout layout_announcement=null,rel_layout_website=null;
		}

		public class DashboardReviewHolder extends ViewHolder {

			public TextView txt_addreview = null, txt_quran_ayat_translation = null;
			public Button btn_share_quran = null, btn_view_more = null;
			public LinearLayout review_layout = null;
			public ListView mBusinessItemList;
			public ScrollView review_scroll = null;

		}

	}

	/* REVIEW FEED */

	public class MyAdapter extends ArrayAdapter<ReviewModel> {
		private LayoutInflater mInflater;

		Context context;
		ArrayList<ReviewModel> mDataFeeds;

		/**
		 * Keeps its own reference to the data list so getItem and getView read the same list given
		 * to super.
		 */
		public MyAdapter(Context context, ArrayList<ReviewModel> data) {
			super(context, R.layout.business_review_list_row_for_desc, data);
			this.context = context;
			this.mDataFeeds = data;
		}


		public ReviewModel getItem(int position) {
			return mDataFeeds.get(position);
		}



		/**
		 * Inflates a new row on every call and ignores convertView. The name shown is the poster
		 * text up to the first @, so "name@host" shows "name". Ranks 1 to 5 set a star image, and
		 * any other rank, 0 included, leaves the layout's default.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutinflator = LayoutInflater.from(context);
			View rowView = layoutinflator.inflate(
					R.layout.business_review_list_row, parent, false);

			TextView business_name_TXT = (TextView) rowView
					.findViewById(R.id.business_review_TXT_name);
			TextView business_posted_on_TXT = (TextView) rowView
					.findViewById(R.id.business_review_TXT_posted_on);
			TextView business_review_TXT_review = (TextView) rowView
					.findViewById(R.id.business_review_TXT_review);
			ImageView business_review_IMG_phone = (ImageView) rowView
					.findViewById(R.id.business_review_IMG_phone);


			Log.e("Review-List-size", mDataFeeds.size() + "");
			business_name_TXT.setText(mDataFeeds.get(position)
					.getReviewPostedBy().toString().split("@")[0]);
			// An exception while setting the posted date is swallowed, leaving that view as
			// inflated.
			try {
				business_posted_on_TXT.setText(mDataFeeds.get(position).getReviewPostedOn());
			} catch (Exception e) {
			}
			business_review_TXT_review.setText(mDataFeeds.get(position)
					.getReviewContent());

			if (mDataFeeds.get(position).getReviewRank().length() > 0) {
				int rank = Integer.parseInt(mDataFeeds.get(position)
						.getReviewRank());
				if (rank == 1) {
					business_review_IMG_phone
							.setImageResource(R.drawable.r1_stars);
				}
				if (rank == 2) {
					business_review_IMG_phone
							.setImageResource(R.drawable.r2_stars);
				}
				if (rank == 3) {
					business_review_IMG_phone
							.setImageResource(R.drawable.r3_stars);
				}
				if (rank == 4) {
					business_review_IMG_phone
							.setImageResource(R.drawable.r4_stars);
				}
				if (rank == 5) {
					business_review_IMG_phone
							.setImageResource(R.drawable.r5_stars);
				}
			}

			return rowView;
		}
	}

	/**
	 * Parses the review date with the pattern "MM/dd/yyyy h:mm:ss a" into milliseconds through
	 * DateFormater, and returns it as month name, day, comma and four-digit year.
	 */
	private String postedOn(String reviewPostedOn) {
		String input_pattern ="MM/dd/yyyy h:mm:ss a";

		long final_ms = DateFormater.parseDate(reviewPostedOn, input_pattern);
		Date d = new Date(final_ms);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);

		// getMonth is zero-based and indexes BusinessReviewList.MONTH directly. getYear counts
		// years from 1900, so 1900 is added to get the calendar year.
		String month = BusinessReviewList.MONTH[d.getMonth()];
		return month + " " + d.getDate() + ", " + (d.getYear() + 1900);
	}
}
