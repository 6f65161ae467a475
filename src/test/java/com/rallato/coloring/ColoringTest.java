/*
 * Flood-fills a 6x6 white bitmap cut by a black anti-diagonal where x + y = 5. Red from (0,0) must
 * fill only the upper-left triangle and blue from (5,5) only the lower-right, leaving the line
 * black. Filling blue again over blue must change nothing.
 */
package com.rallato.coloring;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoringTest {

	@Test
	public void floodFillStopsAtADiagonalOutlineAndReachesTheEdges() {
		Bitmap b = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		for (int x = 0; x < 6; x++)
			b.setPixel(x, 5 - x, Color.BLACK);
		Coloring coloring = new Coloring(b);
		coloring.fill(0, 0, Color.RED);
		coloring.fill(5, 5, Color.BLUE);
		coloring.fill(5, 5, Color.BLUE);
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 6; x++)
				assertEquals(x + "," + y, x + y < 5 ? Color.RED : x + y == 5 ? Color.BLACK : Color.BLUE,
						b.getPixel(x, y));
	}
}
