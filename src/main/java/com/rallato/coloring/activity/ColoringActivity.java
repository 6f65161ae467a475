/*
 * Hosts the coloring screen: a page bitmap is shown in a ColoringImageView and changed by flood
 * fills or brush stamps, which the view reports back through onFill and onDraw. Pages come from
 * the book and page pickers, a file browser, the retained instance or the stored current page id.
 * Page and file loads pass through reset and setColoringBitmap, which replaces the shared Coloring
 * object. Fill undo/redo is kept here in mHistories, draw undo/redo is left to Coloring, and
 * mLastColoringMode picks which one the undo and redo actions use. Toolbar clicks and menu items
 * funnel into doAction, while save, share, back and page switching run SaveImageTask, which writes
 * the bitmap only when mHasFill is set.
 */
package com.rallato.coloring.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.mivavan.common.quickactions.BetterPopupWindow;
import com.mivavan.graphics.image.composite.Composite;
import com.mivavan.graphics.image.composite.CompositeFactory;
import com.rallato.coloring.Coloring;
import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.adapter.BlendAdapter;
import com.rallato.coloring.adapter.BrushAdapter;
import com.rallato.coloring.exception.ColoringException;
import com.rallato.coloring.model.Configuration;
import com.rallato.coloring.model.History;
import com.rallato.coloring.model.Page;
import com.rallato.coloring.util.BitmapUtil;
import com.rallato.coloring.view.ColoringImageView;
import com.rallato.coloring.view.ColoringImageView.ColoringMode;
import com.rallato.coloring.view.OnColoringModeChangeListener;
import com.rallato.coloring.view.OnDrawListener;
import com.rallato.coloring.view.OnFillListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.dalritro.ad.AdUtil;

