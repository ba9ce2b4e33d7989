/*
 * Logs a message's obj, which must then be a String, under tag IAPHandler when what is 10000 or
 * 10001, and drops every other message.
 */
package com.syverel.ThirdSDK.MM;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

// 接收IAPListener发来的计费消息
public class IAPHandler extends Handler {
	public IAPHandler(Context context) {
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000 || msg.what == 10001)
			Log.i("IAPHandler", (String) msg.obj);
	}
}
