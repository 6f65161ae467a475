/*
 * Shows the pages of one book, found by the "_sid" extra, in a grid and returns the tapped page to
 * the caller. onCreate reads the book and its stored pages from DbHelper, binds them to the
 * adapter, then starts a LoadImageTask over the stored pages and a GetPageListTask. When
 * GetPageListTask ends while online, it merges its result into the shared mPages list, sets the
 * book state to 1 and starts a second LoadImageTask. Both task types share mPages, mAdapter,
 * mTextMessage and the action bar progress bar. The caller gets RESULT_IMAGE_SELECTED with the
 * page under PAGE, or RESULT_SHOW_BOOK_MANAGER.
 */
package com.rallato.coloring.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.adapter.BookDetailAdapter;
import com.rallato.coloring.exception.ColoringException;
import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Configuration;
import com.rallato.coloring.model.Page;
import com.rallato.coloring.util.Util;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;

import org.dalritro.ad.AdUtil;

public class BookDetails extends Activity {
	protected static final int LOAD_IMAGE = 0;
	/**
	 * Result code asking the caller to show the book manager; it is set when the book id matches
	 * no stored book and when the home action is tapped.
	 */
	public static final int RESULT_SHOW_BOOK_MANAGER = 3;
	public static final int RESULT_IMAGE_SELECTED = 2;
	/**
	 * Extra key under which the selected Page is put in the result intent.
	 */
	public static final String PAGE = "_p";
	private DbHelper mHelper;
	private Book mBook;
	private ArrayList<Page> mPages;
	private GridView mListview;
	private BookDetailAdapter mAdapter;
	private TextView mTextMessage;
	private TextView mTextEmpty;
	private ActionBar mActionBar;
	private ImageView mStarredView;
	private Configuration mConf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_detail_activity);
		AdUtil.setup(this, R.id.ad_container);
		String bookId = getIntent().getStringExtra("_sid");
		mHelper = DbHelper.getInstance(this);
		mBook = mHelper.queryBook(bookId);
		mConf = Configuration.getInstance(this);
		// An id with no stored book ends the activity before any view or task is set up.
		if (mBook == null) {
			Toast.makeText(this, getString(R.string.invalid_book, bookId),
					Toast.LENGTH_SHORT).show();
			setResult(RESULT_SHOW_BOOK_MANAGER);
			finish();
		} else {
			setupActionBar();

			mTextMessage = (TextView) findViewById(R.id.text_messages);
			mTextEmpty = (TextView) findViewById(R.id.text_empty);
			// setStarredView needs mStarredView, so it must run after setupActionBar has added the
			// star action.
			setStarredView();

			mPages = mHelper.queryPages("_book_id = ? ",
					new String[] { bookId });

			mListview = (GridView) findViewById(R.id.gridView1);
			mListview.setEmptyView(mTextEmpty);
			// The empty view reads as downloading for as long as the grid has no pages.
			mTextEmpty.setText(R.string.downloading);
			mAdapter = new BookDetailAdapter(this, mPages);
			mListview.setAdapter(mAdapter);
			mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The bound check keeps a position outside mPages from being returned; only a
					// valid tap sets the result and closes the activity.
					if (position >= 0 && position < mPages.size()) {
						Intent data = new Intent();
						data.putExtra(PAGE, mPages.get(position));
						setResult(RESULT_IMAGE_SELECTED, data);
						finish();
					}
				}
			});
			// Pages already in the database start loading their images at once; GetPageListTask
			// starts another pass after it merges any new pages.
			new LoadImageTask().execute();
			new GetPageListTask().execute(bookId);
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
	
	private void setupActionBar() {
		mActionBar = (ActionBar) findViewById(R.id.actionbar);
		String bookName = mBook.getName();
		// A null or empty name falls back to a string resource as the title.
		if (TextUtils.isEmpty(bookName)) {
			mActionBar.setTitle(R.string.unknown_book_name);
		} else {
			mActionBar.setTitle(bookName);
		}
		mActionBar.setHapticFeedbackEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeAction(new ActionBar.Action() {
            public int getDrawable() {
                return R.drawable.ic_book;
            }
            public void performAction(View view) {
        		setResult(RESULT_SHOW_BOOK_MANAGER);
				finish();
            }
        });
		mStarredView = (ImageView) mActionBar.addAction(new ActionBar.Action() {
            public int getDrawable() {
                return android.R.drawable.btn_star_big_off;
            }

            public void performAction(View view) {
            	// Tapping the star flips the flag, saves it, then redraws the icon; any stored
            	// value other than DbHelper.TRUE becomes TRUE.
            	mBook.setStarred(mBook.getStarred() == DbHelper.TRUE ? DbHelper.FALSE : DbHelper.TRUE);
            	mHelper.updateBookStar(mBook.getId(), mBook.getStarred());
            	setStarredView();
            }
        });
	}

	protected void setStarredView() {
		mStarredView.setImageResource(mBook.getStarred() == DbHelper.TRUE ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);		
	}

	/**
	 * Runs once per creation with the book id; doInBackground only checks connectivity and returns
	 * an empty list, so error is 1 when offline and stays -1 otherwise.
	 */
	class GetPageListTask extends AsyncTask<String, Void, ArrayList<Page>> {
		int error = -1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mActionBar.setProgressBarVisibility(View.VISIBLE);
			mTextMessage.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<Page> doInBackground(String... params) {
			ArrayList<Page> pages = new ArrayList<Page>();
			if (!Util.isOnline(BookDetails.this)) {
				error = 1;
			}
			return pages;
		}

		@Override
		protected void onPostExecute(ArrayList<Page> result) {
			super.onPostExecute(result);
			// Offline ends here with the network message and the progress bar hidden; otherwise
			// each page not already in mPages, compared by equals, is added and stored, the book
			// state is set to 1, and a fresh image pass starts.
			if (error > 0) {
				mTextMessage.setText(error == 1 ? R.string.update_network_error
						: R.string.update_server_error);
				mTextMessage.setVisibility(View.VISIBLE);
				mActionBar.setProgressBarVisibility(View.GONE);
			} else {
				for (Page p : result) {
					if (!mPages.contains(p)) {
						mPages.add(p);
						mHelper.insertOrUpdatePage(p);
					}
				}
				mHelper.updateBookState(mBook.getId(), 1);
				mAdapter.notifyDataSetChanged();
				new LoadImageTask().execute();
			}
		}
	}

	/**
	 * Loads each page's bitmap in the background, saving the page and asking the grid to redraw
	 * after each one.
	 */
	class LoadImageTask extends AsyncTask<Void, Void, Void> {
		private int error = -1;

		@Override
		protected void onPreExecute() {
			mActionBar.setProgressBarVisibility(View.VISIBLE);
			mTextMessage.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both image passes lock the same mPages object, so they walk the list one after the
			// other; size is read once under the lock.
			synchronized (mPages) {
				int size = mPages.size();
				for (int i = 0; i < size; i++) {
					// Outside asset mode, connectivity is rechecked before every page. The first
					// offline result stops the pass with error 1. Asset pages need no network.
					if (!mConf.isInAsset() && !Util.isOnline(BookDetails.this)) {
						error = 1;
						break;
					} else {
						Page p = mPages.get(i);
						
						// A failed load sets error 2, yet the page is still published and saved,
						// and the loop goes on to the next page.
						try {
							p.loadBitmap(getApplicationContext(), mConf.isInAsset(), false, 2);
						} catch (ColoringException e) {
							error = 2;
							e.printStackTrace();
					}
						publishProgress();
						mHelper.insertOrUpdatePage(p);
					}
				}
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			mAdapter.notifyDataSetChanged();
			// The progress bar is hidden at the first published page, and again when the pass ends.
			mActionBar.setProgressBarVisibility(View.GONE);
			// Once error is set, each later update shows the network message for 1 or the server
			// message for 2.
			if (error > 0) {
				mTextMessage.setText(error == 1 ? R.string.update_network_error
						: R.string.update_server_error);
				mTextMessage.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A pass that published nothing (offline at the first page, or no pages) still ends
			// the progress and shows its error.
			onProgressUpdate();
		}
	}
}
