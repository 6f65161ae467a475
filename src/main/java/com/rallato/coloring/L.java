/*
 * Logs formatted error messages under TAG, only while debug is true.
 */
package com.rallato.coloring;

import android.util.Log;

public class L {
	public static boolean debug = false;
	public static String TAG = "Coloring";

	public static void e(String format, Object... args) {
		if (debug) {
			Log.e(TAG, String.format(format, args));
		}
	}
}
