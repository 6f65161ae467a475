package com.mivavan.common.quickactions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * A popup tied to an anchor view. The subclass builds its content in onCreate() with
 * setContentView(View); it runs before the first show. A touch outside or back dismisses it.
 */
public abstract class BetterPopupWindow {

	protected final View mAnchor;
	protected final PopupWindow mWindow;
	private View mRoot;

	public BetterPopupWindow(View anchor) {
		mAnchor = anchor;
		mWindow = new PopupWindow(anchor.getContext());
	}

	protected abstract void onCreate();

	public void setContentView(View root) {
		mRoot = root;
		mWindow.setContentView(root);
	}

	/**
	 * Shows the popup below the anchor, its left edge at the anchor's.
	 */
	public void showLikePopDownMenu() {
		if (mRoot == null) {
			onCreate();
		}
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		mWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		mWindow.showAsDropDown(mAnchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
