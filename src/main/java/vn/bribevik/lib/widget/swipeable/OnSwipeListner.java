/*
 * Declares the callback for a finished swipe on a list row, plus the four direction codes passed
 * to it.
 */
package vn.bribevik.lib.widget.swipeable;

public interface OnSwipeListner {
	
	public void onItemSwipe(int position, long id, int direction);
	
	public static final int RIGHT_TO_LEFT = 0;
	public static final int LEFT_TO_RIGHT = 1;
	public static final int TOP_TO_BOTTOM = 2;
	public static final int BOTTOM_TO_TOP = 3;

}
