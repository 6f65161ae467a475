/*
 * Keeps the smaller of each source and destination channel. BlendContext then lays the result over
 * dst by alpha.
 */
package com.mivavan.graphics.image.composite;

/**
 * Keeps the darker of the channels.
 */
public final class DarkenComposite extends RGBComposite {

	public DarkenComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return Math.min(s, d);
			}
		};
	}
}
