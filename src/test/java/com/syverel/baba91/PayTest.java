/*
 * Checks billing as Unity drives it. The SIM picks the carrier, and SetSmsEnabled's
 * colon-separated switches pick the channels. On a 46000 SIM the first switch opens GameInterface
 * and the fourth opens SMSPurchase; the second works on 46001 through Unipay, and the third on
 * 46003 through EgamePay. MakePay(id) orders the item's code on the open channel, and the stub's
 * result comes back to Unity as Platform.OnPurchaseSucceeded, Failed or Cancelled with the item
 * id.
 */
package com.syverel.baba91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.syverel.ThirdSDK.CMCC.CMCCHelper;
import com.syverel.ThirdSDK.MM.NewMobileMMHelper;
import com.syverel.ThirdSDK.Telecom.TelecomHelper;
import com.syverel.ThirdSDK.ThirdSDKHelper;
import com.syverel.ThirdSDK.ThirdSDKHelper.MobileType;
import com.syverel.ThirdSDK.Unicom.UnicomHelper;
import com.unicom.dcLoader.Utils;
import java.util.Arrays;
import java.util.List;
import mm.sms.purchasesdk.SMSPurchase;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends Host {
	/**
	 * Logs pile up across starts within one test, so the returned list also holds Unity messages
	 * from earlier calls.
	 */
	private List<String> buy(String sim, String switches, String... ids) throws Exception {
		start(sim);
		sdk.SetSmsEnabled(switches);
		for (String id : ids) {
			sdk.MakePay(id);
			settle();
		}
		return unity();
	}

	@Test
	public void simOperatorGivesCarrier() {
		String[][] cases = { { "46002", "MOBILE_TYPE_CMCC" }, { "46006", "MOBILE_TYPE_CU" },
				{ "46011", "MOBILE_TYPE_CT" }, { "46099", "MOBILE_TYPE_NONE" }, { "", "MOBILE_TYPE_NONE" } };
		// start is repeated without clearing the helper, so the carrier is read afresh on each
		// activity creation; the unlisted 46099 and the empty operator both give NONE.
		for (String[] sim : cases) {
			start(sim[0]);
			assertEquals(sim[0], MobileType.valueOf(sim[1]), ThirdSDKHelper.CurMobileType());
		}
	}

	@Test
	public void switchesInitialiseOnlyTheSimsCarrier() throws Exception {
		start("46000");
		sdk.SetSmsEnabled("0:1:1:0:0");
		// With only switches two and three on, a CMCC SIM initialises neither GameInterface nor
		// Unipay.
		assertTrue(logs("GameInterface").isEmpty() && logs("Unipay").isEmpty());
		sdk.SetSmsEnabled("1:0:0:1:0");
		settle();
		// Switches one and four initialise GameInterface once, and also MM, whose init result
		// reaches IAPHandler after settle.
		assertEquals(Arrays.asList("initializeApp"), logs("GameInterface"));
		assertEquals(Arrays.asList("初始化结果：初始化成功"), logs("IAPHandler"));
		start("46001");
		sdk.SetSmsEnabled("0:1:0:0:0");
		assertEquals(Arrays.asList("initSDK 1"), logs("Unipay"));
	}

	@Test
	public void cmccBillsIndexAndMapsResults() throws Exception {
		// The stub's default result 2 fails item 500, ordered under index 002; subList(1, 2) skips
		// the initializeApp line.
		assertEquals("Platform.OnPurchaseFailed(500)", buy("46000", "1:0:0:0:0", "500").get(0));
		assertEquals(Arrays.asList("doBilling 002"), logs("GameInterface").subList(1, 2));
		// Traced against the list below: code 1 gives Succeeded, 3 gives Cancelled and 7 gives
		// Failed.
		int[] codes = { 1, 3, 7 };
		for (int code : codes) {
			GameInterface.setTestResult(code);
			sdk.MakePay("501");
			settle();
		}
		assertEquals(Arrays.asList("Platform.OnPurchaseFailed(500)", "Platform.OnPurchaseSucceeded(501)",
				"Platform.OnPurchaseCancelled(501)", "Platform.OnPurchaseFailed(501)"), unity());
	}

	@Test
	public void mmOrdersPayCodeBehindProgressDialog() throws Exception {
		SMSPurchase.setTestCode(1001);
		buy("46000", "0:0:0:1:0", "500");
		SMSPurchase.setTestCode(1214);
		sdk.MakePay("501");
		settle();
		SMSPurchase.setTestCode(1401);
		sdk.MakePay("502");
		settle();
		// subList(1, 4) skips the line SMSPurchase logs on initialisation; codes 1001 and 1214
		// count as success and 1401 as failure.
		assertEquals(Arrays.asList("smsOrder 30000832386302", "smsOrder 30000832386303",
				"smsOrder 30000832386304"), logs("SMSPurchase").subList(1, 4));
		assertEquals(Arrays.asList("Platform.OnPurchaseSucceeded(500)", "Platform.OnPurchaseSucceeded(501)",
				"Platform.OnPurchaseFailed(502)"), unity());
		// The orders ran behind a ProgressDialog, which is closed once the results are in.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unicomPaysThirdIdAndMapsFlags() throws Exception {
		buy("46001", "0:1:0:0:0", "500");
		// Traced against the lists below: flags 9 and 15 succeed and 3 cancels, while 7 still
		// orders pay 003 but sends nothing to Unity; the default flag 2 failed item 500.
		int[] flags = { 9, 15, 3, 7 };
		for (int flag : flags) {
			Utils.setTestFlag(flag);
			sdk.MakePay("501");
			settle();
		}
		assertEquals(Arrays.asList("initSDK 1", "pay 002", "pay 003", "pay 003", "pay 003", "pay 003"),
				logs("Unipay"));
		assertEquals(Arrays.asList("Platform.OnPurchaseFailed(500)", "Platform.OnPurchaseSucceeded(501)",
				"Platform.OnPurchaseSucceeded(501)", "Platform.OnPurchaseCancelled(501)"), unity());
	}

	@Test
	public void telecomPaysAliasAndKeepsExcludedIdsAway() throws Exception {
		buy("46003", "0:0:1:0:0", "500");
		EgamePay.setTestResult("success");
		sdk.MakePay("501");
		settle();
		EgamePay.setTestResult("cancel");
		sdk.MakePay("1000");
		sdk.MakePay("502");
		settle();
		// Item 1000 never reaches EgamePay and fails straight away, while items 500 to 502 pay
		// aliases 5004721 to 5004723; Unity still gets the two last orders in call order.
		assertEquals(Arrays.asList("pay 5004721", "pay 5004722", "pay 5004723"), logs("EgamePay"));
		assertEquals(Arrays.asList("Platform.OnPurchaseFailed(500)", "Platform.OnPurchaseSucceeded(501)",
				"Platform.OnPurchaseFailed(1000)", "Platform.OnPurchaseCancelled(502)"), unity());
		assertEquals("计费点暂未开放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownItemIsCancelledOnEachCarrier() throws Exception {
		String[][] carriers = { { "46000", "1:0:0:0:0" }, { "46000", "0:0:0:1:0" },
				{ "46001", "0:1:0:0:0" }, { "46003", "0:0:1:0:0" } };
		for (String[] carrier : carriers) {
			// The helper, the toasts and the logs are cleared each round, so get(0) and the latest
			// toast belong to this channel; carrier[1] names the failing case.
			newHelper();
			ShadowToast.reset();
			assertEquals(carrier[1], "Platform.OnPurchaseCancelled(12345)",
					buy(carrier[0], carrier[1], "12345").get(0));
			assertEquals("计费点不存在", ShadowToast.getTextOfLatestToast());
			org.robolectric.shadows.ShadowLog.reset();
		}
	}

	@Test
	public void cmccGoesBeforeMmAndNoChannelFails() throws Exception {
		buy("46000", "1:0:0:1:0", "500", "1002");
		// With both CMCC and MM on, item 500 goes to CMCC.
		assertEquals(Arrays.asList("doBilling 002"), logs("GameInterface").subList(1, 2));
		// MM logged only its initialisation line, so no item was ordered through it.
		assertEquals(1, logs("SMSPurchase").size());
		assertEquals("Platform.OnPurchaseFailed(1002)", unity().get(1));
		assertEquals("计费点暂未开放", ShadowToast.getTextOfLatestToast());
		newHelper();
		// Switches two and three open no channel on a 46000 SIM, so 500 fails; its message is at
		// index 2 because the two earlier ones remain.
		assertEquals("Platform.OnPurchaseFailed(500)", buy("46000", "0:1:1:0:0", "500").get(2));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void billingIndexGivesItem() throws Exception {
		start("46000");
		sdk.SetSmsEnabled("0:0:0:1:0");
		// Each channel's code maps back to item 500, and an unknown code gives an empty string
		// rather than null.
		assertEquals("500", CMCCHelper.Instance().GetItemIdByBillingIndex("002"));
		assertEquals("500", TelecomHelper.Instance().GetItemIdByBillingIndex("5004721"));
		assertEquals("500", UnicomHelper.Instance().GetItemIdByBillingIndex("140616040885"));
		assertEquals("30000832386302", NewMobileMMHelper.getGoodCode("500"));
		assertEquals("", CMCCHelper.Instance().GetItemIdByBillingIndex("999"));
		assertEquals("", TelecomHelper.Instance().GetItemIdByBillingIndex("999"));
		assertEquals("", UnicomHelper.Instance().GetItemIdByBillingIndex("999"));
	}
}
