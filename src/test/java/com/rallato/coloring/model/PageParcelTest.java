/*
 * Writes a fully set Page into an Intent, parcels it and reads it back, the way a result intent
 * crosses activities, then checks that each string field survives while the bitmap does not.
 */
package com.rallato.coloring.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.rallato.coloring.activity.BookDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageParcelTest {

	/** BookDetails hands the chosen page to ColoringActivity inside a parcelled result intent. */
	@Test
	public void pageKeepsEveryStoredFieldThroughTheResultIntent() {
		Page p = new Page();
		p.setId("7");
		p.setSid("1_3");
		p.setBookId("1");
		p.setImagePath("book1/page3.dat");
		p.setLocalImage("books/book1/page3.png");
		p.setSavedImage("/sdcard/ColoringBook/images/saved/book1/page3.png");
		p.setImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		Parcel parcel = Parcel.obtain();
		new Intent().putExtra(BookDetails.PAGE, p).writeToParcel(parcel, 0);
		// Rewinds the parcel so createFromParcel reads from the start instead of from the end of
		// the written data.
		parcel.setDataPosition(0);
		Intent data = Intent.CREATOR.createFromParcel(parcel);
		// Gives the extras Page's class loader so getParcelableExtra can rebuild Page objects from
		// the bundle.
		data.setExtrasClassLoader(Page.class.getClassLoader());

		Page q = data.getParcelableExtra(BookDetails.PAGE);
		assertEquals("7", q.getId());
		assertEquals("1_3", q.getSid());
		assertEquals("1", q.getBookId());
		assertEquals("book1/page3.dat", q.getImagePath());
		assertEquals("books/book1/page3.png", q.getLocalImage());
		assertEquals(p.getSavedImage(), q.getSavedImage());
		// The bitmap set before parcelling is expected to come back null, so it is not carried
		// across.
		assertNull(q.getImage());
	}
}
