package com.mivavan.graphics.color;

/**
 * Conversions between RGB and hue, saturation, brightness (HSB), each of the latter 0 to 1.
 */
public final class ColorUtils {

	private ColorUtils() {
	}

	/**
	 * Puts the hue, saturation and brightness of r, g, b (0..255) into hsb[0..2].
	 */
	public static void RGBtoHSB(int r, int g, int b, float[] hsb) {
		int max = Math.max(r, Math.max(g, b));
		float range = max - Math.min(r, Math.min(g, b));
		float h = 0;
		if (range > 0) {
			if (max == r) {
				h = (g - b) / range;
			} else if (max == g) {
				h = 2 + (b - r) / range;
			} else {
				h = 4 + (r - g) / range;
			}
			h /= 6;
			if (h < 0) {
				h += 1;
			}
		}
		hsb[0] = h;
		hsb[1] = max == 0 ? 0 : range / max;
		hsb[2] = max / 255f;
	}

	/**
	 * Returns the opaque colour 0xffRRGGBB of hue h (whole turns wrap), saturation s and
	 * brightness b.
	 */
	public static int HSBtoRGB(float h, float s, float b) {
		float f = (h - (float) Math.floor(h)) * 6;
		int sector = (int) f;
		f -= sector;
		float p = b * (1 - s);
		float q = b * (1 - s * f);
		float t = b * (1 - s * (1 - f));
		float r, g, bl;
		switch (sector % 6) {
		case 0: r = b; g = t; bl = p; break;
		case 1: r = q; g = b; bl = p; break;
		case 2: r = p; g = b; bl = t; break;
		case 3: r = p; g = q; bl = b; break;
		case 4: r = t; g = p; bl = b; break;
		default: r = b; g = p; bl = q; break;
		}
		return 0xff000000 | (int) (r * 255 + 0.5f) << 16
				| (int) (g * 255 + 0.5f) << 8 | (int) (bl * 255 + 0.5f);
	}
}
