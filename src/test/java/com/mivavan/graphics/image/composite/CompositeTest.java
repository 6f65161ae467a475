/*
 * Tests the blend modes behind CompositeFactory. Ids 0 to 23 each give a context whose composeRGB
 * blends a source pixel into a destination pixel, ids outside that range give null, and a fully
 * transparent source leaves the destination as it is. Other tests cover the extra alpha, how
 * compose centres a brush bitmap on a point and clips it to the destination, and the HSB
 * conversions in ColorUtils.
 */
package com.mivavan.graphics.image.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.mivavan.graphics.color.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeTest {

	private static final int SRC = 0xffc86400; // 200, 100, 0
	private static final int DST = 0xff6496ff; // 100, 150, 255

	/** Each id's blend of SRC over DST, worked out by hand from the mode's formula. */
	private static final int[] EXPECTED = {
			0xfffffaff, 0xff967d7f, 0xff3a00ff, 0xffff8000, 0xff3a00ff, 0xfffff6ff, // add..color dodge
			0xff646400, 0xff6432ff, 0xfffff6ff, 0xff9085ff, 0xffbd7500, 0xffffb264, // darken..hue
			0xffc896ff, 0xff4e3a00, 0xffd2faff, 0xff9c80ff, 0xff919600, 0xff0052ff, // lighten..saturation
			0xffdec0ff, 0xff8688ff, 0xff0032ff, 0xff4e76c8, SRC, SRC }; // screen..value, 22, 23

	/**
	 * Wraps one source and one destination pixel in arrays and casts the context to
	 * RGBCompositeContext. composeRGB changes the destination array in place, and that array is
	 * returned.
	 */
	private static int[] blend(int id, float alpha, int src, int dst) {
		int[] d = { dst };
		((RGBCompositeContext) CompositeFactory.getInstance(id, alpha).createContext())
				.composeRGB(new int[] { src }, d, alpha);
		return d;
	}

	@Test
	public void factoryIdsGiveTheirBlendModes() {
		for (int id = 0; id < EXPECTED.length; id++) {
			assertEquals("id " + id, Integer.toHexString(EXPECTED[id]),
					Integer.toHexString(blend(id, 1f, SRC, DST)[0]));
			// a transparent brush pixel leaves the picture as it is
			assertEquals("id " + id, DST, blend(id, 1f, 0x00ffffff, DST)[0]);
		}
		assertNull(CompositeFactory.getInstance(-1, 1f));
		assertNull(CompositeFactory.getInstance(24, 1f));
	}

	@Test
	public void extraAlphaMixesHalfway() {
		// Id 22 copies the source, as its SRC entry in EXPECTED shows. At alpha 0.5, red over
		// white keeps red at 255, while green and blue fall from 255 to 127, the halfway 127.5
		// rounded down.
		assertEquals(0xffff7f7f, blend(22, 0.5f, 0xffff0000, 0xffffffff)[0]);
	}

	@Test
	public void composeCentresOnThePointAndClipsToThePicture() {
		Bitmap dst = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		dst.eraseColor(0xffffffff);
		Bitmap brush = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		brush.eraseColor(0xffff0000);
		brush.setPixel(1, 1, 0); // transparent centre
		CompositeContext c = CompositeFactory.getInstance(23, 1f).createContext();
		c.compose(0, 0, brush, dst); // brush spans -1..1, only 0..1 lands
		c.compose(10, 10, brush, dst); // wholly outside: nothing
		int[] px = new int[16];
		dst.getPixels(px, 0, 4, 0, 0, 4, 4);
		for (int i = 0; i < 16; i++) {
			int x = i % 4, y = i / 4;
			// Pixels in columns and rows 0..1 are red: that is where a 3x3 brush centred on (0,0)
			// reaches. The exception is (0,0) itself, which lies under the brush's transparent
			// centre.
			boolean red = x <= 1 && y <= 1 && !(x == 0 && y == 0);
			assertEquals(x + "," + y, red ? 0xffff0000 : 0xffffffff, px[i]);
		}
		c.compose(3, 3, brush, dst); // bottom-right corner: brush 2..4, clipped at 3
		assertEquals(0xffff0000, dst.getPixel(2, 3));
		// (3,3) stays white because the transparent centre of the brush lands on it.
		assertEquals(0xffffffff, dst.getPixel(3, 3));
	}

	@Test
	public void hsbConversionsRoundTripAndWrapHue() {
		float[] hsb = new float[3];
		ColorUtils.RGBtoHSB(200, 100, 0, hsb);
		assertEquals(30 / 360f, hsb[0], 1e-6);
		assertEquals(1f, hsb[1], 1e-6);
		assertEquals(200 / 255f, hsb[2], 1e-6);
		ColorUtils.RGBtoHSB(0, 0, 0, hsb);
		assertEquals(0f, hsb[1], 0);
		// Steps through the 24-bit range in strides of 0x010305, which moves red, green and blue
		// together. Each colour must come back unchanged from RGB to HSB and back, with alpha
		// forced opaque.
		for (int rgb = 0; rgb < 0x1000000; rgb += 0x010305) {
			ColorUtils.RGBtoHSB(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, hsb);
			assertEquals(0xff000000 | rgb, ColorUtils.HSBtoRGB(hsb[0], hsb[1], hsb[2]));
		}
		// A hue of 1 wraps to 0 (red) and a hue of -2/3 wraps to 1/3 (green), so the hue is taken
		// modulo 1.
		assertEquals(0xffff0000, ColorUtils.HSBtoRGB(1f, 1f, 1f));
		assertEquals(0xff00ff00, ColorUtils.HSBtoRGB(-2 / 3f, 1f, 1f));
	}
}
