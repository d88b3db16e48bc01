package lanvora.base.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import lanvora.sdk.protobuf.HP;
import lanvora.sdk.receivers.InactivityReminder;
import lanvora.sdk.receivers.NotificationReceiver;
import lanvora.sdk.receivers.ScheduledReceiver;
import lanvora.sdk.services.NotificationsJobService;
import lanvora.sdk.services.ScheduledJobService;
import lanvora.sdk.util.SdkUtils;

/**
 * Utility class that contains application-specific utility methods
 */
public class AppUtils {
	/**
	 * These ids are what JobScheduler keys on, so scheduling again with the same id replaces the
	 * earlier job rather than adding one.
	 */
	private static int NOTIFICATION_JOB_ID = 1;
	private static int DAILY_JOB_ID = 2;


	/**
	 * Gets the attribute resource id for the given theme and resource identifier
	 * @param context The context from which the theme should be retrieved
	 * @param resId The requested resource id
	 * @return the value of the requested attribute, 0 if the requested attribute is 0 or the resource cannot be found
	 */
	public static int getThemeResourceId(Context context, int resId) {
		int id;

		// A zero attribute id is returned as 0 without touching the theme.
		if (resId == 0) {
			id = 0;
		} else {
			TypedValue typeValue = new TypedValue();
			Resources.Theme theme = context.getTheme();

			theme.resolveAttribute(resId, typeValue, true);
			// If the attribute does not resolve, the fresh TypedValue keeps resourceId 0, which is
			// what callers receive.
			id = typeValue.resourceId;
		}
		return id;
	}


	/**
	 * Tests the given text against the android email address pattern
	 * @param target Text to be tested
	 * @return true if the given text is a valid email address, false otherwise
	 */
	public static boolean isValidEmail(CharSequence target) {
		return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Tests whether the permission passed in is granted to the application
	 * @param context Context passed in to access package manager
	 * @param permission Permission to be checked
	 * @return true if the permission is granted to the application, false otherwise
	 */
	public static boolean hasPermission(Context context, String permission) {
		return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Gets email addresses of accounts on the device
	 * @param context The context used to get the account manager from
	 * @return The list of account emails found in the device
	 */
	public static List<String> getAccountEmails(Context context) {
		List<String> emails = new ArrayList<String>();
		Pattern emailPattern = android.util.Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(context).getAccounts();
		// Only account names matching the email pattern are kept, and each one appears once even
		// when several accounts share it.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				if (!emails.contains(account.name)) {
					emails.add(account.name);
				}
			}
		}
		return emails;
	}

	/**
	 * Updates the given date and time textviews to show today's date and current time
	 * @param date TextView for date display
	 * @param time TextView for time display
	 */
	public static void updateDateTimeViews(TextView date, TextView time) {
		if (date != null && time != null) {
			DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			DateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());

			Calendar currentTime = Calendar.getInstance();

			time.setText(timeFormat.format(currentTime.getTimeInMillis()));
			// The date is upper-cased using the default locale, for example "MONDAY, 3 JUNE".
			date.setText(dateFormat.format(currentTime.getTime()).toUpperCase());
		}
	}

	/**
	 * Schedules a device wakeup for the next day and then every 8 hours
	 * @param context Context for app resource access
	 */
	public static void scheduleDailyJob(Context context) {
		// Before Lollipop an inexact repeating alarm is used, and from Lollipop on a periodic
		// JobScheduler job.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			// The first alarm fires at 00:01 tomorrow, taken from the current time with the hour
			// and minute overwritten.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 1);
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ScheduledReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// 1000 * 60 * 60 * 8 = 28,800,000 ms, which is eight hours.
			long eightHourSchedule = 1000 * 60 * 60 * 8;
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), eightHourSchedule, alarmIntent);
		} else {
			JobScheduler mJobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

			JobInfo.Builder builder = new JobInfo.Builder(DAILY_JOB_ID,
					new ComponentName(context.getPackageName(),
							ScheduledJobService.class.getName()));
			//Run every 8 hours
			builder.setPeriodic(1000 * 60 * 60 * 8);
			mJobScheduler.schedule(builder.build());

		}
	}

	/**
	 * Schedules the notification receiver
	 * @param context Context for app resource access
	 */
	public static void scheduleNotificationJob(Context context) {
		// Request code 1 keeps this PendingIntent apart from the daily one, which uses 0 for a
		// different receiver.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1, new Intent(context,
					NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			long oneHourInMillis = 1000 * 60 * 60; //60 minutes
			// Type 1 is RTC (wall clock, no wakeup), and the first run is due at once.
			alarmManager.setInexactRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis(), oneHourInMillis, alarmIntent);
		} else {
			JobScheduler mJobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

			JobInfo.Builder builder = new JobInfo.Builder(NOTIFICATION_JOB_ID,
					new ComponentName(context.getPackageName(),
							NotificationsJobService.class.getName()));
			// Run every hour
			builder.setPeriodic(1000 * 60 * 60);

			mJobScheduler.schedule(builder.build());
		}
	}

	/**
	 * Sets an alarm for the inactivity reminder two days from now
	 * @param context Context for resource access
	 */
	public static void scheduleInactivityReminder(Context context) {
		// Request code 0 and the InactivityReminder target identify this PendingIntent, so a new
		// call overwrites any alarm still pending.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, InactivityReminder.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which still fits in an int before being
		// widened to long.
		long twoDaysInMillis = 1000 * 60 * 60 * 24 * 2;
		alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + twoDaysInMillis, pendingIntent);
	}

	/**
	 * Gets the list of interests for the country
	 * @param context Context for access to shared prefs
	 * @param country The code of the country
	 * @return The list of interests for a country based on country code, if country is not found then an empty list is returned
	 */
	public static List<HP.Interest> getInterestsForCountry(Context context, String country) {
		SdkUtils.logMessage("trying to get interests for " + country + " country.");
		// The first matching country code wins, and the comparison is case-sensitive; a null
		// country throws here.
		for (HP.Country c : SdkUtils.readFlavourConfig(context).getCountriesList()) {
			if (c.getCountryCode().equals(country)) {
				SdkUtils.logMessage("Found specific interests ("
						+ c.getInterestsCount() + ") for " + country);
				return c.getInterestsList();
			}
		}
		SdkUtils.logMessage(country + " not found in countries list");
		// An unknown country gives an immutable empty list, so callers cannot add to it.
		return Collections.emptyList();
	}

	/**
	 * Converts dp to px taking into account device pixel density
	 * @param dp dp to be converted to screen px
	 * @param context Context for screen density query
	 * @return Value in px equivalent to <pre>dp</pre>
	 */
	public static int dpToPx(float dp, Context context){
		// At 480 dpi, 10 dp gives 10 * 480 / 160 = 30 px; the int cast truncates rather than
		// rounds.
		float px = dp * ((context.getResources().getDisplayMetrics().densityDpi
			/ (float) DisplayMetrics.DENSITY_DEFAULT)); // DENSITY_DEFAULT by definition is 160dpi
		return (int) px;
	}

	public static int getDrawableId(Context context, String name) {
		// Returns 0 when no drawable of that name exists in this package.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
