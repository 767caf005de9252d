/*
 * Lists prayers, each row with a name, a time and an on/off alarm icon. Each alarm's state is kept
 * in two places: a static Utils flag and a saved AppSettings value keyed by prayer. getView copies
 * the saved value into the Utils flag when a row is drawn. A tap reads the Utils flag, flips both
 * copies, swaps the icon and sends a local updatePrayers broadcast. getUpcomingPrayer, with
 * getDate, picks the next prayer for a given clock time. settings is assigned in getView and
 * dateFormat in getUpcomingPrayer, so the key and date helpers need those to have run first.
 */
package com.zalleria.Main.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.Qiblah.Activites.TimeVariables;
import com.zalleria.R;
import com.zalleria.Utilities.Utils;
import com.zalleria.helper.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the prayer names in a list, each with a toggle for its alarm.
 */
public class TimingsAdapter extends ArrayAdapter<TimeVariables> {
    private Context mContext;
    private TimeVariables objBean;
    ArrayList<TimeVariables> prayers_details;
    private List<TimeVariables> mOriginalValues = null;
    private List<TimeVariables> mDisplayedValues = null;
    private SimpleDateFormat dateFormat;
    AppSettings settings;

    /**
     * Action of the LocalBroadcastManager intent sent on every toggle, on or off.
     */
    static final String ACTION_UPDATEPRAYERS = "updatePrayers";

    /**
     * Slot number passed to getKeyFor for every key; nothing in this class changes it from 0, so
     * all keys use the same slot.
     */
    int mIndex = 0;
    String nextPrayerTime = "";
    Boolean isChanged = false;
    // Constructor
    public TimingsAdapter(Context context, ArrayList<TimeVariables> prayers_details) {
        // The row layout id is also given to the superclass, but getView inflates its own rows.
        super(context, R.layout.single_namaz_row, prayers_details);
        this.prayers_details = prayers_details;
        this.mContext = context;
    }
    // View lookup cache
    public class ViewHolder {
        public TextView txt_name;
        public TextView txt_time;
        ImageView alarm_imgView;
        LinearLayout layout_cell;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A recycled row carries its ViewHolder in the tag; a new row is inflated with no parent
        // and gets a fresh holder.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.single_namaz_row, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position + 1 <= size means position < size; for any other position the row is returned
        // unfilled.
        if (prayers_details != null && (position + 1) <= prayers_details.size()) {
            // Get the data item for this position
            objBean = prayers_details.get(position);

            // Lookup for view for populating the data

            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.alarm_imgView = (ImageView) convertView.findViewById(R.id.alarm_imgView);

            Boolean isSet = false;
            settings = AppSettings.getInstance(mContext);

            // The saved setting wins: it is copied into the Utils flag each time the row is drawn,
            // so both stores agree before a tap reads the flag. For example, a saved true for
            // index 2 sets Utils.DHUHR_ALARM to true.
            isSet = getPrayerAlarmStatus(position);
            setAlarmStatus(position,isSet);


            Log.e("Adapter-isSet-",""+isSet);

            // The selected state is the inverse of the alarm, so an alarm that is on leaves the
            // icon unselected.
            viewHolder.alarm_imgView.setSelected(!isSet);
            // The tag is refreshed on every bind, so a recycled icon reports its current row to
            // the click listener rather than the row it was first made for.
            viewHolder.alarm_imgView.setTag(position);

            // at start
            if (!isSet)   {
                Log.e("Adapter--position",""+position);
                Log.e("Adapter--",""+!isSet);
                viewHolder.alarm_imgView.setImageResource(R.drawable.off);
            }
            else {
                Log.e("Adapter--position",""+position);
                Log.e("Adapter--",""+isSet);
                viewHolder.alarm_imgView.setImageResource(R.drawable.on);
            }


            viewHolder.txt_name.setText(prayers_details.get(position).getNAMAZ_NAME());
            viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txt_time.setText(prayers_details.get(position).getNAMAZ_TIME());

            Boolean is = prayers_details.get(position).isALARM();

            final ViewHolder holder = viewHolder;

            // A new listener replaces the old one on each bind; holder is captured so the click
            // updates this row's icon.
            viewHolder.alarm_imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isChanged = true;
                    // The Utils flag and the saved setting that the alarm receivers read are
                    // both toggled.
                    int p = (int) v.getTag();
                    Log.e("P-index", p + "");
                    // Reads the Utils flag that getView synced with the saved value. For example,
                    // a false flag for p = 0 turns Fajr on in both Utils and settings and shows
                    // the on icon.
                    boolean isSet = getAlarmStatus(p);
                    Log.e("=======>isSet>>>>", isSet+"");
                    setAlarmStatus(p,!isSet);
                    setPrayerAlarmStatus(p, !isSet);
                    v.setSelected(!isSet); // marks or unmarks this view
                    // depending on whether its already
                    // selected or not
                    if (!isSet) {
                        // Only the switch-on broadcast carries the "data" extra; both directions
                        // set Utils.IS_VALUE_CHANGES.
                        Utils.IS_VALUE_CHANGES = true;
                        holder.alarm_imgView.setImageResource(R.drawable.on);

                        Intent intent = new Intent();
                        intent.setAction(ACTION_UPDATEPRAYERS);
                        Log.e("sending broadcast", "local");
                        intent.putExtra("data", "data_value");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else {
                        Utils.IS_VALUE_CHANGES = true;
                        holder.alarm_imgView.setImageResource(R.drawable.off);

                        Intent intent = new Intent();
                        intent.setAction(ACTION_UPDATEPRAYERS);
                        Log.e("sending broadcast", "local");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    }
                }
            });

        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Indices 0 to 5 map to the FAJR, SHRUK, DHUHR, ASR, MAGHRIB and ISHA flags in Utils; any
     * other index changes nothing.
     */
    public void  setAlarmStatus(int index,boolean value) {
        switch (index) {
            case 0:
                Utils.FAJR_ALARM = value;
                break;
            case 1:
                Utils.SHRUK_ALARM = value;
                break;
            case 2:
                Utils.DHUHR_ALARM = value;
                break;
            case 3:
                Utils.ASR_ALARM = value;
                break;
            case 4:
                Utils.MAGHRIB_ALARM = value;

                break;
            case 5:

                Utils.ISHA_ALARM = value;

                break;
            default:
                break;
        }

    }

