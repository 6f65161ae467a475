/*
 * Adapter for GestureListener whose start and end callbacks do nothing, leaving one abstract
 * method. The full onGestureExcute drops x and y and forwards the source, target and arguments,
 * with target and arguments in swapped order.
 */
package vn.bribevik.lib.widget.gesture.listener;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;

public abstract class SimpleGestureListener implements GestureListener{
	@Override
	public void onGestureStart(GestureSource source, GestureArgs args) {
		;
	}

	@Override
	public void onGestureEnd(GestureSource source) {
		;
	}

	@Override
	public void onGestureExcute(GestureSource source, int x, int y,
			GestureArgs args, GestureTarget target) {
		onGestureExcute( source, target, args );
	}

	public abstract void onGestureExcute(GestureSource source, GestureTarget target, GestureArgs args);
}
