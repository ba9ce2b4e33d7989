// Stand-in for the MM SMS purchase SDK (a billing service, not rebuilt here). Every order answers
// unpaid (code 1401, failure) unless a test chose another code with setTestCode.
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class SMSPurchase {
	private static SMSPurchase instance;
	private static int testCode = 1401;

	/** For tests only: the code that the next orders report. */
	public static void setTestCode(int code) {
		testCode = code;
	}

	public static SMSPurchase getInstance() {
		if (instance == null)
			instance = new SMSPurchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i("SMSPurchase", "setAppInfo " + appId);
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(100);
	}

	public void smsOrder(Activity activity, String payCode, OnSMSPurchaseListener listener,
			String userData) {
		Log.i("SMSPurchase", "smsOrder " + payCode);
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		listener.onBillingFinish(testCode, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case 100:
			return "初始化成功";
		case 1001:
			return "订购成功";
		case 1214:
			return "已订购";
		case 1401:
			return "订购失败";
		default:
			return "未知错误" + code;
		}
	}
}
