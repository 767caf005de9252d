/*
 * A scheduled job that re-arms the prayer alarms and then schedules itself again. Each run cancels
 * and sets the prayer alarm, and cancels the reminder alarm. The reminder is set again only when
 * the stored reminder setting maps to a positive number of minutes. The run ends by calling
 * refreshJob, which queues the same job, id 10001, to run no sooner than 12 hours later. Calling
 * refreshJob from anywhere else replaces whatever job with that id is pending.
 */
package com.zalleria.Utilities;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.zalleria.helper.AlarmReceiverForNamaz;
import com.zalleria.helper.AlarmReceiverForNamazReminder;
import com.zalleria.helper.AppSettings;

public class AlarmJobService extends JobService {
  AlarmReceiverForNamaz alarmReceiverForNamaz;
  AlarmReceiverForNamazReminder alarmReceiverForNamazReminder;

  public AlarmJobService() {
    alarmReceiverForNamaz =new AlarmReceiverForNamaz();
    alarmReceiverForNamazReminder =new AlarmReceiverForNamazReminder();
    Log.e("JOb Step constructor", "111");
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Log.e("JOb--Step--start", "111");
    Log.e("JOb--Step--1", "111");
    // Maps the reminder setting to minutes: 0→0, 1→5, 2→10, 3→15, 4→20, and any other value leaves
    // 0. For example, setting 2 gives 10, so the reminder is armed. Only the sign of min matters
    // below; its value is not passed on.
    int min = 0;
    switch (AppSettings.getInstance(AlarmJobService.this).getReminderTime(0)) {
      case 0:
        min = 0;
        break;
      case 1:
        min = 5;
        break;
      case 2:
        min = 10;
        break;
      case 3:
        min = 15;
        break;
      case 4:
        min = 20;
        break;
    }
    alarmReceiverForNamaz.cancelAlarmForNamaz(this);
    alarmReceiverForNamaz.setAlarmForNamaz(this);
    // The reminder is cancelled on every run and set again only when min is positive, so a setting
    // that maps to 0 leaves it cancelled.
    alarmReceiverForNamazReminder.cancelAlarmForNamazReminder(this);
    if(min>0){
      alarmReceiverForNamazReminder.setAlarmForNamazReminder(this);
    }
    // Re-queuing from inside the job keeps the cycle going, with one run roughly every 12 hours or
    // later.
    refreshJob(this);
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    Log.e("JOb Step 2", "222");
    // Returning false tells the scheduler not to retry this run after it is stopped.
    return false;
  }

  /** Schedules (or replaces) the renewal job; the app's start arms it too. */
  public static void refreshJob(Context context) {
    ComponentName componentName =
        new ComponentName(context, AlarmJobService.class);
    // 1000 * 60 * 60 * 12 = 43,200,000 ms, which is 12 hours and fits in an int. The id 10001
    // makes each schedule call replace the previous pending job.
    JobInfo info = new JobInfo.Builder(10001, componentName)
        .setMinimumLatency(1000 * 60 * 60 * 12)
        .build();
    JobScheduler scheduler =
        (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    scheduler.schedule(info);
  }
}
