/* Stand-in for the ad service's com.google.ads.AdRequest: what an ad is asked for with. */
package com.google.ads;

import android.location.Location;

public class AdRequest {

	public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

	private Location mLocation;

	public AdRequest setLocation(Location location) {
		mLocation = location;
		return this;
	}
}
