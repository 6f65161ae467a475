package com.mivavan.graphics.image.composite;

/**
 * Multiplies or screens by src, as dst is dark or light.
 */
public final class OverlayComposite extends RGBComposite {

	public OverlayComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return d < 128 ? 2 * s * d / 255 : 255 - 2 * (255 - s) * (255 - d) / 255;
			}
		};
	}
}
