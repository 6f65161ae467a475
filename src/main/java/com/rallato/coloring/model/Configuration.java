/*
 * Keeps the app's settings in memory and mirrors them in the default SharedPreferences.
 * getInstance builds one shared object, init attaches the preferences and reload copies every
 * stored key into the fields, so getters never touch storage. Each setter updates its field and
 * then commits the value under its key synchronously. The recent colors form a four-slot queue
 * shifted on every add. writeValue, readValue and the version accessors go straight to preferences
 * and bypass the cached fields.
 */
package com.rallato.coloring.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.rallato.coloring.R;
import com.rallato.coloring.view.ColoringImageView;
import com.rallato.coloring.view.ColoringImageView.ColoringMode;

public class Configuration {
	public static final String SOUND_ON = "sound_on";
	private static final String SEARCH_TERM = "_st";
	private static final String BOOK_ID = "_book_id";
	private static final String PAGE_ID = "_page_id";
	private static final String CURRENT_COLOR = "_color";
	private static final String COLORING_MODE = "_brush";
	private static final String CURRENT_BRUSH_ID = "_cbid";
	private static final String CURRENT_COMPOSITE_ID = "_ccid";
	private static final String RECENT_COLOR_1 = "_rcolor1";
	private static final String RECENT_COLOR_2 = "_rcolor2";
	private static final String RECENT_COLOR_3 = "_rcolor3";
	private static final String RECENT_COLOR_4 = "_rcolor4";
	private static final String PIN = "_pin";
	private static final String COLORING_MODE_DETECTOR = "coloring_mode_detector";
	private static final String VERSION = "_v";
	/**
	 * Single shared object, created on the first getInstance call.
	 */
	private static Configuration instance = null;

	Context mContext = null;
	SharedPreferences mPref = null;
	private String mSearchTerm;
	private String mCurrentBookId;
	private String mCurrentPageId;
	/**
	 * These field defaults repeat the ones reload uses, and reload overwrites them during init.
	 */
	private int mCurrentColor = Color.RED;
	private int mRecentColor1 = Color.GRAY;
	private int mRecentColor2 = Color.CYAN;
	private int mRecentColor3 = Color.MAGENTA;
	private int mRecentColor4 = Color.LTGRAY;
	private ColoringMode mColoringMode;
	private boolean mColoringModeDetector;

	private int mCurrentBrushId = 0;
	private int mCurrentCompositeId = 22;
	private boolean mPin;
	private boolean mSoundOn;
	private boolean mInAsset;

	/**
	 * Only the call that finds instance null builds it, so the context of that first call is the
	 * one kept; later calls ignore c.
	 */
	public static Configuration getInstance(Context c) {
		if (instance == null) {
			synchronized (Configuration.class) {
				instance = new Configuration();
				instance.init(c);
			}
		}
		return instance;
	}

	/**
	 * reload reads through mPref, so mPref must be assigned before it runs.
	 */
	private void init(Context c) {
		mContext = c;
		mInAsset = c.getResources().getBoolean(R.bool.is_in_asset);
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		reload();
	}

	// Always reports asset storage, regardless of the is_in_asset resource
	public boolean isInAsset() {
		return true;
	}

	/**
	 * Overwrites every cached field from storage. Keys never written fall back to defaults, e.g.
	 * composite id 22, pin true, search term "android".
	 */
	public void reload() {
		mSearchTerm = mPref.getString(SEARCH_TERM, "android");
		mCurrentBookId = mPref.getString(BOOK_ID, "");
		mCurrentPageId = mPref.getString(PAGE_ID, "");
		mCurrentColor = mPref.getInt(CURRENT_COLOR, Color.RED);
		mCurrentBrushId = mPref.getInt(CURRENT_BRUSH_ID, 0);
		mCurrentCompositeId = mPref.getInt(CURRENT_COMPOSITE_ID, 22);
		mPin = mPref.getBoolean(PIN, true);
		mRecentColor1 = mPref.getInt(RECENT_COLOR_1, Color.GRAY);
		mRecentColor2 = mPref.getInt(RECENT_COLOR_2, Color.CYAN);
		mRecentColor3 = mPref.getInt(RECENT_COLOR_3, Color.MAGENTA);
		mRecentColor4 = mPref.getInt(RECENT_COLOR_4, Color.LTGRAY);
		mSoundOn = mPref.getBoolean(SOUND_ON, true);
		mColoringModeDetector = mPref.getBoolean(COLORING_MODE_DETECTOR, true);
		// The int defaults to 0 when the key is absent; setColoringMode stores mode.getValue()
		// under this key, and create turns the int back into a mode.
		mColoringMode = ColoringImageView.ColoringMode.create(mPref.getInt(COLORING_MODE, 0));		
	}

