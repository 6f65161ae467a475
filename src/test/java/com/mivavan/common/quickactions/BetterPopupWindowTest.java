/*
 * Places an anchor view 30 pixels down in a FrameLayout and shows a BetterPopupWindow from it.
 * showLikePopDownMenu must put the content directly under the anchor with their left edges
 * aligned, and dismiss must hide the window and detach the content. The subclass supplies the
 * content in onCreate, and the test reads the package-visible mWindow field.
 */
package com.mivavan.common.quickactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BetterPopupWindowTest {

	@Test
	public void showsItsContentBelowTheAnchorUntilDismissed() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout root = new FrameLayout(activity);
		View anchor = new View(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 50);
		lp.topMargin = 30;
		root.addView(anchor, lp);
		activity.setContentView(root);
		// Idling the main looper lets the pending layout run, so the anchor has its 100x50 size
		// and position before the popup is placed against it.
		shadowOf(Looper.getMainLooper()).idle();

		final TextView content = new TextView(activity);
		BetterPopupWindow popup = new BetterPopupWindow(anchor) {
			@Override
			protected void onCreate() {
				setContentView(content);
			}
		};
		popup.showLikePopDownMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.mWindow.isShowing());
		int[] a = new int[2];
		int[] c = new int[2];
		anchor.getLocationOnScreen(a);
		content.getLocationOnScreen(c);
		assertEquals(a[0], c[0]);
		// The anchor is 50 high, so the content's top must sit 50 below the anchor's top on
		// screen.
		assertEquals(a[1] + anchor.getHeight(), c[1]);

		popup.dismiss();
		assertFalse(popup.mWindow.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(content.isAttachedToWindow());
	}
}
