/*
 * Asserts nothing: it is run by hand with system properties, and its standard output is read.
 * Online params are written to the preferences before start, so start-up already sees them. news()
 * keeps counters so that each step prints only what is new since the last one.
 */
package com.syverel.baba91;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.syverel.ThirdSDK.ThirdSDKHelper;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: Android (Robolectric) starts MainActivity with the SIM of -Dsim and the
 * online params of -Donline, then each step of -Dcalls ("Method|arg|arg;confirm;...") calls the
 * ThirdSDKHelper method of that name by reflection, as Unity's C# does, or confirms the dialog on
 * screen. After each step it prints the new log lines, toasts and dialogs.
 */
public class UnityHostExample extends Host {
	/**
	 * Counts of the log lines and toasts already printed, and the last dialog printed.
	 */
	private int logsSeen, toastsSeen;
	private Dialog dialogSeen;

	@Test
	public void run() throws Exception {
		SharedPreferences.Editor online = RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit();
		for (String pair : System.getProperty("online", "").split(",")) {
			// Splitting with a limit of 2 lets a value contain "="; a pair without one is skipped,
			// such as the single empty pair of an unset property.
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2)
				online.putString(keyValue[0], keyValue[1]);
		}
		online.commit();
		System.out.println("> start MainActivity");
		start(System.getProperty("sim", "46000"));
		news();
		for (String step : System.getProperty("calls", "").split(";")) {
			System.out.println("> " + step);
			if (step.equals("confirm")) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			} else if (!step.isEmpty()) {
				// A limit of -1 keeps trailing empty fields, so "Name|" passes one empty string;
				// every argument is a String.
				List<String> words = Arrays.asList(step.split("\\|", -1));
				Object[] args = words.subList(1, words.size()).toArray();
				for (Method method : ThirdSDKHelper.class.getMethods()) {
					// Methods match by name and argument count only, and the loop does not stop,
					// so every overload that matches is invoked.
					if (method.getName().equals(words.get(0)) && method.getParameterCount() == args.length) {
						Object answer = method.invoke(sdk, args);
						if (answer != null)
							System.out.println("  returned " + answer);
					}
				}
			}
			settle();
			news();
		}
	}

	private void news() {
		List<ShadowLog.LogItem> items = ShadowLog.getLogs();
		// ShadowLog.getLogs() returns every line so far, and logsSeen skips the ones already
		// printed.
		for (; logsSeen < items.size(); logsSeen++)
			System.out.println("  log " + items.get(logsSeen).tag + ": " + items.get(logsSeen).msg);
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			// Only the latest toast's text is printed, even when a step showed several.
			System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != dialogSeen) {
			dialogSeen = dialog;
			String text = dialog.getClass().getSimpleName();
			if (dialog instanceof AlertDialog)
				text = shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage();
			System.out.println("  dialog " + text + (dialog.isShowing() ? "" : " (closed)"));
		}
	}
}
