// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here): the
// share settings, with the SSO handlers kept by their request code.
package com.umeng.socialize.bean;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.HashMap;

public class SocializeConfig {
	private HashMap<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	public void setPlatforms(SHARE_MEDIA... platforms) {
		Log.i("UMSocial", "platforms " + Arrays.toString(platforms));
	}

	public void setShareMail(boolean enabled) {
	}

	public void setShareSms(boolean enabled) {
	}

	public void supportWXPlatform(Activity activity, String appId, String contentUrl) {
	}

	public void supportWXCirclePlatform(Activity activity, String appId, String contentUrl) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
