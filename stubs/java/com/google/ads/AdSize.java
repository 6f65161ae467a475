/* Stand-in for the ad service's com.google.ads.AdSize: the banner size in dp. */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
