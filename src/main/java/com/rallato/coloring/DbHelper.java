/*
 * Keeps books and pages in a local SQLite database through one shared instance. The constructor
 * builds an OpenHelper and opens the writable database at once, so table creation and asset
 * preloading happen during the first getInstance call. Books are matched by their server id in SID
 * and pages by their IMAGE path, and the insertOrUpdate methods choose update or insert by that
 * match. Query methods read rows in a fixed column order that createBook and createPage decode by
 * index.
 */
package com.rallato.coloring;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Page;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DbHelper {

	/**
	 * Inner class so onCreate and onUpgrade can call createPreloadBook, which reads assets through
	 * the outer mContext.
	 */
	private class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DbHelper.DATABASE_FILE, null, DATABASE_VERSION);
			Log.e("COLORING", OpenHelper.class.getName());
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
			// On a fresh install both asset files run, each in its own transaction.
			createPreloadBook(db, "import.dat");
			createPreloadBook(db, "import4.dat");
		}

		private void createTables(SQLiteDatabase db) {
			// IF NOT EXISTS lets onUpgrade reuse this to add a missing table without touching ones
			// already there; an existing table keeps its old columns.
			String book = "create table IF NOT EXISTS  " + TABLE_BOOK + "("
					+ "_id" + " integer primary key autoincrement, "
					+ SID + " text, " + NAME + " text , " + DESC + " text, "
					+ ICON + " text, " + DOWNLOAD_COUNT + " integer, "
					+ LOCAL_ICON + " text, " + PAGE_COUNT + " integer, "
					+ WORKING_COUNT + " integer, " + STATE + " integer, "
					+ IS_STARRED + " integer );";
			db.execSQL(book);
			Log.e("COLORING", book);

			String page = "create table IF NOT EXISTS  " + TABLE_PAGE + "("
					+ "_id" + " integer primary key autoincrement, "
					+ SID + " text, " + BOOK_ID + " text , " + IMAGE + " text, "
					+ LOCAL_IMAGE + " text, " + SAVE_IMAGE + " text ); ";
			db.execSQL(page);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Installs that started at version 4 got import4.dat in onCreate, so only older ones
			// (oldVersion 3 or lower) import it here.
			createTables(db);
			if (oldVersion <= 3) {
				createPreloadBook(db, "import4.dat");
			}
		}
	}

	public static final String BOOK_ID = "_book_id";

	private static final String DATABASE_FILE = "coloring.db";

	public static final String DESC = "_desc";
	public static final String DOWNLOAD_COUNT = "_dl_count";
	public static final String ICON = "_icon";
	public static final String IS_STARRED = "_is_starred";
	public static final String NAME = "_name";
	public static final String PAGE_COUNT = "_page_count";
	public static final String WORKING_COUNT = "_working_count";
	public static final String STATE = "_state";
	public static final String SID = "_sid";

	public static int TRUE = 0;
	public static int FALSE = 1;

	public static final String LOCAL_ICON = "_local_icon";
	public static final String IMAGE = "_image";
	public static final String LOCAL_IMAGE = "_local_image";
	public static final String SAVE_IMAGE = "_save_image";
	public static final String THUMBNAIL = "_thumbnail";
	public static final String TABLE_BOOK = "book";
	public static final String TABLE_PAGE = "page";

	private static int DATABASE_VERSION = 4;

	private static volatile DbHelper mDbHelper = null;

	/**
	 * Double-checked locking on the volatile field: the outer check skips the lock once the
	 * instance exists, and the inner check stops two threads both creating it. Later calls ignore
	 * their context argument.
	 */
	public static DbHelper getInstance(Context context) {
		if (mDbHelper == null) {
			synchronized (DbHelper.class) {
				if (mDbHelper == null) {
					mDbHelper = new DbHelper(context);
				}
			}
		}
		return mDbHelper;
	}

	private Context mContext = null;

	private SQLiteDatabase mDb;

	private DbHelper(Context context) {
		// mContext must be set before OpenHelper opens the database, since onCreate reads assets
		// through it.
		mContext = context;
		OpenHelper helper = new OpenHelper(mContext);
		mDb = helper.getWritableDatabase();
	}

	// ==== BOOK
	public ArrayList<Book> queryBooks(String where, String... selectionArgs) {
		String sql = "select " + "_id" + ", " + NAME + ", " + DESC
				+ ", " + ICON + ", " + DOWNLOAD_COUNT + ", " + LOCAL_ICON + ","
				+ PAGE_COUNT + ", " + WORKING_COUNT + ", " + IS_STARRED + ", "
				+ SID + ", " + STATE + "  from " + TABLE_BOOK;
		if (!TextUtils.isEmpty(where)) {
			sql += " WHERE " + where;
		}
		sql += " ORDER BY (" + NAME + ") COLLATE NOCASE ";
		Cursor c = mDb.rawQuery(sql, selectionArgs);
		ArrayList<Book> books = new ArrayList<Book>();
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {
						books.add(createBook(c));
					} while (c.moveToNext());
				}
			} finally {
				c.close();
			}
		}
		return books;
	}

	public Book queryBook(String sid) {
		String sql = "select " + "_id" + ", " + NAME + ", " + DESC
				+ ", " + ICON + ", " + DOWNLOAD_COUNT + ", " + LOCAL_ICON + ","
				+ PAGE_COUNT + ", " + WORKING_COUNT + ", " + IS_STARRED + ", "
				+ SID + ", " + STATE + "  from " + TABLE_BOOK;
		sql += " WHERE " + SID + " = ? ";
		Cursor c = mDb.rawQuery(sql, new String[] { sid });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					return createBook(c);
				}
			} finally {
				c.close();
			}
		}
		return null;
	}

	/**
	 * Indexes follow the select list in queryBooks and queryBook: 0 is _id, 9 is SID and 10 is
	 * STATE. Changing either select means changing these.
	 */
	private Book createBook(Cursor c) {
		Book book = new Book();
		book.setId(c.getString(0));
		book.setName(c.getString(1));
		book.setDesc(c.getString(2));
		book.setIconPath(c.getString(3));
		book.setDownloadCount(c.getInt(4));
		book.setLocalIcon(c.getString(5));
		book.setPageCount(c.getInt(6));
		book.setWorkPage(c.getInt(7));
		book.setStarred(c.getInt(8));
		book.setSid(c.getString(9));
		book.setState(c.getInt(10));
		return book;
	}

	/**
	 * Returns the number of rows updated when a row with the same SID exists, otherwise the new
	 * row id from insert (-1 on failure). _id is never written, so an update keeps the row's local
	 * id.
	 */
	public long insertOrUpdateBook(Book book) {
		ContentValues v = new ContentValues();
		v.put(NAME, book.getName());
		v.put(DESC, book.getDesc());
		v.put(ICON, book.getIconPath());
		v.put(DOWNLOAD_COUNT, book.getDownloadCount());
		v.put(LOCAL_ICON, book.getLocalIcon());
		v.put(PAGE_COUNT, book.getPageCount());
		v.put(WORKING_COUNT, book.getWorkPage());
		v.put(SID, book.getSid());
		v.put(STATE, book.getState());
		v.put(IS_STARRED, book.getStarred());
		return isExistBook(book) ? mDb.update(TABLE_BOOK, v, SID + "= ? ",
				new String[] { book.getSid() }) : mDb.insert(TABLE_BOOK,
				null, v);
	}

	/**
	 * Matches on the local _id, not SID, so pass the id that createBook read from _id.
	 */
	public void updateBookState(String id, int state) {
		ContentValues v = new ContentValues();
		v.put(STATE, state);
		mDb.update(TABLE_BOOK, v, "_id" + "= ? ",
				new String[] { id });
	}

	public void updateBookStar(String id, int isStar) {
		ContentValues v = new ContentValues();
		v.put(IS_STARRED, isStar);
		mDb.update(TABLE_BOOK, v, "_id" + "= ? ",
				new String[] { id });
	}

	private boolean isExistBook(Book book) {
		String query = "select " + "_id" + " from " + TABLE_BOOK
				+ " where " + SID + " = ?";
		Cursor c = mDb.rawQuery(query, new String[] { book.getSid() });
		try {
			if (c.getCount() > 0) {
				return true;
			}
		} finally {
			c.close();
		}
		return false;
	}

	/**
	 * Deletes every book with this name, not one row by id.
	 */
	public void removeBook(String name) {
		mDb.delete(TABLE_BOOK, NAME + " = ?", new String[] { name });
	}

	// ==== Page
	public ArrayList<Page> queryPages(String where, String[] selectionArgs) {
		String sql = "select " + "_id" + ", " + BOOK_ID + ", "
				+ IMAGE + ", " + LOCAL_IMAGE + ", " + SAVE_IMAGE + ", " + SID
				+ "  from " + TABLE_PAGE;
		if (!TextUtils.isEmpty(where)) {
			sql += " WHERE " + where;
		}
		// Pages come back in the order of their _id.
		sql += " ORDER BY (" + "_id" + ") COLLATE NOCASE ";
		Cursor c = mDb.rawQuery(sql, selectionArgs);
		ArrayList<Page> pages = new ArrayList<Page>();
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {
						pages.add(createPage(c));
					} while (c.moveToNext());
				}
			} finally {
				c.close();
			}
		}
		return pages;
	}

	public Page queryPage(String id) {
		String sql = "select " + "_id" + ", " + BOOK_ID + ", "
				+ IMAGE + ", " + LOCAL_IMAGE + ", " + SAVE_IMAGE + ", " + SID
				+ "  from " + TABLE_PAGE;
		sql += " WHERE " + "_id" + " = ? ";
		Cursor c = mDb.rawQuery(sql, new String[] { id });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					return createPage(c);
				}
			} finally {
				c.close();
			}
		}
		return null;
	}

	private Page createPage(Cursor c) {
		Page page = new Page();
		page.setId(c.getString(0));
		page.setBookId(c.getString(1));
		page.setImagePath(c.getString(2));
		page.setLocalImage(c.getString(3));
		page.setSavedImage(c.getString(4));
		page.setSid(c.getString(5));
		return page;
	}

	public long insertOrUpdatePage(Page page) {
		ContentValues v = new ContentValues();
		v.put(BOOK_ID, page.getBookId());
		v.put(SID, page.getSid());
		v.put(IMAGE, page.getImagePath());
		v.put(LOCAL_IMAGE, page.getLocalImage());
		v.put(SAVE_IMAGE, page.getSavedImage());
		// Pages are keyed by image path, so two pages sharing one image update the same row. As
		// for books, the result is a row count or a new row id.
		return isExistPage(page) ? mDb.update(TABLE_PAGE, v, IMAGE + " = ? ",
				new String[] { page.getImagePath() }) : mDb.insert(
				TABLE_PAGE, null, v);
	}

	private boolean isExistPage(Page page) {
		String query = "select " + "_id" + " from " + TABLE_PAGE
				+ " where " + IMAGE + " = ?";
		Cursor c = mDb.rawQuery(query, new String[] { page.getImagePath() });
		try {
			if (c.getCount() > 0) {
				return true;
			}
		} finally {
			c.close();
		}
		return false;
	}

	public void removePage(String image) {
		mDb.delete(TABLE_PAGE, IMAGE + " = ?", new String[] { image });
	}

	/**
	 * Treats each non-empty line of the asset as one complete SQL statement. If any line fails,
	 * setTransactionSuccessful is skipped and endTransaction rolls back all of that asset's
	 * statements. The error is printed and not rethrown.
	 */
	public void createPreloadBook(SQLiteDatabase db, String assetName) {
		try {
			InputStream is = mContext.getAssets().open(assetName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			// run every statement of the asset in one transaction
			db.beginTransaction();
			try {
				String line;
				while ((line = br.readLine()) != null) {
					if (!TextUtils.isEmpty(line)) {
						db.execSQL(line);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// br.close also closes the asset stream it wraps.
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
