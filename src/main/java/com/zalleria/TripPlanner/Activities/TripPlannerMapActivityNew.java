/*
 * Keeps the trip as an ordered list of points in loc_points_arr and redraws the map whenever that
 * list or the category choices change. showRoute takes the start, the end and the route points
 * (category "main"). On a background thread it fetches each leg, adds up the miles parsed from
 * each leg's description, and can also fetch suggested points (category "sub"). drawRoute then
 * runs on the main thread. It merges the suggestions between start and end and rebuilds both
 * overlays. The category and POI screens return through onActivityResult, which updates this
 * shared state and calls showRoute again. Saving stores the main points and the category choices
 * in the local database.
 */
package com.zalleria.TripPlanner.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.balloon.readystatesoftware.mapviewballoons.BalloonOverlayView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.zalleria.Business.Model.BusinessListModel;
import com.zalleria.DataBase.DatabaseHelper;
import com.zalleria.R;
import com.zalleria.TripPlanner.Helper.TripPlannerCustomBalloonOverlayView;
import com.zalleria.TripPlanner.Helper.TripPlannerCustomOverlayItem;
import com.zalleria.TripPlanner.Model.TripPlannerPOIModel;
import com.zalleria.TripPlanner.Model.TripPlanner_Saved_Routes_Model;
import com.zalleria.helper.MapDrawPathHelper;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The trip map: the route from the start (A) through the points of interest on it to the end (B),
 * with its distance, and the suggested points of interest of the chosen categories near it. Opened
 * by the "Directions" buttons ("from"="direction") and by a saved route ("from"="SavedRouts").
 * loc_points_arr holds the trip: the start first, the end last, the points of interest between them.
 */
public class TripPlannerMapActivityNew extends MapActivity implements View.OnClickListener {

	/**
	 * Filled with the comma-joined category values, then their ranges, then the start and end
	 * coordinates, in that order.
	 */
	private static final String URL_POI = "http://service.example/servicenew/NewServiceInfo.asmx/GetTripPlannerPOI?CategoryIds=%s&Ranges=%s&saddr=%s,%s&daddr=%s,%s";
	private static final int REQUEST_CATEGORY = 1, REQUEST_POI = 2;
	/**
	 * Takes the first number before "mi" in a leg description, so "12.5 mi" gives 12.5; a
	 * description without such a number counts as no route.
	 */
	private static final Pattern MILES = Pattern.compile("([0-9]+(\\.[0-9]+)?)\\s*mi");