public class ColoringActivity extends Activity implements
		OnFillListener,
		OnDrawListener,
		OnClickListener,
		OnColoringModeChangeListener{

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each must
	 * stay distinct.
	 */
	private static final int PAGE_SELECTOR_ACTIVITY = 1;
	private static final int BOOK_MANAGER_ACTIVITY = 2;
	public static final int BRUSH_BROWSER_ACTIVITY = 4;
	private static final int FILE_BROWSER_ACTIVITY = 3;
	private static final int ACTIVITY_SETTINGS = 5;
	ColoringImageView mColoringView;

	DbHelper mHelper;

	private Coloring mColoring;

	private Configuration mConf = null;

	/**
	 * Number of entries at the front of mHistories that have been undone; undo clamps it to the
	 * list size and redo clamps it to 0.
	 */
	int mHistoryIndex = 0;

	/**
	 * Fill history only, newest first; brush strokes keep their own history inside mColoring.
	 */
	ArrayList<History> mHistories;

	Page mPage = null;

	private Bitmap mCurrentPattern;

	private Composite mComposite = null;

	/**
	 * Set by any fill or stroke and cleared by SaveImageTask after any result other than a save
	 * error; SaveImageTask writes nothing while it is false.
	 */
	boolean mHasFill = false;

	private MediaPlayer mediaPlayer;

	/**
	 * Guards against starting a fill while one is running; each path that sets it also clears it
	 * in its catch.
	 */
	private boolean mIsFilling = false;

	/**
	 * Decides whether undo and redo act on mHistories (FILL) or on mColoring's draw history; it
	 * follows the mode of the last fill or stroke, not the mode currently selected.
	 */
	ColoringMode mLastColoringMode = ColoringMode.FILL;

	private boolean mUndoable = false;

	private boolean mRedoable = false;

	private MenuItem mUndo;
	private MenuItem mRedo;
	private int mViewWidth = 0;
	private int mViewHeight = 0;
	private ActionBar mActionBar;
	private View mColorView;
	private View mPinView;
	private View mRedoView;
	private View mUndoView;
	private ImageView[] mCustomColorViews;
	private MenuItem mPinMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Date date = new Date();
		if (date.getYear() >= 2012) {

			finish();
		}

		// Below API level 11 the window goes fullscreen without a title; requestWindowFeature must
		// come before setContentView, which the platform enforces.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// setupToolBar and the view setup below read mConf, so it is fetched before them.
		mConf = Configuration.getInstance(this);
		mHelper = DbHelper.getInstance(this);
		setContentView(R.layout.coloring_activity);
		AdUtil.setup(this, R.id.ad_container);

		setupToolBar();

		mHistories = new ArrayList<History>();

		mColoringView = (ColoringImageView) findViewById(R.id.image_main);
		mColoringView.setBackgroundColor(Color.TRANSPARENT);
		mColoringView.setOnFillListener(this);
		mColoringView.setOnDrawListener(this);
		mColoringView.setOnColoringModeChangeListener(this);
		mColoringView.setColoringEnable(mConf.getPin());
		mColoringView.setColoringMode(mConf.getColoringMode());
		mColoringView.setColoringModeDetector(mConf.isColoringModeDetector());

		// Initial composite; setColoringBitmap replaces it with the one for the stored composite
		// id when a page loads.
		mComposite = CompositeFactory.getInstance(mConf.getCurrentBrushId(),
				1.0f);
		// The pattern is prepared before any page loads, so onDraw has a stamp as soon as the view
		// reports a stroke.
		loadCurrentPattern();
		reloadOnStartUp();
	}

	private void reloadOnStartUp() {
		Page page = null;
		// Sources are tried in order: the page retained across a configuration change, then the
		// page stored under the current page id; with neither, the user is sent to pick one.
		Object retain = getLastNonConfigurationInstance();
		if (retain != null)
			page = (Page) retain;

		if (page == null) {
			if (!TextUtils.isEmpty(mConf.getCurrentPageId())) {
				page = mHelper.queryPage(mConf.getCurrentPageId());
			}
		}
		if (page == null) {
			onPageSelector();

		} else {
			// first start up
			loadColoringImage(page);
			
		}

		// The guide opens whenever the stored last-version value differs from "0", and storing "0"
		// first keeps it from opening on later starts.
		if (!mConf.getLastVersion().equals("0")) {
			mConf.setLastVersion("0");
			onGuide();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mActionBar = getActionBar();
			// Home-as-up sends android.R.id.home through onOptionsItemSelected to doAction, which
			// opens the page selector.
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// playSound creates the player lazily, so it may still be null here.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	public Object onRetainNonConfigurationInstance() {
		// The current coloring bitmap is put into the page before it is returned; with no page
		// loaded, null is returned.
		if (mPage != null && mColoring != null) {
			mPage.setImage(mColoring.getSrc());
		}
		return mPage;
	}

	private void setupToolBar() {

		mPinView = findViewById(R.id.action_pin);

		mColorView = findViewById(R.id.action_color_picker);

		// Three slots to match the three recent colors read in refreshCustomColor; both arrays
		// must keep the same length.
		mCustomColorViews = new ImageView[3];
		mCustomColorViews[0] = (ImageView) findViewById(R.id.action_color_12);
		mCustomColorViews[1] = (ImageView) findViewById(R.id.action_color_13);
		mCustomColorViews[2] = (ImageView) findViewById(R.id.action_color_14);

		// The menu does not exist yet, so only the toolbar pin view is updated here;
		// onCreateOptionsMenu repeats the call for the menu item.
		setZoomState(mConf.getPin());

		refreshCustomColor();

	}

	/**
	 * true marks the pin view selected and shows the zoom icon on the menu item, false shows the
	 * pin icon; a target that is still null is skipped.
	 */
	private void setZoomState(boolean enable) {

		if (mPinView != null) {
			if (enable) {
				mPinView.setSelected(true);
			} else {
				mPinView.setSelected(false);
			}

		}

		if (mPinMenu != null) {

			mPinMenu.setIcon(enable ? R.drawable.ic_zoom : R.drawable.ic_pin);
		}
	}

	/**
	 * Clears the fill history, fill flags and undo/redo states so that undo cannot reach into a
	 * previous image.
	 */
	void reset() {
		if (mColoringView != null)
			mColoringView.reset();

		mHistories = new ArrayList<History>();
		mHistoryIndex = 0;
		mHasFill = false;
		mIsFilling = false;
		mUndoable = false;
		mRedoable = false;
		setUnRedoViewStates();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main_option_menu, menu);

		// Menu items are kept so setZoomState and setUnRedoViewStates can update them later.
		mPinMenu = menu.findItem(R.id.action_pin);

		mUndo = menu.findItem(R.id.action_undo);
		mRedo = menu.findItem(R.id.action_redo);

		setZoomState(mConf.getPin());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Enabled states are refreshed each time the menu is about to show, because the undo/redo
		// flags change between shows.
		setUnRedoViewStates();
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Menu selections share doAction with toolbar clicks and pass no view; every item reports
		// itself handled.
		doAction(item.getItemId(), null);

		return true;
	}

	protected void onBrushPicker(View view) {
		BrushPickerDialog brushPicker = new BrushPickerDialog(view);
		brushPicker.showLikePopDownMenu();
	}

	protected void onRedo() {

		// In FILL, redo reapplies the entry that the last undo returned, with its original new
		// color; in other modes it uses mColoring's own history.
		if (mLastColoringMode == ColoringMode.FILL) {
			History item = redo();
			if (item != null) {
				fillUnReDo(item);
			}
		} else {
			if (mColoring.isRedoable()) {
				drawUnRedo();
			}
		}

	}

	/**
	 * Stroke undo and redo both go through this call; afterwards the button states are read back
	 * from mColoring, since strokes are not tracked in mHistories.
	 */
	private void drawUnRedo() {
		mColoring.undoLastDraw();
		mColoringView.invalidate();

		mUndoable = mColoring.isUndoable();
		mRedoable = mColoring.isRedoable();
		setUnRedoViewStates();
	}

	protected void onUndo() {

		if (mLastColoringMode == ColoringMode.FILL) {
			// Undo refills from the same point with the colors swapped. Example: an entry that
			// turned 0xFFFFFFFF into 0xFFFF0000 is undone by filling 0xFFFF0000 back to 0xFFFFFFFF
			// from the same x and y.
			History h = undo();
			if (h != null) {
				History inverse = new History();
				inverse.x = h.x;
				inverse.y = h.y;
				inverse.newColor = h.oldColor;
				inverse.oldColor = h.newColor;
				fillUnReDo(inverse);
			}
		} else {
			if (mColoring.isUndoable()) {
				drawUnRedo();
			}
		}
	}

	/**
	 * Replays a fill without recording history or playing sound; a request that arrives while a
	 * fill is running is dropped.
	 */
	private void fillUnReDo(History h) {
		try {
			if (!mIsFilling) {
				mIsFilling = true;
				mColoring.fill(h);
				mIsFilling = false;

				mColoringView.invalidate();
			}

		} catch (Exception e) {
			// The guard is cleared on failure too, or every later fill would be blocked.
			mIsFilling = false;
			e.printStackTrace();

		}
	}

	protected void onAdvancedColorPicker() {
		// The picker starts from the current color; OK stores the pick, repaints the swatch, adds
		// it to the recent colors and recolors the brush pattern.
		final ColorPickerDialog colorPicker = new ColorPickerDialog(this,
				mConf.getCurrentColor());

		colorPicker.setAlphaSliderVisible(true);

		colorPicker.setButton(getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						mConf.setCurrentColor(colorPicker.getColor());

						mColorView
								.setBackgroundColor(mConf.getCurrentColor());
						mConf.addRecentColor(colorPicker.getColor());
						refreshCustomColor();
						loadCurrentPattern();
					}

				});
		colorPicker.setButton2(getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		colorPicker.show();
	}

	protected void onShare() {
		if (mPage != null) {
			// Saves first and shares afterwards, using whatever saved path the page holds, so with
			// nothing new filled (result -1) a file saved earlier is still shared if it exists.
			AsyncTask<Page, Void, Integer> task = new SaveImageTask() {

				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					// A null saved path is replaced so File can be built; any path that is not an
					// existing file ends in the error toast.
					File file = new File(page.getSavedImage() == null ? "" : page.getSavedImage());
					if (file.isFile()) {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/png");
						share.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("file://" + file.getAbsolutePath()));
						
						startActivity(Intent.createChooser(share, getString(R.string.share_image)));
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.save_image_error, Toast.LENGTH_SHORT)
								.show();
					}
				};
			};
			task.execute(mPage);
		}

	}

	protected void onSave() {
		if (mPage != null) {
			AsyncTask<Page, Void, Integer> task = new SaveImageTask() {

				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					String msg = "";
					// Result codes come from SaveImageTask.doInBackground: 0 saved, 1 exception, 2
					// no page, -1 nothing to save. Case 2 falls through to default, which only
					// breaks.
					switch (result) {
					case 0:// success
						msg = getString(R.string.save_image_at,
								mPage.getSavedImage());
						break;
					case 1:// save error
						msg = getString(R.string.save_image_error);
						break;
					case 2:// no page
						msg = getString(R.string.save_empty_page);
					default:
						break;
					}
					// -1, meaning nothing was filled since the last save, shows no toast.
					if (result >= 0) {
						Toast.makeText(getApplicationContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
					// Runs for every result, including -1 and 1.
					mHelper.updateBookState(mPage.getBookId(), 2);
				};

			};
			task.execute(mPage);
		}
	}

	/**
	 * Index 0 is the newest entry. The undone entries before mHistoryIndex are dropped, and
	 * resetting mHistoryIndex to 0 means the next undo targets this entry and redo is off.
	 */
	void addHistory(History h) {
		// Example: with [h2, h1, h0] and mHistoryIndex 1, h2 is removed and adding the new entry
		// gives [hn, h1, h0].
		mHistories.subList(0, mHistoryIndex).clear();
		mHistories.add(0, h);
		mHistoryIndex = 0;
		mUndoable = true;
		mRedoable = false;
		setUnRedoViewStates();
	}

	/**
	 * Returns the entry at mHistoryIndex and steps past it. Example: with three entries and index
	 * 2 it returns the oldest, the index reaches 3 and undo is disabled. On an empty list it
	 * returns null and leaves the index at 0.
	 */
	History undo() {
		History item = null;
		int size = mHistories.size();
		if (mHistoryIndex < size) {
			item = mHistories.get(mHistoryIndex);
		}
		mHistoryIndex++;
		if (mHistoryIndex >= size) {
			mUndoable = false;
			mHistoryIndex = size;
		}

		mRedoable = true;
		setUnRedoViewStates();
		return item;
	}

	/**
	 * The toolbar views and the menu items may each be absent, so each is null-checked.
	 */
	private void setUnRedoViewStates() {
		if (mUndoView != null)
			mUndoView.setEnabled(mUndoable);
		if (mRedoView != null)
			mRedoView.setEnabled(mRedoable);

		if (mUndo != null) {
			mUndo.setEnabled(mUndoable);
		}
		if (mRedo != null) {
			mRedo.setEnabled(mRedoable);
		}
	}

	/**
	 * Steps back one and returns the entry undone last. Example: after one undo from index 0 the
	 * index is 1; redo drops it to 0, returns that entry and turns redo off. Called at index 0, it
	 * returns null and keeps the index at 0.
	 */
	History redo() {
		History item = null;

		mHistoryIndex--;
		if (mHistoryIndex >= 0) {
			item = mHistories.get(mHistoryIndex);
		}

		if (mHistoryIndex <= 0) {
			mRedoable = false;
			mHistoryIndex = 0;
		}

		mUndoable = true;

		setUnRedoViewStates();

		return item;
	}

	private void onBookManager() {
		startActivityForResult(new Intent(this, BookManager.class),
				BOOK_MANAGER_ACTIVITY);
	}

	private void onPageSelector() {
		// The current page is saved before leaving it; with no current book the user goes to the
		// book manager instead of that book's pages.
		AsyncTask<Page, Void, Integer> task = new SaveImageTask() {

			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				if (TextUtils.isEmpty(mConf.getCurrentBookId())) {
					onBookManager();
				} else {
					Intent intent = new Intent(ColoringActivity.this,
							BookDetails.class);
					intent.putExtra("_sid", mConf.getCurrentBookId());
					startActivityForResult(intent, PAGE_SELECTOR_ACTIVITY);
				}
			};
		};
		task.execute(mPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case PAGE_SELECTOR_ACTIVITY:
			// Result code 2 carries the chosen page under "_p"; 3 asks for another book.
			if (resultCode == 2) {
				Page page = data.getParcelableExtra("_p");

				loadColoringImage(page);
			} else if (resultCode == 3) {
				onBookManager();
			}
			break;

		case BOOK_MANAGER_ACTIVITY:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(this, BookDetails.class);
				// The chosen book id is stored before its pages open, so later trips to the page
				// selector reopen that book.
				mConf.setCurrentBookId(data.getStringExtra("_sid"));
				intent.putExtra("_sid", mConf.getCurrentBookId());
				startActivityForResult(intent, PAGE_SELECTOR_ACTIVITY);
			}
			break;
		case FILE_BROWSER_ACTIVITY:
			if (resultCode == Activity.RESULT_OK) {
				String imagePath = data
						.getStringExtra(android.content.Intent.EXTRA_STREAM);
				loadColoringImage(imagePath);
			}
			break;
		case BRUSH_BROWSER_ACTIVITY:
			if (resultCode == Activity.RESULT_OK) {
				String imagePath = data
						.getStringExtra(android.content.Intent.EXTRA_STREAM);
				// A picked brush image replaces the pattern as decoded, without the tint
				// loadCurrentPattern applies in BRUSH mode; a later loadCurrentPattern can replace
				// it.
				mCurrentPattern = BitmapFactory.decodeFile(imagePath);
			}
			break;
		case ACTIVITY_SETTINGS:
			// Settings are reloaded whatever the result code, and the mode detector flag is pushed
			// to the view again.
			mConf.reload();
			mColoringView
					.setColoringModeDetector(mConf.isColoringModeDetector());
			break;
		default:
			break;
		}
	}

	/**
	 * Loads only when the image path differs from the current page's, or when either page or path
	 * is null; picking the page already shown keeps its edits and history.
	 */
	private void loadColoringImage(Page page) {
		try {

			boolean loadNew = false;
			// loading new image

			if (mPage == null || page == null || mPage.getImagePath() == null
					|| !mPage.getImagePath().equals(page.getImagePath())) {
				loadNew = true;
			}

			if (loadNew) {
				mPage = page;
				loadNewImage(false);
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					R.string.load_image_error_sdcard, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * forceOrig is passed on to Page.loadBitmap; onResetPage passes true after resetting the page.
	 */
	private void loadNewImage(boolean forceOrig) throws ColoringException {
		// reset runs before the load, so history is cleared even if loading then fails.
		reset();
		try {
			Bitmap bitmap = mPage.loadBitmap(getApplicationContext(),
					mConf.isInAsset(), forceOrig, 1);

			// The copy gives a mutable ARGB_8888 bitmap, which fills and strokes write into.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			setColoringBitmap(bitmap);

			// Stored only after a successful load, so the next startup reopens this page.
			mConf.setCurrentPageId(mPage.getId());

		} catch (final ColoringException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * The previous source bitmap is recycled before mColoring is replaced, so nothing may use the
	 * old bitmap after this call.
	 */
	private void setColoringBitmap(Bitmap bitmap) {

		if (mColoring != null) {
			mColoring.getSrc().recycle();
		}
		mColoring = new Coloring(bitmap);
		mComposite = CompositeFactory.getInstance(
				mConf.getCurrentCompositeId(), 1f);

		// When the stored view size is zero, the display width and the display height minus 48 are
		// used.
		int width = mViewWidth;
		int height = mViewHeight;

		if (width == 0 || height == 0) {
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight() - 48;
		}
		mColoringView.setImage(bitmap, width, height);

		mIsFilling = false;
		mHasFill = false;
	}

	private void loadColoringImage(String path) {
		try {
			// decodeStream returns null for data it cannot decode; that case takes the same
			// IOException path as a missing file.
			FileInputStream in = new FileInputStream(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				throw new IOException("not a picture: " + path);
			}
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			reset();
			setColoringBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "can not load bitmap",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Unlike the other loaders it does not call reset, so fill history stays as it was.
	 */
	private void loadColoringImage(int id) {

		Bitmap bitmap = BitmapUtil.fromResource(this, id);
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		setColoringBitmap(bitmap);
	}

	@Override
	public void onFill(int x, int y) {
		try {
			// getPixel throws for coordinates outside the bitmap, and the catch below clears the
			// guard in that case.
			int oldColor = mColoring.getSrc().getPixel(x, y);
			// oldColor == black -> fill no meaning
			if (!mIsFilling && oldColor != Color.BLACK
					&& oldColor != mConf.getCurrentColor()) {
				// The entry is recorded before the fill runs, so a fill that throws still leaves
				// it in the history.
				mIsFilling = true;
				History h = new History();
				h.newColor = mConf.getCurrentColor();
				h.oldColor = oldColor;
				h.x = x;
				h.y = y;
				addHistory(h);

				playSound();
				mColoring.fill(h);
				stopSound();

				mIsFilling = false;
				mHasFill = true;

				mColoringView.invalidate();
				// The mode used is recorded so that undo and redo act on the fill history next.
				mLastColoringMode = mConf.getColoringMode();
			}

		} catch (Exception e) {
			mIsFilling = false;
			e.printStackTrace();
		}
	}

	private void stopSound() {

	}

	private void playSound() {
		// Created on first use and reused; onDestroy releases it.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(this, R.raw.sound);

		}

		if (mConf.isSoundOn()) {
			try {
				mediaPlayer.start();
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Divides both pattern dimensions by scale and truncates. Example: a 64x64 pattern at scale 2
	 * becomes 32x32.
	 */
	Bitmap refineBrush(Bitmap src, float pressure, float scale) {
		float w = src.getWidth();
		float h = src.getHeight();

		return Bitmap.createScaledBitmap(src, (int) (w / scale),
				(int) (h / scale), true);

	}

	@Override
	public void onDraw(int x, int y, float pressure, float scale) {
		// Strokes are ignored while no pattern is loaded.
		if (mCurrentPattern != null) {

			Bitmap brush = refineBrush(mCurrentPattern, pressure, scale);
			Composite composite = mComposite;

			// Eraser mode and a missing composite both use composite id 23 instead of the selected
			// blend.
			if (mConf.getColoringMode() == ColoringMode.ERASER
					|| composite == null) {
				composite = CompositeFactory.getInstance(23, 1.0f);
			}

			playSound();
			mColoring.draw(x, y, brush, composite);
			stopSound();

			mColoringView.invalidate();
			mHasFill = true;

			mLastColoringMode = mConf.getColoringMode();
			// Stroke history lives in mColoring, so the button states are read from it after each
			// stamp.
			mUndoable = mColoring.isUndoable();
			mRedoable = mColoring.isRedoable();
			setUnRedoViewStates();
		}
	}

	@Override
	public void onBackPressed() {
		// Back saves the page and then opens the page selector instead of closing the activity.
		AsyncTask<Page, Void, Integer> task = new SaveImageTask() {

			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				onPageSelector();
			};
		};
		task.execute(mPage);
	}

	/**
	 * Persists the mode and pushes it to the view; the brush pattern is not reloaded here.
	 */
	public void setCurrentMode(ColoringMode mode) {
		mConf.setColoringMode(mode);
		mColoringView.setColoringMode(mode);
	}

	/**
	 * The caller owns a returned array; FILL and any other unlisted mode give null.
	 */
	public TypedArray getColoringModeIcons(ColoringMode mode) {

		switch (mode) {
		case BRUSH:
			return getResources().obtainTypedArray(R.array.brush_icons);
		case ERASER:
			return getResources().obtainTypedArray(R.array.eraser_icons);
		case CLIPART:
			return getResources().obtainTypedArray(R.array.clipart_icons);
		default:
			return null;
		}
	}

	public void loadCurrentPattern() {
		TypedArray icons = getColoringModeIcons(mConf.getColoringMode());
		// The stored brush id must index the array; otherwise the pattern stays as it was.
		if (icons != null && icons.length() > mConf.getCurrentBrushId()) {
			mCurrentPattern = ((BitmapDrawable) icons
					.getDrawable(mConf.getCurrentBrushId())).getBitmap();
			// Bitmaps decoded from resources are immutable, so a mutable copy is made before its
			// pixels are rewritten.
			mCurrentPattern = mCurrentPattern.copy(Bitmap.Config.ARGB_8888, true);
			if (mConf.getColoringMode() == ColoringMode.BRUSH) {
				int w = mCurrentPattern.getWidth();
				int h = mCurrentPattern.getHeight();

				int size = w * h;
				int[] pix = new int[size];
				int currentColor = mConf.getCurrentColor();
				mCurrentPattern.getPixels(pix, 0, w, 0, 0, w, h);
				// Each non-transparent pixel takes the current color's RGB and keeps its own
				// alpha, so the brush shape and soft edges survive. Example: 0x80FFFFFF with
				// current color 0xFFFF0000 becomes 0x80FF0000.
				for (int i = 0; i < size; i++) {
					if (pix[i] != Color.TRANSPARENT) {
						int sourceColor = pix[i];
						pix[i] = Color.argb(Color.alpha(sourceColor),
								Color.red(currentColor),
								Color.green(currentColor),
								Color.blue(currentColor));
					}
				}
				mCurrentPattern.setPixels(pix, 0, w, 0, 0, w, h);
			}

		}
		if (icons != null) {
			// Typed arrays are recycled once the drawable has been copied out.
			icons.recycle();
		}
	}

	/**
	 * Popup for the fill, brush, clipart and eraser modes. mCurMode is the mode being browsed; a
	 * mode other than fill only shows its icons until one is picked, which commits the mode and
	 * brush id together.
	 */
	public class BrushPickerDialog extends BetterPopupWindow implements
			OnClickListener, OnItemClickListener {

		private Button fillView;
		private Button brushView;
		private Button clipArtView;
		private Button eraserView;
		private GridView mListView;
		private TypedArray brushes;
		private ColoringMode mCurMode;

		public BrushPickerDialog(View anchor) {
			super(anchor);
		}

		@Override
		protected void onCreate() {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(
					R.layout.dialog_brush_picker, null);

			fillView = (Button) layout.findViewById(R.id.action_mode_filling);
			fillView.setOnClickListener(this);

			brushView = (Button) layout.findViewById(R.id.action_mode_brush);
			brushView.setOnClickListener(this);

			clipArtView = (Button) layout
					.findViewById(R.id.action_mode_clipart);
			clipArtView.setOnClickListener(this);

			eraserView = (Button) layout.findViewById(R.id.action_mode_eraser);
			eraserView.setOnClickListener(this);

			mListView = (GridView) layout.findViewById(R.id.list_brush);
			mListView.setOnItemClickListener(this);

			setContentView(layout);

			// Opens on the mode currently in use.
			mCurMode = mConf.getColoringMode();

			setTitle();

			loadBrush(mCurMode);
		}

		private void setTitle() {
			fillView.setCompoundDrawablesWithIntrinsicBounds(
					0,
					mCurMode == ColoringMode.FILL ? R.drawable.ic_cm_fill_selected
							: R.drawable.ic_cm_fill, 0, 0);
			brushView.setCompoundDrawablesWithIntrinsicBounds(
					0,
					mCurMode == ColoringMode.BRUSH ? R.drawable.ic_cm_brush_selected
							: R.drawable.ic_cm_brush, 0, 0);
			clipArtView.setCompoundDrawablesWithIntrinsicBounds(
					0,
					mCurMode == ColoringMode.CLIPART ? R.drawable.ic_cm_clipart_selected
							: R.drawable.ic_cm_clipart, 0, 0);
			eraserView.setCompoundDrawablesWithIntrinsicBounds(
					0,
					mCurMode == ColoringMode.ERASER ? R.drawable.ic_cm_eraser_selected
							: R.drawable.ic_cm_eraser, 0, 0);
		}

		@Override
		public void onClick(View v) {

			// doAction is tried first with the same view; none of the four mode ids appear among
			// its branches.
			doAction(v.getId(), v);

			if (v.getId() == R.id.action_mode_filling) {
				// Fill has no icons, so it is committed at once and the popup closes.
				setCurrentMode(ColoringMode.FILL);
				mListView.setVisibility(View.GONE);
				setTitle();
				dismiss();
			} else if (v.getId() == R.id.action_mode_brush) {
				loadBrush(ColoringMode.BRUSH);
				setTitle();
			} else if (v.getId() == R.id.action_mode_clipart) {
				loadBrush(ColoringMode.CLIPART);
				setTitle();
			} else if (v.getId() == R.id.action_mode_eraser) {
				loadBrush(ColoringMode.ERASER);
				setTitle();
			}

		}

		/**
		 * brushes is kept so onItemClick can check positions against the icons being shown.
		 */
		private void loadBrush(ColoringMode mode) {
			mCurMode = mode;
			brushes = getColoringModeIcons(mode);
			if (brushes != null) {

				mListView.setAdapter(new BrushAdapter(getApplicationContext(),
						brushes, mode));

				mListView.setVisibility(View.VISIBLE);

				// Eraser icons get a black grid background, the other modes a transparent one.
				if (mode == ColoringMode.ERASER) {
					mListView.setBackgroundColor(getResources().getColor(R.color.black));
				} else {
					mListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
			} else {
				mListView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position >= 0 && position < brushes.length()) {
				setCurrentMode(mCurMode);
				mConf.setCurrentBrushId(position);
				// The pattern is reloaded after both mode and brush id are stored, because
				// loadCurrentPattern reads both.
				loadCurrentPattern();
				dismiss();
			}
		}
	}

	/**
	 * Popup listing blend modes from the composite_names, composite_ids and composite_icons
	 * arrays, matched by index: a grid position picks the id at that index.
	 */
	public class BlendModePickerDialog extends BetterPopupWindow implements
			OnItemClickListener {

		private TypedArray mIcons;
		@SuppressWarnings("unused")
		private String[] mLabels;
		@SuppressWarnings("unused")
		private int[] mIds;

		public BlendModePickerDialog(View anchor) {
			super(anchor);
		}

		@Override
		protected void onCreate() {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(
					R.layout.dialog_blend_mode_picker, null);

			mLabels = getResources().getStringArray(R.array.composite_names);
			mIds = getResources().getIntArray(R.array.composite_ids);
			mIcons = getResources().obtainTypedArray(R.array.composite_icons);

			GridView listview = (GridView) layout.findViewById(R.id.list_brush);

			ListAdapter adapter = new BlendAdapter(getApplicationContext(),
					mLabels, mIds, mIcons);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
			setContentView(layout);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The id array is read again here, and the position maps straight to its entry.
			int[] ids = getResources().getIntArray(R.array.composite_ids);
			if (position >= 0 && position < ids.length) {
				int compositeId = ids[position];
				mConf.setCurrentCompositeId(compositeId);
				// Replacing mComposite makes the next stroke use this blend; the stored id is what
				// setColoringBitmap reads on the next page load.
				mComposite = CompositeFactory.getInstance(compositeId, 1f);
				dismiss();
			}

		}
	}

	/**
	 * Static, so other screens can call it with their own Context; it opens a chooser for a
	 * prefilled email.
	 */
	public static void onContact(Context context) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "feedback@mail.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Coloring & Painting Box Request");
		context.startActivity(Intent.createChooser(emailIntent,
				"Send mail..."));
	}

	private void onGuide() {
		startActivity(new Intent(this, HowtoActivity.class));
	}
	
	private void onSetting() {
		startActivityForResult(new Intent(this, Preferences.class), ACTIVITY_SETTINGS);
	}

	private void onResetPage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so it closes only through yes or no.
		builder.setMessage(R.string.reset_warning)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if (mPage != null) {

									try {
										// The saved coloring is reset first, then the original is
										// reloaded with forceOrig true; loadNewImage's reset also
										// clears undo history.
										mPage.resetColoringPage();
										loadNewImage(true);
									} catch (ColoringException e) {
										Toast.makeText(ColoringActivity.this,
												R.string.load_image_error_sdcard,
												Toast.LENGTH_SHORT).show();
									}

								}
							}
						}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void onMixModePicker(View v) {
		BlendModePickerDialog blendModePicker = new BlendModePickerDialog(v);
		blendModePicker.showLikePopDownMenu();
	}

	private void onBrushImagePicker() {
		startActivityForResult(
				new Intent(this, FileBrowser.class),
				BRUSH_BROWSER_ACTIVITY);
	}

	/**
	 * A color change also recolors the brush pattern through loadCurrentPattern, since brush
	 * stamps carry the color in their pixels.
	 */
	private void onSelectCurrentColor(int color) {
		mConf.setCurrentColor(color);
		mColorView.setBackgroundColor(color);
		loadCurrentPattern();
	}

	/**
	 * Works like a palette pick, and also moves the color into the recent colors and refreshes the
	 * three custom swatches.
	 */
	private void onCustomColorSelection(int color) {
		onSelectCurrentColor(color);
		mConf.addRecentColor(color);
		refreshCustomColor();
	}

	/**
	 * Each swatch stores its color as its tag, which doAction reads back when a custom swatch is
	 * clicked.
	 */
	private void refreshCustomColor() {
		int[] colors = new int[] { mConf.getRecentColor1(),
				mConf.getRecentColor2(), mConf.getRecentColor3(), };

		int size = mCustomColorViews.length;
		for (int i = 0; i < size; i++) {
			mCustomColorViews[i].setBackgroundColor(colors[i]);
			mCustomColorViews[i].setTag(colors[i]);
		}
	}

	private void onPin() {
		// The view toggles first, then config and icon are set from its new state.
		mColoringView.toggleColoringEnable();
		mConf.setPin(mColoringView.isColoringEnable());
		setZoomState(mColoringView.isColoringEnable());
	}

	private void onBrowse() {
		startActivityForResult(
				new Intent(this, FileBrowser.class),
				FILE_BROWSER_ACTIVITY);
	}

	@Override
	public void onClick(View v) {
		doAction(v.getId(), v);
	}

	/**
	 * One dispatcher for toolbar clicks, menu items and the brush popup; the about and new ids,
	 * and ids with no branch, do nothing.
	 */
	private void doAction(int id, View v) {
		if (id == R.id.action_about) {

		} else if (id == R.id.action_new) {

		} else if (id == R.id.action_reset) {
			onResetPage();
		} else if (id == R.id.action_brush_image_picker) {
			onBrushImagePicker();
		} else if (id == R.id.action_book_manager) {
			onBookManager();
		} else if (id == android.R.id.home || id == R.id.action_page_selector) {
			onPageSelector();
		} else if (id == R.id.action_browse) {
			onBrowse();
		} else if (id == R.id.action_undo) {
			onUndo();
		} else if (id == R.id.action_redo) {
			onRedo();
		} else if (id == R.id.action_pin) {
			onPin();
		} else if (id == R.id.action_mode) {
			onBrushPicker(v);
		} else if (id == R.id.action_mix_mode_picker) {
			onMixModePicker(v);
		} else if (id == R.id.action_save) {
			onSave();
		} else if (id == R.id.action_share) {
			onShare();
		} else if (id == R.id.action_exit) {
			// onSave only starts its background task, so the next activity starts and this one
			// finishes while the save may still be running.
			onSave();
			startActivity(new Intent(this, MyAppActivity.class));
			finish();
		} else if (id == R.id.action_contact) {
			onContact(this);
		} else if (id == R.id.action_setting) {
			onSetting();
		} else if (id == R.id.action_guide) {
			onGuide();
		} else if (id == R.id.action_color_picker) {
			onAdvancedColorPicker();
		} else if (id == R.id.action_color_0) {
			onSelectCurrentColor(getResources().getColor(R.color.red));
		} else if (id == R.id.action_color_1) {
			onSelectCurrentColor(getResources().getColor(R.color.purple));
		} else if (id == R.id.action_color_2) {
			onSelectCurrentColor(getResources().getColor(R.color.fuchsia));
		} else if (id == R.id.action_color_3) {
			onSelectCurrentColor(getResources().getColor(R.color.lime));
		} else if (id == R.id.action_color_4) {
			onSelectCurrentColor(getResources().getColor(R.color.green));
		} else if (id == R.id.action_color_5) {
			onSelectCurrentColor(getResources().getColor(R.color.aqua));
		} else if (id == R.id.action_color_6) {
			onSelectCurrentColor(getResources().getColor(R.color.yellow));
		} else if (id == R.id.action_color_7) {
			onSelectCurrentColor(getResources().getColor(R.color.olive));
		} else if (id == R.id.action_color_8) {
			onSelectCurrentColor(getResources().getColor(R.color.blue));
		} else if (id == R.id.action_color_9) {
			onSelectCurrentColor(getResources().getColor(R.color.maroon));
		} else if (id == R.id.action_color_10) {
			onSelectCurrentColor(getResources().getColor(R.color.teal));
		} else if (id == R.id.action_color_11) {
			onSelectCurrentColor(getResources().getColor(R.color.navy));
		} else if (id == R.id.action_color_12 || id == R.id.action_color_13
				|| id == R.id.action_color_14) {
			// Custom swatches carry their color in the tag set by refreshCustomColor.
			onCustomColorSelection((Integer) v.getTag());
		}
	}

	@Override
	public void onChange(boolean isColoring) {
		mConf.setPin(mColoringView.isColoringEnable());
		setZoomState(mColoringView.isColoringEnable());
		Toast.makeText(this, R.string.color_draw_mode, Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Background save run before share, page switching, back and explicit save; the subclasses
	 * override onPostExecute and call super, which updates mHasFill.
	 */
	class SaveImageTask extends AsyncTask<Page, Void, Integer> {

		protected Page page;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Page... params) {

			// The page is kept in a field so the subclasses' onPostExecute can read it.
			page = params[0];
			try {
				if (!mHasFill) {
					// Page not fill
					return -1;
				}
				if (page != null) {
					page.saveColoringBitmap(mColoring.getSrc());
					// The page row is written after the bitmap file, and only if that write did
					// not throw.
					mHelper.insertOrUpdatePage(page);
					return 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 1;// save error
			}
			return 2;

		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Kept after a save error, so the next save tries again; any other result clears it, so
			// the next save returns -1 until something new is filled.
			if (result != 1) {
				mHasFill = false;
			}

		};
	}
}
