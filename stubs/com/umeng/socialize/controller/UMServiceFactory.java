// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here).
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
