package com.mivavan.graphics.image.composite;

import android.graphics.Color;

/**
 * Lays a blended colour over dst by the source alpha times the extra alpha, as ValueComposite
 * does; a subclass gives only the blended colour. A transparent source pixel leaves dst as it is.
 */
abstract class BlendContext extends RGBCompositeContext {

	BlendContext(float alpha) {
		super(alpha);
	}

	/**
	 * Returns the blended RGB of source colour sc over destination colour dc; alpha bits are ignored.
	 */
	abstract int blend(int sc, int dc);

	@Override
	public void composeRGB(int[] src, int[] dst, float alpha) {
		for (int i = 0; i < src.length; i++) {
			int sc = src[i];
			int dc = dst[i];
			float a = Color.alpha(sc) * alpha / 255;
			if (a <= 0) {
				continue;
			}
			int rgb = blend(sc, dc);
			float ac = 1 - a;
			dst[i] = Color.argb((int) (Color.alpha(sc) * alpha + ac * Color.alpha(dc)),
					(int) (a * Color.red(rgb) + ac * Color.red(dc)),
					(int) (a * Color.green(rgb) + ac * Color.green(dc)),
					(int) (a * Color.blue(rgb) + ac * Color.blue(dc)));
		}
	}
}
