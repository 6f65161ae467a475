package com.mivavan.graphics.image.composite;

import android.graphics.Color;

import com.mivavan.graphics.color.ColorUtils;

/**
 * A blend that takes some of hue, saturation and brightness from the source and the rest from
 * the destination.
 */
abstract class HSBContext extends BlendContext {

	private final float[] mSrcHSB = new float[3];
	private final float[] mDstHSB = new float[3];

	HSBContext(float alpha) {
		super(alpha);
	}

	/**
	 * Copies the source's components into d, which then holds the result.
	 */
	abstract void mix(float[] s, float[] d);

	@Override
	int blend(int sc, int dc) {
		ColorUtils.RGBtoHSB(Color.red(sc), Color.green(sc), Color.blue(sc), mSrcHSB);
		ColorUtils.RGBtoHSB(Color.red(dc), Color.green(dc), Color.blue(dc), mDstHSB);
		mix(mSrcHSB, mDstHSB);
		return ColorUtils.HSBtoRGB(mDstHSB[0], mDstHSB[1], mDstHSB[2]);
	}
}
