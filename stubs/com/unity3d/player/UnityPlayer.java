// Stand-in for the Unity engine's bridge (the engine is not rebuilt here): each message that would go
// to a Unity object is written as one log line "obj.method(text)" under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String obj, String method, String text) {
		Log.i("Unity", obj + "." + method + "(" + text + ")");
	}
}
