/*
 * Checks both quit paths and the reminders they lead to. Confirming the system quit dialog or
 * CMCC's exit dialog sends Platform.OnApplicationQuit() to Unity and starts NotifyService with a
 * delay. The service has NotifyTool schedule three alarms. Each alarm's intent, handed to
 * NotifyBroadcastReceiver, posts a notification that opens MainActivity.
 */
package com.syverel.baba91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.syverel.ThirdSDK.CMCC.CMCCHelper;
import com.syverel.ThirdSDK.utils.NotifyBroadcastReceiver;
import com.syverel.ThirdSDK.utils.NotifyTool;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuitTest extends Host {
	/**
	 * Settles so the dialog is up, clicks the button, settles again, and returns the next started
	 * service's intent, or null when none was started.
	 */
	private Intent quitAndService(int button) throws Exception {
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
		return shadowOf(activity.getApplication()).getNextStartedService();
	}

	@Test
	public void quitDialogStartsRemindersAfterDelay() throws Exception {
		start("46000");
		sdk.ShowSystemQuitDialog("5");
		// Backing out starts no service and sends nothing to Unity.
		assertNull(quitAndService(DialogInterface.BUTTON_NEGATIVE));
		sdk.ShowSystemQuitDialog("5");
		Intent service = quitAndService(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Platform.OnApplicationQuit()"), unity());
		assertEquals(5, service.getIntExtra("delayTime", -1));
		// The service runs with the captured intent; its alarms appear only after five full
		// seconds of looper time.
		Robolectric.buildService(NotifyService.class, service).create().startCommand(0, 1);
		AlarmManager alarms = activity.getSystemService(AlarmManager.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void cmccExitConfirmQuits() throws Exception {
		start("46000");
		sdk.SetSmsEnabled("1:0:0:0:0");
		CMCCHelper.Instance().CMCCQuit();
		Intent service = quitAndService(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Platform.OnApplicationQuit()"), unity());
		// The extra is present as 0, since a missing extra would read as -1 here.
		assertEquals(0, service.getIntExtra("delayTime", -1));
	}

	/**
	 * Adds the given days to now; an hour of 0 or more pins the time to that hour on the hour,
	 * while a negative one keeps the current time. Milliseconds are never cleared, hence the 1000
	 * ms tolerance below.
	 */
	private static long days(int days, int hour) {
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, days);
		if (hour >= 0) {
			when.set(Calendar.HOUR_OF_DAY, hour);
			when.set(Calendar.MINUTE, 0);
			when.set(Calendar.SECOND, 0);
		}
		return when.getTimeInMillis();
	}

	@Test
	public void remindersFireAtTheirTimesAndOpenTheGame() {
		start("46000");
		// Days until Friday, or 0 on a Friday: on a Wednesday (4), (6 - 4 + 7) % 7 = 2.
		int ahead = (Calendar.FRIDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
		// If this Friday's 21:00 has already passed, the reminder falls a week later.
		long friday = days(ahead, 21) < System.currentTimeMillis() ? days(ahead + 7, 21) : days(ahead, 21);
		long[] expected = { days(1, 18), friday, days(7, -1) };
		String[] texts = { NotifyTool.nextDayNotify, NotifyTool.nextFridayNotify, NotifyTool.sevenDayLaterNotify };
		NotifyTool.startAllNotify(activity);
		AlarmManager alarms = activity.getSystemService(AlarmManager.class);
		NotificationManager notices = activity.getSystemService(NotificationManager.class);
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		List<String> actions = new ArrayList<String>();
		for (ScheduledAlarm alarm : scheduled)
			actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
		String[] order = { NotifyTool.nextDayAction, NotifyTool.nextFridayAction, NotifyTool.sevenDayLaterAction };
		for (int i = 0; i < 3; i++) {
			// Alarms are looked up by action, so the check does not depend on scheduling order.
			ScheduledAlarm alarm = scheduled.get(actions.indexOf(order[i]));
			assertEquals(order[i], expected[i], alarm.triggerAtTime, 1000);
			// The receiver is fed the alarm's intent directly; each notification is posted under
			// id 0 and replaces the one before.
			new NotifyBroadcastReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
			assertEquals(texts[i], shadowOf(shadowOf(notices).getNotification(0)).getContentText());
		}
		Notification notice = shadowOf(notices).getNotification(0);
		assertEquals(com.syverel.babaqunaer2.R.drawable.icon, notice.icon);
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		NotifyTool.cancelAllNotify(activity);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}
}
