package org.dalritro.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What AdUtil calls on the ad helper that it loads by name.
 */
public interface AdmobHelperInf {
	boolean hasAds();

	void setup(Activity context, ViewGroup container, String adId, boolean isRequestAd);

	void onDestroy();
}
