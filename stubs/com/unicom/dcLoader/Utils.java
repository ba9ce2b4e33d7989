// Stand-in for China Unicom's pay SDK (a billing service, not rebuilt here). Every order answers
// unpaid (flag 2, failure) unless a test chose another flag with setTestFlag.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	private static Utils instance;
	private static int testFlag = 2;

	/** For tests only: the flag that the next orders report. */
	public static void setTestFlag(int flag) {
		testFlag = flag;
	}

	public static Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	public void initSDK(Context context, int mode) {
		Log.i("Unipay", "initSDK " + mode);
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.i("Unipay", "pay " + paycode);
		listener.PayResult(paycode, testFlag, "flag " + testFlag);
	}
}
