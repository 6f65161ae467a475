/*
 * Walks the book screens the way the app reaches them. ColoringActivity starts BookManager or
 * BookDetails for a result, and follow finds that request and starts the screen from it. deliver
 * hands the finished screen's result back to ColoringActivity through a parcel round trip, then
 * idles the looper so the main activity can act on it. Each test begins with freshApp and a newly
 * started ColoringActivity, so the database starts with only the preloaded books. The helpers read
 * grid items, action-bar children and decoded asset pictures to compare what a screen shows.
 */
package com.rallato.coloring.activity;

import static com.rallato.coloring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.model.Book;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The book screens as reached from the app's start, results handed back as Android does. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {
	/**
	 * The activity every result goes back to. It is replaced when a test restarts the app.
	 */
	private ColoringActivity mMain;
	/**
	 * The request intent last taken by follow. receiveResult needs it to pair the result with its
	 * request.
	 */
	private Intent mRequest;
	/**
	 * The book list that openBook leaves behind, so tests can still inspect it after its result
	 * has gone back.
	 */
	private BookManager mList;

	@Before
	public void setUp() throws Exception {
		freshApp();
		mMain = start(ColoringActivity.class, null).get();
	}

	/** Starts the screen that ColoringActivity asked for with a result. */
	private <T extends Activity> T follow(Class<T> cls) {
		IntentForResult r;
		// Skips requests for other screens until one for cls appears. It fails as soon as the
		// queue runs dry.
		do {
			r = shadowOf(mMain).getNextStartedActivityForResult();
			assertNotNull(cls.getSimpleName() + " not started", r);
		} while (!r.intent.getComponent().getClassName().equals(cls.getName()));
		mRequest = r.intent;
		// The screen is started from the request intent itself, so it sees the extras
		// ColoringActivity sent.
		return start(cls, r.intent).get();
	}

	/** Gives the finished screen's result to ColoringActivity through a parcel. */
	private void deliver(Activity done) {
		Intent data = shadowOf(done).getResultIntent();
		if (data != null) {
			Parcel p = Parcel.obtain();
			data.writeToParcel(p, 0);
			p.setDataPosition(0);
			// Writing to a Parcel and reading back makes the extras arrive as unparcelled copies,
			// as they do between activities, rather than as the objects the screen put in. The
			// class loader lets the app's Parcelable extras be read back.
			data = Intent.CREATOR.createFromParcel(p);
			data.setExtrasClassLoader(mMain.getClassLoader());
		}
		shadowOf(mMain).receiveResult(mRequest, shadowOf(done).getResultCode(), data);
		// Idling runs whatever ColoringActivity posts when it receives the result, such as
		// starting the next screen.
		idle();
	}

	/**
	 * Picks the book at the given position in the list, returns that pick to ColoringActivity, and
	 * follows it to the BookDetails screen it starts.
	 */
	private BookDetails openBook(int position) {
		mList = follow(BookManager.class);
		click(mList, position);
		deliver(mList);
		return follow(BookDetails.class);
	}

	private static void click(Activity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.gridView1);
		// getChildAt(position) matches the adapter position only while the grid shows from its
		// first item, as these short lists do.
		grid.performItemClick(grid.getChildAt(position), position, 0);
	}

	private static View item(Activity a, int position, int id) {
		return ((GridView) a.findViewById(R.id.gridView1)).getChildAt(position).findViewById(id);
	}

	private static String text(Activity a, int position, int id) {
		return ((TextView) item(a, position, id)).getText().toString();
	}

	private static boolean shows(View image, String asset, int factor) throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// inSampleSize shrinks the reference picture by factor on each side (2 halves it), to
		// match pictures the screen loads scaled down. sameAs then compares both size and pixels.
		o.inSampleSize = factor;
		Bitmap b = BitmapFactory.decodeStream(image.getContext().getAssets().open(asset), null, o);
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().sameAs(b);
	}

	/** Child i of the action bar: 1 home, 2 title, 4 the actions. */
	private static View bar(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.actionbar)).getChildAt(i);
	}

	private static ImageView star(Activity a) {
		// The star is the first child of the actions group.
		return (ImageView) ((ViewGroup) bar(a, 4)).getChildAt(0);
	}

	private static int starIcon(Activity a) {
		// The resource id the star's drawable was created from tells the on and off icons apart.
		return shadowOf(star(a).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bookListShowsPreloadedBooksAndPickOpensItsPages() throws Exception {
		BookDetails pages = openBook(1);
		// Both preloaded books are shown: Basic Shapes with 3 pages at position 0, and Stars and
		// Diamonds with 2 pages at position 1. Picking position 1 opens sid 2.
		assertEquals(2, ((GridView) mList.findViewById(R.id.gridView1)).getChildCount());
		assertEquals("Basic Shapes", text(mList, 0, R.id.text_name));
		assertEquals("3 pages", text(mList, 0, R.id.text_info2));
		assertTrue(shows(item(mList, 0, R.id.image_icon), "books/book1/icon.png", 1));
		assertEquals("Stars and Diamonds", text(mList, 1, R.id.text_name));
		assertEquals("2 pages", text(mList, 1, R.id.text_info2));
		assertTrue(shows(item(mList, 1, R.id.image_icon), "books/book2/icon.png", 1));
		assertEquals("2", pages.getIntent().getStringExtra("_sid"));
	}

	@Test
	public void withNoNetworkTheBookScreensShowTheirLocalPicturesAndThePagesTellOfIt() throws Exception {
		// With no active network, the screens still show the bundled asset pictures, and
		// BookDetails shows its network-error message. Page thumbnails are compared at half size.
		shadowOf((ConnectivityManager) mMain.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BookDetails pages = openBook(1);
		assertTrue(shows(item(mList, 1, R.id.image_icon), "books/book2/icon.png", 1));
		assertTrue(shows(item(pages, 0, R.id.image_icon), "books/book2/page1.png", 2));
		TextView message = (TextView) pages.findViewById(R.id.text_messages);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(pages.getString(R.string.update_network_error), message.getText().toString());
	}

	@Test
	public void bookPagesShowTitlePicturesAndStarSavedInDb() throws Exception {
		BookDetails pages = openBook(1);
		assertEquals("Stars and Diamonds", ((TextView) bar(pages, 2)).getText().toString());
		assertEquals(2, ((GridView) pages.findViewById(R.id.gridView1)).getChildCount());
		assertTrue(shows(item(pages, 0, R.id.image_icon), "books/book2/page1.png", 2));
		assertTrue(shows(item(pages, 1, R.id.image_icon), "books/book2/page2.png", 2));
		// Book 2 starts unstarred. Each click flips both the flag in the database and the icon.
		assertEquals(android.R.drawable.btn_star_big_off, starIcon(pages));

		star(pages).performClick();
		assertEquals(DbHelper.TRUE, DbHelper.getInstance(pages).queryBook("2").getStarred());
		assertEquals(android.R.drawable.btn_star_big_on, starIcon(pages));
		// A BookDetails restarted from the same intent still shows the star on, so the icon is
		// read from the database and not only set by the click.
		pages = start(BookDetails.class, pages.getIntent()).get();
		assertEquals(android.R.drawable.btn_star_big_on, starIcon(pages));
		star(pages).performClick();
		assertEquals(DbHelper.FALSE, DbHelper.getInstance(pages).queryBook("2").getStarred());
		assertEquals(android.R.drawable.btn_star_big_off, starIcon(pages));
	}

	@Test
	public void homeActionAndUnknownBookGoBackToBookList() throws Exception {
		BookDetails pages = openBook(0);
		// Child 1 of the action bar is home. It finishes BookDetails, and delivering that result
		// makes ColoringActivity open the list again.
		bar(pages, 1).performClick();
		assertTrue(pages.isFinishing());
		deliver(pages);
		follow(BookManager.class);

		// The chosen book is gone at the next start: its pages cannot open.
		DbHelper.getInstance(mMain).removeBook("Basic Shapes");
		freshApp();
		mMain = start(ColoringActivity.class, null).get();
		pages = follow(BookDetails.class);
		assertEquals("Book 1 not found", ShadowToast.getTextOfLatestToast());
		assertTrue(pages.isFinishing());
		deliver(pages);
		follow(BookManager.class);
	}

	@Test
	public void chosenPageOpensAndReopensAtNextStart() throws Exception {
		BookDetails pages = openBook(0);
		click(pages, 1);
		deliver(pages);
		// Picking page 2 of book 1 makes it the page to colour: its path is book1/page2.dat and
		// its image equals the bundled page2.png.
		assertEquals("book1/page2.dat", mMain.mPage.getImagePath());
		assertTrue(mMain.mPage.getImage().sameAs(
				BitmapFactory.decodeStream(mMain.getAssets().open("books/book1/page2.png"))));

		while (nextStarted(mMain) != null || shadowOf(mMain).getNextStartedActivityForResult() != null);
		// Once the first start's requests are drained, a fresh start opens no screen and reopens
		// the same page with its image loaded.
		freshApp();
		ColoringActivity again = start(ColoringActivity.class, null).get();
		assertNull(nextStarted(again));
		assertEquals("book1/page2.dat", again.mPage.getImagePath());
		assertNotNull(again.mPage.getImage());
	}

	private List<Activity> bookScreens() {
		// Starts the list, and the details of book 1, directly rather than through the result
		// flow, for checks that both screens share.
		return Arrays.<Activity>asList(start(BookManager.class, null).get(),
				start(BookDetails.class, new Intent().putExtra("_sid", "1")).get());
	}

	@Test
	public void localPromoShowsOneAppAndOpensItsMarketPage() {
		List<String> names = Arrays.asList(mMain.getResources().getStringArray(R.array.local_ad_app_names));
		String[] packages = mMain.getResources().getStringArray(R.array.local_ad_app_packages);
		while (nextStarted(mMain) != null);
		for (Activity a : bookScreens()) {
			TextView name = (TextView) a.findViewById(R.id.local_ad_app_name);
			// The promo shows one name from local_ad_app_names. Its index picks the package from
			// local_ad_app_packages, so both arrays must stay in the same order.
			int i = names.indexOf(name.getText().toString());
			assertTrue(i >= 0);
			assertTrue(name.isShown());
			assertNotNull(((ImageView) a.findViewById(R.id.local_ad_app_icon)).getDrawable());
			a.findViewById(R.id.local_ad_app_icon).performClick();
			Intent market = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			// Clicking the icon opens a view intent for that package's market details page.
			assertEquals("market://details?id=" + packages[i], market.getDataString());
		}
	}

	@Test
	public void menuExitContactAndGuideOnBothBookScreens() {
		while (nextStarted(mMain) != null);
		for (Activity a : bookScreens()) {
			RoboMenu menu = new RoboMenu(a);
			a.onCreateOptionsMenu(menu);
			a.onOptionsItemSelected(menu.findItem(R.id.action_contact));
			// The contact action's started intent carries the mail intent in its EXTRA_INTENT
			// extra.
			Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			a.onOptionsItemSelected(menu.findItem(R.id.action_guide));
			assertEquals(HowtoActivity.class.getName(), nextStarted(a));
			a.onOptionsItemSelected(menu.findItem(R.id.action_exit));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void listMergesOnlyBooksWithNewSids() {
		BookManager list = follow(BookManager.class);
		Book known = new Book();
		known.setSid("1");
		known.setName("Basic Shapes again");
		Book added = new Book();
		added.setSid("3");
		added.setName("Animals");
		added.setLocalIcon("books/book2/icon.png");
		added.setStarred(DbHelper.TRUE);
		// Calls the list task's onPostExecute directly with one known sid (1) and one new sid (3).
		// Only sid 3 is added, giving three books in the grid. The known book keeps its stored
		// name. The new book is saved unstarred with state 5, whatever values were set on it here.
		list.new GetBookListTask().onPostExecute(new ArrayList<Book>(Arrays.asList(known, added)));
		idle();
		assertEquals(3, ((GridView) list.findViewById(R.id.gridView1)).getAdapter().getCount());
		List<Book> saved = DbHelper.getInstance(list).queryBooks(null);
		assertEquals("Animals", saved.get(0).getName());
		assertEquals(DbHelper.FALSE, saved.get(0).getStarred());
		assertEquals(5, saved.get(0).getState());
		assertEquals("Basic Shapes", saved.get(1).getName());
		assertEquals(3, saved.size());
	}
}
