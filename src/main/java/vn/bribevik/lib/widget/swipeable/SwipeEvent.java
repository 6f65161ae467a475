package vn.bribevik.lib.widget.swipeable;

/**
 * Steps of a swipe over a list item, as the list reports them to the item.
 */
public enum SwipeEvent {
	START, MOVE, CANCEL, CLOSE, CLICK, LONG_CLICK
}
