/*
 * An image view that can both start a gesture and receive one. Its shadow is its own drawing
 * cache, switched on in both constructors. As a target it accepts every gesture, and it relays
 * execution to its GestureListener and enter, over and exit to its GestureInOutListener when those
 * are set.
 */
package vn.bribevik.lib.widget.gesture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;
import vn.bribevik.lib.widget.gesture.listener.GestureInOutListener;
import vn.bribevik.lib.widget.gesture.listener.GestureListener;

public class GestureImageView extends ImageView implements GestureSource, GestureTarget {

	private GestureListener mGestureListener;
	private GestureInOutListener mGestureInOutListener;

	public GestureImageView(Context context) {
		super(context);
		// Enabling the cache at construction lets genGestureShadow read it directly, without
		// turning it on when the gesture starts.
		this.setDrawingCacheEnabled(true);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDrawingCacheEnabled(true);
	}

	public void setGestureListener(GestureListener listener) {
		mGestureListener = listener;
	}

	public void setGestureInOutListener(GestureInOutListener listener) {
		mGestureInOutListener = listener;
	}

	@Override
	public boolean acceptGesture(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		// Unlike the other gesture widgets, this accepts whatever its visibility.
		return true;
	}

	@Override
	public void onExcute(GestureSource source, int x, int y, int offsetX, int offsetY, GestureTempView dragView, GestureArgs args) {
		if (mGestureListener != null) {
			// x and y come as the observer passed them; SlideObserver makes them relative to this
			// view's screen corner.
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
		// Returns the cache bitmap itself; a null result keeps SlideObserver from starting the
		// gesture.
		return this.getDrawingCache();
	}

}
