package vn.bribevik.lib.widget.gesture.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;

import vn.bribevik.lib.widget.gesture.GestureTempView;

/**
 * The shadow of a drag; it follows the finger freely.
 */
public class DragView extends GestureTempView {

	public DragView(Context context, Bitmap bitmap, int touchOffsetX, int touchOffsetY, int left,
			int top, int width, int height) {
		super(context, bitmap, touchOffsetX, touchOffsetY, left, top, width, height);
	}
}
