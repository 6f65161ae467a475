package com.rallato.coloring.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.rallato.coloring.R;

/**
 * The settings screen. Its keys are read back by Configuration.reload when ColoringActivity gets
 * the result.
 */
public class Preferences extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
