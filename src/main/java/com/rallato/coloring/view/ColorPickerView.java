/*
 * Draws an HSB picker and turns touches into colours. setColor splits a colour into the shared
 * mHSB and mAlpha fields. Each touch then updates the component of the part it started in,
 * rebuilds mColor, tells the listener and redraws. onDraw paints the square for the current hue, a
 * full hue bar, markers at the current values and, while shown, an alpha bar.
 */
package com.rallato.coloring.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivavan.graphics.color.ColorUtils;

/**
 * A colour picker: a saturation (left to right) and value (top to bottom) square, a hue bar at
 * its right and, while shown, an alpha bar along the bottom. A touch sets the values of the part
 * it starts in; moving keeps to that part.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	/**
	 * Values of mTracking. The default 0 means a touch tracks the square.
	 */
	private static final int SV = 0;
	private static final int HUE = 1;
	private static final int ALPHA = 2;
	/** The square takes this share of the width, the bars start a little further on. */
	private static final float SV_SHARE = 0.8f;
	private static final float BAR_START = 0.85f;

	private final float[] mHSB = new float[3];
	private int mAlpha = 0xff;
	/**
	 * Stays 0 until setColor or a touch sets it.
	 */
	private int mColor;
	private boolean mAlphaSliderVisible;
	private int mTracking;
	private OnColorChangedListener mListener;
	private final Paint mPaint = new Paint();
	private final Paint mMarker = new Paint();

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMarker.setStyle(Paint.Style.STROKE);
		mMarker.setStrokeWidth(3);
		mMarker.setColor(Color.WHITE);
	}

	/**
	 * Does not call the listener, unlike a touch.
	 */
	public void setColor(int color) {
		mColor = color;
		mAlpha = Color.alpha(color);
		ColorUtils.RGBtoHSB(Color.red(color), Color.green(color), Color.blue(color), mHSB);
		invalidate();
	}

	public int getColor() {
		return mColor;
	}

	public void setAlphaSliderVisible(boolean visible) {
		mAlphaSliderVisible = visible;
		invalidate();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	/** Bottom of the square and the hue bar. */
	private float svHeight() {
		// With the slider shown, the square takes the top 80 percent of the height, and the alpha
		// bar is drawn from 85 percent down.
		return mAlphaSliderVisible ? getHeight() * SV_SHARE : getHeight();
	}

	private static float unit(float v) {
		return v < 0 ? 0 : (v > 1 ? 1 : v);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		float svW = getWidth() * SV_SHARE;
		float svH = svHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// With width 500, svW is 400, so a touch at x 420, in the gap before the bar drawn at
			// 425, still picks hue. A touch at y 410 of height 500 picks alpha when the slider
			// shows.
			mTracking = mAlphaSliderVisible && y >= svH ? ALPHA : (x >= svW ? HUE : SV);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			// Up, cancel and other actions are consumed without changing the colour.
			return true;
		}
		if (mTracking == SV) {
			// For example, x 200 of svW 400 gives saturation 0.5. The value axis runs from 1 at
			// the top to 0 at the bottom.
			mHSB[1] = unit(x / svW);
			mHSB[2] = 1 - unit(y / svH);
		} else if (mTracking == HUE) {
			mHSB[0] = unit(y / svH);
		} else {
			// The alpha bar spans the full width, so x 250 of 500 gives round(127.5) = 128.
			mAlpha = Math.round(255 * unit(x / getWidth()));
		}
		// Masks off HSBtoRGB's opaque alpha byte before putting the tracked alpha in its place.
		mColor = mAlpha << 24 | ColorUtils.HSBtoRGB(mHSB[0], mHSB[1], mHSB[2]) & 0xffffff;
		if (mListener != null) {
			mListener.onColorChanged(mColor);
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float svW = w * SV_SHARE;
		float svH = svHeight();
		int hue = ColorUtils.HSBtoRGB(mHSB[0], 1, 1);
		// Multiplies a vertical white-to-black ramp by a horizontal white-to-hue ramp, giving full
		// brightness at the top and the pure hue at the top right.
		mPaint.setShader(new ComposeShader(
				new LinearGradient(0, 0, 0, svH, Color.WHITE, Color.BLACK, TileMode.CLAMP),
				new LinearGradient(0, 0, svW, 0, Color.WHITE, hue, TileMode.CLAMP),
				PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, svW, svH, mPaint);
		// Seven stops at hues 0, 1/6 through 1. Hue 1 wraps back to red, so the bar ends where it
		// started.
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = ColorUtils.HSBtoRGB(i / 6f, 1, 1);
		}
		mPaint.setShader(new LinearGradient(0, 0, 0, svH, hues, null, TileMode.CLAMP));
		canvas.drawRect(w * BAR_START, 0, w, svH, mPaint);
		canvas.drawCircle(mHSB[1] * svW, (1 - mHSB[2]) * svH, 8, mMarker);
		canvas.drawRect(w * BAR_START, mHSB[0] * svH - 2, w, mHSB[0] * svH + 2, mMarker);
		if (mAlphaSliderVisible) {
			float top = getHeight() * BAR_START;
			// Ramps from the current colour fully transparent to fully opaque.
			mPaint.setShader(new LinearGradient(0, 0, w, 0, mColor & 0xffffff,
					mColor | 0xff000000, TileMode.CLAMP));
			canvas.drawRect(0, top, w, getHeight(), mPaint);
			float ax = mAlpha * w / 255;
			canvas.drawRect(ax - 2, top, ax + 2, getHeight(), mMarker);
		}
	}
}
