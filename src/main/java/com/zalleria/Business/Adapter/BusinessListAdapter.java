/*
 * Binds a list of businesses to rows showing name, formatted address, description, distance, logo,
 * star rating and two action icons. The subscribe icon either sends the subscription request and
 * flips the local flag, or opens a registration screen when no user is stored. The call icon asks
 * for confirmation, then dials the number or requests the call permission. Subscription requests
 * go through the application-wide Volley queue while one shared progress dialog is shown.
 */
package com.zalleria.Business.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Business.Activities.RegisterForNotificationActivity;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.R;
import com.zalleria.User.Activities.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class BusinessListAdapter extends ArrayAdapter<BusinessListModelNew> {

	/**
	 * Request code passed to EasyPermissions when asking for the call permission; the hosting
	 * Activity receives it back in its permission result.
	 */
	private static final int RC_CALL_PERM = 126;

	private String TAG="BusinessListByID";
	private Context context;

	ArrayList<BusinessListModelNew> mDataFeeds;
	int mainCount;

	/**
	 * The "userlogin" preferences, where a "userid" of "0" (the default) means no user is logged
	 * in.
	 */
	public SharedPreferences sharedpreference;
	String dialog_txt, userid;

	private ProgressDialog pDialog;
	private LayoutInflater inflater;


	ImageLoader imageLoader;
	DisplayImageOptions options;


	public BusinessListAdapter(Context context, ArrayList<BusinessListModelNew> e_mDataFeed) {
		super(context,R.layout.business_list_row_new,e_mDataFeed);
		this.context=context;
		this.mDataFeeds = e_mDataFeed;

		// imageloader initialization...................
		options  = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.no_image_biz)
		.showImageOnFail(R.drawable.no_image_biz)
		.showImageOnLoading(R.drawable.no_image_biz)
		.build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// One non-cancelable dialog per adapter, shown while a subscription request is in flight.
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);

		//customer id
		sharedpreference =  context.getSharedPreferences("userlogin", Context.MODE_PRIVATE);
		// Read once at construction; the click handler and updateSubscribed read the preference
		// again, so a login made after this point is still seen.
		userid = sharedpreference.getString("userid", "0");


	}


	@Override
	public int getCount() {
		return this.mDataFeeds.size();
	}

	@Override
	public BusinessListModelNew getItem(int position) {
		return mDataFeeds.get(position);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row gets a fresh holder stored as its tag, and a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.business_list_row_new, parent, false);
			holder = new ViewHolder();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Views are looked up again on every call, recycled rows included, so the holder always
		// points into the current convertView.
		holder.mName = (TextView) convertView.findViewById(R.id.business_row_TXT_name);
		holder.mAddress=(TextView)convertView.findViewById(R.id.business_row_TXT_address);
		holder.txt_biz_desc=(TextView)convertView.findViewById(R.id.txt_biz_desc);
		holder.txt_miles=(TextView)convertView.findViewById(R.id.txt_miles);
		holder.mRating=(ImageView)convertView.findViewById(R.id.business_row_IMG_rate);
		holder.img_subscribe=(ImageView)convertView.findViewById(R.id.img_subscribe);
		holder.img_call=(ImageView)convertView.findViewById(R.id.img_call);
		holder.img_biz_logo=(ImageView)convertView.findViewById(R.id.img_biz_logo);

		holder.mName.setText(mDataFeeds.get(position).getBusinessTitle());
		// Each part is added only if non-empty, and a line break always precedes the city. For
		// example, "12 Main St", "", "Springfield", "IL", "62701" gives "12 Main St,
		// \nSpringfield, IL, 62701". Every getter must return non-null because length() is called
		// on each.
		holder.mAddress.setText((mDataFeeds.get(position).getAddressLine1().length()>0 ? mDataFeeds.get(position).getAddressLine1()+", " : "")+  
				(mDataFeeds.get(position).getAddressLine2().length()>0 ? mDataFeeds.get(position).getAddressLine2()+", " : "")
				+ (mDataFeeds.get(position).getCityName().length()>0 ? "\n"+mDataFeeds.get(position).getCityName()+", " : "\n")+""+ 
				(mDataFeeds.get(position).getStateCode().length()>0 ? mDataFeeds.get(position).getStateCode()+", " : "")+"" +
				(mDataFeeds.get(position).getAddressZipcode().length()>0 ? mDataFeeds.get(position).getAddressZipcode() : ""));


		// Setting the placeholder at load start keeps a recycled row from briefly showing the
		// previous business's logo.
		imageLoader.displayImage("https://s3.amazonaws.com/directoryimages/BI/"+mDataFeeds.get(position).getBusinessImage(), holder.img_biz_logo, new SimpleImageLoadingListener(){
			public void onLoadingStarted(String imageUri, View view) {
				holder.img_biz_logo.setImageResource(R.drawable.no_image_biz);
				super.onLoadingStarted(imageUri, view);
			};
		});

		//subscribe --- ---- ---- ---- ---
		if(mDataFeeds.get(position).getIsBusinessUserSubscribedNode().equalsIgnoreCase("true")){
			Log.e("Subscribed-true", ""+mDataFeeds.get(position).getIsBusinessUserSubscribedNode());
			holder.img_subscribe.setImageResource(R.drawable.icon_subscribed_new);
		}else{
			Log.e("Subscribed-false", ""+mDataFeeds.get(position).getIsBusinessUserSubscribedNode());
			holder.img_subscribe.setImageResource(R.drawable.icon_unsubscribed_new);
		}

		holder.img_subscribe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When offline, only a toast is shown. When the stored user id is "0", the
				// registration screen opens with the business id. Otherwise the subscription is
				// switched.
				if(Helper.checkNetworkConnectivities(context)){
					if(!sharedpreference.getString("userid", "0").equalsIgnoreCase("0")){
						if(mDataFeeds.get(position).getIsBusinessUserSubscribedNode().equalsIgnoreCase("true")){

							Log.e("sub_","true");
							// Both branches send the same request and differ only in the local
							// flag and icon, which change immediately without waiting for the
							// server's response.
							updateSubscribed(mDataFeeds.get(position).getBusinessId());
							Toast.makeText(context, "You are unsubscribed successfully !", Toast.LENGTH_SHORT).show();
							mDataFeeds.get(position).setIsBusinessUserSubscribedNode("false");
							holder.img_subscribe.setImageResource(R.drawable.icon_unsubscribed_new);
						}else{
							Log.e("sub_","false");
							updateSubscribed(mDataFeeds.get(position).getBusinessId());
							Toast.makeText(context, "You are subscribed successfully !", Toast.LENGTH_SHORT).show();
							mDataFeeds.get(position).setIsBusinessUserSubscribedNode("true");
							holder.img_subscribe.setImageResource(R.drawable.icon_subscribed_new);
						}
					}else{
						// NEW_TASK is required when starting an activity from a Context that is
						// not an Activity.
						context.startActivity(new Intent(context, RegisterForNotificationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("b_id", mDataFeeds.get(position).getBusinessId()));
					}
				}else{
					Toast.makeText(context, "Check Internet Connectivity", Toast.LENGTH_SHORT).show();
				}

			}
		});

		//call -- --- --- --- ---

		holder.img_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// TextUtils.isEmpty treats null and "" alike, so both show the "no phone number"
				// toast.
				if(!TextUtils.isEmpty(mDataFeeds.get(position).getAddressPhone())){

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

					// set title
					alertDialogBuilder.setTitle("Alert");

					// set dialog message
					alertDialogBuilder
					.setMessage("Are you sure you want to call?")
					.setCancelable(false)
					.setPositiveButton("Call",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							Log.e("Call-button-click","**********");

							// Builds a tel: URI with the stored number as its scheme-specific
							// part.
							Uri call=Uri.fromParts("tel", mDataFeeds.get(position).getAddressPhone(), null);
							Intent intent = new Intent(Intent.ACTION_CALL, call);

							Log.e("Call-button-click","23>permission");

							String[] perms = {"android.permission.CALL_PHONE"};
							// ACTION_CALL needs the CALL_PHONE runtime permission. If it is
							// missing, only the permission request is made here, and the user has
							// to tap again after granting.
							if(EasyPermissions.hasPermissions(context, perms)){
								Log.e("Call-button-click","23>permission");
								context.startActivity(intent);
							}else {
								Log.e("","");
								// The cast means this path only works when the adapter was built
								// with an Activity as its Context.
								EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.rationale_call), RC_CALL_PERM, perms);
							}
						}
					})
					.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// if this button is clicked, just close
							// the dialog box and do nothing
							dialog.cancel();
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();

				}else{

					Toast.makeText(context, "No phone number available", Toast.LENGTH_SHORT).show();
				}	
			}
		});




		holder.txt_biz_desc.setText(mDataFeeds.get(position).getBusinessDescription());
		// The distance is shown as stored with " mi" appended, so "2.5" becomes "2.5 mi".
		holder.txt_miles.setText(mDataFeeds.get(position).getDistance()+" mi");


		Log.e("Biz_desc", ""+mDataFeeds.get(position).getBusinessDescription());
		Log.e("Biz_logo", ""+mDataFeeds.get(position).getBusinessImage());


		//rating - - -- - -  -- --


		try{
			Log.e("Rating----" , " ****** "+mDataFeeds.get(position).getBusinessRating().toString());
			// For example, "3" shows r3_stars, while "0", "6" or "-1" show the zero-star icon.
			// "3.5" or a null rating throws and is handled by the catch below.
			int rating = Integer.parseInt(mDataFeeds.get(position).getBusinessRating().toString());

			//for star ratting icon
			if(rating==1){
				holder.mRating.setImageResource(R.drawable.r1_stars);
			}else if(rating==2){
				holder.mRating.setImageResource(R.drawable.r2_stars);
			}else if(rating==3){
				holder.mRating.setImageResource(R.drawable.r3_stars);
			}else if(rating==4){
				holder.mRating.setImageResource(R.drawable.r4_stars);
			}else if(rating==5){
				holder.mRating.setImageResource(R.drawable.r5_stars);
			}else{
				holder.mRating.setImageResource(R.drawable.icon_zero_star);
			}
		}catch (Exception e) {
			// a missing or non-numeric rating leaves the rating icon unchanged
		}




		return convertView;
	}




	//webservice call to toggle the subscription ...............................
	public void updateSubscribed(String bid){

		// Parameters are filled by position: %1$s is the business id and %2$s the customer id,
		// inserted without URL encoding. Business "42" with user "7" gives
		// "...?BusinessId=42&CustomerId=7".
		String RememberMe_URL = "http://directory.example/servicenew/DirectoryServiceInfo.asmx/"
				+ "UpdateBusinessSubscription"
				+ "?BusinessId=%1$s&CustomerId=%2$s";
		String remember_me = String.format(RememberMe_URL,bid,sharedpreference.getString("userid", "0"));

		Log.e("Response-url-sub", ""+remember_me);
		// Shown before the request is queued and hidden in both the success and the error
		// listener, so it stays up until the request finishes.
		showDialog();
		// Creating volley request obj
		StringRequest strReq = new StringRequest(Request.Method.GET,remember_me, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, response.toString());
				Log.e("Response----------", ""+response.toString());
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
				Log.e("Response-getMessage", ""+error.getMessage());
				Log.e("Response-getLocalizeMsg", ""+error.getLocalizedMessage());
				hideDialog();
			}
		});

		// Adding request to request queue
		ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");

	}


	/**
	 * Guarded show and dismiss let overlapping requests share one dialog: a second show is
	 * skipped, and the first request to finish hides it.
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
	 * Caches a row's views; as a static nested class it keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView mName,mAddress,txt_biz_desc,txt_miles;
		ImageView mRating,img_call,img_subscribe,img_biz_logo;


	}

	/**
	 * Shows a title-less custom dialog. Sign-in opens the login screen with "from" set to
	 * "biz_detail" and then dismisses; cancel only dismisses.
	 */
	private void myAlertDialogForBizDetail(String msg,final Context context1)	{
		final Dialog dialog = new Dialog(context1);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog);
		// ColorDrawable(0) is fully transparent, so only the custom layout's own background is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		Button btn_signin = (Button) dialog.findViewById(R.id.btn_signin);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

		btn_signin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context1.startActivity(new Intent(context1, LoginActivity.class).putExtra("from", "biz_detail"));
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
