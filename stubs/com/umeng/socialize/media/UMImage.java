// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	public UMImage(Context context, Bitmap bitmap) {
	}
}
