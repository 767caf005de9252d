/*
 * Fills a map balloon for a trip-planner overlay item and wires its three image buttons either to
 * edit the trip's shared point list or to open a detail screen. setupView inflates the layout and
 * caches the views, and it must run before setBalloonData, which dereferences them. setBalloonData
 * sets the text, picks which buttons show from the item's type_of_item, and installs fresh click
 * listeners. The add and remove listeners change the point at item_pos in the activity's
 * loc_points_arr, then hide all balloons and call showRoute(false). The details listener picks a
 * target activity from the point's item type string.
 */
package com.zalleria.TripPlanner.Helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balloon.readystatesoftware.mapviewballoons.BalloonOverlayView;
import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.DashBoardClassified.Activities.ClassifiedItemDetailDesp;
import com.zalleria.DashBoardEvents.Activities.CalendarEventDetailDesc;
import com.zalleria.Dashboard.Activities.DealsDetailDesp;
import com.zalleria.Dashboard.Activities.SpotlightDetailDesp;
import com.zalleria.Hasanat.Activities.BusinessDetailsDescActivity;
import com.zalleria.Hasanat.Parser.FeaturedMosqueParserOrganization;
import com.zalleria.Masjid.Activities.MasjidDetailDescriptionNew;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.google.android.maps.OverlayItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TripPlannerCustomBalloonOverlayView<Item extends OverlayItem> extends
		BalloonOverlayView<TripPlannerCustomOverlayItem> {

	/**
	 * Cleared by both the add and remove listeners before the route is redrawn.
	 */
	private ArrayList<TripPlannerCustomOverlayItem> mapOverlays = new ArrayList<TripPlannerCustomOverlayItem>();

	private TextView snippet;
	private TextView title;
	/**
	 * The three button fields are public and stay null until setupView assigns them.
	 */
	public ImageView add;
	public ImageView remove;
	public ImageView next_img;

	/**
	 * Create a new BalloonOverlayView.
	 *
	 * @param context
	 *            - the application context.
	 * @param balloonBottomOffset
	 *            - offset of the overlay bottom from the anchor point.
	 *
	 */
	public TripPlannerCustomBalloonOverlayView(Context context,
			int balloonBottomOffset) {
		super(context, balloonBottomOffset);
	}



	@Override
	protected void setupView(Context context, final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with parent as root attaches the layout to parent and returns parent, so the
		// lookups below search the whole balloon.
		final View v = inflater.inflate(R.layout.tripplanner_ballon_overlay,parent);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		snippet = (TextView) v.findViewById(R.id.balloon_item_snippet);
		next_img = (ImageView) v.findViewById(R.id.next_img);
		add = (ImageView) v.findViewById(R.id.tripplanner_add_balloon);
		remove = (ImageView) v.findViewById(R.id.tripplanner_remove_balloon);
	}

	@Override
	protected void setBalloonData(final TripPlannerCustomOverlayItem mitem,
			ViewGroup parent) {

		// Map the title and snippet to their respective text views.
		title.setText(mitem.getTitle());
		snippet.setText(mitem.getSnippet());

		// Show the add/remove/details buttons depending on the item type.
		if (mitem.type_of_item == 1) {
			next_img.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
			remove.setVisibility(View.GONE);
		} else if (mitem.type_of_item == 0) {
			next_img.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
			remove.setVisibility(View.GONE);
		} else if (mitem.type_of_item == 2) {
			add.setVisibility(View.VISIBLE);
			remove.setVisibility(View.GONE);
			next_img.setVisibility(View.VISIBLE);

		} else if (mitem.type_of_item == 3) {
			remove.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
			next_img.setVisibility(View.VISIBLE);

		}




		// Listeners are set again on every call, so each click acts on the item whose data was
		// bound last, through its item_pos.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e("","mitem.item_pos ******"+mitem.item_pos);

				// Setting category "main" and type "t" puts the point into the trip; type "t" is
				// also the condition the details listener checks before opening anything.
				mitem.mTripContext.loc_points_arr.get(mitem.item_pos)
						.setCategory("main");

				mitem.mTripContext.loc_points_arr.get(mitem.item_pos)
						.setType("t");

				mapOverlays.clear();
				mitem.mTripContext.hideAllBalloons();
				mitem.mTripContext.showRoute(false);

			}
		});

		remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A middle-city point is dropped from the list, which shifts every later index
				// down by one: with five points, removing index 2 makes the old index 3 become
				// index 2. Any other point stays in place and is only demoted to "sub".
				if (mitem.mTripContext.loc_points_arr.get(mitem.item_pos)
						.isMiddlecity()) {

					mitem.mTripContext.loc_points_arr.remove(mitem.item_pos);

				} else {

					mitem.mTripContext.loc_points_arr.get(mitem.item_pos)
							.setCategory("sub");
				}



				mapOverlays.clear();
				mitem.mTripContext.hideAllBalloons();
				mitem.mTripContext.showRoute(false);

			}
		});

		next_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// itemsUrl holds the item type string, not a URL. Comparisons are
				// case-insensitive, so "Deal" and "deal" both match; getType() and getItemType()
				// must not return null here, or the calls below throw.
				String  itemsUrl = mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getItemType();
				Log.v("item type",""+mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getItemType());
				Log.v("gettype", "" + mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getType());
				Log.v("getBusinessTitle",""+mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessTitle());
				Log.v("getBusinessId",""+mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());

				// Only points of type "t" open a detail screen; tapping details on any other point
				// does nothing.
				if (mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getType().equalsIgnoreCase("t")){

					if (itemsUrl.equalsIgnoreCase("deal")){
						Intent intent = new Intent(mitem.mTripContext, DealsDetailDesp.class);
						intent.putExtra("from","item");
						intent.putExtra("id", mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());
						mitem.mTripContext.startActivity(intent);

					} else if (itemsUrl.equalsIgnoreCase("spotlight")) {
						Intent intent = new Intent(mitem.mTripContext, SpotlightDetailDesp.class);
						intent.putExtra("from","item");
						intent.putExtra("id", mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());
						mitem.mTripContext.startActivity(intent);

					}else if (itemsUrl.equalsIgnoreCase("masjid")) {
						Intent intent = new Intent(mitem.mTripContext, MasjidDetailDescriptionNew.class);
						intent.putExtra("from","item");
						intent.putExtra("id", mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());
						mitem.mTripContext.startActivity(intent);

					}else if (itemsUrl.equalsIgnoreCase("classified")) {
						Intent intent = new Intent(mitem.mTripContext, ClassifiedItemDetailDesp.class);
						intent.putExtra("from","item");
						intent.putExtra("id", mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());
						mitem.mTripContext.startActivity(intent);

					}else if (itemsUrl.equalsIgnoreCase("business")) {
						Intent intent = new Intent(mitem.mTripContext, BusinessDetailDesp2.class);
						intent.putExtra("from","item");
						// Unlike the other branches, the business screen also receives a
						// categoryID extra of "1".
						intent.putExtra("categoryID","1");
						intent.putExtra("id", mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());
						mitem.mTripContext.startActivity(intent);

					}else if (itemsUrl.equalsIgnoreCase("event")) {
						Intent intent = new Intent(mitem.mTripContext, CalendarEventDetailDesc.class);
						intent.putExtra("from","item");
						intent.putExtra("id", mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId());
						mitem.mTripContext.startActivity(intent);

					}else if (itemsUrl.equalsIgnoreCase("hasanat")) {
						// The organization screen shows an organization it is given, so it is fetched by id first.
						final String url = String.format("https://directory.example/servicenew/ServiceInfo.asmx/GetMosquedetailsBusinessIdNew?BusinessId=%s&latitude=%s&longitude=%s",
								mitem.mTripContext.loc_points_arr.get(mitem.item_pos).getBusinessId(), CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE);
						// Built inside a click callback on the main thread, this Handler runs
						// handleMessage there, so it can start the activity while the parsing runs
						// on the worker thread below.
						final Handler opener = new Handler() {
							public void handleMessage(Message msg) {
								// A what of 0 opens the screen with the first element of the
								// "datafeeds" list as "data"; any other value opens nothing.
								if (msg.what == 0) {
									Intent intent = new Intent(mitem.mTripContext, BusinessDetailsDescActivity.class);
									intent.putExtra("data", (Serializable) ((ArrayList<?>) msg.getData().getSerializable("datafeeds")).get(0));
									mitem.mTripContext.startActivity(intent);
								}
							}
						};
						// The fetch runs on a new thread to keep network work off the main thread,
						// and opener is passed to the parser so the result can come back as a
						// message.
						new Thread() {
							public void run() {
								new FeaturedMosqueParserOrganization(url, opener).parser();
							}
						}.start();

					}

				}




			}
		});

	}
}
