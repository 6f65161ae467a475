/*
 * Blends a source pixel row into a destination row. Each destination pixel is recoloured with the
 * source pixel's HSB brightness while keeping its own hue and saturation. That result is then
 * mixed over the original destination by source alpha times the extra alpha. createContext hands
 * the composite's alpha to a fresh Context, which does the per-pixel work.
 */
package com.mivavan.graphics.image.composite;

import android.graphics.Color;

import com.mivavan.graphics.color.ColorUtils;

public final class ValueComposite extends RGBComposite {

	public ValueComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new Context(this.extraAlpha);
	}

	static class Context extends RGBCompositeContext {
		float a, ac;
		int sr, sg, sb, sc, dc, dor, dog, dob, sa, dia, dir, dig,
				dib;
		private float[] sHSB = new float[3];
		private float[] dHSB = new float[3];
		public Context(float alpha) {
			super(alpha);
		}

		@Override
		public void composeRGB(int[] src, int[] dst, float alpha) {
			int w = src.length;
			for (int i = 0; i < w; i++) {
				sc = src[i];
				dc = dst[i];
				sr = Color.red(sc);
				dir = Color.red(dc);
				sg = Color.green(sc);
				dig = Color.green(dc);
				sb = Color.blue(sc);
				dib = Color.blue(dc);
				sa = Color.alpha(sc);
				dia = Color.alpha(dc);
				ColorUtils.RGBtoHSB(sr, sg, sb, sHSB);
				ColorUtils.RGBtoHSB(dir, dig, dib, dHSB);
				// keep the destination hue and saturation, take the source brightness
				dHSB[2] = sHSB[2];
				int doRGB = ColorUtils
						.HSBtoRGB(dHSB[0], dHSB[1], dHSB[2]);
				dor = (doRGB & 0x00ff0000) >> 16;
				dog = (doRGB & 0x0000ff00) >> 8;
				dob = (doRGB & 0x000000ff);
				// Coverage a scales source alpha into 0..1: sa 255 with alpha 0.5 gives a = 0.5,
				// so each channel ends up half recoloured and half original.
				a = (sa * alpha) / 255;
				ac = 1 - a;
				dst[i] = Color.argb(	
						(int)(sa * alpha + ac * dia),
						(int)(a * dor + ac * dir),
						(int)(a * dog + ac * dig),
						(int)(a * dob + ac * dib)
						);
			}
		}
	}

}
