/*
 * Message dialog with an OK button and a checkbox that lets the user stop it from appearing again.
 * showDialog opens it only while the boolean preference under toggleKey is false. OK dismisses it
 * and stores true under that key when the key is non-empty and the box is checked. It then passes
 * the box's state to the listener, if one was given.
 */
package com.mivavan.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivavan.common.R;

public class TogglableMessageDialog extends Dialog {

	public interface OnToggleListener {
		void onChange(boolean checked);
	}

	private CheckBox mCheckbox;

	public static void showDialog(Context context, int titleId, int msgId,
			String toggleKey, OnToggleListener listener) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// An absent key counts as false, so the dialog keeps showing until the user opts out.
		boolean keyValue = pref.getBoolean(toggleKey, false);
		if (!keyValue) {
			TogglableMessageDialog dialog = new TogglableMessageDialog(context,
					titleId, msgId, toggleKey, listener);
			dialog.show();
		}
	}

	private TogglableMessageDialog(Context context, int titleId,
			int msgId, String toggleKey) {
		this(context, titleId, msgId, toggleKey, null);
	}

	private TogglableMessageDialog(Context context, int titleId,
			int msgId, OnToggleListener listener) {
		this(context, titleId, msgId, null, listener);
	}

	private TogglableMessageDialog(final Context context, int titleId,
			int msgId, final String toggleKey, final OnToggleListener listener) {
		super(context);

		setContentView(R.layout.dialog_msg_onoff);
		// Stretches the dialog to full width after the content is set, while the height wraps the
		// content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setTitle(titleId);
		((TextView) findViewById(R.id.text_msg)).setText(msgId);
		mCheckbox = (CheckBox) findViewById(R.id.check_toggle_msg);

		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// A null or empty key saves nothing, so the choice reaches only the listener.
				if (!TextUtils.isEmpty(toggleKey) && mCheckbox.isChecked()) {
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(context);
					pref.edit().putBoolean(toggleKey, true).commit();
				}
				if (listener != null) {
					listener.onChange(mCheckbox.isChecked());
				}

			}
		});

	}

	public void show(String msg) {
		super.show();
	}

}
