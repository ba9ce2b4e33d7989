// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	@Override
	public int getRequestCode() {
		return 5650;
	}
}
