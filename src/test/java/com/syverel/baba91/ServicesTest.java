/*
 * Checks the helper's non-billing calls. Umeng events, feedback and update requests reach the stub
 * agents. Version and notice answers come from the online params, which the MobclickAgent stub
 * reads from the umeng_online_config preferences. Sharing attaches Screenshot.png from the given
 * folder when that file exists. The network check, the web-view dialog, the exchange intent
 * between apps and a few small calls are covered too.
 */
package com.syverel.baba91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.syverel.ThirdSDK.CMCC.CMCCHelper;
import com.syverel.ThirdSDK.utils.ExchangeTools;
import com.syverel.babaqunaer2.R;
import com.syverel.babaqunaer2m.wxapi.WXEntryActivity;
import com.umeng.socialize.controller.UMSocialService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServicesTest extends Host {
	@Test
	public void analyticsFeedbackAndUpdateReachUmeng() {
		start("46000");
		sdk.UmengCustomEvent("level");
		sdk.UmengCustomEvent("buy", "500");
		assertTrue(logs("MobclickAgent").containsAll(Arrays.asList("onEvent level", "onEvent buy 500")));
		sdk.ShowUmengFeedback();
		sdk.CheckUmengFeedback();
		// The first sync comes from start-up, as StartTest shows, so ShowUmengFeedback adds only
		// the activity start and CheckUmengFeedback adds one sync.
		assertEquals(Arrays.asList("sync", "startFeedbackActivity", "sync"), logs("FeedbackAgent"));
		sdk.CheckUmengUpdateAuto();
		// One update call comes from start-up and the other from CheckUmengUpdateAuto.
		assertEquals(2, logs("UmengUpdateAgent").size());
	}

	@Test
	public void onlineParamsAnswerVersionAndNotice() {
		start("46000");
		// Traced for this app's version: no param gives -1, "1.0" gives 1 and "1.1" gives 0.
		sdk.GetVersionCompareResult();
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("announcement", "新活动").putString("androidNewestVersionNum", "1.0").commit();
		sdk.GetVersionCompareResult();
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("androidNewestVersionNum", "1.1").commit();
		sdk.GetVersionCompareResult();
		sdk.GetOnlineNoticeText();
		// This getter returns the value directly instead of messaging Unity.
		assertEquals("新活动", sdk.GetUmengOnlineConfig("announcement"));
		assertEquals(Arrays.asList("Platform.OnVersionCompareResult(-1)", "Platform.OnVersionCompareResult(1)",
				"Platform.OnVersionCompareResult(0)", "Platform.OnGetOnlineNoticeText(新活动)"), unity());
	}

	@Test
	public void shareSendsScreenshotFollowsSinaAndAuthorizes() throws Exception {
		start("46000");
		File folder = Files.createTempDirectory("shot").toFile();
		// With no screenshot yet, weixin_friends is shared as WEIXIN_CIRCLE without an image and
		// still reports success.
		sdk.ShowUmengShare("一起玩", folder.getPath(), "weixin_friends");
		settle();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(new File(folder, "Screenshot.png")));
		sdk.ShowUmengShare("一起玩", folder.getPath(), "sina");
		settle();
		// 5650 is the request code the Sina SSO handler answers to, and RESULT_OK reaches it as
		// -1.
		activity.onActivityResult(5650, Activity.RESULT_OK, null);
		// Under this code the third share is still logged, but it neither follows nor reports
		// success to Unity.
		UMSocialService.setTestCode(40000);
		sdk.ShowUmengShare("一起玩", folder.getPath(), "sina");
		settle();
		assertEquals(Arrays.asList("Platform.OnShareSuccess(weixin_friends)", "Platform.OnShareSuccess(sina)"),
				unity());
		assertEquals(Arrays.asList("platforms [WEIXIN, WEIXIN_CIRCLE, SINA]", "share WEIXIN_CIRCLE 一起玩",
				"platforms [WEIXIN, WEIXIN_CIRCLE, SINA]", "share SINA 一起玩 with image", "follow SINA 1234567890",
				"SinaSsoHandler authorizeCallBack -1", "platforms [WEIXIN, WEIXIN_CIRCLE, SINA]",
				"share SINA 一起玩 with image"), logs("UMSocial"));
	}

	@Test
	public void networkAndWebView() throws Exception {
		start("46000");
		sdk.GetNetAvailable();
		sdk.OpenWebView("http://game.example/notice.html");
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = dialog.findViewById(R.id.web_view);
		assertEquals("http://game.example/notice.html", shadowOf(web).getLastLoadedUrl());
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The dialog takes nine tenths of the display width in integer division, so a width of 480
		// gives 432.
		assertEquals(width * 9 / 10, dialog.getWindow().getAttributes().width);
		dialog.findViewById(R.id.web_close).performClick();
		assertFalse(dialog.isShowing());
		// With no active network, GetNetAvailable answers false and OpenWebView shows a toast.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		sdk.GetNetAvailable();
		sdk.OpenWebView("http://game.example/notice.html");
		settle();
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Platform.ReturnNetAvailable(true)", "Platform.ReturnNetAvailable(false)"), unity());
	}

	@Test
	public void exchangeMessageReachesOtherApp() {
		start("46000");
		assertTrue(ExchangeTools.isAppInstall(activity, activity.getPackageName()));
		assertFalse(ExchangeTools.isAppInstall(activity, "com.example.none"));
		ExchangeTools.sendMessageToOtherApp(activity, "gift", activity.getPackageName());
		// The started intent is replayed as a new launch; an intent without ExchangeTools.ACTION,
		// like the VIEW one below, leaves the message empty.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		start("46000", sent);
		assertEquals("gift", ExchangeTools.getIntentMessage(activity));
		start("46000", new Intent(Intent.ACTION_VIEW, Uri.parse("info://gift")));
		assertEquals("", ExchangeTools.EXCHANGE_DATA);
	}

	@Test
	public void smallCallsAndWeChatReturn() throws Exception {
		start("46000");
		assertTrue(CMCCHelper.Instance().CMCCMusicEnabled());
		// The string "7" is stored as the int 7 in TelecomHelper's m_Channel, which is read here
		// by reflection.
		sdk.SetChannelTele("7");
		java.lang.reflect.Field channel = com.syverel.ThirdSDK.Telecom.TelecomHelper.class.getDeclaredField("m_Channel");
		channel.setAccessible(true);
		assertEquals(7, channel.get(com.syverel.ThirdSDK.Telecom.TelecomHelper.Instance()));
		// WXEntryActivity finishes itself as soon as it is set up.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
