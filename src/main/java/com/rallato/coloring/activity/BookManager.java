/*
 * Lists books in a grid and returns the tapped book's "_sid" and "_name" to the caller with
 * RESULT_OK. onCreate shows the books stored in DbHelper, starts a LoadImageTask for their icons
 * and a GetBookListTask for page mPage. Scrolling to the end starts another GetBookListTask only
 * while mGetBookListTask is null, which it becomes again when each fetch ends, so this activity
 * runs at most one fetch at a time. Each finished fetch merges and stores new books, advances
 * mPage unless offline, and starts another icon pass.
 */
package com.rallato.coloring.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.adapter.BookAdapter;
import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Configuration;
import com.rallato.coloring.util.BitmapUtil;
import com.rallato.coloring.util.Util;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dalritro.ad.AdUtil;

public class BookManager extends Activity implements AbsListView.OnScrollListener {
	public static final int LOAD_IMAGE = 0;
	protected static final int BOOK_DETAIL_ACTIVITY = 0;
	private DbHelper mHelper;
	private ArrayList<Book> mBooks;
	private BookAdapter mAdapter;
	private GridView mListview;
	private TextView mTextMessage;
	private TextView mTextEmpty;
	boolean mIsLastPage = false;
	/**
	 * Index of the next book list page to fetch; starts at 0 and grows by one per fetch that was
	 * not offline.
	 */
	int mPage = 0;
	/**
	 * Non-null while a fetch runs; onScroll checks it to avoid starting a second fetch.
	 */
	GetBookListTask mGetBookListTask = null;
    private ActionBar mActionBar;
	private Configuration mConf;
	// Update UI handler;
	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_IMAGE:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_manager_activity);
		AdUtil.setup(this, R.id.ad_container);
		setupActionBar();
		mTextMessage = (TextView) findViewById(R.id.text_messages);
		mTextEmpty = (TextView) findViewById(R.id.text_empty);
		mHelper = DbHelper.getInstance(this);
	    mConf = Configuration.getInstance(this);
		mBooks = mHelper.queryBooks(null);
		mListview = (GridView) findViewById(R.id.gridView1);
		mListview.setEmptyView(mTextEmpty);
		mTextEmpty.setText(R.string.downloading);
		mAdapter = new BookAdapter(this, mBooks);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The bound check keeps a position outside mBooks from being returned; only a
				// valid tap sets the result and closes the activity.
				if (position >= 0 && position < mBooks.size()) {
					Intent intent = new Intent();
					intent.putExtra("_sid", mBooks.get(position).getSid());
					intent.putExtra("_name", mBooks.get(position).getName());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		mListview.setOnScrollListener(this);
		new LoadImageTask().execute();
		mGetBookListTask = new GetBookListTask();
		mGetBookListTask.execute(mPage);
	}
	
	private void setupActionBar() {
		mActionBar = (ActionBar) findViewById(R.id.actionbar);
		mActionBar.setTitle(R.string.book_manager);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeAction(new ActionBar.Action() {
            public int getDrawable() {
                return R.drawable.icon;
            }
            public void performAction(View view) {
				finish();
            }
        });
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last visible item reaches the end, e.g. first 8 plus 4 visible is 12,
		// which is at least 12 items; an empty grid gives 0 + 0 >= 0, so it also asks for more.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (loadMore) {
			if (mGetBookListTask == null) {
				mGetBookListTask = new GetBookListTask();
				mGetBookListTask.execute(mPage);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	class GetBookListTask extends AsyncTask<Integer, Void, ArrayList<Book>> {
		int error = -1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mActionBar.setProgressBarVisibility(View.VISIBLE);
			mTextMessage.setVisibility(View.GONE);
			// Clears the downloading text, so an empty grid shows nothing while the fetch runs.
			mTextEmpty.setText("");
		}

		@Override
		protected ArrayList<Book> doInBackground(Integer... params) {
			ArrayList<Book> books = new ArrayList<Book>();
			// In asset mode error becomes 0, which counts as no error just like the default -1;
			// otherwise only an offline check is made, and the list returned is empty either way.
			if (mConf.isInAsset()) {
				error = 0;
			} else {
				if (!Util.isOnline(BookManager.this)) {
					error = 1;
				}
			}
			return books;
		}

		@Override
		protected void onPostExecute(ArrayList<Book> result) {
			super.onPostExecute(result);
			if (error > 0) {
				mTextMessage.setText(error == 1 ? R.string.update_network_error
						: R.string.update_server_error);
				mTextMessage.setVisibility(View.VISIBLE);
			}

			// Each book not already listed, compared by equals, starts unstarred with state 5
			// before it is shown and stored.
			for (Book b : result) {
				if (!mBooks.contains(b)) {
					b.setStarred(DbHelper.FALSE);
					b.setState(5);
					mBooks.add(b);
					mHelper.insertOrUpdateBook(b);
				}
			}
			// The page counter stays when offline, so the next fetch asks for the same page again.
			if (error != 1) {
				mPage++;
			}
			mActionBar.setProgressBarVisibility(View.GONE);
			// Clearing the task lets the next scroll to the end start a fetch.
			mGetBookListTask = null;
			// Each fetch, failed or not, triggers an icon pass over books that still have no icon.
			new LoadImageTask().execute();
		}
	}

	class LoadImageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The unmodifiable view still reads mBooks, but size is taken once at the start, so
			// books added later wait for the next pass.
			List<Book> books = Collections.unmodifiableList(mBooks);
			for (int i = 0, size = books.size(); i < size; i++) {
				// Outside asset mode, books met while offline are skipped, and the loop carries on
				// with the rest. Asset icons need no network.
				if (mConf.isInAsset() || Util.isOnline(BookManager.this)) {
					Book b = books.get(i);
					Bitmap icon = b.getIcon();
					// Only books without an icon are loaded, so repeated passes skip books already
					// done; each load saves the book and redraws the grid.
					if (icon == null) {
						// Load the book's local icon.
						String path = b.getLocalIcon();
						icon = BitmapUtil.loadBitmap(getApplicationContext(), mConf.isInAsset(), path, 1);
						b.setIcon(icon);
						mHelper.insertOrUpdateBook(b);
						publishProgress();
					}
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			mAdapter.notifyDataSetChanged();
			// Progress is hidden at the first icon loaded; a pass that loads nothing leaves the
			// bar as it is.
			mActionBar.setProgressBarVisibility(View.GONE);
		}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quit_option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	int id = item.getItemId();
    	if (id == R.id.action_exit) {
    		finish();
    	}
    	else if (id == R.id.action_contact) {
    		ColoringActivity.onContact(this);
    	}
    	else if (id == R.id.action_guide) {
            startActivity(new Intent(this, HowtoActivity.class));
        }

		// Every item, even one with an id not matched above, is reported as handled.
		return true;
    	
    }
}
