/*
 * Shows the announcements for one business or masjid, whose id arrives as an intent extra, with a
 * rotating banner of sponsor images above the list. onCreate reads the extras, marks the matching
 * notification as read and starts one of two parsers, choosing the endpoint by the IsBusiness
 * flag. The parser reports back through mainHandler or mainHandlerBusiness, which fill the list
 * and then start the banner request. iRotatingBannerHandler builds one ImageView per banner and
 * posts iRunnablr, which swaps the shown banner every two seconds. Clicking the banner area opens
 * the business of the banner on screen. The progress dialog opened before the first request stays
 * up until the banner result arrives.
 */
package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.Business.Parser.BusinessAnnoucementParser;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.Masjid.Helper.Notification_dbhelper;
import com.zalleria.Masjid.Model.AnnoucementTypeModel;
import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Masjid.Parser.AnnoucementParser;
import com.zalleria.Masjid.Parser.Masjid_Rotating_Banner_Parser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.AnalyticsWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BusinessAnnouncements extends Activity implements
		View.OnClickListener {

	private final int SUCCESS = 1, ERROR = 0;

	private ProgressDialog progressdialog;

	private ListView annoucementExListView;

	private AnnoucementAdapter annoucementsAdapter = null;

	/**
	 * Last successful announcement result; it holds groups of content, and only the first group is
	 * ever shown.
	 */
	private ArrayList<AnnoucementTypeModel> annoucementArrayList = null;

	private ImageView btn_back;
	private TextView title;

	/**
	 * Business id from the intent; it fills the query of both announcement endpoints and the first
	 * slot of the banner URL.
	 */
	private String id = "";

	private RelativeLayout iBannerLayout;
	private String[] iBannerURL = {
			"https://fbcdn-sphotos-b-a.akamaihd.net/hphotos-ak-prn2/c2.0.851.315/p851x315/1401523_430845860350732_1311055701_o.jpg",
			"http://t2.gstatic.com/images?q=tbn:ANd9GcR2c_t0fM0uxfEVE9_xZSM6D0HOcmQ4e3Hij5gEA71clhHHHwVSHw",
			"http://banners.example/UserFiles/Image/app-info.jpg" };
	private Bitmap[] iBannerBitmap;
	/**
	 * Index of the banner now on screen; iRunnablr advances it and onClick reads it, so a click
	 * always targets the visible banner.
	 */
	private int iBannerCount;
	private ImageView iBannerImageView;
	private String iGroupID = "-1";
	/**
	 * Stays null until the banner service answers with what 100; iRunnablr and onClick both rely
	 * on it.
	 */
	private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData = null;
	/**
	 * One view per banner item, built in iRotatingBannerHandler and swapped in by setBanner.
	 */
	private ImageView[] iBannerView;

	private AlertDialog.Builder dialog;
	int i;
	Context context;
	Notification_dbhelper dbhelper;
	TextView biz_title, txt_special;
	String alert_txt;
	boolean isBizPresent;
	SharedPreferences.Editor editor;
	SharedPreferences pref;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	String business_title = "";
	String noDataMsg;
	ProgressDialog progressDialog;

	/**
	 * Unread count read from the notification database after the current id has been marked read.
	 */
	int notification_count = 0;
	/**
	 * Source tag from the intent; a value of "Gcm" in any case makes back navigation open the home
	 * screen.
	 */
	String from_push;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_faqs);
		noDataMsg = "Business data not found";
		Log.e("Activity", "Announcements");
		context = getApplicationContext();
		btn_back = (ImageView) findViewById(R.id.btn_back);

		// A transparent color stands in for empty, failed and still-loading images, so a banner
		// slot stays blank rather than showing a stale picture.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.color.transparent)
				.showImageOnFail(R.color.transparent)
				.showImageOnLoading(R.color.transparent).build();

		imageLoader = ImageLoader.getInstance();
		// Create default configuration for ImageLoader
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(context);
		// Initialize ImageLoader with created configuration
		imageLoader.init(config);

		// Notification store; its row for this id is flagged read, and its unread count drives the
		// launcher badge.
		dbhelper = new Notification_dbhelper(
				BusinessAnnouncements.this);
		// open shared preferences
		pref = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		editor = pref.edit();
		txt_special = (TextView) findViewById(R.id.txt_special);
		biz_title = (TextView) findViewById(R.id.biz_title);
		annoucementExListView = (ListView) findViewById(R.id.faqs_ExpandableListview);
		dialog = new AlertDialog.Builder(this);
		dialog.setNeutralButton("ok", null);
		iBannerLayout = (RelativeLayout) findViewById(R.id.faqs_REL_ann);
		// Children are cleared here so the layout stays empty until the banner views are built and
		// setBanner inserts one.
		iBannerLayout.removeAllViews();
		iBannerLayout.setOnClickListener(this);

		title = (TextView) findViewById(R.id.txt_title);
		title.setText("Announcements");

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusinessAnnouncements.this.finish();
			}
		});

		try {
			// If the id extra is absent, the trim throws, and the catch skips every remaining
			// extra, leaving iGroupID, business_title, isBizPresent and from_push at their
			// defaults. A non-empty id marks that notification read and hides the special text. An
			// empty id shows alert_txt instead.
			if (!getIntent().getStringExtra("id").trim().equals("")) {
				id = getIntent().getStringExtra("id").trim();
				txt_special.setVisibility(View.GONE);

				// for update status
				dbhelper.functionUpdateNotification(id, "true");
				dbhelper.close();
			} else {
				alert_txt = getIntent().getStringExtra("alert_txt");
				txt_special.setText(alert_txt);
				txt_special.setVisibility(View.VISIBLE);
			}

			if (getIntent().getStringExtra("GroupID") != null)
				iGroupID = getIntent().getStringExtra("GroupID").trim();

			if (getIntent().getStringExtra("BusinessTitle") != null) {
				business_title = getIntent().getStringExtra("BusinessTitle");
				biz_title.setText(business_title);
			}

			// Chooses which announcement endpoint and handler the load below uses.
			isBizPresent = getIntent().getBooleanExtra("IsBusiness", false);

			from_push = getIntent().getStringExtra("From");

		} catch (Exception e) {
		}

		// The id is read again because nothing is fetched for an empty or absent id. In that case
		// no progress dialog is opened and only alert_txt is shown.
		try {
			if (!getIntent().getStringExtra("id").trim().equals("")) {

				if (isBizPresent) {
					try {
						getParserBUsinessData();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				} else {
					try {
						getParserData();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}

		// The count is taken after the update above, so the announcement just opened no longer
		// counts. The stored count is reset to zero whatever the result.
		notification_count = dbhelper.getNotificationCount();
		dbhelper.close();
		Log.e("notification count-biz", notification_count + "");
		// reset notification count in shared preferences
		editor.putInt("notification_count", 0);
		editor.commit();

		// With no unread notifications left, every posted notification is cleared and the badge is
		// set to 0. Otherwise the badge shows the remaining count, for example 3.
		if (notification_count < 1) {
			NotificationManager notificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			Helper.setBadge(getApplicationContext(), 0);
		} else {
			Helper.setBadge(getApplicationContext(), notification_count);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext())
				.sendView("MasjidAnnouncementScreen");

	}

	@Override
	public void onDestroy() {
		// The pending rotation is removed before the layout is nulled. iRotatingBannerHandler
		// checks for null, so a banner result that arrives after this point is ignored.
		super.onDestroy();
		iBannerLayout.removeCallbacks(iRunnablr);
		iBannerLayout = null;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			try {

				// An announcement opened from a push message has no screen of this app beneath it,
				// so the home activity is started after finishing.
				if ("Gcm".equalsIgnoreCase(from_push)) {
					finish();
					Intent home = new Intent(BusinessAnnouncements.this,
							HomeActivityWithDrawer.class);
					startActivity(home);
				} else
					finish();
			} catch (Exception e) {
			}

			// Returning true consumes the back key, so the default finish is not run a second
			// time.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives the business parser's result. An empty httpError means success, and "data" then
	 * holds the serialized list of groups.
	 */
	public Handler mainHandlerBusiness = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			String httpError = msg.getData().getString("httpError");
			if (httpError.equalsIgnoreCase("")) {
				Log.e("check-", "handleErr list " + httpError);
				ArrayList<AnnoucementTypeModel> data = (ArrayList<AnnoucementTypeModel>) msg
						.getData().getSerializable("data");
				annoucementArrayList = data;
				Log.e("Check-response", "" + data);
				Log.e("Check-response size", "" + data.size());
				Log.e("Check-annoucementArrayList", ""
						+ annoucementArrayList.size());
				// The group ID is logged only when the result holds at least one group.
				Log.e("Check-getGroupID", ""
						+ (annoucementArrayList.isEmpty() ? "" : annoucementArrayList.get(0).getGroupID()));
				Log.e("Check-isBizPresent", "" + isBizPresent);
				annoucementsAdapter = new AnnoucementAdapter(
						BusinessAnnouncements.this, annoucementArrayList,
						isBizPresent);
				annoucementExListView.setAdapter(annoucementsAdapter);
				// The progress dialog is not dismissed here. It stays up until
				// iRotatingBannerHandler receives the banner result.
				startBannerLoad();
			} else {
				// On error the dialog is closed and the message shown. Pressing ok reopens a
				// dialog and still loads the banner, whose handler closes it again.
				progressDialog.dismiss();
				new AlertDialogMsg(BusinessAnnouncements.this, httpError)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int which) {
										progressDialog = null;
										progressDialog = ProgressDialog.show(
												BusinessAnnouncements.this,
												"", "Loading please wait...",
												true, false);
										startBannerLoad();
									}
								}).create().show();
			}
		}
	};

	/**
	 * Same flow as mainHandlerBusiness, used for the non-business endpoint, without the diagnostic
	 * logging.
	 */
	public Handler mainHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			String httpError = msg.getData().getString("httpError");
			if (httpError.equalsIgnoreCase("")) {
				annoucementArrayList = (ArrayList<AnnoucementTypeModel>) msg
						.getData().getSerializable("data");
				annoucementsAdapter = new AnnoucementAdapter(
						BusinessAnnouncements.this, annoucementArrayList,
						isBizPresent);
				annoucementExListView.setAdapter(annoucementsAdapter);
				startBannerLoad();
			} else {
				progressDialog.dismiss();
				new AlertDialogMsg(BusinessAnnouncements.this, httpError)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int which) {
										progressDialog = null;
										progressDialog = ProgressDialog.show(
												BusinessAnnouncements.this,
												"", "Loading please wait...",
												true, false);
										startBannerLoad();
									}
								}).create().show();
			}
		}
	};

	/**
	 * Opens the blocking progress dialog, then starts the business parser with the id in the
	 * query. The result comes back through mainHandlerBusiness. Exceptions are only printed, which
	 * leaves the dialog open.
	 */
	public void getParserBUsinessData() throws MalformedURLException {
		try {
			progressDialog = ProgressDialog.show(BusinessAnnouncements.this,
					"", "Loading please wait...", true, false);
			BusinessAnnoucementParser parser_BUsFAQs = new BusinessAnnoucementParser(
					String.format(
							"http://service.example/servicenew/AnnouncementServiceInfo.asmx/GetAnnouncementsContentBusiness?Businessid=%s",
							id), mainHandlerBusiness);
			Log.d("Business_Announcemnt",
					"Annouc"
							+ String.format(
									"http://service.example/servicenew/AnnouncementServiceInfo.asmx/GetAnnouncementsContentBusiness?Businessid=%s",
									id));
			parser_BUsFAQs.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as getParserBUsinessData, but it calls the masjid announcement endpoint and reports to
	 * mainHandler.
	 */
	public void getParserData() throws MalformedURLException {
		try {
			progressDialog = ProgressDialog.show(BusinessAnnouncements.this,
					"", "Loading please wait...", true, false);

			AnnoucementParser parser_FAQs = new AnnoucementParser(
					String.format(
							"http://service.example/servicenew/AnnouncementServiceInfo.asmx/GetAnnouncementsContent?Businessid=%s",
							id), mainHandler);

			Log.d("A",
					"Annouc"
							+ String.format(
									"http://service.example/servicenew/AnnouncementServiceInfo.asmx/GetAnnouncementsContent?Businessid=%s",
									id));

			parser_FAQs.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * List adapter that shows the announcements of the first group only, one row per content item
	 * of that group.
	 */
	class AnnoucementAdapter extends ArrayAdapter<AnnoucementTypeModel> {

		private Context mContext;
		private ArrayList<AnnoucementTypeModel> mGroupItem;
		private boolean isBiz;

		public AnnoucementAdapter(Context context,
				ArrayList<AnnoucementTypeModel> annoucementGroupItems,
				boolean isBiz) {
			super(context, R.layout.annoucement_child_layout,
					annoucementGroupItems);

			this.mContext = context;
			this.mGroupItem = annoucementGroupItems;
			this.isBiz = isBiz;
			Log.e("", "");
		}

		@Override
		public int getCount() {
			// The row count comes from the first group's content list, not from the number of
			// groups, and every row reads from group 0. With no groups the count is 0.
			return mGroupItem.isEmpty() ? 0 : mGroupItem.get(0).getAnnoucementContent().size();
		}

		@Override
		public AnnoucementTypeModel getItem(int position) {
			return mGroupItem.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.v("logcat", "in getview");
			// Recycled rows are reused. A new row is inflated without a parent, so the list view
			// supplies its layout params.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(
						R.layout.annoucement_child_layout, null);
			}

			Log.e("check-convertView", convertView + "");
			TextView txtDetail = (TextView) convertView
					.findViewById(R.id.annoucement_TXT_detail);
			TextView txtDatePosted = (TextView) convertView
					.findViewById(R.id.annoucement_TXT_datePosted);
			TextView txtDateExpire = (TextView) convertView
					.findViewById(R.id.annoucement_TXT_dateExpires);
			TextView txtTitle = (TextView) convertView
					.findViewById(R.id.annoucement_TXT_title);

			Log.e("Check-detail", "" + mGroupItem.get(0).getAnnoucementContent()
					.get(position).getAnnouncementDetail());

			// Every field comes from item position of group 0's content, matching the row count
			// that getCount returns.
			txtDetail.setText(mGroupItem.get(0).getAnnoucementContent()
					.get(position).getAnnouncementDetail());
			txtDatePosted.setText("Posted Date "
					+ mGroupItem.get(0).getAnnoucementContent().get(position)
							.getAnnouncementPostedDate());
			txtDateExpire.setText("Expiry Date "
					+ mGroupItem.get(0).getAnnoucementContent().get(position)
							.getAnnouncementExpireDate());
			txtTitle.setText(mGroupItem.get(0).getAnnoucementContent()
					.get(position).getAnnouncementTitle());

			return convertView;
		}

	}

	/*
	 * Load banner data from service
	 */
	private void startBannerLoad() {
		try {
			// The banner URL template gets the URL-encoded id and the flags "true" and "false", in
			// that order. Encoding keeps reserved characters in the id from breaking the query.
			// Any failure is only logged, so no banner result arrives and the progress dialog is
			// not dismissed.
			String serviceURL = String.format(
					Urls.MasjidRotatingBanner,
					URLEncoder.encode(id, "UTF-8"),
					URLEncoder.encode("true", "UTF-8"),
					URLEncoder.encode("false", "UTF-8"));
			Masjid_Rotating_Banner_Parser mRotatingbannerParser = new Masjid_Rotating_Banner_Parser(
					serviceURL, iRotatingBannerHandler);
			mRotatingbannerParser.start();

			Log.d("0", serviceURL);
		} catch (Exception ex) {
			Log.d("0", ex.toString());
		}
	}

	/**
	 * Converts a pixel value into a size scaled by screen density, rounded to the nearest integer.
	 * For example, 15 at density 1.5 gives (int)(22.5 + 0.5) = 23.
	 */
	public int GetDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Scale by density, rounded to the nearest integer
		return (int) (pixels * scale + 0.5f);
	}

	private void loadBannerImage() {
		iBannerBitmap[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.nd);
		iBannerBitmap[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.mnasik);
		iBannerBitmap[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bld);
		startBannerUpdate();
	}

	/**
	 * Start banner rotation.
	 */
	private void startBannerUpdate() {
		// Posting puts the first run on the UI queue instead of running it at once. From then on
		// the runnable schedules itself again.
		iBannerLayout.post(iRunnablr);
	}

	/**
	 * Update banner transition runnable method.
	 */
	Runnable iRunnablr = new Runnable() {
		public void run() {
			Log.d("0", "Run");
			// The count is raised before the first display, so the first banner shown is index 1
			// when there are several. With 3 banners the order is 1, 2, 0, 1, and with 1 banner
			// the index wraps straight back to 0.
			iBannerCount++;
			if (iBannerCount > iMasjidRotatingBannerData.size() - 1) {
				iBannerCount = 0;
			}
			setBanner(iBannerCount);
			// Reschedules itself every 2000 ms until onDestroy removes the callback.
			iBannerLayout.postDelayed(iRunnablr, 2000);
		}
	};

	private void setBanner(int aBannerIndex) {
		// Removing the old view first keeps exactly one banner in the layout.
		iBannerLayout.removeAllViews();
		iBannerLayout.addView(iBannerView[aBannerIndex]);
	}

	/**
	 * Banner service result: what 100 carries the banner list under "data", and what 200 only
	 * closes the progress dialog.
	 */
	Handler iRotatingBannerHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			if (iBannerLayout == null)
				return;
			if (msg.what == 100) {
				iMasjidRotatingBannerData = (ArrayList<Masjid_Rotating_Banner_Model>) msg
						.getData().get("data");
				// An empty list hides the whole banner area, and no rotation is started.
				if (iMasjidRotatingBannerData.size() > 0) {

					iBannerView = new ImageView[iMasjidRotatingBannerData
							.size()];
					for (i = 0; i < iMasjidRotatingBannerData.size(); i++) {
						iBannerView[i] = new ImageView(
								BusinessAnnouncements.this);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						iBannerView[i].setLayoutParams(lp);
						iBannerView[i].setScaleType(ImageView.ScaleType.FIT_XY);

						// Each image URL is the fixed banner image prefix followed by the item's
						// image name. The images load asynchronously, with the transparent
						// placeholders set in options.
						String imgPath = Urls.MasjidRptatingBannerImage
								+ iMasjidRotatingBannerData.get(i)
										.getBanner_Image();
						imageLoader.displayImage(imgPath, iBannerView[i],
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										iBannerView[i]
												.setImageResource(R.color.transparent);
										super.onLoadingStarted(imageUri, view);
									}
								});
					}

					startBannerUpdate();
				} else {
					iBannerLayout.setVisibility(View.GONE);
				}
				// Closes the dialog opened before the announcement request, whether or not any
				// banners came back.
				progressDialog.dismiss();
			} else if (msg.what == 200) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.faqs_REL_ann:
			Intent intent = new Intent(BusinessAnnouncements.this,
					BusinessDetailDesp2.class);
			// iBannerCount is the index of the banner on screen, so the click opens that banner's
			// business. Nothing to open while no banner data has been loaded.
			if (iMasjidRotatingBannerData == null || iMasjidRotatingBannerData.isEmpty())
				break;
			// The category and business ids of the visible banner are passed on, with "from" set
			// to "item", to the business detail screen.
			intent.putExtra("categoryID", iMasjidRotatingBannerData
					.get(iBannerCount).getMasterategoryId());
			intent.putExtra("id", iMasjidRotatingBannerData.get(iBannerCount)
					.getBusiness_Id());
			intent.putExtra("from", "item");
			startActivity(intent);
			break;
		}
	}

}
