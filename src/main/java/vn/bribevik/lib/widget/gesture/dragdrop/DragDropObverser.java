package vn.bribevik.lib.widget.gesture.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import vn.bribevik.lib.widget.gesture.BaseGestureObserver;
import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;

/**
 * Một {@code DragDropObverser} có vai trò host
 * và quản lý một tập hợp droppable.
 *
 */
public class DragDropObverser extends BaseGestureObserver {
	/**
	 * Search order for hit tests: where targets overlap, the one earliest in the list wins.
	 */
	private ArrayList<GestureTarget> mDroppables;
	
	private GestureSource mCurrentDraggable;	
	private GestureTarget mLastDroppable;
	private DragView mCurrentDragView;
	private View mOriginalView;
	private GestureArgs mCurrentArgs;
	/**
	 * Shared scratch array. After findDroppable it holds the point relative to the found target,
	 * which that target's callbacks receive.
	 */
	private int [] mTempCoor = new int[2];

	public DragDropObverser(Context context) {
		this.mContext = context;
		mDroppables = new ArrayList<GestureTarget>();
	}

	public void addDroppable(GestureTarget droppable) {
		mDroppables.add(droppable);
	}

	/**
	 * A nonzero zIndex at or past the end adds the target last: with 3 targets, zIndex 5 lands at
	 * index 3.
	 */
	public void addDroppable(GestureTarget droppable, int zIndex) {
		if (zIndex >= mDroppables.size() && zIndex != 0) {
			mDroppables.add(mDroppables.size(), droppable);
		} else {
			mDroppables.add(zIndex, droppable);
		}
	}

	public void removeDroppable(GestureTarget droppable) {
		mDroppables.remove(droppable);
	}

	public void removeAllDroppable() {
		mDroppables.clear();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent evt) {
		// Call record screen size due to PopupWindow dont't make size of 
		// DecorView is display's width.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			recordScreenSize();
		}
		
