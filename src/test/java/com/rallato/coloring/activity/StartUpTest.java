/*
 * Checks which activities a ColoringActivity launch starts: on a fresh app the first launch starts
 * the book list and the how-to screen once each, in either order, and a second launch starts only
 * the book list.
 */
package com.rallato.coloring.activity;

import static com.rallato.coloring.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	@Test
	public void firstStartOpensBookListAndHowtoOnce() {
		ColoringActivity first = start(ColoringActivity.class, null).get();
		assertEquals(new HashSet<String>(Arrays.asList(BookManager.class.getName(), HowtoActivity.class.getName())),
				new HashSet<String>(Arrays.asList(nextStarted(first), nextStarted(first))));
		assertNull(nextStarted(first));

		// The second launch sees the state left by the first, so the how-to screen is expected not
		// to start again.
		ColoringActivity second = start(ColoringActivity.class, null).get();
		assertEquals(BookManager.class.getName(), nextStarted(second));
		assertNull(nextStarted(second));
	}
}
