/*
 * Computes s + d - 2sd/255 per channel. For example, s 255 and d 100 give 355 - 200 = 155, which
 * inverts d.
 */
package com.mivavan.graphics.image.composite;

/**
 * Like difference, with less contrast.
 */
public final class ExclusionComposite extends RGBComposite {

	public ExclusionComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return s + d - 2 * s * d / 255;
			}
		};
	}
}
