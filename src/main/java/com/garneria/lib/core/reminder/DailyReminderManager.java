/*
 * Schedules a repeating wake-up alarm that starts Notificationservice each day at the hour and
 * minute stored in default shared preferences, and can cancel that alarm. One instance is shared
 * through getInstance, and it keeps the Context from the first call. scheduleReminder always
 * cancels before it schedules, so calling it again replaces the alarm instead of adding a second
 * one. cancelReminder finds the alarm by building an equal PendingIntent with the same target
 * class and request code 0.
 */
package com.garneria.lib.core.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.garneria.lib.core.common.controller.Notificationservice;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DailyReminderManager {
	private Context context;
	/**
	 * Created lazily on the first getInstance call; later calls ignore their context argument.
	 */
	private static DailyReminderManager instance;
	private SharedPreferences preferences;

	DailyReminderManager(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public static DailyReminderManager getInstance(Context context) {
		if (instance == null) {
			instance = new DailyReminderManager(context);
		}
		return instance;
	}

	public void scheduleReminder(boolean showMessage) {
	    cancelReminder();
		// The cancel runs before this check, so turning the "dailyreminder" preference off and
		// rescheduling removes the alarm; the preference defaults to on.
		if(!preferences.getBoolean("dailyreminder", true))return;
		// Expected as "hour:minute" with a 24-hour hour; the default "6:0" gives 06:00. A value
		// without a colon, or with non-numeric parts, throws when it is parsed below.
		String hourMins = preferences.getString("remindertime", "6:0");
		// Set the alarm here.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt((hourMins.split(":"))[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt((hourMins.split(":")[1])));
		calendar.set(Calendar.SECOND, 0);

		// If today's time has already passed, the first trigger moves to tomorrow; e.g. at 07:30
		// with "6:0", the alarm first fires at 06:00 the next day.
		if (calendar.before(Calendar.getInstance())) {
			calendar.add(Calendar.DATE, 1);
		}
		// Intent to be sent when the alarm triggers
		Intent intent = new Intent(context, Notificationservice.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

		// Repeat once a day at the chosen time.
		AlarmManager service = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
		// The repeat interval is INTERVAL_DAY, 86,400,000 ms.
		service.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		if (showMessage) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Toast.makeText(context, "Next Reminder will be at " + dateFormat.format(calendar.getTime()),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void cancelReminder() {
		AlarmManager service = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
		Intent intent = new Intent(context,Notificationservice.class);
		// This matches the alarm set in scheduleReminder only because the intent target and
		// request code 0 are the same there.
		service.cancel(PendingIntent.getService(context, 0,intent, 0));
	}
}
