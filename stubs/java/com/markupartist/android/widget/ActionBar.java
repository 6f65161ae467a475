/*
 * Stand-in for the third-party action bar widget com.markupartist.android.widget.ActionBar,
 * which no registry serves. Written from its callers (BookManager, BookDetails, MyAppActivity):
 * a horizontal bar with a home button, a title, a progress spinner and action buttons, all
 * built in code.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the whole bar in the constructor: an up indicator, a home button, a title taking the
 * spare width, a spinner and a row of action buttons, the buttons 48 dp square; the indicator,
 * home button and spinner stay hidden until their setters show them, and attrs goes only to the
 * superclass.
 */
public class ActionBar extends LinearLayout {

	public interface Action {
		int getDrawable();
		void performAction(View view);
	}

	private ImageButton mHomeButton;
	private TextView mUpIndicator;
	private TextView mTitleView;
	private ProgressBar mProgress;
	private LinearLayout mActions;
	private int mSize;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(0x33, 0x33, 0x44));
		mSize = (int) (48 * context.getResources().getDisplayMetrics().density);

		mUpIndicator = new TextView(context);
		mUpIndicator.setText("<");
		mUpIndicator.setTextColor(Color.WHITE);
		mUpIndicator.setVisibility(GONE);
		addView(mUpIndicator);

		mHomeButton = new ImageButton(context);
		mHomeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mHomeButton.setBackgroundColor(Color.TRANSPARENT);
		mHomeButton.setVisibility(GONE);
		addView(mHomeButton, new LayoutParams(mSize, mSize));

		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setTextSize(18);
		mTitleView.setSingleLine(true);
		mTitleView.setPadding(mSize / 6, 0, 0, 0);
		addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		mProgress = new ProgressBar(context);
		mProgress.setIndeterminate(true);
		mProgress.setVisibility(GONE);
		addView(mProgress, new LayoutParams(mSize * 2 / 3, mSize * 2 / 3));

		mActions = new LinearLayout(context);
		mActions.setOrientation(HORIZONTAL);
		addView(mActions);
	}

	public void setTitle(int resid) {
		mTitleView.setText(resid);
	}

	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	public void setDisplayHomeAsUpEnabled(boolean show) {
		mUpIndicator.setVisibility(show ? VISIBLE : GONE);
	}

	public void setHomeAction(final Action action) {
		mHomeButton.setImageResource(action.getDrawable());
		mHomeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				action.performAction(v);
			}
		});
		mHomeButton.setVisibility(VISIBLE);
	}

	public View addAction(final Action action) {
		ImageButton button = new ImageButton(getContext());
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setImageResource(action.getDrawable());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				action.performAction(v);
			}
		});
		mActions.addView(button, new LayoutParams(mSize, mSize));
		return button;
	}

	public void setProgressBarVisibility(int visibility) {
		mProgress.setVisibility(visibility);
	}
}