	public ArrayList<TripPlannerPOIModel> loc_points_arr = new ArrayList<TripPlannerPOIModel>();
	/**
	 * One slot per category index: iReqCat[i] says whether category i is chosen, and iDistCat[i]
	 * holds its range.
	 */
	private boolean[] iReqCat = new boolean[72];
	private int[] iDistCat = new int[72];
	/**
	 * The formatted total of the last drawn route, stored when the route is saved.
	 */
	private String iDistance = "";
	private MapView iMapView;
	private TextView iDistanceText;
	private TripOverlay iTripOverlay;
	private final RouteOverlay iRouteOverlay = new RouteOverlay();
	/**
	 * Carries results from the route thread back to the main thread.
	 */
	private final Handler iHandler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner);
		Bundle extras = getIntent().getExtras();
		String title;
		// The extras must be present. A saved route brings its categories and all its points;
		// otherwise a trip of only start and end is built from the extras.
		if ("SavedRouts".equals(extras.getString("from"))) {
			title = extras.getString("Title");
			iReqCat = extras.getBooleanArray("ReqCat");
			iDistCat = extras.getIntArray("DistCat");
			loc_points_arr = (ArrayList<TripPlannerPOIModel>) extras.getSerializable("POI");
		} else {
			title = extras.getString("title");
			loc_points_arr.add(place(extras.getString("posCityA"), "Start", "", extras.getString("posLatA"), extras.getString("posLngA")));
			// The end point carries the screen title, with the "dis" extra as its description.
			loc_points_arr.add(place(extras.getString("posCityB"), title, extras.getString("dis"), extras.getString("posLatB"),
					extras.getString("posLngB")));
		}
		((TextView) findViewById(R.id.tp_title)).setText(title);
		iDistanceText = (TextView) findViewById(R.id.tp_distance);
		iMapView = (MapView) findViewById(R.id.mapview);
		Drawable pin = getResources().getDrawable(R.drawable.pin_purple);
		iTripOverlay = new TripOverlay(pin, iMapView);
		iMapView.getOverlays().add(iRouteOverlay);
		iMapView.getOverlays().add(iTripOverlay);
		for (int id : new int[] {R.id.tp_back, R.id.tp_category, R.id.tp_poi, R.id.tp_save}) {
			findViewById(id).setOnClickListener(this);
		}
		// For a new trip no category is chosen yet, so this first fetch adds no suggestions.
		showRoute(true);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}

	private static TripPlannerPOIModel place(String city, String title, String description, String lat, String lng) {
		TripPlannerPOIModel place = new TripPlannerPOIModel();
		place.setCityName(city);
		place.setTitle(title);
		place.setDescription(description);
		// Double.parseDouble throws on a missing or non-numeric coordinate.
		place.setLat(Double.parseDouble(lat));
		place.setLng(Double.parseDouble(lng));
		// Category "main" marks a point the route passes through. Type "c" means samePlace never
		// matches these points, since it needs type "t".
		place.setCategory("main");
		place.setType("c");
		return place;
	}

	/** The start, the points of interest on the route, the end. */
	private ArrayList<TripPlannerPOIModel> mainPoints() {
		ArrayList<TripPlannerPOIModel> points = new ArrayList<TripPlannerPOIModel>();
		for (TripPlannerPOIModel point : loc_points_arr) {
			// Suggestions ("sub") are skipped, so only these points shape the route and get saved.
			if (point.getCategory().equals("main")) {
				points.add(point);
			}
		}
		return points;
	}

	/** The business of each point of interest on the route, for the POI list and its map. */
	private static ArrayList<BusinessListModel> businesses(ArrayList<TripPlannerPOIModel> points) {
		ArrayList<BusinessListModel> businesses = new ArrayList<BusinessListModel>();
		// Drops the first and last points, so a trip of only start and end gives an empty list; at
		// least two points are needed.
		for (TripPlannerPOIModel point : points.subList(1, points.size() - 1)) {
			BusinessListModel business = new BusinessListModel();
			business.setBusinessId(point.getBusinessId());
			business.setBusinessTitle(point.getTitle());
			business.setBusinessDescription(point.getDescription());
			business.setAddressLine1(point.getAdress());
			business.setCityName(point.getCityName());
			business.setAddressLat(String.valueOf(point.getLat()));
			business.setAddressLong(String.valueOf(point.getLng()));
			businesses.add(business);
		}
		return businesses;
	}

	public void hideAllBalloons() {
		iTripOverlay.hideAllBalloons();
	}

	/**
	 * Fetches the route through the trip's points, leg by leg, and draws it; with fetchPOI the
	 * suggested points of interest along it are fetched again for the chosen categories.
	 */
	public void showRoute(final boolean fetchPOI) {
		// Taken on the calling thread before the worker starts, so later changes to loc_points_arr
		// do not change this run's stops.
		final ArrayList<TripPlannerPOIModel> stops = mainPoints();
		new Thread() {
			@Override
			public void run() {
				final ArrayList<double[]> line = new ArrayList<double[]>();
				double miles = 0;
				boolean found = true;
				// Stops at the first leg that fails: with stops A, P, B the legs are A-P and P-B,
				// and a failure on A-P skips P-B.
				for (int i = 1; i < stops.size() && found; i++) {
					TripPlannerRoadModel road = null;
					try {
						InputStream in = new URL(MapDrawPathHelper.getUrl(stops.get(i - 1).getLat(), stops.get(i - 1).getLng(),
								stops.get(i).getLat(), stops.get(i).getLng())).openStream();
						try {
							road = MapDrawPathHelper.getRoute(in);
						} finally {
							in.close();
						}
					} catch (Exception e) {
						road = null;
					}
					// A failed download, an unreadable reply and a missing description all become
					// an empty string, so find fails and the route counts as not found.
					Matcher distance = MILES.matcher(road == null || road.mDescription == null ? "" : road.mDescription);
					found = distance.find();
					if (found) {
						// Each leg's points are appended in order, so the line runs on from start
						// to end.
						line.addAll(Arrays.asList(road.mRoute));
						miles += Double.parseDouble(distance.group(1));
					}
				}
				final boolean routeFound = found;
				final double routeMiles = miles;
				// Suggestions are fetched on this worker thread too, but only when every leg was
				// found; otherwise this is null.
				final ArrayList<TripPlannerPOIModel> suggested = fetchPOI && found ? fetchPOI(stops) : null;
				iHandler.post(new Runnable() {
					public void run() {
						// All list and UI changes happen in drawRoute, on the main thread.
						drawRoute(routeFound, line, routeMiles, suggested, fetchPOI);
					}
				});
			}
		}.start();
	}

	/** The points of interest of the chosen categories near the route from start to end, or null on failure. */
	private ArrayList<TripPlannerPOIModel> fetchPOI(ArrayList<TripPlannerPOIModel> stops) {
		StringBuilder categories = new StringBuilder(), ranges = new StringBuilder();
		// Walks the categories in index order so the nth value pairs with the nth range. For
		// example, choosing indexes 2 and 5 gives iCatValue[2],iCatValue[5] and
		// iDistCat[2],iDistCat[5].
		for (int i = 0; i < iReqCat.length; i++) {
			if (iReqCat[i]) {
				categories.append(categories.length() > 0 ? "," : "").append(TripplannerPOICategory.iCatValue[i]);
				ranges.append(ranges.length() > 0 ? "," : "").append(iDistCat[i]);
			}
		}
		ArrayList<TripPlannerPOIModel> points = new ArrayList<TripPlannerPOIModel>();
		if (categories.length() == 0) {
			// With no category chosen this returns an empty list rather than null, which drawRoute
			// treats as success and uses to clear the old suggestions.
			return points;
		}
		// Only the start and the end go to the service, not the points between them.
		TripPlannerPOIModel start = stops.get(0), end = stops.get(stops.size() - 1);
		try {
			InputStream in = new URL(String.format(URL_POI, categories, ranges, start.getLat(), start.getLng(), end.getLat(),
					end.getLng())).openStream();
			try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new InputStreamReader(in, "UTF-8"));
			TripPlannerPOIModel point = null;
			// A point begins at each TripPlannerPOI start tag and is added at its end tag. Child
			// tags before the first such element are ignored, since point is still null.
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				String name = parser.getName();
				if (type == XmlPullParser.START_TAG && name.equals("TripPlannerPOI")) {
					point = new TripPlannerPOIModel();
					point.setCategory("sub");
					point.setType("t");
				} else if (type == XmlPullParser.END_TAG && name.equals("TripPlannerPOI")) {
					points.add(point);
				} else if (type == XmlPullParser.START_TAG && point != null) {
					// nextText moves to the child's end tag, so the loop's next call continues
					// after it.
					String text = parser.nextText();
					if (name.equals("Id")) {
						point.setBusinessId(text);
					} else if (name.equals("ItemType")) {
						point.setItemType(text);
					} else if (name.equals("Title")) {
						point.setTitle(text);
						// The title is stored in both fields of the point.
						point.setBusinessTitle(text);
					} else if (name.equals("Description")) {
						point.setDescription(text);
					} else if (name.equals("Address")) {
						point.setAdress(text);
					} else if (name.equals("CityName")) {
						point.setCityName(text);
					} else if (name.equals("Latitude")) {
						point.setLat(Double.parseDouble(text));
					} else if (name.equals("Longitude")) {
						point.setLng(Double.parseDouble(text));
					}
				}
			}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any network or parse error yields null, which drawRoute reports as points of
			// interest being unavailable.
			return null;
		}
		return points;
	}

	private static boolean samePlace(TripPlannerPOIModel a, TripPlannerPOIModel b) {
		// Only an "a" of type "t" can match, by item type and business id. Points built by place
		// are type "c" and never match.
		return a.getType().equals("t") && a.getItemType().equals(b.getItemType()) && a.getBusinessId().equals(b.getBusinessId());
	}

	/** Whether a point of the trip is the same place as the point. */
	private static boolean onTrip(ArrayList<TripPlannerPOIModel> trip, TripPlannerPOIModel point) {
		// Uses |= so every point is compared, and the result is true if any one matches.
		boolean onTrip = false;
		for (TripPlannerPOIModel other : trip) {
			onTrip |= samePlace(other, point);
		}
		return onTrip;
	}

	private void drawRoute(boolean routeFound, ArrayList<double[]> line, double miles, ArrayList<TripPlannerPOIModel> suggested,
			boolean fetchPOI) {
		// The worker can finish after the screen has closed; nothing is drawn then.
		if (isFinishing()) {
			return;
		}
		if (!routeFound) {
			new AlertDialog.Builder(this).setMessage("The route could not be found. Please try again later.")
					.setPositiveButton("Ok", null).show();
			return;
		}
		if (suggested != null) {
			// Takes the end off so suggestions can go before it. The backward loop below stops
			// before index 0, so the start is never removed.
			TripPlannerPOIModel end = loc_points_arr.remove(loc_points_arr.size() - 1);
			// Walks backwards so a removal doesn't shift the items still to be visited; old
			// suggestions are dropped and route points kept.
			for (int i = loc_points_arr.size() - 1; i > 0; i--) {
				if (loc_points_arr.get(i).getCategory().equals("sub")) {
					loc_points_arr.remove(i);
				}
			}
			for (TripPlannerPOIModel point : suggested) {
				// A suggestion already on the trip is not added a second time.
				if (!onTrip(loc_points_arr, point)) {
					loc_points_arr.add(point);
				}
			}
			loc_points_arr.add(end);
		} else if (fetchPOI) {
			Toast.makeText(this, "Points of interest are not available now.", Toast.LENGTH_LONG).show();
		}
		// Locale.US keeps a decimal point, so a total of 12.345 miles shows as "12.3 mi".
		iDistance = String.format(Locale.US, "%.1f mi", miles);
		iDistanceText.setText("Distance: " + iDistance);

		iRouteOverlay.points.clear();
		// The bounding box of the line, in microdegrees, sets the zoom and the centre below.
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLng = Integer.MAX_VALUE, maxLng = Integer.MIN_VALUE;
		for (double[] p : line) {
			// GeoPoint takes microdegrees, so 24.7136 becomes 24713600.
			GeoPoint point = new GeoPoint((int) (p[0] * 1E6), (int) (p[1] * 1E6));
			iRouteOverlay.points.add(point);
			minLat = Math.min(minLat, point.getLatitudeE6());
			maxLat = Math.max(maxLat, point.getLatitudeE6());
			minLng = Math.min(minLng, point.getLongitudeE6());
			maxLng = Math.max(maxLng, point.getLongitudeE6());
		}
		ArrayList<TripPlannerCustomOverlayItem> items = new ArrayList<TripPlannerCustomOverlayItem>();
		for (int i = 0; i < loc_points_arr.size(); i++) {
			TripPlannerPOIModel point = loc_points_arr.get(i);
			// Marker types: 0 for the start, 1 for the end, 3 for a route point between them, 2
			// for a suggestion.
			int type = i == 0 ? 0 : i == loc_points_arr.size() - 1 ? 1 : point.getCategory().equals("main") ? 3 : 2;
			items.add(new TripPlannerCustomOverlayItem(new GeoPoint((int) (point.getLat() * 1E6), (int) (point.getLng() * 1E6)),
					type < 2 ? point.getCityName() : point.getTitle(), type == 0 ? point.getTitle() : point.getDescription(), type, i,
					this));
		}
		iTripOverlay.setItems(items);
		// The span covers the route line only, so suggestions lying outside it can fall off
		// screen.
		iMapView.getController().zoomToSpan(maxLat - minLat, maxLng - minLng);
		// Centres on the midpoint of the box, so latitudes 10000000 and 20000000 centre at
		// 15000000.
		iMapView.getController().animateTo(new GeoPoint((minLat + maxLat) / 2, (minLng + maxLng) / 2));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tp_back) {
			finish();
		} else if (v.getId() == R.id.tp_category) {
			// Passes copies of the current choices; the new ones come back in onActivityResult.
			startActivityForResult(new Intent(this, TripplannerPOICategory.class).putExtra("CheckedItem", iReqCat.clone())
					.putExtra("Distance", iDistCat.clone()), REQUEST_CATEGORY);
		} else if (v.getId() == R.id.tp_poi) {
			ArrayList<TripPlannerPOIModel> points = mainPoints();
			// Sends the route points with their businesses; the list returns the new order under
			// "data".
			startActivityForResult(new Intent(this, TripPlannerPOIActivity.class).putExtra("data", points)
					.putExtra("data_bm", businesses(points)), REQUEST_POI);
		} else if (v.getId() == R.id.tp_save) {
			final View form = getLayoutInflater().inflate(R.layout.tripplaner_saveroute_pu, null);
			new AlertDialog.Builder(this).setTitle("Save route").setView(form)
					.setPositiveButton("Save", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The name is trimmed, so a name of only spaces counts as empty.
							saveRoute(((EditText) form.findViewById(R.id.tp_route_name)).getText().toString().trim());
						}
					}).setNegativeButton("Cancel", null).show();
		}
	}

	private void saveRoute(String name) {
		if (name.length() == 0) {
			Toast.makeText(this, "Please enter a name for the route.", Toast.LENGTH_LONG).show();
			return;
		}
		ArrayList<TripPlannerPOIModel> points = mainPoints();
		// Start and end are the first and last main points; suggestions are not stored with the
		// route.
		TripPlannerPOIModel start = points.get(0), end = points.get(points.size() - 1);
		TripPlanner_Saved_Routes_Model route = new TripPlanner_Saved_Routes_Model();
		route.setRouteName(name);
		route.setRouteDist(iDistance);
		route.setPositionCityA(start.getCityName());
		route.setPositionLatA(String.valueOf(start.getLat()));
		route.setPositionLngA(String.valueOf(start.getLng()));
		route.setPositionCityB(end.getCityName());
		route.setPositionLatB(String.valueOf(end.getLat()));
		route.setPositionLngB(String.valueOf(end.getLng()));
		route.setRetCat(iReqCat);
		route.setDistCat(iDistCat);
		route.setTripPlannerPOI(points);
		route.setBusinessListModel(businesses(points));
		try {
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			db.saveRoute(route);
			// The database is closed only when saveRoute returned without throwing.
			db.closeDataBase();
			Toast.makeText(this, "The route is saved.", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(this, "The route could not be saved.", Toast.LENGTH_LONG).show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen or a missing result leaves the trip unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_CATEGORY && "done".equals(data.getStringExtra("message"))) {
			iReqCat = data.getBooleanArrayExtra("CheckedItem");
			short[] distance = data.getShortArrayExtra("Distance");
			// Copies the short ranges into the int array by index, so the returned array must not
			// be longer than iDistCat.
			for (int i = 0; i < distance.length; i++) {
				iDistCat[i] = distance[i];
			}
			hideAllBalloons();
			// Fetching with the new categories replaces every suggestion.
			showRoute(true);
		} else if (requestCode == REQUEST_POI) {
			// The list returns the trip's points in their new order, without the ones deleted there,
			// which become suggestions again.
			ArrayList<TripPlannerPOIModel> kept = (ArrayList<TripPlannerPOIModel>) data.getSerializableExtra("data");
			// kept's last item is the end; it is held back so the dropped points can be placed
			// before it.
			ArrayList<TripPlannerPOIModel> points = new ArrayList<TripPlannerPOIModel>(kept.subList(0, kept.size() - 1));
			// Scans the points between start and end, and any not in kept becomes a suggestion
			// again; for example, removing P from A, P, Q, B gives A, Q, P(sub), B.
			for (TripPlannerPOIModel point : loc_points_arr.subList(1, loc_points_arr.size() - 1)) {
				if (!onTrip(kept, point)) {
					point.setCategory("sub");
					points.add(point);
				}
			}
			points.add(kept.get(kept.size() - 1));
			loc_points_arr = points;
			hideAllBalloons();
			// Suggestions stay as they are; only the route is fetched again.
			showRoute(false);
		}
	}

	/** The trip's points as markers; a tap opens the trip balloon. */
	class TripOverlay extends BalloonItemizedOverlay<TripPlannerCustomOverlayItem> {
		/**
		 * Replaced as a whole by setItems; createItem and size read from it.
		 */
		private ArrayList<TripPlannerCustomOverlayItem> items = new ArrayList<TripPlannerCustomOverlayItem>();

		TripOverlay(Drawable marker, MapView mapView) {
			super(boundCenterBottom(marker), mapView);
		}

		void setItems(ArrayList<TripPlannerCustomOverlayItem> items) {
			this.items = items;
			// populate must run after each change so the overlay rereads size and createItem.
			populate();
			getMapView().invalidate();
		}

		@Override
		protected TripPlannerCustomOverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public int size() {
			return items.size();
		}

		@Override
		protected BalloonOverlayView<TripPlannerCustomOverlayItem> createBalloonOverlayView() {
			return new TripPlannerCustomBalloonOverlayView<TripPlannerCustomOverlayItem>(getMapView().getContext(),
					getBalloonBottomOffset());
		}
	}

	/** The route's line. */
	static class RouteOverlay extends Overlay {
		final ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
		private final Paint paint = new Paint();

		RouteOverlay() {
			// Semi-transparent blue, with an alpha of 200 out of 255.
			paint.setARGB(200, 21, 101, 192);
			paint.setStrokeWidth(5);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			// Draws only in the non-shadow pass, and nothing before a route has been set.
			if (shadow || points.isEmpty()) {
				return;
			}
			Projection projection = mapView.getProjection();
			Path path = new Path();
			for (int i = 0; i < points.size(); i++) {
				// Each point is projected to pixels on every draw, so the line follows panning and
				// zooming.
				Point p = projection.toPixels(points.get(i), null);
				if (i == 0) {
					path.moveTo(p.x, p.y);
				} else {
					path.lineTo(p.x, p.y);
				}
			}
			canvas.drawPath(path, paint);
		}
	}
}
