/*
 * A LinearLayout list row that receives swipe events from its ListView and reports a completed
 * horizontal swipe to a listener. START records the list and position. CLOSE or CANCEL with a
 * large enough offset picks a direction from the offset's sign and calls the listener.
 * swipeStateReset clears the per-swipe state.
 */
package vn.bribevik.lib.widget.swipeable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

public class SwipeableListItemImpl extends LinearLayout implements SwipeableListItem{

    private ListView mCurrentListView;
    private int mCurrentPosition;

    private int mLastOffset = 0;
    private float mOffset = 0;
    private boolean mStarted = false;
    private boolean mAnimating = false;
    @SuppressWarnings("unused")
	private boolean mAnimateForward = true;
    
    private OnSwipeListner mSwipeListener;
    
    /**
     * Threshold on the absolute offset, in the units the caller passes as offset; a swipe exactly
     * at 100 does not count.
     */
    private static final int MIN_OFFSET_TO_SWIPE = 100;

    public SwipeableListItemImpl(Context context) {
        super(context);
    }

    public SwipeableListItemImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * Must be set before any CANCEL or CLOSE beyond the threshold, because the listener is called
	 * without a null check.
	 */
	public void setSwipeListener(OnSwipeListner swipeListner) {
		this.mSwipeListener = swipeListner;
	}
    
    @Override
    public boolean onViewSwipe(ListView listView, SwipeEvent event, int offset, int position) {

        // Reads mAnimating before the START case below clears it, so mStarted reflects the state
        // left by the previous swipe.
        if (event == SwipeEvent.START){
            mStarted = mAnimating;
        }

        switch (event) {

            case START:
                mCurrentPosition = position;
                mCurrentListView = listView;
                mAnimating = false;
                break;

            case MOVE:
                if (mStarted && (offset != mLastOffset)){
                    invalidate();
                }
                break;

            case CANCEL:
            case CLOSE:
            	// For example, offset 150 reports LEFT_TO_RIGHT, offset -150 reports
            	// RIGHT_TO_LEFT, and offset -80 reports nothing.
            	if (Math.abs(offset) > MIN_OFFSET_TO_SWIPE) {
                	if (offset > 0) {
                		mSwipeListener.onItemSwipe(position, listView.getItemIdAtPosition(position), OnSwipeListner.LEFT_TO_RIGHT);
                	}
                	if (offset < 0) {
            		mSwipeListener.onItemSwipe(position, listView.getItemIdAtPosition(position), OnSwipeListner.RIGHT_TO_LEFT);
            	}
            	}
                break;

            case CLICK:
            case LONG_CLICK:
                requestLayout();
                break;
        }

        // Kept after every event so the next MOVE can skip a redraw when the offset has not
        // changed.
        mLastOffset = offset;

        return mStarted;
    }

    @Override
    public void swipeStateReset() {
        mCurrentListView = null;
        mStarted = false;
        mOffset = 0;
        mLastOffset = 0;
        mAnimating = false;
        invalidate();
    }

    @Override
    public boolean swipeOnClick() {
        return false;
    }

    @Override
    public boolean swipeOnLongClick() {
        return false;
    }

    @Override
    public boolean swipeDoesntHideListSelector() {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps touches flowing to child views unless an animation is marked as running.
        return mAnimating;
    }
    
}
