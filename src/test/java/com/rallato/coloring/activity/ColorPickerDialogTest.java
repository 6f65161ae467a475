package com.rallato.coloring.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.rallato.coloring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

	private View mPicker;

	/** Touches the picker at fractions of its size. */
	private void touch(int action, float fx, float fy) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, fx * mPicker.getWidth(),
				fy * mPicker.getHeight(), 0);
		mPicker.dispatchTouchEvent(e);
		e.recycle();
	}

	private static int panel(ColorPickerDialog d, int id) {
		return ((ColorDrawable) d.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void touchesPickHueSaturationValueAndAlpha() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ColorPickerDialog d = new ColorPickerDialog(activity, 0xff0000ff);
		d.setAlphaSliderVisible(true);
		d.show();
		shadowOf(Looper.getMainLooper()).idle();
		mPicker = d.findViewById(R.id.color_picker_view);
		assertEquals(0xff0000ff, d.getColor());

		// hue bar (right), a third down its height (0.8 of the view): green
		touch(MotionEvent.ACTION_DOWN, 0.9f, 0.8f / 3);
		assertEquals(0xff00ff00, d.getColor());
		// square (left 0.8): middle is half saturation, half value
		touch(MotionEvent.ACTION_DOWN, 0.4f, 0.4f);
		assertEquals(0xff408040, d.getColor());
		// a drag onto the hue bar stays in the square: full saturation
		touch(MotionEvent.ACTION_MOVE, 0.95f, 0.4f);
		assertEquals(0xff008000, d.getColor());
		// alpha bar (bottom), halfway along
		touch(MotionEvent.ACTION_DOWN, 0.5f, 0.95f);
		assertEquals(0x80008000, d.getColor());
		assertEquals(0x80008000, panel(d, R.id.new_color_panel));
		assertEquals(0xff0000ff, panel(d, R.id.old_color_panel));

		// without the alpha bar the bottom belongs to the square: value 0, alpha kept
		d.setAlphaSliderVisible(false);
		touch(MotionEvent.ACTION_DOWN, 0.5f, 1f);
		assertEquals(0x80000000, d.getColor());
	}
}
