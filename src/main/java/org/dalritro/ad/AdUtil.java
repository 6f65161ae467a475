/*
 * Static entry point to an ad helper loaded by class name through reflection, so callers compile
 * and run even when no implementation can be loaded. Each call creates the helper lazily if needed
 * and then delegates to it. Any failure is printed and swallowed, and in that case hasAd answers
 * false. setup reads the ad unit id from the app's string resources.
 */
package org.dalritro.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdUtil {
	private static AdmobHelperInf ad = null;
	public static boolean hasAd(){
		try {
			if (ad == null){
				init();
			}
			if (ad != null){
				return ad.hasAds();
			}							
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}


	private static void init() {
		try {
			// Needs a public no-argument constructor; on failure ad stays null and the next call
			// tries again.
			ad = (AdmobHelperInf) Class.forName("org.dalritro.ad.AdmobHelper").newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	public static void setup(Activity context, int containerId) {
		// Finds the container by id in the activity's layout and always requests an ad.
		setup(context, (ViewGroup) context.findViewById(containerId), true);
	}
	
	public static void setup(Activity context, ViewGroup container, boolean isRequestAd){
		try {
			if (ad == null){
				init();
			}			
			if (ad != null){
				String adId = context.getString(R.string.ad_id);
				ad.setup(context, container, adId, isRequestAd);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * Does not create the helper, so it does nothing before the first setup or hasAd call.
	 */
	public static void destroy() {
		try {
			if (ad != null){
				ad.onDestroy();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
}
