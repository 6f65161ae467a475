/*
 * Makes a ListView act both as a drag source and as a drop target for the gesture framework. A
 * long press on a row records that row's position, hands the view to the gesture observer and
 * notifies the gesture listener, unless an outside long-click listener consumes the press first.
 * genGestureShadow later renders that recorded row as a bitmap. As a target, it accepts gestures
 * only while visible and relays execute, enter, over and exit events to whichever listeners are
 * set, passing itself as the target.
 */
package vn.bribevik.lib.widget.gesture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import vn.bribevik.lib.widget.gesture.BaseGestureObserver;
import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;
import vn.bribevik.lib.widget.gesture.dragdrop.AdapterItemDragArgs;
import vn.bribevik.lib.widget.gesture.dragdrop.DragDropObverser;
import vn.bribevik.lib.widget.gesture.listener.GestureInOutListener;
import vn.bribevik.lib.widget.gesture.listener.GestureListener;

public class GestureListView extends ListView implements GestureSource, GestureTarget, AdapterView.OnItemLongClickListener {
    /**
     * Adapter position of the row last long-pressed into a drag; it stays INVALID_POSITION until
     * then and is not reset when a gesture completes.
     */
    private int mDraggingPosition = INVALID_POSITION;
    private GestureListener mGestureListener;
    private BaseGestureObserver mGestureObserver;
    private AdapterView.OnItemLongClickListener mExternalItemLongClickListener;
    private GestureInOutListener mGestureInOutListener;

    @Override
    public void setOnItemLongClickListener (AdapterView.OnItemLongClickListener listener)
    {
        // The outside listener is kept here rather than registered with ListView, so
        // onItemLongClick can consult it first and still fall back to starting a drag.
        mExternalItemLongClickListener = listener;
    }

    public GestureListView(Context context) {
        super(context);
        // Goes to super because this class's override would store the view as its own outside
        // listener, making onItemLongClick call itself without end.
        super.setOnItemLongClickListener(this);
    }

    public GestureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemLongClickListener(this);
    }

    public void setGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public void setGestureInOutListener(GestureInOutListener listener) {
        mGestureInOutListener = listener;
    }

    public void setGestureObserver(DragDropObverser observer) {
        mGestureObserver = observer;
    }

    public boolean acceptGesture(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        return (getVisibility() == View.VISIBLE);
    }

    public void onExcute(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        if (mGestureListener != null) {
            // Offsets and the temp view are dropped; the listener gets only the source, the touch
            // point, the args and this view as target.
            mGestureListener.onGestureExcute(source, x, y, args, this);
        }
    }

    public void onEnter(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        if (mGestureInOutListener != null) {
            mGestureInOutListener.onEnter(source, this, x, y, offsetX, offsetY, gestureView, args);
        }
    }

    public void onOver(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        if (mGestureInOutListener != null) {
            mGestureInOutListener.onOver(source, this, x, y, offsetX, offsetY, gestureView, args);
        }
    }

    public void onExit(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        if (mGestureInOutListener != null) {
            mGestureInOutListener.onExit(source, this, x, y, offsetX, offsetY, gestureView, args);
        }
    }

    @Override
    public void onGestureCompleted(GestureTarget target, View targetView, boolean accepted) {
    }

    public Bitmap genGestureShadow() {
        // Converts the adapter position into a child index among the visible rows: dragging
        // position 12 with first visible position 10 selects child 2.
        View view = getChildAt(mDraggingPosition - getFirstVisiblePosition());
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A true result from the outside listener consumes the press, so no drag starts.
        if (mExternalItemLongClickListener != null && mExternalItemLongClickListener.onItemLongClick(parent, view, position, id)) {
            return true;
        } else if (mGestureObserver != null) {
            mDraggingPosition = position;
            // This view is passed as both arguments; the gesture listener below gets its own args
            // object from a second genArgs call.
            mGestureObserver.startGesture(this, this, genArgs(position));
            if (mGestureListener != null) {
                mGestureListener.onGestureStart(this, genArgs(position));
            }
            return true;
        } else {
            // Returning false when no observer is set lets ListView treat the press as unhandled.
            return false;
        }
    }

    protected GestureArgs genArgs(int position) {
        return new AdapterItemDragArgs(position, this);
    }
}
