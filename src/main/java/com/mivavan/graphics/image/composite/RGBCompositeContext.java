package com.mivavan.graphics.image.composite;

import android.graphics.Bitmap;

/**
 * Reads the pixels of src and dst that overlap, lets composeRGB mix them and writes dst back.
 */
public abstract class RGBCompositeContext implements CompositeContext {

	protected float mAlpha;

	public RGBCompositeContext(float alpha) {
		mAlpha = alpha;
	}

	/**
	 * Mixes each src pixel into the dst pixel at the same index, in place.
	 */
	public abstract void composeRGB(int[] src, int[] dst, float alpha);

	@Override
	public void compose(int x, int y, Bitmap src, Bitmap dst) {
		int left = x - src.getWidth() / 2;
		int top = y - src.getHeight() / 2;
		int x0 = Math.max(left, 0);
		int y0 = Math.max(top, 0);
		int w = Math.min(left + src.getWidth(), dst.getWidth()) - x0;
		int h = Math.min(top + src.getHeight(), dst.getHeight()) - y0;
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] srcPix = new int[w * h];
		int[] dstPix = new int[w * h];
		src.getPixels(srcPix, 0, w, x0 - left, y0 - top, w, h);
		dst.getPixels(dstPix, 0, w, x0, y0, w, h);
		composeRGB(srcPix, dstPix, mAlpha);
		dst.setPixels(dstPix, 0, w, x0, y0, w, h);
	}
}
