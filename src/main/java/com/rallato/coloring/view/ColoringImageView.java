/*
 * Shows a bitmap through an image matrix that the user pans with one finger and pinch-zooms with
 * two, and, once coloring is on, turns touches into bitmap-pixel coordinates for fill or draw
 * listeners. All touches go through processTouchEvent. While coloring is off it rebuilds matrix
 * from savedMatrix and the start, mid and oldDist anchors, and only on a lift does it commit the
 * pan or zoom into mImageX0, mImageY0 and mScale. While coloring is on, onDrawOrFill maps each
 * touch back through that offset and scale. setImage, rerun by onSizeChanged, fits and centres the
 * bitmap; until it has run, the image size is zero and every coloring touch is dropped.
 */
package com.rallato.coloring.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The image view class that enables zooming and panning
 * 
 */
public class ColoringImageView extends ImageView {
	/**
	 * Values of mode: the touch gesture in progress, set on finger down and pointer down and
	 * cleared on lifts.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	private static final float MOVE_LIMIT = 100;
	/**
	 * Screen-pixel threshold with two uses: the least finger spacing that starts or continues a
	 * pinch, and the pan distance past which a lift no longer counts as a tap.
	 */
	private static final float FILL_LIMIT = 15;

	public enum ColoringMode{
		FILL(0),
		BRUSH(1),
		CLIPART(2),
		ERASER(3);
		
		int type;
		ColoringMode(int type){
			this.type = type;
		}
		
		public int getValue(){
			return type;
		}
		
		/**
		 * Turns a stored int back into a mode; any unknown value falls back to FILL, so create(7)
		 * returns FILL.
		 */
		public static ColoringMode create(int type){
			ColoringMode mode = FILL;
			switch(type){
				case 0: mode = FILL; break;
				case 1: mode = BRUSH; break;
				case 2: mode = CLIPART; break;
				case 3: mode = ERASER; break;
				default: break;
			}
			return mode;
		}
	}
	
	private ColoringMode mColoringMode = ColoringMode.FILL;

	/**
	 * matrix is what is drawn, and savedMatrix is its snapshot from the start of the gesture; each
	 * move rebuilds from the snapshot so that deltas are not added twice.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing when the pinch began; the zoom ratio is the current spacing divided by this.
	 */
	float oldDist = 1f;

	boolean mColoringEnable = false;
	boolean mColoringModeDetector = true;// enable to switch coloring
											// mode
	int mTapCount = 0;
	Context context;
	private Bitmap mBitmap;
	/**
	 * Image offset and scale kept alongside matrix and used to map touches back to bitmap pixels;
	 * they change only when a gesture is committed or the image is fitted.
	 */
	private float mImageX0;
	private float mImageY0;
	private float mOrigImageHeight;
	private float mOrigImageWidth;
	private float mScale = 1f;
	/**
	 * Zoom bounds checked against mScale; setImage lowers mMinZoom to 80% of the fit scale.
	 */
	private float mMaxZoom = 20f;
	private float mMinZoom = 0.2f;
	
	OnFillListener mOnFillListener = null;
	OnDrawListener mOnDrawListener = null;
	OnColoringModeChangeListener mOnColoringModeChangeListener = null;
	OnSizeChangedListener mOnSizeChangedListener = null;

	public ColoringImageView(Context context) {
		super(context);
		setupView(context);
	}

