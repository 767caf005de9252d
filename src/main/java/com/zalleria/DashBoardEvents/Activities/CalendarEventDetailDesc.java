/*
 * Shows one calendar event. onCreate requests the event by the Intent's id, the loader's parse
 * callback flattens the reply's direct child elements into a tag-to-text map, and the map is
 * posted to the main looper for show. A missing Title key is the single failure signal, covering
 * loader errors, parse errors and empty replies; the alert text then depends on whether the loader
 * reported an error.
 */
package com.zalleria.DashBoardEvents.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.widget.TextView;

import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.R;
import com.zalleria.Utilities.HttpLoader;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * One calendar event, fetched by the "id" extra (the trip planner's balloons send "from"="item"):
 * its name, dates, details, organizer and venue.
 */
public class CalendarEventDetailDesc extends Activity {

	/**
	 * %s takes the URL-encoded id extra; a missing extra is sent as the text "null".
	 */
	private static final String URL_EVENT = "http://service.example/servicenew/NewServiceInfo.asmx/GetEventById?EventId=%s";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.db_event_detail_desp);
		((TextView) findViewById(R.id.dashboard_event_TXT_main_title)).setText("Event");
		final Handler main = new Handler(Looper.getMainLooper());
		new HttpLoader(String.format(URL_EVENT, URLEncoder.encode("" + getIntent().getStringExtra("id")))) {
			@Override
			public void parse(String response, final String error) {
				final HashMap<String, String> event = new HashMap<String, String>();
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(new StringReader(response));
					for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
						// Depth 2 means direct children of the root; in
						// <Event><Title>Fair</Title></Event>, Title maps to "Fair", deeper tags
						// are skipped, and a repeated tag keeps its last value.
						if (type == XmlPullParser.START_TAG && parser.getDepth() == 2) {
							event.put(parser.getName(), parser.nextText());
						}
					}
				} catch (Exception e) {
					// Also reached when an element at depth 2 has child elements, since nextText
					// then throws; clearing drops earlier fields so show sees all or nothing.
					event.clear();
				}
				main.post(new Runnable() {
					public void run() {
						show(event, error);
					}
				});
			}
		}.start();
	}

	private void show(HashMap<String, String> event, String error) {
		// The activity may have closed during the request; returning avoids touching its views or
		// showing a dialog.
		if (isFinishing()) {
			return;
		}
		// Only Title is required; any other missing key yields null, which the concatenations
		// below print as "null", for example "Organizer: null".
		if (!event.containsKey("Title")) {
			new AlertDialogMsg(this, error.length() > 0 ? "Please check your internet connection." : "This event is no longer available.")
					.setPositiveButton("Ok", null).create().show();
			return;
		}
		((TextView) findViewById(R.id.dashboard_event_TXT_desp_name)).setText(event.get("Title"));
		((TextView) findViewById(R.id.dashboard_event_TXT_event_day)).setText(event.get("Starts") + " - " + event.get("Ends"));
		((TextView) findViewById(R.id.dashboard_event_TXT_detail)).setText(event.get("Description"));
		((TextView) findViewById(R.id.dashboard_event_TXT_organizer)).setText("Organizer: " + event.get("Organizer"));
		((TextView) findViewById(R.id.dashboard_event_TXT_venue)).setText(event.get("Venue"));
		((TextView) findViewById(R.id.dashboard_event_TXT_desp_address)).setText(event.get("Address") + ", " + event.get("CityName"));
	}
}
