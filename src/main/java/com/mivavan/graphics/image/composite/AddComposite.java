/*
 * Adds each source channel to the destination channel, and ChannelContext clamps the sum, so 200
 * plus 100 gives 255.
 */
package com.mivavan.graphics.image.composite;

/**
 * Adds the channels.
 */
public final class AddComposite extends RGBComposite {

	public AddComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new ChannelContext(this.extraAlpha) {
			@Override
			int channel(int s, int d) {
				return s + d;
			}
		};
	}
}
