/*
 * Callbacks for a gesture's start, its end and its execution on a target. DragDropObverser's
 * startGesture calls onGestureStart, and its cancelGesture calls onGestureEnd.
 */
package vn.bribevik.lib.widget.gesture.listener;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;

public interface GestureListener {
	
	void onGestureStart(GestureSource source, GestureArgs args);

	void onGestureEnd(GestureSource source);
	
	void onGestureExcute(GestureSource source, int x, int y, GestureArgs args, GestureTarget target);
	
}
