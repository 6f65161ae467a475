/*
 * A linear layout that acts as a drop target. It accepts a gesture only while visible. It passes
 * the execute callback to an optional GestureListener and the enter, over and exit callbacks to an
 * optional GestureInOutListener, with itself as the target, and skips any callback whose listener
 * is unset.
 */
package vn.bribevik.lib.widget.gesture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;
import vn.bribevik.lib.widget.gesture.listener.GestureInOutListener;
import vn.bribevik.lib.widget.gesture.listener.GestureListener;

public class GestureLinearLayout extends LinearLayout implements GestureTarget {

	private GestureListener mGestureListener;
	private GestureInOutListener mGestureInOutListener;

	public GestureLinearLayout(Context context) {
		super(context);
	}

	public GestureLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureListener(GestureListener listener) {
		mGestureListener = listener;
	}

	public void setGestureInOutListener(GestureInOutListener listener) {
		mGestureInOutListener = listener;
	}

	@Override
	public boolean acceptGesture(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		// The only check is visibility, so INVISIBLE and GONE both refuse, whatever the
		// coordinates or args.
		return this.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onExcute(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureListener != null) {
			// x and y are as the observer passed them; with SlideObserver they are relative to
			// this layout's top-left on screen.
			mGestureListener.onGestureExcute(source, x, y, args, this);
		}
	}

	@Override
	public void onEnter(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureInOutListener != null) {
			// The in-out listener also receives the offsets and the temp view, which the execute
			// listener does not.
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

}
