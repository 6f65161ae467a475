/*
 * Divides each destination channel by the inverted source channel, and ChannelContext clamps the
 * result to 255.
 */
package com.mivavan.graphics.image.composite;

/**
 * Divides dst by the inverted src.
 */
public final class ColorDodgeComposite extends RGBComposite {

	public ColorDodgeComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				// A black destination channel stays black.
				if (d == 0) {
					return 0;
				}
				// A white source gives 255, which also avoids dividing by zero. For example, s 128
				// and d 100 give 25500 / 127 = 200.
				return s == 255 ? 255 : d * 255 / (255 - s);
			}
		};
	}
}
