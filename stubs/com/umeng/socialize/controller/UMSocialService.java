// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here): a share
// or follow is logged, then reported to the listener as started and completed (a share with code 200,
// success, unless a test chose another code with setTestCode).
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private static int testCode = 200;
	private SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage media;

	public static void setTestCode(int code) {
		testCode = code;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		Log.i("UMSocial", "share " + platform + " " + content + (media != null ? " with image" : ""));
		listener.onComplete(platform, testCode, new SocializeEntity());
	}

	public void follow(Context context, SHARE_MEDIA platform, SnsPostListener listener,
			String... uids) {
		listener.onStart();
		Log.i("UMSocial", "follow " + platform + " " + String.join(",", uids));
		listener.onComplete(platform, 200, new SocializeEntity());
	}
}
