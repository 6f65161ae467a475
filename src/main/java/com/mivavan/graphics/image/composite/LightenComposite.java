/*
 * Keeps the larger of each source and destination channel. BlendContext then lays the result over
 * dst by alpha.
 */
package com.mivavan.graphics.image.composite;

/**
 * Keeps the lighter of the channels.
 */
public final class LightenComposite extends RGBComposite {

	public LightenComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return Math.max(s, d);
			}
		};
	}
}