    /**
     * Mirror of setAlarmStatus; an index outside 0 to 5 returns false.
     */
    public boolean getAlarmStatus(int index) {
        boolean value = false;
        switch (index){
            case 0:
                value = Utils.FAJR_ALARM;
                break;
            case 1:
                value =    Utils.SHRUK_ALARM;
                break;
            case 2:
                value =    Utils.DHUHR_ALARM;
                break;
            case 3:
                value =  Utils.ASR_ALARM;
                break;
            case 4:
                value =    Utils.MAGHRIB_ALARM;
                break;
            case 5:
                value =  Utils.ISHA_ALARM;
                break;
            default:break;

        }
        return value;
    }

    /**
     * Skips indices that have no key, so out-of-range positions are not saved.
     */
    private void setPrayerAlarmStatus(int index, boolean status) {
        String prayer_alarm_key = getPrayerKeyFromIndex(index);
        if(prayer_alarm_key != null)  {
            settings.set(prayer_alarm_key, status);
        }
    }

    /**
     * Falls back to false when the index has no key, matching getAlarmStatus.
     */
    private boolean getPrayerAlarmStatus(int index) {
         String key = getPrayerKeyFromIndex(index);
        Log.e("SHURUKK-key",""+key);
        if (key != null) {
            return settings.getBoolean(key);
        }
        return false;
    }

