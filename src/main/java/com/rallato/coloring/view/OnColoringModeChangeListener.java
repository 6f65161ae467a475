/*
 * Callback telling whether a double tap has switched the view into coloring mode.
 */
package com.rallato.coloring.view;

public interface OnColoringModeChangeListener {
	void onChange(boolean coloringMode);
}
