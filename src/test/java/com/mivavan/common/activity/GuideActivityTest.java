/*
 * Tests GuideActivity and HtmlViewerActivity under Robolectric. Each test starts a screen through
 * its static launcher on a plain caller activity, takes the intent the caller recorded, and builds
 * the target activity from that intent. Page content is read back from the HTML last loaded into
 * the screen's WebView, and both tests use the eula raw resource as their page.
 */
package com.mivavan.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.mivavan.common.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	/**
	 * Robolectric records the intents started on this caller instead of launching them, and
	 * getNextStartedActivity hands them back one at a time, in order.
	 */
	private final Activity mCaller = Robolectric.buildActivity(Activity.class).setup().get();

	private static String page(Activity a) {
		WebView web = (WebView) a.findViewById(R.id.webView1);
		// Reads the data string given to the WebView's last loadDataWithBaseURL call.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void guideShowsPagesWithBackNextAndFinish() {
		// Two pages, both from the eula resource, so the Next button counts to 2.
		GuideActivity.showGuideActivity(mCaller, 0, new int[] {R.raw.eula, R.raw.eula});
		Intent intent = shadowOf(mCaller).getNextStartedActivity();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		Button back = (Button) guide.findViewById(R.id.btn_back);
		Button next = (Button) guide.findViewById(R.id.btn_next);
		assertTrue(page(guide).contains("License Agreement"));
		assertFalse(back.isEnabled());
		assertEquals("Next (1/2)", next.getText().toString());

		next.performClick();
		// The pager scrolls to page 1; no frames are drawn here, so run the scroll step a frame runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		guide.findViewById(R.id.pager).computeScroll();
		assertTrue(back.isEnabled());
		assertEquals("Finish", next.getText().toString());
		next.performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void changeLogShowsOncePerHigherVersionCode() {
		ShadowActivity caller = shadowOf(mCaller);
		HtmlViewerActivity.showAsChangeLogActivity(mCaller, R.raw.eula, 3);
		Intent intent = caller.getNextStartedActivity();
		// After a change log has been shown for version code 3, a repeat of 3 and a lower 2 start
		// nothing. A higher 4 then starts the same component again.
		HtmlViewerActivity.showAsChangeLogActivity(mCaller, R.raw.eula, 3);
		HtmlViewerActivity.showAsChangeLogActivity(mCaller, R.raw.eula, 2);
		assertNull(caller.getNextStartedActivity());
		HtmlViewerActivity.showAsChangeLogActivity(mCaller, R.raw.eula, 4);
		assertEquals(intent.getComponent(), caller.getNextStartedActivity().getComponent());

		HtmlViewerActivity viewer = Robolectric.buildActivity(HtmlViewerActivity.class, intent).setup().get();
		assertTrue(page(viewer).contains("License Agreement"));
	}
}
