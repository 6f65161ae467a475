/*
 * Tests SlideObserver's slide-to-action: a 60 px source, a 100 px spacer and a 60 px target lie in
 * one line, and the target's listener logs "run " when a slide counts. From the source's centre at
 * 30 px, a 100 px move ends at 130, short of the target's near edge at 160, while a 140 px move
 * ends at 170, past it.
 */
package vn.bribevik.lib.widget.gesture.slide2action;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static vn.bribevik.lib.widget.gesture.GestureHost.*;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import vn.bribevik.lib.widget.gesture.*;
import vn.bribevik.lib.widget.gesture.listener.SimpleGestureListener;
import vn.bribevik.lib.widget.gesture.widget.*;

@RunWith(RobolectricTestRunner.class)
public class SlideObserverTest {

	private final StringBuilder mLog = new StringBuilder();
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * These fields are set when the test object is built, so each test gets its own activity,
	 * observer and source.
	 */
	private final SlideObserver mObserver = new SlideObserver(mActivity);
	private final GestureImageView mSource = new GestureImageView(mActivity);

	/** Source, a 100 px gap and the target in a row or column; source and target are 60 px. */
	private void setUp(int orientation, SlideObserver.DIRECTION direction) {
		LinearLayout line = new LinearLayout(mActivity);
		line.setOrientation(orientation);
		mSource.setBackgroundColor(0xFF3366CC);
		// The source takes the touch, as a caller's press handler would.
		mSource.setClickable(true);
		GestureLinearLayout target = new GestureLinearLayout(mActivity);
		line.addView(mSource, new LinearLayout.LayoutParams(60, 60));
		line.addView(new View(mActivity), new LinearLayout.LayoutParams(100, 100));
		line.addView(target, new LinearLayout.LayoutParams(60, 60));
		// The observer becomes the host's touch handler before the direction and slide target are
		// set.
		GestureHost.install(mActivity, mObserver, line);
		mObserver.setDirection(direction);
		mObserver.setSlideTarget(target);
		target.setGestureListener(new SimpleGestureListener() {
			public void onGestureExcute(GestureSource s, GestureTarget t, GestureArgs a) {
				mLog.append("run ");
			}
		});
	}

	/** Presses the source's centre, starts the slide, moves by dx, dy and lifts there. */
	private void slide(int dx, int dy) {
		int[] p = centre(mSource);
		touch(mActivity, ACTION_DOWN, p);
		// The gesture is started by hand right after ACTION_DOWN, with mSource passed twice, and a
		// move at the press point comes before the real move.
		mObserver.startGesture(mSource, mSource, new GestureArgs());
		touch(mActivity, ACTION_MOVE, p);
		p = new int[] {p[0] + dx, p[1] + dy};
		touch(mActivity, ACTION_MOVE, p);
		touch(mActivity, ACTION_UP, p);
	}

	@Test
	public void slidePastTargetEdgeRunsTarget() {
		setUp(LinearLayout.HORIZONTAL, SlideObserver.DIRECTION.LEFT_TO_RIGHT);
		slide(100, 0);
		assertEquals("", mLog.toString());
		slide(140, 0);
		assertEquals("run ", mLog.toString());
	}

	@Test
	public void downwardSlideRunsOnlyPastTargetTop() {
		setUp(LinearLayout.VERTICAL, SlideObserver.DIRECTION.TOP_TO_BOTTOM);
		// A zero-length slide and a 100 px one both stop above the target's top edge at 160, so
		// nothing runs.
		slide(0, 0);
		slide(0, 100);
		assertEquals("", mLog.toString());
		slide(0, 140);
		assertEquals("run ", mLog.toString());
	}
}