    /**
     * Builds each key from a per-prayer pattern and mIndex through AppSettings.getKeyFor, and
     * returns null outside 0 to 5. It needs settings, which getView assigns.
     */
    private String getPrayerKeyFromIndex(int index) {
        String key = null;
        switch (index) {
            case 0:
                key = settings.getKeyFor("is_fajr_alarm_set_for_%d", mIndex);
                break;
            case 1:
                key = settings.getKeyFor("is_shurooq_alarm_set_for_%d", mIndex);
                break;
            case 2:
                key = settings.getKeyFor("is_dhuhr_alarm_set_for_%d", mIndex);
                break;
            case 3:
                key = settings.getKeyFor("is_asr_alarm_set_for_%d", mIndex);
                break;
            case 4:
                key = settings.getKeyFor("is_maghrib_alarm_set_for_%d", mIndex);
                break;
            case 5:
                key = settings.getKeyFor("is_isha_alarm_set_for_%d", mIndex);
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Returns the name of the first of the first six entries whose time is at or after t, wrapping
     * to entry 0 when t is later than all of them. For example, with 05:10 AM, 06:30 AM, 12:15 PM,
     * 03:45 PM, 06:20 PM and 07:50 PM, t = 01:00 PM falls after entry 2 and before entry 3, so
     * entry 3's name comes back. Entries must be in time order, and later values of t read up to
     * index 5.
     */
    public String getUpcomingPrayer(String t, List<TimeVariables> prayers_details) {

        Date currentTime = null;

        // dateFormat is assigned here and reused by getDate, so both sides of each comparison use
        // the same pattern; t must be in hh:mm a form.
        dateFormat = new SimpleDateFormat("hh:mm a");

        try {
            currentTime = dateFormat.parse(t);

        } catch (ParseException e1) {
            e1.printStackTrace();
        } catch (java.text.ParseException e1) {
            e1.printStackTrace();
        }

        // Dates parsed from a time alone share the same epoch day, so before, equals and after
        // compare only the clock time.
        if(currentTime.before(getDate(prayers_details.get(0).getNAMAZ_TIME())))
            return  prayers_details.get(0).getNAMAZ_NAME();
        else if(currentTime.equals(getDate(prayers_details.get(0).getNAMAZ_TIME())))
            return  prayers_details.get(0).getNAMAZ_NAME();
        else if(currentTime.after(getDate(prayers_details.get(0).getNAMAZ_TIME())) && currentTime.before(getDate(prayers_details.get(1).getNAMAZ_TIME())))
            return  prayers_details.get(1).getNAMAZ_NAME();
        else if(currentTime.equals(getDate(prayers_details.get(1).getNAMAZ_TIME())))
            return  prayers_details.get(1).getNAMAZ_NAME();
        else if(currentTime.after(getDate(prayers_details.get(1).getNAMAZ_TIME())) && currentTime.before(getDate(prayers_details.get(2).getNAMAZ_TIME())))
            return  prayers_details.get(2).getNAMAZ_NAME();
        else if(currentTime.equals(getDate(prayers_details.get(2).getNAMAZ_TIME())))
            return  prayers_details.get(2).getNAMAZ_NAME();
        else if(currentTime.after(getDate(prayers_details.get(2).getNAMAZ_TIME())) && currentTime.before(getDate(prayers_details.get(3).getNAMAZ_TIME())))
            return  prayers_details.get(3).getNAMAZ_NAME();
        else if(currentTime.equals(getDate(prayers_details.get(3).getNAMAZ_TIME())))
            return  prayers_details.get(3).getNAMAZ_NAME();
        else if(currentTime.after(getDate(prayers_details.get(3).getNAMAZ_TIME())) && currentTime.before(getDate(prayers_details.get(4).getNAMAZ_TIME())))
            return  prayers_details.get(4).getNAMAZ_NAME();
        else if(currentTime.equals(getDate(prayers_details.get(4).getNAMAZ_TIME())))
            return  prayers_details.get(4).getNAMAZ_NAME();
        else if(currentTime.after(getDate(prayers_details.get(4).getNAMAZ_TIME())) && currentTime.before(getDate(prayers_details.get(5).getNAMAZ_TIME())))
            return  prayers_details.get(5).getNAMAZ_NAME();
        else if(currentTime.equals(getDate(prayers_details.get(5).getNAMAZ_TIME())))
            return  prayers_details.get(5).getNAMAZ_NAME();
        else
            return  prayers_details.get(0).getNAMAZ_NAME(); // after the last prayer, wrap to the first
    }


    // Parses a prayer time in the configured 12h or 24h format into an "hh:mm a" date
    public Date getDate(String time) {

        // Format 1 means the stored times are already in hh:mm a form and are parsed directly.
        // Format 0 means 24-hour text such as 18:20, which becomes 06:20 PM before the final
        // parse. Any other format, or a parse failure, returns null.
        if (settings.getTimeFormatFor(0) == 1) {
            try {
                return dateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        } else if (settings.getTimeFormatFor(0) == 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                Date date = sdf.parse(time);
                time = sdf1.format(date).toString();

                return dateFormat.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
