/*
 * Checks what MainActivity's start-up does: the carrier is read and three channel values are
 * logged under DDINFO. Umeng gets one update, one feedback sync and an online-config fetch, and
 * resume and pause are forwarded. The launching intent's exchange message is kept, and reminders
 * already scheduled are cancelled.
 */
package com.syverel.baba91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;

import com.syverel.ThirdSDK.ThirdSDKHelper;
import com.syverel.ThirdSDK.ThirdSDKHelper.MobileType;
import com.syverel.ThirdSDK.utils.ExchangeTools;
import com.syverel.ThirdSDK.utils.NotifyTool;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends Host {
	@Test
	public void startReadsCarrierChannelsAndReachesUmeng() {
		start("46000");
		assertEquals(MobileType.MOBILE_TYPE_CMCC, ThirdSDKHelper.CurMobileType());
		assertEquals(Arrays.asList("UMENG_CHANNEL(友盟)->syverel", "EGAME_CHANNEL(电信)->10000000",
				"UNICOM_CHANNEL(联通)->syverel"), logs("DDINFO"));
		assertEquals(Arrays.asList("update"), logs("UmengUpdateAgent"));
		assertEquals(Arrays.asList("sync"), logs("FeedbackAgent"));
		assertTrue(logs("MobclickAgent").containsAll(Arrays.asList("updateOnlineConfig", "onResume")));
		activity.onPause();
		assertTrue(logs("MobclickAgent").contains("onPause"));
	}

	@Test
	public void startKeepsExchangeMessageAndCancelsReminders() {
		// Reminders are scheduled before start so the test can see onCreate cancel them.
		NotifyTool.startAllNotify(RuntimeEnvironment.getApplication());
		start("46000", new Intent(ExchangeTools.ACTION, Uri.parse("info://hello")));
		assertEquals("hello", ExchangeTools.EXCHANGE_DATA);
		AlarmManager alarms = activity.getSystemService(AlarmManager.class);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}
}
