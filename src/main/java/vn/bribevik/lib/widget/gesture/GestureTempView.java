package vn.bribevik.lib.widget.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating shadow of a running gesture, shown in a window of its own over the screen. The
 * registration point (touch offset inside the shadow) is kept under the given screen point.
 */
public class GestureTempView extends View {

	protected Bitmap mBitmap;
	protected Rect mSrcRect;
	protected Rect mDstRect;
	protected int mRegistrationX;
	protected int mRegistrationY;
	protected WindowManager mWindowManager;
	protected WindowManager.LayoutParams mLayoutParams;

	/**
	 * Shows the part left, top, width, height of bitmap; touchOffsetX/Y is the point of the shadow
	 * that sits under the finger.
	 */
	public GestureTempView(Context context, Bitmap bitmap, int touchOffsetX, int touchOffsetY,
			int left, int top, int width, int height) {
		super(context);
		mBitmap = bitmap;
		mSrcRect = new Rect(left, top, left + width, top + height);
		mDstRect = new Rect(0, 0, width, height);
		mRegistrationX = touchOffsetX;
		mRegistrationY = touchOffsetY;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mDstRect.width(), mDstRect.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, null);
	}

	public int getRegistationX() {
		return mRegistrationX;
	}

	public int getRegistationY() {
		return mRegistrationY;
	}

	/**
	 * Adds the shadow's window, with the registration point at screen x, y.
	 */
	public void show(IBinder windowToken, int x, int y) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				x - mRegistrationX, y - mRegistrationY,
				WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.token = windowToken;
		mLayoutParams = lp;
		mWindowManager.addView(this, lp);
	}

	/**
	 * Moves the shadow so the registration point is at screen x, y.
	 */
	public void move(int x, int y) {
		mLayoutParams.x = x - mRegistrationX;
		mLayoutParams.y = y - mRegistrationY;
		mWindowManager.updateViewLayout(this, mLayoutParams);
	}

	public void remove() {
		mWindowManager.removeView(this);
	}
}
