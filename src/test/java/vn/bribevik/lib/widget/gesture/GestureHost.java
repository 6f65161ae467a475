package vn.bribevik.lib.widget.gesture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.time.Duration;

/**
 * Test helper: the caller's container, which hands its touch events to a gesture observer; and
 * touches sent at screen points through the activity's window.
 */
public class GestureHost extends FrameLayout {

	private final BaseGestureObserver mObserver;

	private GestureHost(Activity activity, BaseGestureObserver observer) {
		super(activity);
		mObserver = observer;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mObserver.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mObserver.onTouchEvent(ev);
	}

	/** Shows content in a host as the activity's content and lays it out. */
	public static void install(Activity activity, BaseGestureObserver observer, View content) {
		GestureHost host = new GestureHost(activity, observer);
		host.addView(content);
		activity.setContentView(host);
		shadowOf(Looper.getMainLooper()).idle();
		observer.setWindowToken(host.getWindowToken());
	}

	public static int[] centre(View v) {
		int[] l = new int[2];
		v.getLocationOnScreen(l);
		return new int[] {l[0] + v.getWidth() / 2, l[1] + v.getHeight() / 2};
	}

	/** Presses at p until the long press fires. */
	public static void longPress(Activity activity, int[] p) {
		touch(activity, MotionEvent.ACTION_DOWN, p);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
	}

	public static void touch(Activity activity, int action, int[] p) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}
}
