/*
 * Checks the order in which Page.loadBitmap picks its picture: a bitmap the page already holds,
 * then the saved colouring file, then the local picture. page builds a Page with a fixed local
 * path and the given saved path.
 */
package com.rallato.coloring.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageLoadTest {
	static Page page(String saved) {
		Page p = new Page();
		p.setLocalImage("books/book1/page1.png");
		p.setSavedImage(saved);
		return p;
	}

	/** The saved colouring comes first unless forced, a missing one falls back to the local picture. */
	@Test
	public void loadBitmapTakesCachedThenSavedThenLocal() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		File saved = new File(c.getCacheDir(), "saved.png");
		// A solid blue 240x240 picture means the sampled centre pixel, 120,120, tells which source
		// was loaded, since the local picture is expected white there.
		Bitmap blue = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(saved);
		blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Page p = page(saved.getPath());
		Bitmap first = p.loadBitmap(c, true, false, 1);
		assertEquals(Color.BLUE, first.getPixel(120, 120));
		// With the third argument true, a page that already holds a bitmap returns that same
		// object, while a fresh page in the next line skips its saved file and yields the white
		// local picture.
		assertSame(first, p.loadBitmap(c, true, true, 1));
		assertEquals(Color.WHITE, page(saved.getPath()).loadBitmap(c, true, true, 1).getPixel(120, 120));
		saved.delete();
		// With the saved file deleted and the third argument false, loading falls back to the
		// local picture.
		assertEquals(Color.WHITE, page(saved.getPath()).loadBitmap(c, true, false, 1).getPixel(120, 120));
	}
}
