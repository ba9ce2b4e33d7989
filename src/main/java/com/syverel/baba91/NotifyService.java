/*
 * A started service that waits the intent's delayTime seconds (0 when the extra is absent), then
 * has NotifyTool schedule every reminder and stops itself.
 */
package com.syverel.baba91;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.syverel.ThirdSDK.utils.NotifyTool;

// 退出游戏后，延时delayTime秒启动所有提醒
public class NotifyService extends Service {
	private Handler mHandler = new Handler();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int delayTime = intent.getIntExtra("delayTime", 0);
		// Seconds become milliseconds as a long; with a delay of 5, QuitTest sees the alarms only
		// after 5 s.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				NotifyTool.startAllNotify(NotifyService.this);
				stopSelf();
			}
		}, delayTime * 1000L);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
