package com.mivavan.graphics.image.composite;

/**
 * Makes the composite of an id, in the order of the composite_ids array.
 */
public final class CompositeFactory {

	private CompositeFactory() {
	}

	/**
	 * Ids 0 to 21 are the blend modes, 22 (over written) and 23 (eraser, fallback) are source
	 * over; any other id gives null.
	 */
	public static Composite getInstance(int id, float alpha) {
		switch (id) {
		case 0: return new AddComposite(alpha);
		case 1: return new AverageComposite(alpha);
		case 2: return new BurnComposite(alpha);
		case 3: return new ColorComposite(alpha);
		case 4: return new ColorBurnComposite(alpha);
		case 5: return new ColorDodgeComposite(alpha);
		case 6: return new DarkenComposite(alpha);
		case 7: return new DifferenceComposite(alpha);
		case 8: return new DodgeComposite(alpha);
		case 9: return new ExclusionComposite(alpha);
		case 10: return new HardLightComposite(alpha);
		case 11: return new HueComposite(alpha);
		case 12: return new LightenComposite(alpha);
		case 13: return new MultiplyComposite(alpha);
		case 14: return new NegationComposite(alpha);
		case 15: return new OverlayComposite(alpha);
		case 16: return new PinLightComposite(alpha);
		case 17: return new SaturationComposite(alpha);
		case 18: return new ScreenComposite(alpha);
		case 19: return new SoftLightComposite(alpha);
		case 20: return new SubtractComposite(alpha);
		case 21: return new ValueComposite(alpha);
		case 22:
		case 23: return new SourceOverComposite(alpha);
		default: return null;
		}
	}
}
