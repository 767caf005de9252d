/*
 * Takes the list of events from the launching intent and binds it to a ListView through an
 * anonymous ArrayAdapter. Each row shows the title, a date line and the venue name. The list is
 * read once in onCreate, and getView reads from that same list by position.
 */
package com.zalleria.DashBoardEvents.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;
import com.zalleria.R;

import java.util.ArrayList;

/** The events handed in the "eventslist" extra: title, dates and venue of each. */
public class EventsCalendarEventListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_events_list);
        // Only the cast to ArrayList is checked here. A wrong element type fails later, at
        // events.get in getView.
        final ArrayList<EventsCalenderModel> events = (ArrayList<EventsCalenderModel>) getIntent().getSerializableExtra("eventslist");
        ((ListView) findViewById(R.id.events_LIST_list)).setAdapter(
                new ArrayAdapter<EventsCalenderModel>(this, R.layout.calendar_events_listrow, events) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A recycled row is reused when the list view offers one. Inflating with
                        // the parent and false takes the parent's layout params without attaching
                        // the row.
                        View row = convertView != null ? convertView
                                : getLayoutInflater().inflate(R.layout.calendar_events_listrow, parent, false);
                        // A one-day event shows one date, while start A and end B show as "A - B".
                        // The equals call relies on the start date not being null, which holds for
                        // the model's "" defaults.
                        EventsCalenderModel event = events.get(position);
                        ((TextView) row.findViewById(R.id.calendar_events_listrow_TXT_desc)).setText(event.getEventTitle());
                        ((TextView) row.findViewById(R.id.calendar_events_listrow_TXT_date)).setText(
                                event.getEventStartsOn().equals(event.getEventEndsOn()) ? event.getEventStartsOn()
                                        : event.getEventStartsOn() + " - " + event.getEventEndsOn());
                        ((TextView) row.findViewById(R.id.calendar_events_listrow_TXT_time)).setText(event.getVenueName());
                        return row;
                    }
                });
    }
}
