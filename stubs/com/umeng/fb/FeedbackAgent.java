// Stand-in for Umeng's feedback agent (its servers can't be had): logs what was asked.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "startFeedbackActivity");
	}

	public void sync() {
		Log.i("FeedbackAgent", "sync");
	}
}
