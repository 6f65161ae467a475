/*
 * Builds an alert dialog around an inflated ColorPickerView and registers itself as its listener.
 * Each picked colour repaints the new-colour panel, while the old-colour panel keeps the initial
 * colour.
 */
package com.rallato.coloring.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rallato.coloring.R;
import com.rallato.coloring.view.ColorPickerView;

/**
 * Picks a colour in a ColorPickerView; the panels show the initial and the picked colour. The
 * caller adds the buttons and reads getColor().
 */
public class ColorPickerDialog extends AlertDialog implements
		ColorPickerView.OnColorChangedListener {

	private ColorPickerView mColorPicker;
	private View mNewColorPanel;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_color_picker, null);
		mColorPicker = (ColorPickerView) layout
				.findViewById(R.id.color_picker_view);
		mNewColorPanel = layout.findViewById(R.id.new_color_panel);
		layout.findViewById(R.id.old_color_panel).setBackgroundColor(
				initialColor);
		mColorPicker.setColor(initialColor);
		mColorPicker.setOnColorChangedListener(this);
		// ColorPickerView.setColor does not notify the listener, so this direct call fills the new
		// panel before the first touch.
		onColorChanged(initialColor);
		setTitle(R.string.pick_a_color);
		setView(layout);
	}

	/**
	 * The alpha slider is hidden by default. While it stays hidden, a picked colour keeps the
	 * initial colour's alpha, because the view only changes mAlpha from the alpha bar.
	 */
	public void setAlphaSliderVisible(boolean visible) {
		mColorPicker.setAlphaSliderVisible(visible);
	}

	/**
	 * Returns the initial colour until the user touches the picker.
	 */
	public int getColor() {
		return mColorPicker.getColor();
	}

	@Override
	public void onColorChanged(int color) {
		mNewColorPanel.setBackgroundColor(color);
	}
}
