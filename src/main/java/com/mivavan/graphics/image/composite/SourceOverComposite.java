package com.mivavan.graphics.image.composite;

/**
 * Lays src over dst (ids 22, over written, and 23 of CompositeFactory).
 */
public final class SourceOverComposite extends RGBComposite {

	public SourceOverComposite(float alpha) {
		super(alpha);
	}

	@Override
	public CompositeContext createContext() {
		return new BlendContext(this.extraAlpha) {
			@Override
			int blend(int sc, int dc) {
				return sc;
			}
		};
	}
}
