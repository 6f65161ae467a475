/*
 * Shows a swipeable series of HTML pages, each read from a raw resource whose id comes from an int
 * array, with Back and Next buttons under the pager. showGuideActivity puts the start page and the
 * id array into the intent. onCreate reads them, takes the page count from the array length, and
 * lets GuideAdapter build one GuideFragment per id as the pager asks for it. The scroll listener,
 * both buttons and refreshCurrentPage all read and write mCurrentPage, and refreshCurrentPage
 * keeps the button state and label in step with it.
 */
package com.mivavan.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.mivavan.common.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class GuideActivity extends FragmentActivity {

	/**
	 * Intent extra keys; PAGE is also reused as the fragment argument key for the resource id.
	 */
	private static final String PAGE_RES_IDS = "_res_ids";
	private static final String PAGE = "_p";

	public static void showGuideActivity(Context context, int page,
			int[] pageResIds) {

		Intent intent = new Intent(context, GuideActivity.class);
		intent.putExtra(PAGE, page);
		intent.putExtra(PAGE_RES_IDS, pageResIds);
		context.startActivity(intent);
	}

	GuideAdapter mAdapter;
	ViewPager mPager;
	/**
	 * Index of the page on screen; both the buttons and the pager's scroll callback write it.
	 */
	int mCurrentPage = 0;
	/**
	 * Stays 0 when no id array is passed, which leaves the pager empty.
	 */
	int mPageCount = 0;
	int[] mPageResIds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);

		Intent intent = getIntent();
		if (intent != null) {
			mCurrentPage = getIntent().getIntExtra(PAGE, 0);
			mPageResIds = intent.getIntArrayExtra(PAGE_RES_IDS);

		}

		// With no array, getCount returns 0, so getItem is never asked for a page.
		if (mPageResIds != null) {
			mPageCount = mPageResIds.length;
		}

		mAdapter = new GuideAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// onPageScrolled reports the leftmost visible page on every scroll step, so the
				// buttons update while the user drags, not only once a page settles.
				refreshCurrentPage(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCurrentPage > 0) {
					mCurrentPage--;
					mPager.setCurrentItem(mCurrentPage);
				}

			}
		});
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With 3 pages, Next advances from index 0 or 1; on index 2, or when there are no
				// pages, it finishes the activity instead.
				if (mCurrentPage < mPageCount - 1) {
					mCurrentPage++;
					mPager.setCurrentItem(mCurrentPage);
				} else {
					finish();
				}
			}
		});

		// Applies the start page from the intent and sets the buttons for it directly.
		mPager.setCurrentItem(mCurrentPage);
		refreshCurrentPage(mCurrentPage);
	}

	private Button btnBack;
	private Button btnNext;

	/**
	 * Back is disabled on the first page. Next shows the finish text on the last page; otherwise
	 * it formats next_ with the 1-based page and the total, so index 1 of 4 passes 2 and 4.
	 */
	protected void refreshCurrentPage(int page) {
		mCurrentPage = page;
		btnBack.setEnabled(mCurrentPage > 0);

		if (mCurrentPage == mPageCount - 1) {
			btnNext.setText(R.string.finish);
		} else {
			btnNext.setText(getString(R.string.next_, (mCurrentPage + 1),
					mPageCount));

		}
	}

	class GuideAdapter extends FragmentPagerAdapter {
		public GuideAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mPageCount;
		}

		@Override
		public Fragment getItem(int position) {
			// position runs from 0 to mPageCount - 1, so it indexes the id array directly.
			return GuideFragment.newInstance(mPageResIds[position]);
		}
	}

	public static class GuideFragment extends Fragment {

		int mPageId;

		static GuideFragment newInstance(int pageId) {
			GuideFragment f = new GuideFragment();

			// Supply the page resource id as an argument.
			Bundle args = new Bundle();
			// The fragment manager keeps the arguments, so the id is still there when the fragment
			// is recreated.
			args.putInt(PAGE, pageId);
			f.setArguments(args);

			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Falls back to 0 when no arguments were set.
			mPageId = getArguments() != null ? getArguments().getInt(PAGE) : 0;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.guide_page, container, false);
			WebView webView = (WebView) v.findViewById(R.id.webView1);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadDataWithBaseURL("fake://not/needed", getHowToText(),
					"text/html", "utf-8", "");
			return v;
		}

		String getHowToText() {
			StringBuffer buff = new StringBuffer("");
			try {
				InputStream is = getResources().openRawResource(mPageId);
				BufferedReader br = new BufferedReader(new InputStreamReader(
						is, Charset.forName("UTF-8")));
				String line;
				// readLine drops line ends, so the lines are joined with no separator. On any
				// error the stack trace is printed and the text read so far, possibly empty, is
				// returned.
				while ((line = br.readLine()) != null) {
					buff.append(line);
				}
				br.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return buff.toString();
		}

		@Override
		public void onResume() {
			super.onResume();
		}
	}
}
