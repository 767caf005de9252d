package com.zalleria.DashBoardEvents.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;
import com.zalleria.Dashboard.Parser.RecordListParser;

import java.util.ArrayList;

/**
 * Fetches a list of events (Event records) into the list given, then sends one message whose
 * "HttpError" is "" when the events were read, else the failure.
 */
public class EventsCalendarParser extends Thread {
	private final Handler handler;
	private final String url;
	private final ArrayList<EventsCalenderModel> events;

	public EventsCalendarParser(Handler handler, String url, ArrayList<EventsCalenderModel> events) {
		this.handler = handler;
		this.url = url;
		this.events = events;
	}

	@Override
	public void run() {
		String error = "";
		try {
			for (Object event : new RecordListParser(url, handler, "Event", EventsCalenderModel.class).records()) {
				events.add((EventsCalenderModel) event);
			}
		} catch (Exception e) {
			error = "" + e;
		}
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("HttpError", error);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
