/*
 * Drives ColoringActivity on page 1 of book 1 through its real views and menu, checking the page
 * bitmap's pixels, the undo and redo menu states and the Configuration singleton. Each test resets
 * the app, sets any starting mode or brush on Configuration, then calls open(), which starts the
 * screen and hands page 1 back to it as an activity result. Touch helpers take bitmap pixel
 * coordinates and map them through the view's current image matrix, so a tap lands on the same
 * page pixel whatever the zoom or pan. The pinch helpers send real two-pointer events, and click
 * and menu idle the main looper so posted work has run before any assertion.
 */
package com.rallato.coloring.activity;

import static com.rallato.coloring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.model.Configuration;
import com.rallato.coloring.model.History;
import com.rallato.coloring.view.ColoringImageView;
import com.rallato.coloring.view.ColoringImageView.ColoringMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The coloring screen's jobs on page 1 of book 1 (a white page with a black circle). */
@RunWith(RobolectricTestRunner.class)
public class ColoringActivityTest {
	/**
	 * Bitmap pixel coordinates. (IN, IN) lies inside the black circle and (OUT, OUT) outside it
	 * near the corner. The first test shows (IN, 30) is in the same region as (IN, IN), because
	 * one fill colours both.
	 */
	static final int IN = 120, OUT = 8, WHITE = Color.WHITE;
	ColoringActivity a;
	ColoringImageView v;
	Configuration c;

	@Before
	public void setUp() throws Exception {
		freshApp();
		c = Configuration.getInstance(RuntimeEnvironment.getApplication());
		// Book "1" is the book whose page 1 open() queries and delivers.
		c.setCurrentBookId("1");
	}

	/** Starts the screen, which opens the book's pages, and delivers page 1 as BookDetails does. */
	void open() {
		a = start(ColoringActivity.class, null).get();
		// Request code 2 and the "_p" extra carrying the page row are what the screen receives
		// from BookDetails. Without this result no page is shown and v has nothing to draw on.
		shadowOf(a).receiveResult(new Intent(a, BookDetails.class), 2,
				new Intent().putExtra("_p", DbHelper.getInstance(a).queryPage("1")));
		// Lets the posted page load finish before the view is looked up and read.
		idle();
		v = (ColoringImageView) a.findViewById(R.id.image_main);
	}

	int px(int x, int y) {
		// Reads in bitmap coordinates, not view coordinates. Fills and strokes change this bitmap
		// in place, which is why later tests can keep a reference to it and compare it with a
		// copy.
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(x, y);
	}

