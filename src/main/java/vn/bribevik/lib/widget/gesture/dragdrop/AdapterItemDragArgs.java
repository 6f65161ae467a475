package vn.bribevik.lib.widget.gesture.dragdrop;

import android.widget.AdapterView;

import vn.bribevik.lib.widget.gesture.GestureArgs;

/**
 * Args of a dragged adapter item: its position and the adapter view it comes from.
 */
public class AdapterItemDragArgs extends GestureArgs {

	private int mPosition;
	private AdapterView<?> mView;

	public AdapterItemDragArgs(int position, AdapterView<?> view) {
		mPosition = position;
		mView = view;
	}

	public int getPosition() {
		return mPosition;
	}

	public AdapterView<?> getView() {
		return mView;
	}
}
