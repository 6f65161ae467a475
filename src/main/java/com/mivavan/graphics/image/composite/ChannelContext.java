package com.mivavan.graphics.image.composite;

import android.graphics.Color;

/**
 * A blend computed channel by channel; results are clamped to 0..255.
 */
abstract class ChannelContext extends BlendContext {

	ChannelContext(float alpha) {
		super(alpha);
	}

	/**
	 * Blends source channel s with destination channel d, both 0..255.
	 */
	abstract int channel(int s, int d);

	@Override
	int blend(int sc, int dc) {
		return clamp(channel(Color.red(sc), Color.red(dc))) << 16
				| clamp(channel(Color.green(sc), Color.green(dc))) << 8
				| clamp(channel(Color.blue(sc), Color.blue(dc)));
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
