/*
 * Callbacks that report a source moving into, across and out of a target. Each carries the
 * position, offsets, temporary view and arguments that GestureTarget's own onEnter, onOver and
 * onExit receive, plus the target itself.
 */
package vn.bribevik.lib.widget.gesture.listener;

import vn.bribevik.lib.widget.gesture.GestureArgs;
import vn.bribevik.lib.widget.gesture.GestureSource;
import vn.bribevik.lib.widget.gesture.GestureTarget;
import vn.bribevik.lib.widget.gesture.GestureTempView;

public interface GestureInOutListener {
	
	void onEnter(GestureSource draggable, GestureTarget droppable, int x, int y, int offsetX, int offsetY,
			GestureTempView dragView, GestureArgs gestureArgs ) ;

	void onOver(GestureSource draggable, GestureTarget droppable, int x, int y, int offsetX, int offsetY,
			GestureTempView dragView, GestureArgs gestureArgs ) ;

	void onExit(GestureSource draggable, GestureTarget droppable, int x, int y, int offsetX, int offsetY,
			GestureTempView dragView, GestureArgs gestureArgs ) ;
	
}
