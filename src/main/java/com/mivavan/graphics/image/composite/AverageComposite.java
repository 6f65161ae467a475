/*
 * Averages each source and destination channel with integer division, which rounds down, so 3 and
 * 4 give 3.
 */
package com.mivavan.graphics.image.composite;

/**
 * Takes the mean of the channels.
 */
public final class AverageComposite extends RGBComposite {

	public AverageComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return (s + d) / 2;
			}
		};
	}
}
