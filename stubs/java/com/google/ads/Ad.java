/* Stand-in for the ad service's com.google.ads.Ad: an ad that can be loaded and stopped. */
package com.google.ads;

public interface Ad {
	void loadAd(AdRequest request);
	void stopLoading();
}
