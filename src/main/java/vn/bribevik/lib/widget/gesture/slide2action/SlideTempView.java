package vn.bribevik.lib.widget.gesture.slide2action;

import android.content.Context;
import android.graphics.Bitmap;

import vn.bribevik.lib.widget.gesture.GestureTempView;

/**
 * The shadow of a slide; it moves along x only.
 */
public class SlideTempView extends GestureTempView {

	public SlideTempView(Context context, Bitmap bitmap, int touchOffsetX, int touchOffsetY,
			int left, int top, int width, int height) {
		super(context, bitmap, touchOffsetX, touchOffsetY, left, top, width, height);
	}

	/**
	 * Moves the shadow so the registration point is at screen x; y stays.
	 */
	public void moveX(int x) {
		mLayoutParams.x = x - mRegistrationX;
		mWindowManager.updateViewLayout(this, mLayoutParams);
	}
}
