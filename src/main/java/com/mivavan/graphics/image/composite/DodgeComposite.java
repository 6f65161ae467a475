package com.mivavan.graphics.image.composite;

/**
 * Lightens dst by src (the dodge of GIMP).
 */
public final class DodgeComposite extends RGBComposite {

	public DodgeComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return 256 * d / (256 - s);
			}
		};
	}
}
