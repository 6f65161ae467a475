package com.mivavan.graphics.image.composite;

/**
 * Multiplies or screens by src, as src is dark or light.
 */
public final class HardLightComposite extends RGBComposite {

	public HardLightComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return s < 128 ? 2 * s * d / 255 : 255 - 2 * (255 - s) * (255 - d) / 255;
			}
		};
	}
}
