package com.mivavan.graphics.image.composite;

/**
 * Takes the hue of src and the saturation and brightness of dst.
 */
public final class HueComposite extends RGBComposite {

	public HueComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new HSBContext(this.extraAlpha) {
			@Override
			void mix(float[] s, float[] d) {
				d[0] = s[0];
			}
		};
	}
}
