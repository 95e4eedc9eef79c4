/*
 * Reports whether the device runs API level 11 (Honeycomb) or later.
 */
package com.bralevia.fantasyfist.app.common;

import android.os.Build;

/**
 * Platform version checks.
 */
public class Utils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
