/*
 * Drives a slide-to-action gesture. A caller starts it with startGesture, which shows a shadow
 * bitmap of the source at the touch point; touch events then move that shadow horizontally between
 * the source and one target. The touch methods clamp raw screen coordinates to the display. On
 * release, excute checks whether the finger passed the target's edge for the set direction, then
 * lets the target accept or refuse. ACTION_DOWN must reach onInterceptTouchEvent before
 * startGesture, because the shadow's offset is computed from the down point recorded there, and a
 * direction and a target must be set before a move arrives.
 */
package vn.bribevik.lib.widget.gesture.slide2action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import vn.bribevik.lib.widget.gesture.BaseGestureObserver;
import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.dragdrop.DragView;

public class SlideObserver extends BaseGestureObserver {

	/** Enum class to specify slide direction. */
	public enum DIRECTION {
		LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
	}

	/**
	 * Shadow window shown while the gesture runs; it is null before startGesture and after
	 * cancelGesture.
	 */
	private SlideTempView mSlideTempView;
	private View mOriginalView;
	private DIRECTION mDirection;
	private GestureSource mSlideSource;
	private GestureTarget mSlideTarget;
	private GestureArgs mCurrentArgs;
	/**
	 * Scratch buffer reused by every getLocationOnScreen call and by findTarget, so no array is
	 * allocated per move; each user overwrites it, so its contents hold only until the next such
	 * call.
	 */
	private int[] mTempCoor = new int[2];

	public SlideObserver(Context context) {
		mContext = context;
	}

	public void setDirection(DIRECTION direction) {
		mDirection = direction;
	}

