/*
 * A grid that is both a gesture source and a target. A long press on an item, if no external
 * long-click listener consumes it, records the item position and asks the set observer to start a
 * gesture with the grid as both view and source. Observers such as SlideObserver call
 * genGestureShadow inside startGesture to snapshot the pressed item's child view, so the position
 * must be stored first. As a target it accepts while visible and relays callbacks to optional
 * listeners.
 */
package vn.bribevik.lib.widget.gesture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import vn.bribevik.lib.widget.gesture.BaseGestureObserver;
import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;
import vn.bribevik.lib.widget.gesture.dragdrop.AdapterItemDragArgs;
import vn.bribevik.lib.widget.gesture.listener.GestureInOutListener;
import vn.bribevik.lib.widget.gesture.listener.GestureListener;

public class GestureGridView extends GridView implements AdapterView.OnItemLongClickListener, GestureSource, GestureTarget {

	/**
	 * The grid registers itself as the framework's long-click listener, so a caller's listener is
	 * kept here and asked first instead of replacing it.
	 */
	private OnItemLongClickListener mExternalItemLongClickListener;
	private GestureListener mGestureListener;
	private GestureInOutListener mGestureInOutListener;
	private BaseGestureObserver mGestureObserver;
	/**
	 * Holds INVALID_POSITION until the first long press; after that it keeps the last pressed
	 * position.
	 */
	private int mDraggingPosition = INVALID_POSITION;

	public GestureGridView(Context context) {
		super(context);
		super.setOnItemLongClickListener(this);
	}

	public GestureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnItemLongClickListener(this);
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mExternalItemLongClickListener = listener;
	}

	public void setGestureListener(GestureListener listener) {
		mGestureListener = listener;
	}

	public void setGestureInOutListener(GestureInOutListener listener) {
		mGestureInOutListener = listener;
	}

	public void setGestureObserver(BaseGestureObserver observer) {
		mGestureObserver = observer;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (mExternalItemLongClickListener != null) {
			// A true return from the external listener consumes the press, and no gesture starts.
			if (mExternalItemLongClickListener.onItemLongClick(parent, view, position, id)) {
				return true;
			}
		}
		if (mGestureObserver != null) {
			mDraggingPosition = position;
			// genArgs runs twice, so the observer and the listener get separate args objects for
			// the same position.
			mGestureObserver.startGesture(this, this, genArgs(position));
			if (mGestureListener != null) {
				mGestureListener.onGestureStart(this, genArgs(position));
			}
			return true;
		}
		// Without an observer the press is left unconsumed.
		return false;
	}

	/** Provide an adapter item drag and drop args. */
	protected GestureArgs genArgs(int position) {
		return new AdapterItemDragArgs(position, this);
	}

	@Override
	public boolean acceptGesture(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		// Only visibility decides, so a grid that is INVISIBLE or GONE refuses every drop.
		return this.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onExcute(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureListener != null) {
			mGestureListener.onGestureExcute(source, x, y, args, this);
		}
	}

	@Override
	public void onEnter(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureInOutListener != null) {
			mGestureInOutListener.onEnter(source, this, x, y, offsetX, offsetY, dragView, args);
		}
	}

	@Override
	public void onOver(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureInOutListener != null) {
			mGestureInOutListener.onOver(source, this, x, y, offsetX, offsetY, dragView, args);
		}
	}

	@Override
	public void onExit(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureInOutListener != null) {
			mGestureInOutListener.onExit(source, this, x, y, offsetX, offsetY, dragView, args);
		}
	}

	@Override
	public void onGestureCompleted(GestureTarget gestureTarget, View gestureTargetView, boolean accepted) {
		// Do nothing
	}

	@Override
	public Bitmap genGestureShadow() {
		// Children are indexed from the first visible row: position 12 with first visible position
		// 8 is child 4.
		final View itemView = getChildAt(mDraggingPosition - getFirstVisiblePosition());
		// The item's drawing cache is switched on just before it is read for the shadow.
		itemView.setDrawingCacheEnabled(true);
		return Bitmap.createBitmap(itemView.getDrawingCache());
	}

}
