package com.rallato.coloring;

import android.util.Log;

public class L {
	public static boolean debug = false;
	public static String TAG = "Coloring";

	public static void e(String s, Object... strings) {
		if (debug) {
			Log.e(TAG, String.format(s, strings));
		}
	}
}
