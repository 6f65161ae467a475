/*
 * Callback for a view size change, carrying the new and old width and height.
 */
package com.rallato.coloring.view;

public interface OnSizeChangedListener {
	void onSizeChange(int w, int h, int oldw, int oldh);
}
