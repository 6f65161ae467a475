package com.rallato.coloring.activity;

import android.app.Activity;
import android.os.Bundle;

import com.rallato.coloring.R;

/**
 * Shows the how-to text of the howto_activity layout.
 */
public class HowtoActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howto_activity);
	}
}
