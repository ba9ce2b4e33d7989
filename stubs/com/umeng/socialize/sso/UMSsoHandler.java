// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here): an SSO
// handler logs the authorisation result that its request code brings back.
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

public abstract class UMSsoHandler {
	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.i("UMSocial", getClass().getSimpleName() + " authorizeCallBack " + resultCode);
	}
}
