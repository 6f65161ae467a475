/*
 * Drives a DragDropObverser with real touch events: a two-column grid of three items sits above a
 * GestureLinearLayout, both registered as drop targets, and each drag starts with a long press on
 * grid item 1. One Recorder serves as the observer's listener and as the targets' listeners,
 * appending each callback to mLog in call order, so each test compares the whole event sequence as
 * one string.
 */
package vn.bribevik.lib.widget.gesture.dragdrop;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static vn.bribevik.lib.widget.gesture.GestureHost.*;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import vn.bribevik.lib.widget.gesture.*;
import vn.bribevik.lib.widget.gesture.listener.*;
import vn.bribevik.lib.widget.gesture.widget.*;

@RunWith(RobolectricTestRunner.class)
public class DragDropObverserTest {

	private final StringBuilder mLog = new StringBuilder();
	private Activity mActivity;
	private GestureGridView mGrid;
	private GestureLinearLayout mTarget;
	/**
	 * The drag shadow as last handed to onEnter, kept so the test can check where it ended up.
	 */
	private GestureTempView mShadow;
	private DragDropObverser mObserver;

	/** Logs what the listeners hear: G is the grid, T the layout. */
	private class Recorder implements GestureListener, GestureInOutListener {
		private String name(GestureTarget t) {
			// Any target other than mTarget is logged as G, which holds only because the grid is
			// the only other droppable.
			return t == mTarget ? "T " : "G ";
		}
		public void onGestureStart(GestureSource s, GestureArgs a) { mLog.append("start "); }
		public void onGestureEnd(GestureSource s) { mLog.append("end"); }
		public void onGestureExcute(GestureSource s, int x, int y, GestureArgs a, GestureTarget t) {
			AdapterItemDragArgs args = (AdapterItemDragArgs) a;
			// Appends @grid when the drag args name the grid as the view the item came from.
			mLog.append("drop:" + args.getPosition() + (args.getView() == mGrid ? "@grid " : " "));
		}
		public void onEnter(GestureSource s, GestureTarget t, int x, int y, int ox, int oy, GestureTempView v, GestureArgs a) {
			mShadow = v;
			mLog.append("enter:" + name(t));
		}
		public void onOver(GestureSource s, GestureTarget t, int x, int y, int ox, int oy, GestureTempView v, GestureArgs a) { mLog.append("over:" + name(t)); }
		public void onExit(GestureSource s, GestureTarget t, int x, int y, int ox, int oy, GestureTempView v, GestureArgs a) { mLog.append("exit:" + name(t)); }
	}

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		DragDropObverser observer = mObserver = new DragDropObverser(mActivity);
		LinearLayout column = new LinearLayout(mActivity);
		column.setOrientation(LinearLayout.VERTICAL);
		mGrid = new GestureGridView(mActivity);
		mGrid.setNumColumns(2);
		mGrid.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		mTarget = new GestureLinearLayout(mActivity);
		column.addView(mGrid, new LinearLayout.LayoutParams(-1, 150));
		column.addView(mTarget, new LinearLayout.LayoutParams(-1, 150));
		GestureHost.install(mActivity, observer, column);

		mGrid.setGestureObserver(observer);
		observer.addDroppable(mTarget);
		observer.addDroppable(mGrid);
		Recorder r = new Recorder();
		// One recorder serves every role, so callbacks from the observer and from both targets
		// land in one log in the order they happen.
		observer.setGestureListener(r);
		mTarget.setGestureListener(r);
		mTarget.setGestureInOutListener(r);
		mGrid.setGestureInOutListener(r);
	}

	/** Long-presses grid item 1, moves through the points and lifts at the last. */
	private void drag(int[]... points) {
		int[] item = centre(mGrid.getChildAt(1));
		// The press is held past the long-press timeout before any move, and a first move at the
		// item itself comes before the given path.
		longPress(mActivity, item);
		touch(mActivity, ACTION_MOVE, item);
		for (int[] p : points) {
			touch(mActivity, ACTION_MOVE, p);
		}
		// The finger lifts where the last move ended, so the drop point is the final point.
		touch(mActivity, ACTION_UP, points[points.length - 1]);
	}

	@Test
	public void gridItemDroppedOnLayoutRunsItsListener() {
		int[] t = centre(mTarget);
		// Path: into the layout, 5 px further inside, back to the grid, then into the layout
		// again; each crossing gives an exit then an enter, the inner move gives one over, and the
		// drop reports grid item 1.
		drag(t, new int[] {t[0] + 5, t[1] + 5}, centre(mGrid), t);
		assertEquals("start enter:T over:T exit:T enter:G exit:G enter:T exit:T drop:1@grid end", mLog.toString());
		// The shadow followed the finger: its registration point is at the last move.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mShadow.getLayoutParams();
		// The shadow's window position plus its registration offset must equal the last point, so
		// lp.x plus registration X gives t[0].
		assertEquals(t[0], lp.x + mShadow.getRegistationX());
		assertEquals(t[1], lp.y + mShadow.getRegistationY());
	}

	@Test
	public void dropOutsideTargetsOrOnHiddenTargetRunsNone() {
		// The point is expected to lie outside both targets, so only start and end are logged.
		drag(new int[] {10, 400});
		assertEquals("start end", mLog.toString());
		mLog.setLength(0);
		// The hidden layout still logs enter and exit but takes no drop.
		mTarget.setVisibility(View.INVISIBLE);
		drag(centre(mTarget));
		assertEquals("start enter:T exit:T end", mLog.toString());
	}

	@Test
	public void firstTargetAddedWithZIndexTakesDrop() {
		// Only the layout remains, now added with z-index 1, and the drop still reaches it.
		mObserver.removeAllDroppable();
		mObserver.addDroppable(mTarget, 1);
		drag(centre(mTarget));
		assertEquals("start enter:T exit:T drop:1@grid end", mLog.toString());
	}
}