	public ColoringImageView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setupView(ctx);
	}

	public ColoringImageView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		setupView(ctx);
	}

	public void setColoringMode(ColoringMode coloringMode) {
		mColoringMode = coloringMode;
	}

	public void setColoringModeDetector(boolean coloringModeDetector) {
		mColoringModeDetector = coloringModeDetector;
	}

	public float getScale() {
		return mScale;
	}

	public boolean isColoringEnable() {
		return mColoringEnable;
	}

	/**
	 * Also clears the tap count, so switching coloring on by tapping again needs two fresh taps.
	 */
	public void setColoringEnable(boolean enable) {
		mColoringEnable = enable;
		mTapCount = 0;
	}

	public void toggleColoringEnable() {
		mColoringEnable = !mColoringEnable;
	}

	public void setOnColoringModeChangeListener(
			OnColoringModeChangeListener onColoringModeChangeListener) {
		mOnColoringModeChangeListener = onColoringModeChangeListener;
	}

	/**
	 * Returns gesture state and geometry to defaults, including a zero image size, so coloring
	 * touches are dropped until setImage runs again; the zoom limits, listeners and mBitmap stay
	 * as they were.
	 */
	public void reset() {
		matrix = new Matrix();
		savedMatrix = new Matrix();
		mode = NONE;
		start = new PointF();
		mid = new PointF();
		oldDist = 1f;
		mImageX0 = 0;
		mImageY0 = 0;
		mOrigImageHeight = 0;
		mOrigImageWidth = 0;
		mScale = 1f;

		setupView(context);
	}

	/**
	 * MATRIX scale type is needed for setImageMatrix to position the image at all.
	 */
	private void setupView(Context ctx) {
		super.setClickable(true);
		context = ctx;

		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent rawEvent) {
				return processTouchEvent(v, rawEvent);
			}

		});
	}

	/**
	 * Handles every touch for the view; the action is masked so that pointer events for any finger
	 * index match the cases below.
	 */
	private boolean processTouchEvent(View v, MotionEvent rawEvent) {
		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Every gesture starts as a drag from this anchor, even with coloring on.
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only while coloring is off and only if the two fingers are more than
			// FILL_LIMIT apart; otherwise the gesture stays a drag.
			if (mColoringEnable == false) {
				oldDist = spacing(event);
				if (oldDist > FILL_LIMIT) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
			}
			break;
		// Lifting either of two fingers ends the pinch here; mode then becomes NONE, so later
		// moves do nothing until a new finger goes down.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			if (mColoringEnable == false) {
				if (mode == DRAG) {

					matrix.set(savedMatrix);
					// move smoothly
					float deltaX = event.getX() - start.x;
					float deltaY = event.getY() - start.y;
					matrix.postTranslate(deltaX, deltaY);

					mImageX0 += deltaX;
					mImageY0 += deltaY;

					// For example, a lift 20 px right of the start gives deltaX 20 > 15, so this
					// lift is treated as a pan and not a tap.
					if (Math.abs(deltaX) > FILL_LIMIT || Math.abs(deltaY) > FILL_LIMIT) {
						mTapCount = -1;
					}
				} else if (mode == ZOOM) {
					float newDist = spacing(event);
					if (newDist > FILL_LIMIT) {
						matrix.set(savedMatrix);
						// Example: oldDist 100, newDist 150 and mScale 2 give newScale 3; with
						// mMaxZoom 2.5 that is clamped to 2.5, and scale becomes 1.25.
						float scale = (newDist / oldDist);

						float newScale = mScale * scale;
						if (newScale > mMaxZoom) {
							newScale = mMaxZoom;
							scale = newScale / mScale;
						}
						if (newScale < mMinZoom) {
							newScale = mMinZoom;
							scale = newScale / mScale;
						}

						if (newScale <= mMaxZoom && newScale >= mMinZoom) {
							matrix.postScale(scale, scale, mid.x, mid.y);
							// keep the pinch midpoint fixed while scaling

							mImageX0 = mid.x - (mid.x - mImageX0) * scale;
							mImageY0 = mid.y - (mid.y - mImageY0) * scale;

							mScale = newScale;
							mTapCount = -1;

						}
					}

				}

				mode = NONE;

			}
			// only the last finger going up colors or counts as a tap
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				// Fill and clipart act once per lift; brush and eraser act on each move instead.
				if (mColoringEnable) {
					if(mColoringMode == ColoringMode.FILL || mColoringMode == ColoringMode.CLIPART){
						onDrawOrFill(rawEvent, event);
					}
				} else {
					// Two lifts in a row with no pan or pinch switch to coloring; a pan or pinch,
					// committed above, sets the count to -1 before this lift counts.
					mTapCount++;
					// Two plain taps take the count 0, 1, 2 and switch; it keeps rising if the
					// switch is refused.
					if (mTapCount >= 2) {
						onColoringModeChange();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mColoringEnable) {
				if (mColoringMode == ColoringMode.BRUSH || mColoringMode == ColoringMode.ERASER) {
					onDrawOrFill(rawEvent, event);
				}
			} else {

				// Preview only: matrix follows the finger, but mImageX0 and mImageY0 change only
				// when the finger lifts.
				if (mode == DRAG) {

					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);

				} else if (mode == ZOOM) {
					// Preview of the pinch; mScale is not updated until the lift, so the clamps
					// compare against the scale from before the pinch.
					float newDist = spacing(event);
					if (newDist > FILL_LIMIT) {
						matrix.set(savedMatrix);
						float scale = (newDist / oldDist);
						float newScale = mScale * scale;
						if (newScale > mMaxZoom) {
							newScale = mMaxZoom;
							scale = newScale / mScale;
						}
						if (newScale < mMinZoom) {
							newScale = mMinZoom;
							scale = newScale / mScale;
						}

						if (newScale <= mMaxZoom && newScale >= mMinZoom) {
							matrix.postScale(scale, scale, mid.x, mid.y);
						}
					}
				}

				break;

			}
		}
		// The matrix is reapplied after every event, including coloring touches, where it is
		// unchanged.
		setImageMatrix(matrix);

		// Returning false lets the view's own touch handling run as well.
		return false;
	}

	/**
	 * Switches only when the detector is on and a listener is set; setColoringEnable then resets
	 * the tap count to 0.
	 */
	private void onColoringModeChange() {
		if (mColoringEnable == false && mColoringModeDetector == true
				&& mOnColoringModeChangeListener != null) {
			setColoringEnable(true);
			mOnColoringModeChangeListener.onChange(mColoringEnable);
		}
	}

	@Override
	public String toString() {

		return ", ow=" + mOrigImageWidth + ", oh=" + mOrigImageHeight
				+ ", s=" + mScale + "]";
	}

	/**
	 * Inverts the pan and zoom: a touch at x 260 with mImageX0 60 and mScale 2 lands on bitmap
	 * column 100. Points outside the bitmap are ignored.
	 */
	private void onDrawOrFill(MotionEvent rawEvent, WrapMotionEvent event) {
		float x = event.getX(), y = event.getY();

		x = (x - mImageX0) / mScale;
		y = (y - mImageY0) / mScale;

		if (x < 0 || x >= mOrigImageWidth) {
			return;
		} else if (y < 0 || y >= mOrigImageHeight) {
			return;
		}

		// Clipart goes through draw here, together with brush and eraser; only FILL reaches fill.
		if(mColoringMode != ColoringMode.FILL){
            draw(Math.round(x), Math.round(y), rawEvent);
        }else {
            fill(Math.round(x), Math.round(y));
		}
	}

	/**
	 * Passes the touch pressure and the current zoom scale along with the bitmap point.
	 */
	protected void draw(int x, int y, MotionEvent rawEvent) {
		if (mOnDrawListener != null)
			mOnDrawListener.onDraw(x, y, rawEvent.getPressure(), mScale);
	}

	public void setOnDrawListener(OnDrawListener onDrawListener) {
		mOnDrawListener = onDrawListener;
	}

	public final void setMaxZoom(float maxZoom) {
		mMaxZoom = maxZoom;
	}

	public final void setMinZoom(float minZoom) {
		mMinZoom = minZoom;
	}

	public void setOnFillListener(OnFillListener onFillListener) {
		mOnFillListener = onFillListener;
	}

	protected void fill(int x, int y) {
		if (mOnFillListener != null)
			mOnFillListener.onFill(x, y);
	}

	/**
	 * A null bitmap does nothing, as in onSizeChanged before any image is set. Once the view has
	 * been measured, its stored size replaces w and h.
	 */
	public void setImage(Bitmap bm, int w, int h) {

		if (bm != null) {
			super.setImageBitmap(bm);
			mBitmap = bm;

			matrix.setTranslate(1f, 1f);
			savedMatrix.set(matrix);
			setImageMatrix(matrix);

			mOrigImageWidth = bm.getWidth();
			mOrigImageHeight = bm.getHeight();

			if (mViewW != 0 && mViewH != 0) {
				w = mViewW;
				h = mViewH;
			}

			// Uses the smaller ratio so the whole bitmap fits: a 600x600 bitmap in a 480x800 view
			// gives 800/600 = 1.33 >= 480/600 = 0.8, so mScale is 0.8.
			if (h / (float) bm.getHeight() >= w / (float) bm.getWidth()) {
				mScale = w / (float) bm.getWidth(); // scale to slim side
			} else {
				mScale = h / (float) bm.getHeight(); // scale to slim side
			}
			savedMatrix.set(matrix);
			matrix.set(savedMatrix);
			matrix.postScale(mScale, mScale);
			setImageMatrix(matrix);

			// dx is horizontal slack from widths and dy vertical from heights; in the example dy is
			// (800 - 480) / 2 = 160.
			float dy = h - mScale * bm.getHeight();
			float dx = w - mScale * bm.getWidth();
			dy = dy / 2;
			dx = dx / 2;
			// set the center
			savedMatrix.set(matrix);
			matrix.set(savedMatrix);
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);

			mImageX0 = dx;
			mImageY0 = dy;
			// For that example, mMinZoom becomes 0.64.
			setMinZoom(mScale * 0.8f);
		}

	}

	/**
	 * Determine the space between the first two fingers
	 */
	private float spacing(WrapMotionEvent event) {
		// Reads pointers 0 and 1, so it needs at least two fingers on the screen.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Calculate the mid point of the first two fingers
	 */
	private void midPoint(PointF point, WrapMotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Zero until the first onSizeChanged; setImage uses the arguments it is given until then.
	 */
	int mViewW = 0;
	int mViewH = 0;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mViewW = w;
		mViewH = h;
		setImage(mBitmap, w, h);
	}

}
