package com.mivavan.graphics.image.composite;

/**
 * Takes the saturation of src and the hue and brightness of dst.
 */
public final class SaturationComposite extends RGBComposite {

	public SaturationComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new HSBContext(this.extraAlpha) {
			@Override
			void mix(float[] s, float[] d) {
				d[1] = s[1];
			}
		};
	}
}
