package com.rallato.coloring.view;

import android.view.MotionEvent;

/**
 * Gives the touch handling of ColoringImageView the parts of a MotionEvent it reads.
 */
public class WrapMotionEvent {

	protected MotionEvent mEvent;

	protected WrapMotionEvent(MotionEvent event) {
		mEvent = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return mEvent.getAction();
	}

	public float getX() {
		return mEvent.getX();
	}

	public float getY() {
		return mEvent.getY();
	}

	public float getX(int pointerIndex) {
		return mEvent.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return mEvent.getY(pointerIndex);
	}
}