	public boolean isColoringModeDetector() {
		return mColoringModeDetector;
	}

	public boolean isSoundOn() {
		return mSoundOn;
	}
	
	/**
	 * Each setter follows this pattern: commit writes to disk on the calling thread before
	 * returning, and its boolean result is not checked.
	 */
	public void setPin(boolean pin) {
		mPin = pin;
		Editor e = mPref.edit();
		e.putBoolean(PIN, pin);
		e.commit();
	}
	
	public final boolean getPin() {
		return mPin;
	}

	public String getSearchTerm() {
		return mSearchTerm;
	}

	public void setCurrentBrushId(int id) {
		mCurrentBrushId = id;
		Editor e = mPref.edit();
		e.putInt(CURRENT_BRUSH_ID, id);
		e.commit();
	}

	public final int getCurrentBrushId() {
		return mCurrentBrushId;
	}

	public void setCurrentCompositeId(int id) {
		mCurrentCompositeId = id;
		Editor e = mPref.edit();
		e.putInt(CURRENT_COMPOSITE_ID, id);
		e.commit();
	}

	public final int getCurrentCompositeId() {
		return mCurrentCompositeId;
	}

	/**
	 * Changes what getSearchTerm returns and persists it; reload falls back to "android" only
	 * while the key has never been written.
	 */
	public void setSerchTerm(String term) {
		mSearchTerm = term;
		Editor e = mPref.edit();
		e.putString(SEARCH_TERM, term);
		e.commit();
	}

	public void setCurrentBookId(String id) {
		mCurrentBookId = id;
		Editor e = mPref.edit();
		e.putString(BOOK_ID, id);
		e.commit();
	}

	public final String getCurrentBookId() {
		return mCurrentBookId;
	}

	public void setCurrentPageId(String id) {
		mCurrentPageId = id;
		Editor e = mPref.edit();
		e.putString(PAGE_ID, id);
		e.commit();
	}

	public final String getCurrentPageId() {
		return mCurrentPageId;
	}

	public void setCurrentColor(int c) {
		mCurrentColor = c;
		Editor e = mPref.edit();
		e.putInt(CURRENT_COLOR, c);
		e.commit();
	}

	public int getCurrentColor() {
		return mCurrentColor;
	}

	/**
	 * A null mode is stored in the field and then throws on getValue, so nothing reaches
	 * preferences.
	 */
	public void setColoringMode(ColoringMode mode) {
		mColoringMode = mode;
		Editor e = mPref.edit();
		e.putInt(COLORING_MODE, mode.getValue());
		e.commit();
	}

	public ColoringMode getColoringMode() {
		return mColoringMode;
	}

	/**
	 * Pushes the new color into slot 1 and drops slot 4, e.g. GRAY, CYAN, MAGENTA, LTGRAY plus RED
	 * gives RED, GRAY, CYAN, MAGENTA. Repeats are not filtered, so adding a color twice fills two
	 * slots. All four keys go out in one commit.
	 */
	public void addRecentColor(int color) {
		mRecentColor4 = mRecentColor3;
		mRecentColor3 = mRecentColor2;
		mRecentColor2 = mRecentColor1;
		mRecentColor1 = color;
		Editor e = mPref.edit();
		e.putInt(RECENT_COLOR_1, mRecentColor1);
		e.putInt(RECENT_COLOR_2, mRecentColor2);
		e.putInt(RECENT_COLOR_3, mRecentColor3);
		e.putInt(RECENT_COLOR_4, mRecentColor4);
		e.commit();
	}

	public int getRecentColor1() {
		return mRecentColor1;
	}

	public int getRecentColor2() {
		return mRecentColor2;
	}

	public int getRecentColor3() {
		return mRecentColor3;
	}

	public int getRecentColor4() {
		return mRecentColor4;
	}

	/**
	 * Writes under the caller's key without touching the cached fields; writing a key such as
	 * SOUND_ON changes isSoundOn only after reload.
	 */
	public void writeValue(String key, int value) {
		Editor e = mPref.edit();
		e.putInt(key, value);
		e.commit();
	}

	/**
	 * Returns 0 for an absent key; a key holding a non-int value makes getInt throw
	 * ClassCastException.
	 */
	public int readValue(String key) {
		return mPref.getInt(key, 0);
	}

	/**
	 * Read from preferences on each call, not cached; empty string until setLastVersion has run.
	 */
	public String getLastVersion() {
		return mPref.getString(VERSION, "");
	}

	public void setLastVersion(String v) {
		Editor e = mPref.edit();
		e.putString(VERSION, v);
		e.commit();
	}
}
