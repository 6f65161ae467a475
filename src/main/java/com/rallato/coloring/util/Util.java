/*
 * Builds three fixed folder paths under the external storage root and reports network state. Each
 * path getter calls mkdirs on every call before returning; mkdirs returns false both when the
 * folder already exists and when creation fails, and the result is not checked.
 * Page.saveColoringBitmap and resetColoringPage build their files under getSavedImagePath.
 */
package com.rallato.coloring.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class Util {

	public static String getCacheImagePath() {
		String s = Environment.getExternalStorageDirectory().toString() + "/ColoringBook/images/cache";
		new File(s).mkdirs();
		return s;
	}
	
	public static String getSavedImagePath() {
		String s = Environment.getExternalStorageDirectory().toString() + "/ColoringBook/images/saved";
		new File(s).mkdirs();
		return s;
	}
	public static String getTestImagePath() {
		String s = Environment.getExternalStorageDirectory().toString() + "/ColoringBook/images/test";
		new File(s).mkdirs();
		return s;
	}

	/**
	 * No active network is reported as offline. Any error while querying connectivity is caught
	 * and reported as online.
	 */
	public static boolean isOnline(Context c) {
		try {
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A network that is still connecting counts as online.
			return info != null && info.isConnectedOrConnecting();

		} catch (Throwable e) {
			return true;
		}
	}
}
