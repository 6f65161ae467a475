package vn.bribevik.lib.widget.swipeable;

import android.widget.ListView;

/**
 * A list item that follows swipes over it. offset is how far the finger moved along x since
 * START.
 */
public interface SwipeableListItem {

	/**
	 * @return true while the item handles the swipe itself
	 */
	boolean onViewSwipe(ListView listView, SwipeEvent event, int offset, int position);

	void swipeStateReset();

	/** @return true if the item handled a click itself */
	boolean swipeOnClick();

	/** @return true if the item handled a long click itself */
	boolean swipeOnLongClick();

	boolean swipeDoesntHideListSelector();
}
