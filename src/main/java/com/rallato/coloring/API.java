/*
 * Talks to a coloring-book web service over HTTP through one shared instance. Every public call
 * first runs connect, which logs in with a form POST and caches the returned key and its lifetime.
 * The call then sends a GET built from a method name, a page or id, and that key. getUrlContent
 * runs each request, rejects any status other than 200 and returns the body decoded as UTF-8.
 * getBookList and the private getPages turn that JSON into Book and Page lists, and network,
 * status or JSON failures surface as ColoringException.
 */
package com.rallato.coloring;

import com.rallato.coloring.exception.ColoringException;
import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Page;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {

	public static final String PARAM_KEY = "key";

	public static final String METHOD_BOOK_LIST = "book_list";
	public static final String METHOD_BOOK = "book";
	public static final String METHOD_TOP_DOWNLOAD = "top_download";
	public static final String METHOD_TOP_STARRED = "top_starred";
	public static final String METHOD_DOWNLOAD = "download";
	public static final String METHOD_STAR_ITEMS = "star_item";
	public static final String METHOD_SEARCH = "search";

	public static final String IMAGES_URL = "http://coloring.example/images";
	public static final String BOOK_URL = "https://coloring.example/coloring.php?";

	static final String ENCODING = "UTF-8";
	private static final int HTTP_STATUS_OK = 200;

	private static API instance = null;

	/**
	 * Creates the shared instance on first call; the cached key lives on this object, so all
	 * callers share one login.
	 */
	public static API getInstance() {
		if (instance == null) {
			instance = new API();
		}
		return instance;
	}

	String key = "";
	/**
	 * localTime starts at Long.MAX_VALUE so the elapsed-time test in connect is negative before
	 * the first login; the empty key is what forces that first login.
	 */
	long localTime = Long.MAX_VALUE;
	long validity = 0;

	private API() {
	}

	/**
	 * Logs in again when the cached lifetime has passed or the key is null or shorter than three
	 * characters. Returns true whenever it does not throw.
	 */
	private boolean connect() throws ColoringException {
		if (System.currentTimeMillis() - localTime > validity || key == null
				|| key.length() < 3) {
			HttpPost login = new HttpPost(BOOK_URL);
			ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("username", "YOUR_USERNAME"));
			form.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
			try {
				login.setEntity(new UrlEncodedFormEntity(form, ENCODING));
				String content = getUrlContent(login, ENCODING);
				JSONObject json = new JSONObject(content);
				this.key = json.getString("key");
				// validity arrives in seconds; 600 are taken off as a margin and the rest turned
				// into milliseconds, so "3600" gives 3,000,000 ms until the next login.
				this.validity = (Long.parseLong(json.getString("validity")) - 600) * 1000;
				this.localTime = System.currentTimeMillis();
			} catch (NumberFormatException e) {
				throw new ColoringException(0,
						"Can not login to Coloring Book services, NumberFormatException");
			} catch (JSONException e) {
				throw new ColoringException(0,
						"Can not login to Coloring Book services");
			} catch (UnsupportedEncodingException e) {
				throw new ColoringException(0,
						"Can not login to Coloring Book services");
			}
		}
		return true;
	}

	public ArrayList<Book> getBooks(String page) throws ColoringException {
		if (connect()) {
			StringBuffer urlBuilder = new StringBuffer(BOOK_URL);
			urlBuilder.append("method=").append(METHOD_BOOK_LIST);
			urlBuilder.append("&page=").append(page);
			urlBuilder.append("&").append(PARAM_KEY).append("=").append(this.key);
			String st = getUrlContent(new HttpGet(urlBuilder.toString()), ENCODING);
			return getBookList(st);
		}
		return null;
	}

	public ArrayList<Page> getPages(String id) throws ColoringException {
		if (connect()) {
			StringBuffer urlBuilder = new StringBuffer(BOOK_URL);
			urlBuilder.append("method=").append(METHOD_BOOK);
			urlBuilder.append("&id=").append(id);
			urlBuilder.append("&").append(PARAM_KEY).append("=").append(this.key);
			String st = getUrlContent(new HttpGet(urlBuilder.toString()), ENCODING);
			return getPages(id, st);
		}
		return null;
	}

	/**
	 * Expects {"items":[{"item":{"item_id":..,"image":..}},...]}, and each Page is tagged with the
	 * id passed in. A missing key anywhere throws JSONException, reported as JSON_ERROR.
	 */
	private ArrayList<Page> getPages(String id, String content)
			throws ColoringException {
		ArrayList<Page> res = new ArrayList<Page>();
		try {
			JSONObject root = new JSONObject(content);
			JSONArray pages = root.getJSONArray("items");
			if (pages != null) {
				int size = pages.length();
				for (int i = 0; i < size; ++i) {
					JSONObject item = pages.getJSONObject(i).getJSONObject(
							"item");
					Page page = new Page();
					page.setBookId(id);
					page.setSid(item.getString("item_id"));
					page.setImagePath(item.getString("image"));
					res.add(page);
				}
			}
			return res;
		} catch (JSONException e) {
			throw new ColoringException(ColoringException.JSON_ERROR,
					"can not understand result");
		}
	}

	/**
	 * Expects a "books" array of {"book":{...}} wrappers with id, name, des, icon and count. Any
	 * missing field aborts the whole list with JSON_ERROR rather than skipping that item.
	 */
	private ArrayList<Book> getBookList(String content)
			throws ColoringException {
		ArrayList<Book> res = new ArrayList<Book>();
		try {
			JSONObject root = new JSONObject(content);
			JSONArray books = root.getJSONArray("books");
			if (books != null) {
				int size = books.length();
				for (int i = 0; i < size; ++i) {
					JSONObject item = books.getJSONObject(i).getJSONObject("book");
					Book b = new Book();
					b.setSid(item.getString("id"));
					b.setName(item.getString("name"));
					b.setDesc(item.getString("des"));
					b.setIconPath(item.getString("icon"));
					b.setPageCount(item.getInt("count"));
					res.add(b);
				}
			}
			return res;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ColoringException(ColoringException.JSON_ERROR,
					"can not understand result");
		}
	}

	/**
	 * The server reply is read but discarded; only an HTTP or I/O failure reaches the caller.
	 */
	public void star(String bookId) throws ColoringException {
		if (connect()) {
			StringBuffer urlBuilder = new StringBuffer(BOOK_URL);
			urlBuilder.append("method=").append(METHOD_STAR_ITEMS);
			urlBuilder.append("&id=").append(bookId);
			urlBuilder.append("&").append(PARAM_KEY).append("=").append(this.key);
			getUrlContent(new HttpGet(urlBuilder.toString()), ENCODING);
		}
	}
	

	/**
	 * Same request shape as star but with the download method; the reply is ignored.
	 */
	public void download(String bookId) throws ColoringException {
		if (connect()) {
			StringBuffer urlBuilder = new StringBuffer(BOOK_URL);
			urlBuilder.append("method=").append(METHOD_DOWNLOAD);
			urlBuilder.append("&id=").append(bookId);
			urlBuilder.append("&").append(PARAM_KEY).append("=").append(this.key);
			getUrlContent(new HttpGet(urlBuilder.toString()), ENCODING);
		}
	}

	/**
	 * A new client is made per call and its connection manager is shut down in finally.
	 * synchronized makes requests on this instance run one at a time.
	 */
	protected synchronized String getUrlContent(HttpUriRequest request, String encoding)
			throws ColoringException {
		HttpClient client = new DefaultHttpClient();
		request.setHeader("User-Agent", "Android");
		try {
			HttpResponse response = client.execute(request);

			final StatusLine status = response.getStatusLine();
			// A non-200 status is thrown as HTTP_ERROR before the body is read; the finally block
			// still shuts the client down.
			if (status.getStatusCode() != HTTP_STATUS_OK) {
				throw new ColoringException(ColoringException.HTTP_ERROR,
						"Can not connect to server");
			}

			final HttpEntity entity = response.getEntity();
			final InputStream inputStream = entity.getContent();
			final ByteArrayOutputStream content = new ByteArrayOutputStream();

			final byte[] buffer = new byte[512];
			int readBytes = 0;

			// Copies the body in 512-byte chunks until read returns -1, then decodes all bytes at
			// once so multibyte characters split across chunks stay intact.
			while ((readBytes = inputStream.read(buffer)) != -1) {
				content.write(buffer, 0, readBytes);
			}
			byte[] bytes = content.toByteArray();
			try {
				inputStream.close();
				content.close();
			} catch (Throwable e) {
			}
			return new String(bytes, encoding);
		} catch (IOException e) {
			throw new ColoringException(ColoringException.HTTP_ERROR,
					"Problem communicating with API");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
