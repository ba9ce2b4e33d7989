/*
 * Receives the alarm broadcasts that NotifyTool schedules and matches each of the three alarm
 * actions to its text. It then posts that text through NotifyTool.sendNotification.
 */
package com.syverel.ThirdSDK.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotifyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// An unrecognised action posts nothing but is still logged below.
		if (action.equals(NotifyTool.nextDayAction)) {
			NotifyTool.sendNotification(context, NotifyTool.nextDayNotify);
		} else if (action.equals(NotifyTool.nextFridayAction)) {
			NotifyTool.sendNotification(context, NotifyTool.nextFridayNotify);
		} else if (action.equals(NotifyTool.sevenDayLaterAction)) {
			NotifyTool.sendNotification(context, NotifyTool.sevenDayLaterNotify);
		}
		Log.i("eee", "AlarmBroadcastReceiver ==" + action + " onreceive time =" + System.currentTimeMillis());
		
	}

	
}
