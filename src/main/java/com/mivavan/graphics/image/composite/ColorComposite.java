package com.mivavan.graphics.image.composite;

/**
 * Takes the hue and saturation of src and the brightness of dst.
 */
public final class ColorComposite extends RGBComposite {

	public ColorComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new HSBContext(this.extraAlpha) {
			@Override
			void mix(float[] s, float[] d) {
				d[0] = s[0];
				d[1] = s[1];
			}
		};
	}
}
