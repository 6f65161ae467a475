/*
 * Adapter that reduces GestureInOutListener to two abstract methods. The full onEnter forwards
 * only the source, target and arguments, the full onExit forwards only the target, and onOver does
 * nothing.
 */
package vn.bribevik.lib.widget.gesture.listener;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;

public abstract class SimpleGestureInOutListener implements GestureInOutListener {
	@Override
	public void onEnter(GestureSource draggable, GestureTarget droppable, int x, int y, int offsetX, int offsetY,
			GestureTempView dragView, GestureArgs gestureArgs) {
		// Position, offsets and the temporary view are dropped here, so the abstract onEnter
		// cannot tell where the entry happened.
		onEnter( draggable,  droppable,  gestureArgs );
	}
	@Override
	public void onOver(GestureSource draggable, GestureTarget droppable, int x, int y, int offsetX, int offsetY,
			GestureTempView dragView, GestureArgs gestureArgs) {
		// Hover updates are ignored unless a subclass overrides this method.
		;
	}
	@Override
	public void onExit(GestureSource draggable, GestureTarget droppable, int x, int y, int offsetX, int offsetY,
			GestureTempView dragView, GestureArgs gestureArgs) {
		onExit( droppable );
	}

	
	public abstract void onEnter(GestureSource draggable,  GestureTarget droppable,  GestureArgs args );
	
	public abstract void onExit(GestureTarget droppable );
}
