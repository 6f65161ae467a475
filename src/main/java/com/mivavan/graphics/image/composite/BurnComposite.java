package com.mivavan.graphics.image.composite;

/**
 * Darkens dst by the inverse of src (the burn of GIMP).
 */
public final class BurnComposite extends RGBComposite {

	public BurnComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return 255 - 256 * (255 - d) / (s + 1);
			}
		};
	}
}
