/*
 * Callback with a fill point in bitmap pixel coordinates.
 */
package com.rallato.coloring.view;

public interface OnFillListener {
	void onFill(int x, int y);
}