	/** A one-finger event at view point (x, y). */
	void touch(int action, float x, float y) {
		// One pointer with down time, event time and meta state all 0. recycle() hands the event
		// back to the pool once dispatch has returned.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** View point of bitmap pixel (x, y). */
	float[] at(float x, float y) {
		float[] p = { x, y };
		// Applies the current scale and translation. For example, at scale 2 with no translation,
		// bitmap pixel (120, 120) becomes view point (240, 240).
		v.getImageMatrix().mapPoints(p);
		return p;
	}

	void tap(float x, float y) {
		float[] p = at(x, y);
		// A down and an up at the same point with no move in between, which the view takes as a
		// tap (a fill in FILL mode).
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	void move(float x, float y) {
		float[] p = at(x, y);
		// A down and then a move with no up. Brush and eraser draw on the move; a clipart stamp
		// waits for the up, as the mode popup test shows.
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
	}

	/** Two fingers at (x0, y) and (x0 + dist, y); pointer 1 comes down or goes up by action. */
	void pinch(int action, float x0, float y, float dist) {
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			pp[i].id = i;
			pc[i].x = x0 + i * dist;
			pc[i].y = y;
		}
		// OR-ing 1 << ACTION_POINTER_INDEX_SHIFT into the action makes POINTER_DOWN or POINTER_UP
		// refer to the second finger, pointer index 1. The trailing arguments are meta state,
		// button state, x and y precision 1, then device id, edge flags, source and flags, all 0.
		MotionEvent e = MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	void pinch(float from, float to) {
		// The second finger comes down `from` pixels away and lifts `to` pixels away, so the zoom
		// follows to/from. pinch(50, 100) doubles the scale. pinch(20, 2000) asks for a factor of
		// 100 but stops at 20. pinch(2000, 20) asks for 0.01 but stops at 0.8 of the fitted scale.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		pinch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, from);
		pinch(MotionEvent.ACTION_POINTER_UP, 100, 100, to);
		touch(MotionEvent.ACTION_UP, 100, 100);
	}

	void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	void menu(int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	boolean enabled(int id) {
		return shadowOf(a).getOptionsMenu().findItem(id).isEnabled();
	}

	PopupWindow popup(int id) {
		click(id);
		// The popup is fetched from the application shadow because it is not a dialog; the
		// assertion below fails if clicking the view opened none.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w;
	}

	static GridView grid(PopupWindow w) {
		return (GridView) w.getContentView().findViewById(R.id.list_brush);
	}

	static void pick(PopupWindow w, int position) {
		GridView g = grid(w);
		// The position also serves as the row id.
		g.performItemClick(g.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void tapFillsTheRegionWithSoundButNotBlackOrTheSameColour() {
		// A one-slot array so the create listener's lambda can store the player it is handed.
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
		// Registers media info for the app's raw sound resource so the shadow player can prepare
		// and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.sound),
				new ShadowMediaPlayer.MediaInfo());
		open();
		tap(IN, IN);
		assertEquals(Color.RED, px(IN, IN));
		assertEquals(Color.RED, px(IN, 30));
		assertEquals(WHITE, px(OUT, OUT));
		assertTrue(player[0].isPlaying());
		// Scans row IN rightwards from x = 0 to the first black pixel of the circle's outline.
		// edge + 1 is then on the outline, and tapping there must leave it black.
		int edge = 0;
		while (px(edge, IN) != Color.BLACK)
			edge++;
		tap(edge + 1, IN);
		tap(IN, IN);
		assertEquals(Color.BLACK, px(edge + 1, IN));
		// neither tap made a history entry: one undo clears the only fill
		menu(R.id.action_undo);
		assertEquals(WHITE, px(IN, IN));
		assertFalse(enabled(R.id.action_undo));
	}

	@Test
	public void fillsUndoAndRedoInOrderWithTheMenuEnabledOnlyWhenItCanAct() {
		open();
		assertFalse(enabled(R.id.action_undo));
		assertFalse(enabled(R.id.action_redo));
		tap(IN, IN);
		click(R.id.action_color_8);
		tap(OUT, OUT);
		assertTrue(enabled(R.id.action_undo));
		assertFalse(enabled(R.id.action_redo));
		menu(R.id.action_undo);
		assertEquals(WHITE, px(OUT, OUT));
		assertEquals(Color.RED, px(IN, IN));
		assertTrue(enabled(R.id.action_redo));
		menu(R.id.action_undo);
		assertEquals(WHITE, px(IN, IN));
		assertFalse(enabled(R.id.action_undo));
		menu(R.id.action_redo);
		assertEquals(Color.RED, px(IN, IN));
		assertEquals(WHITE, px(OUT, OUT));
		menu(R.id.action_redo);
		assertEquals(Color.BLUE, px(OUT, OUT));
		assertFalse(enabled(R.id.action_redo));
		assertTrue(enabled(R.id.action_undo));
	}

	@Test
	public void aNewFillAfterAnUndoDropsTheUndoneFill() {
		open();
		tap(IN, IN);
		menu(R.id.action_undo);
		click(R.id.action_color_8);
		tap(IN, IN);
		menu(R.id.action_undo);
		assertEquals(WHITE, px(IN, IN));
		assertFalse(enabled(R.id.action_undo));
		menu(R.id.action_redo);
		assertEquals(Color.BLUE, px(IN, IN));
	}

	@Test
	public void smallBrushAndEraserDrawAtTheZoomLimit() {
		c.setColoringMode(ColoringMode.BRUSH);
		c.setCurrentBrushId(0);
		open();
		menu(R.id.action_pin);
		pinch(20, 2000);
		assertEquals(20, v.getScale(), 1e-4);
		menu(R.id.action_pin);
		// copy(..., false) takes an immutable snapshot, and sameAs compares pixels, so any change
		// the stroke makes to the live bitmap shows up.
		Bitmap page = ((BitmapDrawable) v.getDrawable()).getBitmap(), before = page.copy(page.getConfig(), false);
		move(IN, IN);
		assertFalse(page.sameAs(before));
		before = page.copy(page.getConfig(), false);
		a.setCurrentMode(ColoringMode.ERASER);
		// A mode change is followed by loadCurrentPattern in both tests that switch mode directly.
		a.loadCurrentPattern();
		move(IN, IN);
		assertFalse(page.sameAs(before));
	}

	@Test
	public void aBrushStrokeUndoesAndRedoesAsTheLastDraw() {
		c.setColoringMode(ColoringMode.BRUSH);
		c.setCurrentBrushId(1);
		open();
		move(IN, IN);
		assertEquals(Color.RED, px(IN, IN));
		assertTrue(enabled(R.id.action_undo));
		menu(R.id.action_undo);
		assertEquals(WHITE, px(IN, IN));
		assertTrue(enabled(R.id.action_redo));
		menu(R.id.action_redo);
		assertEquals(Color.RED, px(IN, IN));
	}

	@Test
	public void paletteAndPickerSetTheColourAndRecentViewsSetItAgain() {
		open();
		click(R.id.action_color_8);
		assertEquals(Color.BLUE, c.getCurrentColor());
		click(R.id.action_color_picker);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		View picker = d.findViewById(R.id.color_picker_view);
		// the alpha bar along the bottom, halfway
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f,
				picker.getHeight() * 0.95f, 0);
		picker.dispatchTouchEvent(e);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		int picked = 0x800000ff;
		assertEquals(picked, c.getCurrentColor());
		// After OK the picked colour becomes the current colour, the picker button's background
		// and the first recent colour shown on action_color_12.
		assertEquals(picked, ((ColorDrawable) a.findViewById(R.id.action_color_picker).getBackground()).getColor());
		assertEquals(picked, c.getRecentColor1());
		View second = a.findViewById(R.id.action_color_13);
		assertEquals(picked, ((ColorDrawable) a.findViewById(R.id.action_color_12).getBackground()).getColor());
		assertEquals(Color.GRAY, ((ColorDrawable) second.getBackground()).getColor());
		// Clicking the second recent view (gray) makes gray current and moves the picked colour to
		// the second recent slot.
		second.performClick();
		assertEquals(Color.GRAY, c.getCurrentColor());
		assertEquals(Color.GRAY, c.getRecentColor1());
		assertEquals(picked, c.getRecentColor2());
	}

	@Test
	public void modePopupShowsGridsAndAPickedIconSetsModeAndPattern() {
		open();
		PopupWindow w = popup(R.id.action_mode);
		assertEquals(View.GONE, grid(w).getVisibility());
		w.getContentView().findViewById(R.id.action_mode_eraser).performClick();
		assertEquals(View.VISIBLE, grid(w).getVisibility());
		assertEquals(Color.BLACK, ((ColorDrawable) grid(w).getBackground()).getColor());
		w.getContentView().findViewById(R.id.action_mode_clipart).performClick();
		assertEquals(3, grid(w).getAdapter().getCount());
		pick(w, 1);
		assertFalse(w.isShowing());
		assertEquals(ColoringMode.CLIPART, c.getColoringMode());
		assertEquals(1, c.getCurrentBrushId());
		Bitmap page = ((BitmapDrawable) v.getDrawable()).getBitmap(), before = page.copy(page.getConfig(), false);
		float[] p = at(IN, IN);
		move(IN, IN);
		assertTrue(page.sameAs(before));
		// The up comes at the same point p as the move; the stamp is drawn only then.
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		assertFalse(page.sameAs(before));

		w = popup(R.id.action_mode);
		w.getContentView().findViewById(R.id.action_mode_filling).performClick();
		assertFalse(w.isShowing());
		assertEquals(ColoringMode.FILL, c.getColoringMode());
	}

	@Test
	public void movingDrawsTheTintedBrushAndTheEraser() {
		open();
		tap(IN, IN);
		click(R.id.action_color_8);
		PopupWindow w = popup(R.id.action_mode);
		w.getContentView().findViewById(R.id.action_mode_brush).performClick();
		pick(w, 2);
		move(OUT + 10, OUT + 10);
		assertEquals(Color.BLUE, px(OUT + 10, OUT + 10));
		w = popup(R.id.action_mode);
		w.getContentView().findViewById(R.id.action_mode_eraser).performClick();
		pick(w, 2);
		move(IN, IN);
		assertEquals(WHITE, px(IN, IN));
		assertEquals(Color.RED, px(IN, 30));
	}

	@Test
	public void blendGridMarksTheCurrentModeAndThePickedOneDrawsTheNextStrokes() {
		c.setColoringMode(ColoringMode.BRUSH);
		c.setCurrentBrushId(2);
		open();
		PopupWindow w = popup(R.id.action_mix_mode_picker);
		GridView g = grid(w);
		assertEquals(Color.RED, name(g, 22).getCurrentTextColor());
		assertEquals(Color.DKGRAY, name(g, 7).getCurrentTextColor());
		pick(w, 7); // difference
		assertFalse(w.isShowing());
		assertEquals(7, c.getCurrentCompositeId());
		move(IN, IN);
		assertEquals(Color.CYAN, px(IN, IN));
		// the eraser draws plain over whatever blend mode is picked
		a.setCurrentMode(ColoringMode.ERASER);
		a.loadCurrentPattern();
		move(IN, IN);
		assertEquals(WHITE, px(IN, IN));
		assertEquals(Color.RED, name(grid(popup(R.id.action_mix_mode_picker)), 7).getCurrentTextColor());
	}

	static TextView name(GridView g, int position) {
		// Builds a fresh row with a null convertView, so the text colour reflects the adapter's
		// current marking.
		return (TextView) g.getAdapter().getView(position, null, g).findViewById(R.id.text_name);
	}

	@Test
	public void pinSwitchesToZoomWherePinchZoomsInLimitsDragPansAndTwoTapsColour() {
		open();
		click(R.id.action_pin);
		assertFalse(c.getPin());
		assertFalse(a.findViewById(R.id.action_pin).isSelected());
		tap(IN, IN);
		assertEquals(WHITE, px(IN, IN));
		assertFalse(c.getPin());
		tap(IN, IN);
		assertTrue(c.getPin());
		assertTrue(a.findViewById(R.id.action_pin).isSelected());
		assertEquals(a.getString(R.string.color_draw_mode), ShadowToast.getTextOfLatestToast());

		menu(R.id.action_pin);
		assertFalse(v.isColoringEnable());
		float fit = v.getScale();
		pinch(50, 100);
		assertEquals(2 * fit, v.getScale(), 1e-4);
		pinch(20, 2000);
		assertEquals(20, v.getScale(), 1e-4);
		pinch(2000, 20);
		assertEquals(0.8f * fit, v.getScale(), 1e-4);
		float x0 = at(0, 0)[0];
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 160, 100);
		assertEquals(x0 + 60, at(0, 0)[0], 1e-3);
		tap(IN, IN);
		assertFalse(c.getPin());
	}

	@Test
	public void aPanAfterOneTapStaysInZoomAndLaterTapsFillUnderTheFinger() {
		open();
		click(R.id.action_pin);
		tap(IN, IN);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 160, 100);
		touch(MotionEvent.ACTION_UP, 160, 100);
		assertFalse(v.isColoringEnable());
		tap(30, 30);
		tap(30, 30);
		assertTrue(v.isColoringEnable());
		tap(30, 30);
		assertEquals(Color.RED, px(30, 30));
	}

	@Test
	public void aResizeAfterAPinchRefitsThePageSoTapsFillUnderTheFinger() {
		open();
		click(R.id.action_pin);
		pinch(50, 100);
		// Halves the view's size after the zoom, so the later tap only lands on (30, 30) if the
		// page is fitted to the new size.
		v.layout(0, 0, v.getWidth() / 2, v.getHeight() / 2);
		click(R.id.action_pin);
		tap(30, 30);
		assertEquals(Color.RED, px(30, 30));
	}

	@Test
	public void historyIndexStaysWithinTheListAndANewEntryEndsRedo() {
		open();
		History[] h = new History[4];
		for (int i = 0; i < 3; i++)
			a.addHistory(h[i] = new History());
		assertSame(h[2], a.undo());
		assertSame(h[1], a.undo());
		assertSame(h[0], a.undo());
		assertFalse(enabled(R.id.action_undo));
		assertNull(a.undo());
		assertSame(h[0], a.redo());
		assertSame(h[1], a.redo());
		assertSame(h[2], a.redo());
		assertFalse(enabled(R.id.action_redo));
		assertNull(a.redo());
		assertSame(h[2], a.undo());
		a.addHistory(h[3] = new History());
		assertFalse(enabled(R.id.action_redo));
		assertSame(h[3], a.undo());
	}

	@Test
	public void zoomTapsKeepZoomWithTheDetectorOffAndColouringTapsFollowZoomAndPan() {
		// With the two-tap detector preference off, taps in zoom mode never switch back to
		// colouring.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("coloring_mode_detector", false).commit();
		open();
		menu(R.id.action_setting);
		// A result from Preferences is delivered so the screen picks up the stored setting.
		shadowOf(a).receiveResult(new Intent(a, Preferences.class), 0, null);
		click(R.id.action_pin);
		tap(IN, IN);
		tap(IN, IN);
		assertFalse(v.isColoringEnable());
		pinch(50, 100);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 200, 200);
		click(R.id.action_pin);
		// (30, 30) is outside the circle; its view point, read at the fitted scale, is inside
		tap(30, 30);
		assertEquals(Color.RED, px(30, 30));
		assertEquals(WHITE, px(IN, IN));
	}
}
