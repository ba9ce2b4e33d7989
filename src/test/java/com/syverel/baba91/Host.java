/*
 * Base for the Robolectric tests. The helper singleton is cleared before each test, and start()
 * sets the SIM, then builds MainActivity through create, start and resume. Results are read from
 * ShadowLog, with Unity's messages under tag Unity. After each test, every stub's test code is put
 * back to a fixed value, so a result one test chose can't carry into the next.
 */
package com.syverel.baba91;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.syverel.ThirdSDK.ThirdSDKHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.unicom.dcLoader.Utils;
import java.util.ArrayList;
import java.util.List;
import mm.sms.purchasesdk.SMSPurchase;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as Android does, with the SIM a job needs, and reads what came back. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	protected MainActivity activity;
	protected ThirdSDKHelper sdk;

	@Before
	public void newHelper() throws Exception {
		// Unity loads the plug-in once per process: each test is a new process.
		java.lang.reflect.Field instance = ThirdSDKHelper.class.getDeclaredField("g_Instance");
		instance.setAccessible(true);
		// Nulling the static field makes the next Instance() build a fresh helper; PayTest also
		// calls this partway through a test to start over.
		instance.set(null, null);
	}

	@After
	public void unpaid() {
		GameInterface.setTestResult(2);
		SMSPurchase.setTestCode(1401);
		EgamePay.setTestResult("failed");
		Utils.setTestFlag(2);
		UMSocialService.setTestCode(200);
	}

	protected void start(String sim) {
		start(sim, null);
	}

	protected void start(String sim, Intent intent) {
		TelephonyManager telephony = RuntimeEnvironment.getApplication()
				.getSystemService(TelephonyManager.class);
		// The SIM is set before the activity is built because onCreate initialises the helper, and
		// the tests expect the carrier to be read at that point.
		shadowOf(telephony).setSimOperator(sim);
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		sdk = ThirdSDKHelper.Instance();
	}

	/** Lets the helper threads post their work and the main looper run it. */
	protected static void settle() throws InterruptedException {
		// Runs five rounds of a 20 ms sleep and then drains the main looper, about 100 ms in all;
		// work posted after that stays queued until the next settle.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static List<String> logs(String tag) {
		List<String> texts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			texts.add(item.msg);
		return texts;
	}

	protected static List<String> unity() {
		return logs("Unity");
	}
}
