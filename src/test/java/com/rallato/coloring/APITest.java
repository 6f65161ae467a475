/*
 * Runs the API singleton and BitmapUtil.downloadBitmap against a ColoringServer serving the
 * stubs/server folder over HTTPS. That server is started once before all tests of the class and
 * stopped after them. It counts logins, stars and downloads per book, so the tests can check what
 * reached it. Failures are expected as ColoringException carrying a code, which assertCode checks.
 */
package com.rallato.coloring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.rallato.coloring.exception.ColoringException;
import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Page;
import com.rallato.coloring.server.ColoringServer;
import com.rallato.coloring.util.BitmapUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * API and BitmapUtil.downloadBitmap against the stand-in of the service (stubs/server). The JDK's
 * own TLS serves its HTTPS, and can't run beside Robolectric's Conscrypt in one JVM.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class APITest {

	/**
	 * Static because the class-level hooks start and stop it, and every test shares it.
	 */
	private static ColoringServer sServer;

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		sServer = new ColoringServer(new File("stubs/server"));
		sServer.start();
	}

	@AfterClass
	public static void stopServer() {
		sServer.stop();
	}

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only when the call throws ColoringException with the given code. If the call returns
	 * normally, fail() throws instead; any other exception propagates and also fails the test.
	 */
	private static void assertCode(int code, Call call) throws Exception {
		try {
			call.run();
			fail();
		} catch (ColoringException e) {
			assertEquals(code, e.getCode());
		}
	}

	@Test
	public void getBooksLogsInOnceAndReturnsThePage() throws Exception {
		// Books come back one page at a time, keyed by a string index: page "0" holds two books
		// and page "1" holds one.
		ArrayList<Book> books = API.getInstance().getBooks("0");
		assertEquals(2, books.size());
		Book b = books.get(1);
		assertEquals("2", b.getSid());
		assertEquals("Sea life", b.getName());
		assertEquals("A fish and a whale to colour", b.getDesc());
		assertEquals("/sea.png", b.getIconPath());
		assertEquals(2, b.getPageCount());
		books = API.getInstance().getBooks("1");
		assertEquals(1, books.size());
		assertEquals("3", books.get(0).getSid());
		// The key of the first login is reused by every call of this class. The stand-in takes
		// the login only as a POST form over HTTPS.
		assertEquals(1, sServer.logins());
	}

	@Test
	public void getPagesReturnsTheBooksPages() throws Exception {
		ArrayList<Page> pages = API.getInstance().getPages("2");
		assertEquals(2, pages.size());
		assertEquals("2", pages.get(1).getBookId());
		assertEquals("2-2", pages.get(1).getSid());
		assertEquals("/sea_2.png", pages.get(1).getImagePath());
	}

	@Test
	public void starAndDownloadAreCountedForTheBook() throws Exception {
		API.getInstance().star("3");
		assertEquals(1, sServer.stars("3"));
		assertEquals(0, sServer.downloads("3"));
		API.getInstance().download("3");
		API.getInstance().download("3");
		assertEquals(2, sServer.downloads("3"));
		assertEquals(1, sServer.stars("3"));
	}

	@Test
	public void errorStatusGivesHttpError() throws Exception {
		// The server answers book 99 with an error status, so the API turns it into HTTP_ERROR
		// rather than parsing a body.
		assertCode(ColoringException.HTTP_ERROR, () -> API.getInstance().getPages("99"));
	}

	@Test
	public void bodyThatIsNotTheJsonGivesJsonError() throws Exception {
		API.getInstance().getBooks("0"); // logs in while the service still answers
		sServer.stop();
		// A second HTTPS server, created from the same folder, takes over once sServer stops. Its
		// catch-all handler answers every path with status 200 and an HTML body. The calls
		// therefore get past the HTTP check and fail when the JSON is parsed.
		HttpServer other = ColoringServer.createHttps(new File("stubs/server"));
		other.createContext("/", ex -> {
			byte[] body = "<html>down for maintenance</html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		other.start();
		try {
			assertCode(ColoringException.JSON_ERROR, () -> API.getInstance().getBooks("0"));
			assertCode(ColoringException.JSON_ERROR, () -> API.getInstance().getPages("1"));
		} finally {
			other.stop(0);
			sServer.start();
		}
	}

	@Test
	public void downloadBitmapWritesThePictureOrGivesHttpError() throws Exception {
		File out = new File(mTmp.getRoot(), "farm.png");
		// The downloaded file must match the served farm.png byte for byte. A file the server does
		// not have gives HTTP_ERROR.
		BitmapUtil.downloadBitmap(API.IMAGES_URL + "/farm.png", out.getPath());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/images/farm.png").toPath()),
				Files.readAllBytes(out.toPath()));
		assertCode(ColoringException.HTTP_ERROR,
				() -> BitmapUtil.downloadBitmap(API.IMAGES_URL + "/none.png", out.getPath()));
	}
}
