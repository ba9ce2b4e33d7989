// Stand-in for Umeng's analytics agent (its servers can't be had). Events are logged; the online
// params are read from the app's SharedPreferences file "umeng_online_config", where a fetch
// would have cached them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause");
	}

	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
	}

	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "updateOnlineConfig");
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
