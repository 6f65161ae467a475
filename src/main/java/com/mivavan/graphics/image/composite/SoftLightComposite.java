package com.mivavan.graphics.image.composite;

/**
 * A gentle hard light (the Pegtop formula: multiply and screen weighted by dst).
 */
public final class SoftLightComposite extends RGBComposite {

	public SoftLightComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				int screen = 255 - (255 - s) * (255 - d) / 255;
				return ((255 - d) * (s * d / 255) + d * screen) / 255;
			}
		};
	}
}
