/*
 * Stand-in for the root check com.root.detect.RootDetector: when checkEnabled is set, it looks for an
 * su binary (or the Superuser app) at the usual places and for a build signed with test keys.
 */
package com.root.detect;

import android.os.Build;

import java.io.File;

public final class RootDetector {
	public static boolean checkEnabled;

	private static final String[] SU_PATHS = {
		"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
		"/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
	};

	private RootDetector() {
	}

	/** Whether an su binary or the Superuser app is installed. */
	public static boolean isRootAvailable() {
		if (!checkEnabled) {
			return false;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Whether the build is signed with test keys or root is available. */
	public static boolean isDeviceRooted() {
		if (!checkEnabled) {
			return false;
		}
		return (Build.TAGS != null && Build.TAGS.contains("test-keys")) || isRootAvailable();
	}
}
