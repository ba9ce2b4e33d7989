// Stand-in for China Telecom's Egame pay SDK (a billing service, not rebuilt here). Every order
// answers unpaid (payFailed) unless a test chose "success" or "cancel" with setTestResult.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
	private static String testResult = "failed";

	/** For tests only: "success", "cancel", or anything else for a failure. */
	public static void setTestResult(String result) {
		testResult = result;
	}

	public static void pay(Activity activity, String payAlias, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + payAlias);
		if (testResult.equals("success"))
			listener.paySuccess(payAlias);
		else if (testResult.equals("cancel"))
			listener.payCancel(payAlias);
		else
			listener.payFailed(payAlias, -1);
	}
}
