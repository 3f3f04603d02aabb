package com.mirorix.bubble;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class Tool {

	/** Whether the app with this package is running; false when no activity of the game runs. */
	public static boolean isRunning(String packageName) {
		// The activity is needed to get the system service. While mActivity is null, the answer is
		// false.
		if (MainActivity.mActivity == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) MainActivity.mActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null, which is treated as not running.
		if (processes != null) {
			for (RunningAppProcessInfo info : processes) {
				// Only an exact process name matches. An app whose process has a different name is
				// not found.
				if (info.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
