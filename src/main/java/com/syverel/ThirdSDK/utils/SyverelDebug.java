/*
 * Error logging stays off until Init copies the build's DEBUG flag into the switch, so LogE calls
 * made before Init print nothing.
 */
package com.syverel.ThirdSDK.utils;

import android.content.Context;
import android.util.Log;

import com.syverel.babaqunaer2m.BuildConfig;

// 调试日志开关
public class SyverelDebug {
	private static boolean m_bDebug = false;

	public static void Init(Context context) {
		m_bDebug = BuildConfig.DEBUG;
	}

	public static void LogE(String text) {
		if (m_bDebug)
			Log.e("SyverelDebug", text);
	}
}
