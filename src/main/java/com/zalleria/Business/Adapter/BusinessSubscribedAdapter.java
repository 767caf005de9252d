/*
 * Lists the user's subscribed businesses, each row showing a name, a category and an unsubscribe
 * button. A tap sends the unsubscribe request, removes the row at once, and refreshes the list. If
 * the request fails, the removed entry is put back near its former index. updateSubscribed must
 * run before the entry is removed, because it finds the entry in the list to remember it for that
 * rollback.
 */
package com.zalleria.Business.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Business.Helper.BusinessSubscribedModel;
import com.zalleria.R;

import java.util.ArrayList;

public class BusinessSubscribedAdapter extends BaseAdapter{

	private String TAG="BusinessSubscription";
	private ArrayList<BusinessSubscribedModel> mOriginalValues;
	private ProgressDialog pDialog;
	LayoutInflater inflater;
	Context context;

	public BusinessSubscribedAdapter(Context context,ArrayList<BusinessSubscribedModel> values) {

		this.mOriginalValues = values;
		this.context = context;
		//initialisation progress Dialog
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);

		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return mOriginalValues.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
          if(view==null)
          {
        	  holder = new ViewHolder();
        	   view = inflater.inflate(R.layout.list_row, null);
				holder.llContainer=(LinearLayout) view.findViewById(R.id.llayout1);
				holder.txt_biz_name=(TextView)view.findViewById(R.id.txt_biz_name);
				holder.txt_biz_type=(TextView)view.findViewById(R.id.txt_biz_type);
				holder.img_unsubscribed=(ImageButton)view.findViewById(R.id.img_unsubscribed);
				// A focusable child inside a ListView row would take the row's click handling;
				// turning focus off keeps the row itself clickable.
				holder.img_unsubscribed.setFocusable(false);
				holder.img_unsubscribed.setFocusableInTouchMode(false);
				view.setTag(holder);
          }else
          {
        	  holder = (ViewHolder) view.getTag();
          }

			holder.txt_biz_name.setText(mOriginalValues.get(position).getBusinessTitle());
			holder.txt_biz_type.setText(mOriginalValues.get(position).getCategoryName());

			// The listener is set again on every bind so it captures this row's current position.
			holder.img_unsubscribed.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//call service
					updateSubscribed(mOriginalValues.get(position).getBusinessId(),mOriginalValues.get(position).getCustomerId());
					// Removal comes after updateSubscribed so the lookup there still finds the
					// entry. Tapping row 2 of 5 removes index 2, and the refresh redraws the
					// remaining 4.
					mOriginalValues.remove(position).getBusinessId();
					
					notifyDataSetChanged();
				
				}
			});
		

		return view;
	}
	//web service call for 'unsubscribed' ...............................
		public void updateSubscribed(String bid,String userid){
		
			String updateSubscribed_URL = "http://directory.example/servicenew/DirectoryServiceInfo.asmx"
					+ "/UpdateBusinessSubscription"
					+ "?BusinessId=%1$s&CustomerId=%2$s";
			String remember_me = String.format(updateSubscribed_URL,bid,userid);
			
			BusinessSubscribedModel found = null;
			// Takes the first entry matching both ids; TextUtils.equals treats two nulls as equal.
			// If nothing matches, found stays null, indexOf gives -1, and no rollback happens on
			// error.
			for (BusinessSubscribedModel m : mOriginalValues) {
				if (TextUtils.equals(m.getBusinessId(), bid) && TextUtils.equals(m.getCustomerId(), userid)) {
					found = m;
					break;
				}
			}
			final BusinessSubscribedModel removedModel = found;
			final int removedIndex = mOriginalValues.indexOf(found);
			showDialog();
			// Creating volley request obj
			StringRequest strReq = new StringRequest(Request.Method.GET,remember_me, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.d(TAG, response.toString());
					Log.e("Response--in-adapter--", ""+response.toString());
					hideDialog();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d(TAG, "Error: " + error.getMessage());
					hideDialog();
					if (removedModel != null && !mOriginalValues.contains(removedModel)) {
						// The min clamps the index if the list shrank meanwhile: an entry removed
						// at index 4 from a list now 3 long goes back at index 3, the end. The
						// contains check above prevents inserting it twice.
						mOriginalValues.add(Math.min(removedIndex, mOriginalValues.size()), removedModel);
						notifyDataSetChanged();
					}
				}
			});

			// Adding request to request queue
			ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");

		}


		/**
		 * The same guarded show and dismiss as the list adapter, so one dialog serves overlapping
		 * requests.
		 */
		private void showDialog() {
			if (!pDialog.isShowing())
				pDialog.show();
		}
		private void hideDialog() {
			if (pDialog.isShowing())
				pDialog.dismiss();
		}
	
	
	private class ViewHolder{
		TextView txt_biz_name, txt_biz_type;
		ImageButton img_unsubscribed;
		LinearLayout llContainer;
	}

	
}
