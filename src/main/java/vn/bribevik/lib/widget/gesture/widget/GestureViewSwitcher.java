/*
 * Makes a ViewSwitcher a drop target for the gesture framework, so a dragged item can land on it
 * whichever child it is currently showing. It accepts a gesture only while the switcher itself is
 * visible. It relays execute, enter, over and exit events to its gesture or in/out listener, each
 * only when set, naming itself as the target.
 */
package vn.bribevik.lib.widget.gesture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;
import vn.bribevik.lib.widget.gesture.listener.GestureInOutListener;
import vn.bribevik.lib.widget.gesture.listener.GestureListener;

public class GestureViewSwitcher extends ViewSwitcher implements GestureTarget {
    private GestureListener mGestureListener;
    private GestureInOutListener mGestureInOutListener;

    public GestureViewSwitcher(Context context) {
        super(context);
    }

    public GestureViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public void setGestureInOutListener(GestureInOutListener listener) {
        mGestureInOutListener = listener;
    }

    public boolean acceptGesture(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        // The visibility of the switcher, not of its displayed child, decides; the drop point and
        // args are not examined.
        return (getVisibility() == View.VISIBLE);
    }

    public void onExcute(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        if (mGestureListener != null) {
            // Only the source, touch point and args are forwarded; offsets and the temp view are
            // left out.
            mGestureListener.onGestureExcute(source, x, y, args, this);
        }
    }

    public void onEnter(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView gestureView, GestureArgs args) {
        if (mGestureInOutListener != null) {
            // The enter, over and exit callbacks pass on all arguments, including offsets and the
            // temp view, with this switcher as the target.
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

}
