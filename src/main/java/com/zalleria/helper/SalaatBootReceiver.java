/*
 * Rebuilds the prayer alarms after boot, clock, date, time zone and app-update broadcasts, using
 * AlarmReceiverForNamaz, and rebuilds the reminder alarms with AlarmReceiverForNamazReminder when
 * a reminder offset is set. The reminder setting is read from AppSettings first, so every branch
 * uses the same minutes value. A one-time init flag is written before any alarm is scheduled. The
 * clock and date branches cancel existing alarms before setting new ones.
 */
package com.zalleria.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SalaatBootReceiver extends BroadcastReceiver {

    AlarmReceiverForNamaz alarmReceiverForNamaz = new AlarmReceiverForNamaz();
    AlarmReceiverForNamazReminder alarmReceiverForNamazReminder=new AlarmReceiverForNamazReminder();
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("SalaatBoot", "********" + action);

        AppSettings instance = AppSettings.getInstance(context);
        // The stored index becomes minutes: 1 to 4 give 5, 10, 15 or 20, and 0 or any other index
        // leaves 0. For example, index 3 gives 15, so reminder alarms are scheduled below.
        int prayer_reminder_pos = instance.getReminderTime(0);
        int prayer_reminder = 0;
        if (prayer_reminder_pos != 0) {
            if (prayer_reminder_pos == 1) {
                prayer_reminder = 5;
            } else if (prayer_reminder_pos == 2) {
                prayer_reminder = 10;
            } else if (prayer_reminder_pos == 3) {
                prayer_reminder = 15;
            } else if (prayer_reminder_pos == 4) {
                prayer_reminder = 20;
            }
        }

        // If the init pref is not set:
        // set the is_alarm_set_for_0 for current prayer time true
        if (!instance.getBoolean("app_init")) {
            // This runs only while app_init is unset, so later broadcasts never reset
            // is_alarm_set_for_0.
            instance.set("app_init", true);
            instance.set(instance.getKeyFor("is_alarm_set_for_%d", 0), true);
        }
        // The platform boot broadcast is matched by the next branch, which uses
        // Intent.ACTION_BOOT_COMPLETED.
        if (action.equals("com.android.intent.action.BOOT_COMPLETED")) {
            alarmReceiverForNamaz.setAlarmForNamaz(context);
            if(prayer_reminder > 0){
                alarmReceiverForNamazReminder.setAlarmForNamazReminder(context);
            }
            AppSettings.getInstance(context).getBoolean("is_ramadan");
        }else if(action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))
        {
            alarmReceiverForNamaz.setAlarmForNamaz(context);
            if(prayer_reminder > 0){
                alarmReceiverForNamazReminder.setAlarmForNamazReminder(context);
            }
            AppSettings.getInstance(context).getBoolean("is_ramadan");

        }else if(action.equalsIgnoreCase(Intent.ACTION_TIME_CHANGED))
        {
            // Cancelling first drops alarms computed against the old clock. The reminder alarm is
            // always cancelled, but it is set again only for a positive offset.
            alarmReceiverForNamaz.cancelAlarmForNamaz(context);
            alarmReceiverForNamaz.setAlarmForNamaz(context);
            alarmReceiverForNamazReminder.cancelAlarmForNamazReminder(context);
            if(prayer_reminder > 0){
                alarmReceiverForNamazReminder.setAlarmForNamazReminder(context);
            }
            AppSettings.getInstance(context).getBoolean("is_ramadan");

        }else if(action.equalsIgnoreCase(Intent.ACTION_DATE_CHANGED)){

            alarmReceiverForNamaz.cancelAlarmForNamaz(context);
            alarmReceiverForNamaz.setAlarmForNamaz(context);
            alarmReceiverForNamazReminder.cancelAlarmForNamazReminder(context);
            if(prayer_reminder > 0){
                alarmReceiverForNamazReminder.setAlarmForNamazReminder(context);
            }
            AppSettings.getInstance(context).getBoolean("is_ramadan");
        }

// when the time zone, time or date changes, or the app is updated
        else if(action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || action.equals(Intent.ACTION_TIME_CHANGED)
                || action.equals(Intent.ACTION_DATE_CHANGED)
                || action.equals(Intent.ACTION_MY_PACKAGE_REPLACED))
        {
            // Time and date changes are taken by the branches above, so in practice this runs for
            // time zone changes and app updates.
            alarmReceiverForNamaz.cancelAlarmForNamaz(context);
            alarmReceiverForNamaz.setAlarmForNamaz(context);
            alarmReceiverForNamazReminder.cancelAlarmForNamazReminder(context);
            if(prayer_reminder > 0){
                alarmReceiverForNamazReminder.setAlarmForNamazReminder(context);
            }
            AppSettings.getInstance(context).getBoolean("is_ramadan");

        }

    }
}
