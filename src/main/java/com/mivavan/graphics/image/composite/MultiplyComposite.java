/*
 * Multiplies the channels and scales the product back to 0..255, so 128 and 128 give 16384 / 255 =
 * 64.
 */
package com.mivavan.graphics.image.composite;

/**
 * Multiplies the channels.
 */
public final class MultiplyComposite extends RGBComposite {

	public MultiplyComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return s * d / 255;
			}
		};
	}
}
