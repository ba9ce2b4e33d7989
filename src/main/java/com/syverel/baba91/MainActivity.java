/*
 * A UnityPlayerActivity that ties the ThirdSDKHelper singleton to the lifecycle: onCreate sets up
 * the helper, cancels pending reminders and keeps the launching intent's exchange message, while
 * resume, pause and activity results are passed on to Umeng.
 */
package com.syverel.baba91;

import android.content.Intent;
import android.os.Bundle;

import com.syverel.ThirdSDK.ThirdSDKHelper;
import com.syverel.ThirdSDK.utils.ExchangeTools;
import com.syverel.ThirdSDK.utils.NotifyTool;
import com.unity3d.player.UnityPlayerActivity;

// 游戏启动界面：初始化第三方SDK
public class MainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThirdSDKHelper.Instance().InitThirdSDK(this);
		NotifyTool.cancelAllNotify(this);
		// This is overwritten on each create, so a relaunch replaces the message; ServicesTest
		// shows that a VIEW intent without the exchange action leaves it empty.
		ExchangeTools.EXCHANGE_DATA = ExchangeTools.getIntentMessage(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThirdSDKHelper.Instance().UmengOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdSDKHelper.Instance().UmengOnPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ThirdSDKHelper.Instance().AuthorizeUmengSSO(requestCode, resultCode, data);
	}
}