	public void setSlideTarget(GestureTarget target) {
		mSlideTarget = target;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Display metrics are refreshed on each down so the clamps below use the current screen
		// size, for example after a rotation.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			recordScreenSize();
		}
		final int x = clamp((int) ev.getRawX(), 0, mDisplayMetrics.widthPixels);
		final int y = clamp((int) ev.getRawY(), 0, mDisplayMetrics.heightPixels);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mOriginalX = x;
				mOriginalY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// An up runs excute once the gesture has started; a cancel, or an up before that,
				// only resets.
				if (mIsHappening && ev.getAction() == MotionEvent.ACTION_UP) {
					excute(x, y);
				}
				cancelGesture();
				break;
		}

		// Returning true once startGesture has set mIsHappening makes the parent take over the
		// rest of the event stream, so later moves arrive at onTouchEvent.
		return mIsHappening;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsHappening) {
			return false;
		}

		final int x = clamp((int) ev.getRawX(), 0, mDisplayMetrics.widthPixels);
		final int y = clamp((int) ev.getRawY(), 0, mDisplayMetrics.heightPixels);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mOriginalX = x;
				mOriginalY = y;
				break;
			case MotionEvent.ACTION_UP:
				if (mIsHappening) {
					excute(x, y);
				}
				cancelGesture();
				break;
			case MotionEvent.ACTION_CANCEL:
				// As in onInterceptTouchEvent, a cancel drops the gesture without running excute.
				cancelGesture();
				break;
			case MotionEvent.ACTION_MOVE:
				// The shadow is moved before findTarget because both write mTempCoor, and
				// findTarget must leave its result there for onOver.
				mSlideTempView.moveX(clampDragViewX((int) ev.getRawX()));
				final int[] dropCoordinates = mTempCoor;
				if (findTarget(x, y, dropCoordinates)) {
					// onOver fires on every move past the edge, not just the first one.
					mSlideTarget.onOver(mSlideSource, dropCoordinates[0], dropCoordinates[1], (int) mCurrentOffsetX, (int) mCurrentOffsetY,
							mSlideTempView, mCurrentArgs);
				}
				break;
		}

		return true;
	}

	@Override
	public void startGesture(View originalView, GestureSource source, GestureArgs args) {
		mOriginalView = originalView;
		mSlideSource = source;
		mCurrentArgs = args;
		mOriginalView.getLocationOnScreen(mTempCoor);
		final int left = mTempCoor[0];
		final int top = mTempCoor[1];
		// Offset of the touch inside the source view: a down at (300, 500) on a view whose screen
		// corner is (250, 480) gives (50, 20), which keeps the shadow under the same spot of the
		// finger.
		mCurrentOffsetX = mOriginalX - left;
		mCurrentOffsetY = mOriginalY - top;
		final Bitmap bitmap = mSlideSource.genGestureShadow();
		// With no shadow bitmap the gesture does not start: mIsHappening stays false and the
		// listener is not told.
		if (bitmap != null) {
			mSlideTempView = new SlideTempView(mContext, bitmap, (int) mCurrentOffsetX, (int) mCurrentOffsetY, 0, 0,
					bitmap.getWidth(), bitmap.getHeight());
			hideSoftKeyboard();
			mSlideTempView.show(mWindowToken, (int) mOriginalX, (int) mOriginalY);
			mIsHappening = true;
			if (mGestureListener != null) {
				mGestureListener.onGestureStart(mSlideSource, mCurrentArgs);
			}
		}
	}

	protected DragView genDragView(Context context, Bitmap bitmap, int touchOffsetX, int touchOffsetY, int targetLeft, int targetTop,
			int targetWidth, int targetHeight) {
		return new DragView(context, bitmap, touchOffsetX, touchOffsetY, targetLeft, targetTop, targetWidth, targetHeight);
	}

	@Override
	public void cancelGesture() {
		// Guarded by mIsHappening, so repeated calls notify the listener and remove the shadow
		// only once.
		if (mIsHappening) {
			mIsHappening = false;
			if (mGestureListener != null) {
				mGestureListener.onGestureEnd(mSlideSource);
			}
			if (mSlideTempView != null) {
				mSlideTempView.remove();
				mSlideTempView = null;
			}
		}
	}

	@Override
	public boolean excute(float x, float y) {
		final int[] dropCoordinates = mTempCoor;
		if (findTarget((int) x, (int) y, dropCoordinates)) {
			// onExit comes before the accept test so the target can clear hover state either way;
			// the casts below require the target to be a View.
			mSlideTarget.onExit(mSlideSource, dropCoordinates[0], dropCoordinates[1], (int) mCurrentOffsetX, (int) mCurrentOffsetY,
					mSlideTempView, mCurrentArgs);
			if (mSlideTarget.acceptGesture(mSlideSource, dropCoordinates[0], dropCoordinates[1], (int) mCurrentOffsetX, (int) mCurrentOffsetY,
					mSlideTempView, mCurrentArgs)) {
				mSlideTarget.onExcute(mSlideSource, dropCoordinates[0], dropCoordinates[1], (int) mCurrentOffsetX, (int) mCurrentOffsetY, mSlideTempView,
						mCurrentArgs);
				mSlideSource.onGestureCompleted(mSlideTarget, (View) mSlideTarget, true);
			} else {
				mSlideSource.onGestureCompleted(mSlideTarget, (View) mSlideTarget, false);
			}
			// True means the edge was reached, whether or not the target accepted.
			return true;
		}
		return false;
	}

	/** Find slide target. */
	private boolean findTarget(int x, int y, int[] result) {
		final Rect r = new Rect();
		mSlideTarget.getHitRect(r);
		mSlideTarget.getLocationOnScreen(result);
		// getHitRect is in parent coordinates; shifting it by the screen location minus left and
		// top puts it in screen coordinates to match the raw touch point.
		r.offset(result[0] - mSlideTarget.getLeft(), result[1] - mSlideTarget.getTop());
		boolean isFound = false;
		// Only the axis of the direction is tested: LEFT_TO_RIGHT succeeds once x reaches the
		// target's left edge, whatever y is. A null direction makes this switch throw.
		switch (mDirection) {
			case LEFT_TO_RIGHT:
				isFound = x >= r.left;
				break;
			case RIGHT_TO_LEFT:
				isFound = x <= r.right;
				break;
			case TOP_TO_BOTTOM:
				isFound = y >= r.top;
				break;
			case BOTTOM_TO_TOP:
				isFound = y <= r.bottom;
				break;
		}
		if (isFound) {
			// The result becomes the point relative to the target's screen corner: a target at x
			// 600 and a touch at 650 give 50.
			result[0] = x - result[0];
			result[1] = y - result[1];
			return true;
		}
		return false;
	}

	private void recordScreenSize() {
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
	}

	/** Restrict x to keep the dragView inside the move region. */
	private int clampDragViewX(int x) {
		if (mIsHappening) {
			mOriginalView.getLocationOnScreen(mTempCoor);
			int min = mTempCoor[0];
			mSlideTarget.getLocationOnScreen(mTempCoor);
			int max = mTempCoor[0];
			// Swapping keeps the range valid whether the target lies right or left of the source.
			if (min > max) {
				int temp = min;
				min = max;
				max = temp;
			}
			// With the source at 100, the target at 600 and a raw x of 700, the result is 600 plus
			// the shadow's registration offset.
			return clamp(x, min, max) + mSlideTempView.getRegistationX();
		}
		return x;
	}
}
