package com.mivavan.graphics.image.composite;

/**
 * Inverts the distance of the sum from white.
 */
public final class NegationComposite extends RGBComposite {

	public NegationComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return 255 - Math.abs(255 - s - d);
			}
		};
	}
}
