package com.mivavan.graphics.image.composite;

/**
 * Divides the inverted dst by src and inverts the result.
 */
public final class ColorBurnComposite extends RGBComposite {

	public ColorBurnComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				if (d == 255) {
					return 255;
				}
				return s == 0 ? 0 : 255 - (255 - d) * 255 / s;
			}
		};
	}
}
