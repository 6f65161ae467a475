package com.mivavan.graphics.image.composite;

/**
 * Multiplies the inverted channels and inverts the result.
 */
public final class ScreenComposite extends RGBComposite {

	public ScreenComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return 255 - (255 - s) * (255 - d) / 255;
			}
		};
	}
}
