/*
 * Schedules three one-shot reminder alarms and builds the notification shown when one fires.
 * startAlarmNotify picks a wake-up time for an action (tomorrow 18:00, the coming Friday 21:00 or
 * seven days from now). It registers a broadcast PendingIntent aimed at NotifyBroadcastReceiver,
 * which calls sendNotification with the matching text. cancelAllNotify rebuilds the same three
 * PendingIntents to remove those alarms.
 */
package com.syverel.ThirdSDK.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.syverel.baba91.MainActivity;

import java.util.Calendar;

public class NotifyTool {
	/**
	 * Each action string is also the key NotifyBroadcastReceiver uses to pick the text constant
	 * that follows it.
	 */
	public static final String nextDayAction = "bluefir.intent.action.alarmnotify.nextday";
	public static final String nextDayNotify = "昨天你在《爸爸去哪儿2》里的表现太出色了。今天星爸萌娃们又向你发来了邀请。准备好了吗？让我们一起游戏，一起萌萌哒！";
	public static final String nextFridayAction = "bluefir.intent.action.alarmnotify.nextfirday";
	public static final String nextFridayNotify = "几天不见，爸爸和宝贝们已经好想你了呢。想知道他们又有什么变化吗？快来《爸爸去哪儿2》跟他们开心的游戏吧。";
	public static final String sevenDayLaterAction = "bluefir.intent.action.alarmnotify.7daylater";
	public static final String sevenDayLaterNotify = "快来呀，快来呀！萌萌哒姐姐跟帅帅的费曼都想你啦！快来跟他们一起愉快的玩耍吧！";
	
	/**
	 * 发送通知
	 * @param context
	 * @param content 通知内容
	 */
	public static void sendNotification(Context context, String content) {
		NotificationManager localNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(context);
		Resources res = context.getApplicationContext().getResources();
		// The small icon is looked up by the drawable name "icon" at run time; getIdentifier
		// returns 0 if no such drawable exists.
		int icon = res.getIdentifier("icon", "drawable", context.getPackageName());
		localBuilder.setSmallIcon(icon);
		localBuilder.setTicker("爸爸去哪儿2");
		localBuilder.setContentTitle("爸爸去哪儿2");
		localBuilder.setContentText(content);
		localBuilder.setAutoCancel(true);
		//点击发送启动界面
		Intent localIntent = new Intent(context, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a new
		// copy.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		localBuilder.setContentIntent(PendingIntent.getActivity(context, 0, localIntent, PendingIntent.FLAG_ONE_SHOT));
		Notification notification = localBuilder.build();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// The fixed id 0 means each new notification replaces the one still shown.
		localNotificationManager.notify(0, notification);
	}
	
	public static void startAlarmNotify(Context context, String action) {
		Log.i("eee", "start notify action == " + action);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An action other than the three leaves no alarm set; RTC_WAKEUP wakes the device at that
		// wall-clock time.
		if (action.equals(nextDayAction)) {
			am.set(AlarmManager.RTC_WAKEUP, getNextTime(), getAlarmPendingIntent(context, action));
		} else if (action.equals(nextFridayAction)) {
			am.set(AlarmManager.RTC_WAKEUP, getNextFridayTime(), getAlarmPendingIntent(context, action));
		} else if (action.equals(sevenDayLaterAction)) {
			am.set(AlarmManager.RTC_WAKEUP, get7DayLaterTime(), getAlarmPendingIntent(context, action));
		}
	}
	
	public static PendingIntent getAlarmPendingIntent(Context context, String action) {
		Intent alarmIntent = new Intent(context, NotifyBroadcastReceiver.class);
		alarmIntent.setAction(action);
		// With request code 0 and no flags, an equal intent (same action and receiver) yields the
		// existing PendingIntent. Scheduling an action again therefore replaces its alarm, and
		// cancelAllNotify can match it.
		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
		return alarmPendingIntent;
	}
	
	public static void startAllNotify(Context context) {
		startAlarmNotify(context, nextDayAction);
		startAlarmNotify(context, nextFridayAction);
		startAlarmNotify(context, sevenDayLaterAction);
	}
	
	public static void cancelAllNotify(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getAlarmPendingIntent(context, nextDayAction));
		am.cancel(getAlarmPendingIntent(context, nextFridayAction));
		am.cancel(getAlarmPendingIntent(context, sevenDayLaterAction));
	}
	
	/**
	 * Tomorrow at 18:00:00 local time, whatever the current hour; a call on Monday at 10:30 gives
	 * Tuesday 18:00.
	 */
	private static long getNextTime() {
		Calendar nextDayCal = Calendar.getInstance();
		nextDayCal.add(Calendar.DATE, 1);
		nextDayCal.set(Calendar.HOUR_OF_DAY, 18);
		nextDayCal.set(Calendar.MINUTE, 0);
		nextDayCal.set(Calendar.SECOND, 0);
		return nextDayCal.getTimeInMillis();
	}
	
	private static long getNextFridayTime() {
		int offsetDay;
		Calendar nowCal = Calendar.getInstance();
		int weekNow = nowCal.get(Calendar.DAY_OF_WEEK);
		int hourNow = nowCal.get(Calendar.HOUR_OF_DAY);
		// DAY_OF_WEEK runs Sunday=1 to Saturday=7. Example: Wednesday (4) gives 2
		// days ahead; Friday after 21:00 gives 7; Saturday gives 6.
		if (weekNow <= Calendar.FRIDAY) {
			if (weekNow == Calendar.FRIDAY && hourNow >= 21) {
				offsetDay = 7;
			} else {
				offsetDay = Calendar.FRIDAY - weekNow;
			}
		} else {
			offsetDay = 6;
		}
		Calendar nextFridayCal = Calendar.getInstance();
		// A day past the month's end rolls over because Calendar is lenient by default: Saturday
		// the 30th of a 30-day month plus 6 gives the 6th of the next month.
		nextFridayCal.set(Calendar.DAY_OF_MONTH, nextFridayCal.get(Calendar.DAY_OF_MONTH) + offsetDay);
		nextFridayCal.set(Calendar.HOUR_OF_DAY, 21);
		nextFridayCal.set(Calendar.MINUTE, 0);
		nextFridayCal.set(Calendar.SECOND, 0);
		return nextFridayCal.getTimeInMillis();
	}
	
	/**
	 * Seven days from now at the same time of day, with no rounding to a fixed hour.
	 */
	private static long get7DayLaterTime() {
		Calendar nextDayCal = Calendar.getInstance();
		nextDayCal.add(Calendar.DAY_OF_MONTH,7);
		Log.i("eee", "time == " + nextDayCal.getTimeInMillis());
		return nextDayCal.getTimeInMillis();
	}
}
