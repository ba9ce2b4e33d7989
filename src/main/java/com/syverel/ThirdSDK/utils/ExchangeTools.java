package com.syverel.ThirdSDK.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

public class ExchangeTools {
	public static final String ACTION = "com.syverel.baba.exchange";
	
	public static String EXCHANGE_DATA = "";
	//收到互相推广的信息
	public static String getIntentMessage(Context context) {
		// Stays empty unless the intent carries data and the shared action; the context must be an
		// Activity for the cast.
		String message = "";
		Intent intent = ((Activity) context).getIntent();
		if (intent.getData() != null) {
			String action = intent.getAction();
			if (action.equals(ACTION)) {
				message = intent.getData().getHost();
			}
		}
		return message;
	}
	
	/**
	 * 是否安装目标应用
	 */
	public static boolean isAppInstall(Context context, String packageName){
		boolean result = false;
		// getPackageInfo throws for an unknown package, so the catch leaves result false.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			if (info != null) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 新开启应用发送消息
	 * context 当前应用环境
	 * message 发送的信息内容
	 * packageName 目标应用包名
	 */
	public static void sendMessageToOtherApp(Context context, String message, String packageName){
		Intent intent = new Intent(ACTION, Uri.parse("info://" + message));
		intent.setComponent(new ComponentName(packageName, "com.syverel.baba91.MainActivity"));
		context.startActivity(intent);
	}

}
