/*
 * Subtracts the source channel from the destination channel. ChannelContext clamps a negative
 * result to 0, so d 50 and s 80 give 0.
 */
package com.mivavan.graphics.image.composite;

/**
 * Subtracts src from dst.
 */
public final class SubtractComposite extends RGBComposite {

	public SubtractComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return d - s;
			}
		};
	}
}
