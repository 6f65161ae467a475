/*
 * Builds a version 3 database by trimming a current one by hand, then checks that DbHelper's
 * upgrade adds the second book and its pages while the first book keeps its star. freshApp clears
 * the DbHelper singleton between the two steps, so the second getInstance opens the file anew.
 */
package com.rallato.coloring;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallato.coloring.model.Book;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperUpgradeTest {

	@Test
	public void upgradeFromVersion3AddsSecondBookAndKeepsTheFirst() throws Exception {
		AppTestSupport.freshApp();
		Context c = RuntimeEnvironment.getApplication();
		// Creates coloring.db at the current version with both preloaded books; the raw SQL below
		// then cuts it back.
		DbHelper.getInstance(c);
		// A version 3 database: only the first book, starred by the user.
		SQLiteDatabase db = c.openOrCreateDatabase("coloring.db", 0, null);
		db.execSQL("delete from book where _sid = '2'");
		db.execSQL("delete from page where _book_id = '2'");
		db.execSQL("update book set _is_starred = " + DbHelper.TRUE);
		// Marking the file as version 3 makes DbHelper's next open treat it as older than current
		// and upgrade it.
		db.setVersion(3);
		db.close();

		AppTestSupport.freshApp();
		DbHelper helper = DbHelper.getInstance(c);
		ArrayList<Book> books = helper.queryBooks(null);
		assertEquals(2, books.size());
		assertEquals(DbHelper.TRUE, books.get(0).getStarred());
		assertEquals("Stars and Diamonds", books.get(1).getName());
		assertEquals(DbHelper.FALSE, books.get(1).getStarred());
		assertEquals(2, helper.queryPages("_book_id = ? ", new String[] { "2" }).size());
		assertEquals(3, helper.queryPages("_book_id = ? ", new String[] { "1" }).size());
	}
}
