package com.mivavan.graphics.image.composite;

/**
 * A composite working on ARGB pixels; extraAlpha (0 to 1) scales the source alpha.
 */
public abstract class RGBComposite implements Composite {

	protected float extraAlpha;

	public RGBComposite(float alpha) {
		extraAlpha = alpha;
	}
}
