package vn.bribevik.lib.widget.gesture;

import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import vn.bribevik.lib.widget.gesture.listener.GestureListener;

/**
 * Runs one kind of gesture between sources and targets. The container view that holds them
 * passes its onInterceptTouchEvent and onTouchEvent calls here; a source starts a gesture with
 * startGesture. The window token (of the container) must be set before a gesture starts.
 */
public abstract class BaseGestureObserver {

	protected Context mContext;
	protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
	protected GestureListener mGestureListener;
	protected boolean mIsHappening = false;
	/** Screen point of the last ACTION_DOWN. */
	protected float mOriginalX;
	protected float mOriginalY;
	/** Touch point inside the source view when the gesture started. */
	protected float mCurrentOffsetX;
	protected float mCurrentOffsetY;
	protected IBinder mWindowToken;

	public void setGestureListener(GestureListener listener) {
		mGestureListener = listener;
	}

	public void setWindowToken(IBinder windowToken) {
		mWindowToken = windowToken;
	}

	public abstract boolean onInterceptTouchEvent(MotionEvent evt);

	public abstract boolean onTouchEvent(MotionEvent evt);

	public abstract void startGesture(View touchedView, GestureSource source, GestureArgs args);

	public abstract void cancelGesture();

	/**
	 * Ends the gesture at screen x, y on the target found there.
	 */
	public abstract boolean excute(float x, float y);

	protected int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	protected void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && mWindowToken != null) {
			imm.hideSoftInputFromWindow(mWindowToken, 0);
		}
	}
}
