/*
 * Callback with a brush or eraser point in bitmap pixels, plus touch pressure and zoom.
 */
package com.rallato.coloring.view;

public interface OnDrawListener {
	void onDraw(int x, int y, float pressure, float scale);
}
