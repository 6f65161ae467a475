package vn.bribevik.lib.widget.gesture;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A view a gesture can start from. The observer asks it for the shadow to show while the gesture
 * runs and tells it where the gesture ended.
 */
public interface GestureSource {

	/**
	 * The picture that follows the finger while the gesture runs.
	 */
	Bitmap genGestureShadow();

	/**
	 * Called after a gesture ended on a target; accepted tells whether the target took it.
	 */
	void onGestureCompleted(GestureTarget target, View targetView, boolean accepted);
}
