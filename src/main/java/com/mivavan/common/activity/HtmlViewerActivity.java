/*
 * Displays one raw HTML resource in a title-less WebView. showActivity opens it on request.
 * showAsChangeLogActivity opens it only when the given version code is higher than the one last
 * saved in the default shared preferences. The resource id travels as an int intent extra, and
 * onCreate reads that file as UTF-8 and loads it as HTML.
 */
package com.mivavan.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;

import com.mivavan.common.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class HtmlViewerActivity extends Activity {

	private static final String HTML_DOC_ID = "_p";
	private int mHtmlDocId = -1;

	public static void showAsChangeLogActivity(Context context,
			int rawHtmlDocId, int versionCode) {

		// The default preference key is the package name followed by "_change_logs".
		String key = context.getPackageName() + "_change_logs";
		showAsChangeLogActivity(context, rawHtmlDocId, key, versionCode);

	}

	/**
	 * Shows the change log once for each version code higher than the one stored under key
	 * 
	 * @param context
	 * @param rawHtmlDocId
	 * @param key
	 * @param versionCode
	 */
	public static void showAsChangeLogActivity(Context context,
			int rawHtmlDocId, String key, int versionCode) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Gives -1 when the key is absent, so any version code of 0 or more shows the log the
		// first time. Example: with 5 stored, a call with 6 saves 6 and opens the viewer; a second
		// call with 6 does nothing.
		int oldVersion = pref.getInt(key, -1);
		if (versionCode > oldVersion) {
			// The new version is saved before the activity starts, so the log appears once even if
			// the user leaves it at once.
			pref.edit().putInt(key, versionCode).commit();
			Intent intent = new Intent(context, HtmlViewerActivity.class);
			intent.putExtra(HTML_DOC_ID, rawHtmlDocId);
			context.startActivity(intent);
		}

	}

	public static void showActivity(Context context, int rawHtmlDocId) {
		Intent intent = new Intent(context, HtmlViewerActivity.class);
		intent.putExtra(HTML_DOC_ID, rawHtmlDocId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_page);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives resource id 0.
			mHtmlDocId = getIntent().getIntExtra(HTML_DOC_ID, 0);
		}

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadDataWithBaseURL("fake://not/needed", readRawFile(mHtmlDocId), "text/html",
				"utf-8", "");

	}

	String readRawFile(int resId) {
		StringBuffer buff = new StringBuffer("");
		try {
			InputStream is = getResources().openRawResource(resId);
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					Charset.forName("UTF-8")));
			String line;
			// Lines are joined without line breaks. On any error the stack trace is printed and
			// whatever was read is returned.
			while ((line = br.readLine()) != null) {
				buff.append(line);
			}
			br.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return buff.toString();
	}
}
