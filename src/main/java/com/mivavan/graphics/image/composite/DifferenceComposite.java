/*
 * Takes the absolute difference of each channel pair, so a black source leaves dst unchanged and a
 * white one inverts it.
 */
package com.mivavan.graphics.image.composite;

/**
 * Takes the difference of the channels.
 */
public final class DifferenceComposite extends RGBComposite {

	public DifferenceComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return Math.abs(s - d);
			}
		};
	}
}
