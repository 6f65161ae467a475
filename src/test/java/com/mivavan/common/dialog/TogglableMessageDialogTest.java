/*
 * Tests TogglableMessageDialog.showDialog with the preference key "tip". Ticking the box and
 * pressing OK reports true to the listener and stores true under that key in the default shared
 * preferences, after which showDialog brings up no new dialog. With the box clear, OK reports
 * false, stores nothing, and the next call shows a fresh dialog.
 */
package com.mivavan.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivavan.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TogglableMessageDialogTest {

	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Each onChange value is appended with a trailing space, so a single call with true reads
	 * "true ".
	 */
	private final StringBuilder mHeard = new StringBuilder();

	private Dialog show() {
		TogglableMessageDialog.showDialog(mActivity, R.string.back, R.string.finish, "tip",
				new TogglableMessageDialog.OnToggleListener() {
					public void onChange(boolean checked) {
						mHeard.append(checked).append(' ');
					}
				});
		// This is the last dialog Robolectric saw shown. When showDialog shows nothing, it is
		// still the earlier dialog, which is what assertSame relies on.
		return ShadowDialog.getLatestDialog();
	}

	private static void ok(Dialog d, boolean ticked) {
		((CheckBox) d.findViewById(R.id.check_toggle_msg)).setChecked(ticked);
		d.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void okWithBoxTickedStoresKeySoDialogNoLongerShows() {
		Dialog d = show();
		assertTrue(d.isShowing());
		assertEquals("Back", shadowOf(d).getTitle().toString());
		assertEquals("Finish", ((TextView) d.findViewById(R.id.text_msg)).getText().toString());
		ok(d, true);
		assertFalse(d.isShowing());
		assertEquals("true ", mHeard.toString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("tip", false));
		assertSame(d, show());
	}

	@Test
	public void okWithBoxClearStoresNothingAndDialogShowsAgain() {
		Dialog d = show();
		ok(d, false);
		assertEquals("false ", mHeard.toString());
		Dialog again = show();
		assertNotSame(d, again);
		assertTrue(again.isShowing());
	}
}
