package com.mivavan.graphics.image.composite;

/**
 * Darkens with a dark src and lightens with a light one.
 */
public final class PinLightComposite extends RGBComposite {

	public PinLightComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return s < 128 ? Math.min(d, 2 * s) : Math.max(d, 2 * s - 255);
			}
		};
	}
}
