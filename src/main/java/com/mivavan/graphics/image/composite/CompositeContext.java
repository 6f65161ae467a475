package com.mivavan.graphics.image.composite;

import android.graphics.Bitmap;

public interface CompositeContext {

	/**
	 * Blends src onto dst with src centred on (x, y); the part of src outside dst is left out.
	 */
	void compose(int x, int y, Bitmap src, Bitmap dst);
}
