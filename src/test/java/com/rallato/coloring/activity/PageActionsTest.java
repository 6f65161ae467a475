/*
 * Runs ColoringActivity's menu actions on page 1 of book 1 and follows the screens they start.
 * open() delivers page 1 and drains the intents the screen starts on the way. Each action is
 * clicked through the shadow options menu, and the intent it starts is read back with next().
 * Where the started screen matters, that intent launches the real Preferences, FileBrowser, app
 * list or help activity, and its result is fed back with receiveResult. Saving is checked through
 * the PNG under external storage, the page and book rows in the database and the toasts. The last
 * two tests start the image picker on its own.
 */
package com.rallato.coloring.activity;

import static com.rallato.coloring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.model.Configuration;
import com.rallato.coloring.view.ColoringImageView.ColoringMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The page actions of ColoringActivity's menu (on page 1 of book 1), the screens they open and the picture picker. */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {
	/**
	 * Bitmap pixel inside the circle; a tap there fills the region red, the default colour.
	 */
	static final int IN = 120;
	ColoringActivity a;
	Configuration c;
	File ext, png;

	@Before
	public void setUp() throws Exception {
		freshApp();
		c = Configuration.getInstance(RuntimeEnvironment.getApplication());
		c.setCurrentBookId("1");
		ext = Environment.getExternalStorageDirectory();
		// The file save writes for page 1 of book 1, as the first test confirms.
		png = new File(ext, "ColoringBook/images/saved/book1/page1.png");
	}

	/** Starts the screen and delivers page 1 as BookDetails does. */
	void open() {
		a = start(ColoringActivity.class, null).get();
		shadowOf(a).receiveResult(new Intent(a, BookDetails.class), 2,
				new Intent().putExtra("_p", DbHelper.getInstance(a).queryPage("1")));
		// After idling, the loop below pops every intent the screen started while opening, so
		// next() returns only intents started by a test's own actions.
		idle();
		while (shadowOf(a).getNextStartedActivity() != null);
	}

	int px() {
		// Reads the bitmap pixel at (IN, IN) directly, not through the view's coordinates.
		return ((BitmapDrawable) a.mColoringView.getDrawable()).getBitmap().getPixel(IN, IN);
	}

	/** A finger down and, by action, up or moved at bitmap pixel (IN, IN). */
	void touch(int action) {
		float[] p = { IN, IN };
		a.mColoringView.getImageMatrix().mapPoints(p);
		// The point is mapped through the image matrix first. An ACTION_UP second event makes a
		// fill tap and an ACTION_MOVE makes a stroke.
		a.mColoringView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		a.mColoringView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
	}

	void menu(int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	Intent next() {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void saveWritesThePngOnlyAfterAFillAndTheNextLoadShowsIt() throws Exception {
		open();
		menu(R.id.action_save);
		assertFalse(png.exists());
		assertEquals(0, ShadowToast.shownToastCount());
		touch(MotionEvent.ACTION_UP);
		menu(R.id.action_save);
		assertTrue(png.isFile());
		assertEquals(a.getString(R.string.save_image_at, png.getPath()), ShadowToast.getTextOfLatestToast());
		assertEquals(png.getPath(), DbHelper.getInstance(a).queryPage("1").getSavedImage());
		assertEquals(2, DbHelper.getInstance(a).queryBook("1").getState());

		freshApp();
		open();
		assertEquals(Color.RED, px());
	}

	@Test
	public void saveErrorToastsKeepsNoPathAndTheNextSaveWritesTheFill() throws Exception {
		open();
		png.getParentFile().getParentFile().mkdirs();
		// mkdirs made only "saved", so a plain file now takes the place of the "book1" folder and
		// writing the PNG fails.
		new FileOutputStream(png.getParentFile()).close(); // a file where the folder must go
		touch(MotionEvent.ACTION_UP);
		menu(R.id.action_save);
		assertEquals(a.getString(R.string.save_image_error), ShadowToast.getTextOfLatestToast());
		assertNull(DbHelper.getInstance(a).queryPage("1").getSavedImage());
		// Deleting that file lets the next save go through, and the fill made before the failed
		// save is still there to write.
		png.getParentFile().delete();
		menu(R.id.action_save);
		assertTrue(png.isFile());
	}

	@Test
	public void shareOffersTheSavedPngOrToastsWithoutOne() {
		open();
		menu(R.id.action_share);
		assertEquals(a.getString(R.string.save_image_error), ShadowToast.getTextOfLatestToast());
		assertNull(next());
		touch(MotionEvent.ACTION_UP);
		for (int i = 0; i < 2; i++) { // the second share, with nothing new, offers the same file
			menu(R.id.action_share);
			Intent chooser = next();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/png", send.getType());
			assertEquals(Uri.parse("file://" + png.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
			assertTrue(png.isFile());
		}
	}

	@Test
	public void resetAsksThenYesDeletesThePngAndShowsTheOriginalWithoutHistory() {
		open();
		touch(MotionEvent.ACTION_UP);
		menu(R.id.action_save);
		menu(R.id.action_reset);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.reset_warning), shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(png.isFile());
		assertEquals(Color.RED, px());
		assertEquals(1, a.mHistories.size());
		menu(R.id.action_reset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(png.exists());
		assertEquals(Color.WHITE, px());
		assertTrue(a.mHistories.isEmpty());
		assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_undo).isEnabled());
	}

	@Test
	public void backHomeAndPageListSaveThenOpenThePagesOrTheBookList() {
		open();
		touch(MotionEvent.ACTION_UP);
		a.onBackPressed();
		idle();
		assertTrue(png.isFile());
		Intent pages = next();
		assertEquals(BookDetails.class.getName(), pages.getComponent().getClassName());
		assertEquals("1", pages.getStringExtra("_sid"));
		menu(android.R.id.home);
		assertEquals(BookDetails.class.getName(), nextStarted(a));
		menu(R.id.action_page_selector);
		assertEquals(BookDetails.class.getName(), nextStarted(a));
		menu(R.id.action_book_manager);
		assertEquals(BookManager.class.getName(), nextStarted(a));
		c.setCurrentBookId("");
		a.onBackPressed();
		idle();
		assertEquals(BookManager.class.getName(), nextStarted(a));
	}

	@Test
	public void settingsTurnedOffStopTheFillSoundAndTheTwoTapSwitch() {
		final MediaPlayer[] player = new MediaPlayer[1];
		// Answers every data source, so the shadow player can be created for whichever sound the
		// screen loads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
		open();
		menu(R.id.action_setting);
		Intent request = next();
		Preferences prefs = start(Preferences.class, request).get();
		PreferenceScreen screen = prefs.getPreferenceScreen();
		// The screen holds exactly two check boxes, sound and the two-tap detector, and both start
		// checked.
		assertEquals(2, screen.getPreferenceCount());
		CheckBoxPreference sound = (CheckBoxPreference) screen.findPreference(Configuration.SOUND_ON);
		CheckBoxPreference detector = (CheckBoxPreference) screen.findPreference("coloring_mode_detector");
		assertEquals(prefs.getString(R.string.enable_sound), sound.getTitle());
		assertEquals(prefs.getString(R.string.auto_switch_coloring_mode_title), detector.getTitle());
		assertTrue(sound.isChecked() && detector.isChecked());
		ListView list = prefs.getListView();
		for (int i = 0; i < 2; i++)
			list.performItemClick(list.getChildAt(i), i, i);
		shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);

		touch(MotionEvent.ACTION_UP);
		assertEquals(Color.RED, px());
		assertFalse(player[0].isPlaying());
		menu(R.id.action_pin);
		touch(MotionEvent.ACTION_UP);
		touch(MotionEvent.ACTION_UP);
		assertFalse(a.mColoringView.isColoringEnable());
	}

	/** Opens the file browser started by the menu item, taps the named rows and hands back its result. */
	FileBrowser browse(int item, String... rows) {
		menu(item);
		Intent request = next();
		FileBrowser b = start(FileBrowser.class, request).get();
		for (String row : rows)
			click(b, row);
		shadowOf(a).receiveResult(request, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		return b;
	}

	static List<String> rows(FileBrowser b) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < b.getListAdapter().getCount(); i++)
			rows.add((String) b.getListAdapter().getItem(i));
		return rows;
	}

	static void click(FileBrowser b, String row) {
		// Finds the row by its text, so the order of the rows doesn't matter.
		int i = rows(b).indexOf(row);
		b.getListView().performItemClick(null, i, i);
	}

	@Test
	public void fileBrowserWalksFoldersAndThePickedFileBecomesBrushOrPage() throws Exception {
		new File(ext, "empty").mkdirs();
		new File(ext, "pics").mkdirs();
		Bitmap blue = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		blue.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(ext, "pics/blue.png")));
		open();
		FileBrowser b = browse(R.id.action_browse);
		// Sets are compared because the order of the root's folders is not checked.
		assertEquals(new HashSet<String>(Arrays.asList("..", "empty", "pics")), new HashSet<String>(rows(b)));
		click(b, "pics");
		assertEquals(Arrays.asList("..", "blue.png"), rows(b));
		click(b, "..");
		assertEquals(3, rows(b).size());
		click(b, "empty");
		assertEquals("No entry found", ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());

		a.setCurrentMode(ColoringMode.BRUSH);
		browse(R.id.action_brush_image_picker, "pics", "blue.png");
		touch(MotionEvent.ACTION_MOVE);
		assertEquals(Color.BLUE, px()); // untinted: the current colour is red

		b = browse(R.id.action_browse, "pics", "blue.png");
		assertEquals(new File(ext, "pics/blue.png").getPath(), shadowOf(b).getResultIntent().getStringExtra(Intent.EXTRA_STREAM));
		assertTrue(blue.sameAs(((BitmapDrawable) a.mColoringView.getDrawable()).getBitmap()));
	}

	@Test
	public void anEmptyFolderToastsAndTheListStillOpensWhatItsRowsName() throws Exception {
		new File(ext, "empty").mkdirs();
		open();
		FileBrowser b = browse(R.id.action_browse, "empty");
		assertEquals("No entry found", ShadowToast.getTextOfLatestToast());
		// a real tap on the first row, which lays the list out again
		ListView list = b.getListView();
		// Lets the list lay out again and the delayed handling of the tap run; the down and up are
		// sent at the centre of row 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View row = list.getChildAt(0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the tap the list holds ".." and "empty" again, the entries of the root in this
		// test.
		assertEquals(new HashSet<String>(Arrays.asList("..", "empty")), new HashSet<String>(rows(b)));
	}

	@Test
	public void aPictureFromFilesStartsWithoutTheOldPagesHistory() throws Exception {
		Bitmap blue = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		blue.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(ext, "blue.png")));
		open();
		touch(MotionEvent.ACTION_UP);
		browse(R.id.action_browse, "blue.png");
		assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_undo).isEnabled());
		assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_redo).isEnabled());
		menu(R.id.action_undo);
		assertEquals(Color.BLUE, px());
	}

	@Test
	public void aFileThatIsNoPictureToastsAndKeepsThePage() throws Exception {
		FileOutputStream out = new FileOutputStream(new File(ext, "notes.txt"));
		out.write("no picture".getBytes());
		out.close();
		open();
		touch(MotionEvent.ACTION_UP);
		browse(R.id.action_browse, "notes.txt");
		assertEquals("can not load bitmap", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, px());
	}

	@Test
	public void exitSavesThenTheAppsScreenListsTwoAppsThatOpenTheirMarketPages() {
		open();
		touch(MotionEvent.ACTION_UP);
		menu(R.id.action_exit);
		assertTrue(png.isFile());
		assertTrue(a.isFinishing());
		MyAppActivity apps = start(MyAppActivity.class, next()).get();
		GridView grid = (GridView) apps.findViewById(R.id.gridView1);
		assertEquals(2, grid.getChildCount());
		String[][] texts = { { "Secret Box", "Keep your notes and pictures locked away", "Free" },
				{ "App Guard", "Lock your apps with a pattern", "$0.99" } };
		int[] ids = { R.id.text_name, R.id.text_desc, R.id.text_price };
		String[] packages = apps.getResources().getStringArray(R.array.myapp_package);
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++)
				assertEquals(texts[i][j], ((TextView) grid.getChildAt(i).findViewById(ids[j])).getText().toString());
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.image_icon)).getDrawable());
			// Position i with row id 0.
			grid.performItemClick(grid.getChildAt(i), i, 0);
			Intent market = shadowOf(apps).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=" + packages[i], market.getDataString());
		}
		apps.findViewById(R.id.button_close).performClick();
		assertTrue(apps.isFinishing());
	}

	@Test
	public void contactOpensAnEmailChooser() {
		open();
		menu(R.id.action_contact);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send mail...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("plain/text", mail.getType());
		assertArrayEquals(new String[] { "feedback@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Coloring & Painting Box Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void guideItemOpensTheHowtoText() {
		open();
		menu(R.id.action_guide);
		HowtoActivity howto = start(HowtoActivity.class, next()).get();
		// The help screen's content view is a ScrollView whose first child is the text showing
		// R.string.quick_help.
		ScrollView page = (ScrollView) ((ViewGroup) howto.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(howto.getString(R.string.quick_help), ((TextView) page.getChildAt(0)).getText().toString());
	}

	@Test
	public void imagePickerListsTheAssetImagesAndReturnsThePickedPath() {
		ImagePickerActivity picker = start(ImagePickerActivity.class, null).get();
		assertEquals(picker.getString(R.string.buildin_image_screen),
				((TextView) picker.findViewById(R.id.textview_title)).getText().toString());
		Gallery gallery = (Gallery) picker.findViewById(R.id.gallery1);
		assertEquals(Arrays.asList("image1.png", "image2.png"),
				Arrays.asList(gallery.getAdapter().getItem(0), gallery.getAdapter().getItem(1)));
		assertEquals(2, gallery.getAdapter().getCount());
		assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
		gallery.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("images/image2.png", shadowOf(picker).getResultIntent().getStringExtra(Intent.EXTRA_STREAM));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void imagePickerListGrowsOnlyInTheUiThreadsUpdates() {
		// Only created, with the looper not yet idled, so the gallery is still empty. The two
		// items appear only after idle() runs the work posted to the main thread.
		ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).create().get();
		Gallery gallery = (Gallery) picker.findViewById(R.id.gallery1);
		assertEquals(0, gallery.getAdapter().getCount());
		idle();
		assertEquals(2, gallery.getAdapter().getCount());
	}
}