		// Hit tests use raw coordinates clamped to the display size recorded on ACTION_DOWN.
		int x = clamp((int) evt.getRawX(), 0, mDisplayMetrics.widthPixels);
		int y = clamp((int) evt.getRawY(), 0, mDisplayMetrics.heightPixels);

		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mOriginalX = x;
			mOriginalY = y;
			// Reset so the first move of a new drag sends onEnter rather than onOver.
			mLastDroppable = null;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		// Intercept finger up to fool DragTarget to make hit test.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsHappening && evt.getAction() == MotionEvent.ACTION_UP) {
				excute(x, y);
			}
			cancelGesture();
			break;
		}
		// Once a gesture is running, returning true routes the remaining events to onTouchEvent.
		return mIsHappening;
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (!mIsHappening) {
			return false;
		}

		int x = clamp((int) evt.getRawX(), 0, mDisplayMetrics.widthPixels);
		int y = clamp((int) evt.getRawY(), 0, mDisplayMetrics.heightPixels);
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mOriginalX = x;
			mOriginalY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag view follows the unclamped position; only hit testing uses clamped values.
			mCurrentDragView.move((int) evt.getRawX(), (int) evt.getRawY());
			// check and prepare for done
			int[] coor = mTempCoor;
			GestureTarget foundTarget = findDroppable(x, y, coor);
			if (null != foundTarget) {
				if (mLastDroppable == foundTarget) {
					// User is still hover same target.
					foundTarget.onOver(mCurrentDraggable, coor[0], coor[1], (int) mCurrentOffsetX,
							(int) mCurrentOffsetY, mCurrentDragView, mCurrentArgs);
				} else {
					// User replace from a target to another target.
					// Notify leaved target first, with the point relative to it; coor keeps the
					// point relative to the found target for onEnter.
					if (mLastDroppable != null) {
						exitLastDroppable(x, y);
					}
					// Notify to new drop target that found it.
					foundTarget.onEnter(mCurrentDraggable, coor[0], coor[1],
							(int) mCurrentOffsetX, (int) mCurrentOffsetY, mCurrentDragView,
							mCurrentArgs);
				}
			} else {

				// User move to a non target position but last is on some target.
				if (mLastDroppable != null) {
					exitLastDroppable(x, y);
				}
			}
			// Kept for the next move; null after leaving every target.
			mLastDroppable = foundTarget;
			break;
		case MotionEvent.ACTION_UP:
			if (mIsHappening) {
				excute(x, y);
			}
			cancelGesture();
			break;
		case MotionEvent.ACTION_CANCEL:
			// The target under the drag hears its exit, as when the drag leaves it.
			if (mLastDroppable != null) {
				exitLastDroppable(x, y);
			}
			cancelGesture();
			break;
		}

		return true;
	}

	@Override
	public void startGesture(View touchedView, GestureSource draggable, GestureArgs args) {
		mCurrentDraggable = draggable;
		mOriginalView = touchedView;
		mCurrentArgs = args;
		
		mOriginalView.getLocationOnScreen(mTempCoor);
		int left = mTempCoor[0];
		int top = mTempCoor[1];

		// Touch point inside the touched view: down at 150,300 on a view at 100,250 gives 50,50.
		// Uses mOriginalX/Y from the last ACTION_DOWN.
		mCurrentOffsetX = mOriginalX - left;
		mCurrentOffsetY = mOriginalY - top;

		Bitmap bmp = mCurrentDraggable.genGestureShadow();
		// Half the shadow size is passed as the touch offset, e.g. an 80x40 bitmap gives 40,20.
		int overlayX = bmp.getWidth() / 2;
		int overlayY = bmp.getHeight() / 2;

		DragView v = genDragView(mContext, bmp, overlayX, overlayY, 0, 0, bmp.getWidth(), bmp
				.getHeight());
		mCurrentDragView = v;

		hideSoftKeyboard();

		v.show(mWindowToken, (int) mOriginalX, (int) mOriginalY);
		mIsHappening = true;
		if (mGestureListener != null) {
			mGestureListener.onGestureStart(mCurrentDraggable, mCurrentArgs);
		}
	}

	@Override
	public void cancelGesture() {
		// The guard makes repeat calls harmless, so onGestureEnd fires once per gesture even
		// though UP runs this after excute.
		if (mIsHappening) {
			mIsHappening = false;
			if(mGestureListener != null) {
				mGestureListener.onGestureEnd(mCurrentDraggable);
			}
			if (mCurrentDragView != null) {
				mCurrentDragView.remove();
				mCurrentDragView = null;
			}
		}
	}

	@Override
	public boolean excute(float x, float y) {
		// check and prepare for done
		int[] coor = mTempCoor;
		// Returns false only when no target is under the point; a rejected drop still returns
		// true.
		GestureTarget foundTarget = findDroppable((int)x, (int)y, coor);
		if (null == foundTarget) {
			return false;
		} else {
			// if have find a droppable then onExit first,
			// then notify the draggable whether the target accepted it.
			foundTarget.onExit(mCurrentDraggable, coor[0], coor[1], (int) mCurrentOffsetX,
					(int) mCurrentOffsetY, mCurrentDragView, mCurrentArgs);
			if (foundTarget.acceptGesture(mCurrentDraggable, coor[0], coor[1], (int) mCurrentOffsetX,
					(int) mCurrentOffsetY, mCurrentDragView, mCurrentArgs)) {
				foundTarget.onExcute(mCurrentDraggable, coor[0], coor[1], (int) mCurrentOffsetX,
						(int) mCurrentOffsetY, mCurrentDragView, mCurrentArgs);
				mCurrentDraggable.onGestureCompleted(foundTarget, (View) foundTarget, true);
				return true;
			}else {
				mCurrentDraggable.onGestureCompleted(foundTarget, (View) foundTarget, false);
				return true;
			}
		}
	}

	/**
	 * Returns the first target whose screen rect contains x,y. On a hit foundCoor becomes the
	 * point relative to the target: target at 100,200, touch at 130,260 gives 30,60.
	 */
	private GestureTarget findDroppable(int x, int y, int[] foundCoor) {
		Rect r = new Rect();
		for (GestureTarget droppable : mDroppables) {
			droppable.getHitRect(r);
			// Android's GestureTargets child often setup marginLeft, marginTop so
			// coordinate of android's GestureTargets is invalid
			// we must calculate again the hit rect.
			droppable.getLocationOnScreen(foundCoor);
			// Hit rect 10,20-110,70 with left 10, top 20 and screen location 40,300 shifts by
			// 30,280.
			r.offset(foundCoor[0] - droppable.getLeft(), foundCoor[1] - droppable.getTop());
			
			if (r.contains(x, y)) {
				foundCoor[0] = x - foundCoor[0];
				foundCoor[1] = y - foundCoor[1];
				return droppable;
			}
		}
		return null;
	}

	/**
	 * Sends mLastDroppable its exit at the screen point x, y made relative to it. Uses its own
	 * array, so mTempCoor keeps the found target's point.
	 */
	private void exitLastDroppable(int x, int y) {
		int[] coor = new int[2];
		mLastDroppable.getLocationOnScreen(coor);
		mLastDroppable.onExit(mCurrentDraggable, x - coor[0], y - coor[1], (int) mCurrentOffsetX,
				(int) mCurrentOffsetY, mCurrentDragView, mCurrentArgs);
	}

	private void recordScreenSize() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(mDisplayMetrics);
	}

	protected DragView genDragView(Context context, Bitmap bitmap,
			int touchOffsetX, int touchOffsetY, int targetLeft, int targetTop, int targetWidth,
			int targetHeight) {
		return new DragView(context, bitmap, touchOffsetX, touchOffsetY, targetLeft, targetTop,
				targetWidth, targetHeight);
	}

}
