/*
 * Stand-in of the coloring book service that API and BitmapUtil.downloadBitmap talk to
 * (https://coloring.example/coloring.php? and http://coloring.example/images/), which can't be had
 * here. Serves on 127.0.0.1 the books listed in books.txt beside this file over HTTPS on port 443,
 * logging in with the username and password of a POST form, and the pictures under images/ over
 * HTTP on port 80. Its certificate for coloring.example is in coloring.p12 (password "coloring"),
 * which trust.p12 trusts. Start it by hand from the project root (ports below 1024 need root):
 *   java stubs/server/ColoringServer.java [data dir, default stubs/server]
 * and resolve coloring.example to 127.0.0.1 (the tests do so with -Djdk.net.hosts.file=stubs/hosts).
 */
package com.rallato.coloring.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads books.txt once, splitting each non-blank line not starting with # on | and keeping empty
 * fields; stop needs start to have run first. A request without a method parameter is a login: the
 * POST form must match USERNAME and PASSWORD, and the reply carries a fresh 32-hex-digit key
 * stored with its expiry. Every other method needs an unexpired key. For book_list, page p covers
 * books 2p and 2p+1, so page 1 gives the third and fourth listed; book, star_item and download
 * find the book by id, the last match winning. Counters live in concurrent maps read by logins,
 * stars and downloads.
 */
public class ColoringServer {

	/** Books on one page of method=book_list; pages count from 0. */
	public static final int PAGE_SIZE = 2;
	/** Seconds a key stays valid. */
	public static final int VALIDITY = 3600;
	static final String USERNAME = "YOUR_USERNAME";
	static final String PASSWORD = "YOUR_PASSWORD";

	/** Each book: id, name, description, icon, comma-separated page images. */
	private final List<String[]> mBooks = new ArrayList<String[]>();
	private final File mDir;
	private final File mImages;
	private final Map<String, Long> mKeys = new ConcurrentHashMap<String, Long>();
	private final Map<String, AtomicInteger> mStars = new ConcurrentHashMap<String, AtomicInteger>();
	private final Map<String, AtomicInteger> mDownloads = new ConcurrentHashMap<String, AtomicInteger>();
	private final AtomicInteger mLogins = new AtomicInteger();
	private HttpServer mServer;
	private HttpsServer mApiServer;

	public ColoringServer(File dir) throws IOException {
		for (String line : Files.readAllLines(new File(dir, "books.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				mBooks.add(line.split("\\|", -1));
			}
		}
		mDir = dir;
		mImages = new File(dir, "images");
	}

	/** An HTTPS server on 127.0.0.1 port 443 with the certificate of coloring.p12 in dir; not started. */
	public static HttpsServer createHttps(File dir) throws IOException {
		try (InputStream in = new FileInputStream(new File(dir, "coloring.p12"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, "coloring".toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "coloring".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			return server;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public void start() throws IOException {
		mApiServer = createHttps(mDir);
		mApiServer.createContext("/coloring.php", ex -> {
			try {
				api(ex);
			} finally {
				ex.close();
			}
		});
		mApiServer.start();
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		mServer.createContext("/images/", ex -> {
			try {
				String name = ex.getRequestURI().getPath().substring("/images/".length());
				File f = new File(mImages, name);
				if (name.contains("..") || !f.isFile()) {
					send(ex, 404, "no such picture");
				} else {
					send(ex, 200, Files.readAllBytes(f.toPath()));
				}
			} finally {
				ex.close();
			}
		});
		mServer.start();
	}

	public void stop() {
		mApiServer.stop(0);
		mServer.stop(0);
	}

	public int logins() {
		return mLogins.get();
	}

	public int stars(String bookId) {
		return count(mStars, bookId).get();
	}

	public int downloads(String bookId) {
		return count(mDownloads, bookId).get();
	}

	private void api(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		parse(query == null ? "" : query, q);
		String method = q.get("method");
		if (method == null) {
			Map<String, String> form = new HashMap<String, String>();
			if ("POST".equals(ex.getRequestMethod())) {
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
			}
			if (!USERNAME.equals(form.get("username")) || !PASSWORD.equals(form.get("password"))) {
				send(ex, 403, "wrong username or password");
				return;
			}
			String key = UUID.randomUUID().toString().replace("-", "");
			mKeys.put(key, System.currentTimeMillis() + VALIDITY * 1000L);
			mLogins.incrementAndGet();
			send(ex, 200, "{\"key\": \"" + key + "\", \"validity\": \"" + VALIDITY + "\"}");
			return;
		}
		Long expiry = q.get("key") == null ? null : mKeys.get(q.get("key"));
		if (expiry == null || expiry < System.currentTimeMillis()) {
			send(ex, 403, "unknown or expired key");
			return;
		}
		if (method.equals("book_list")) {
			int page;
			try {
				page = Integer.parseInt(q.get("page"));
			} catch (NumberFormatException e) {
				send(ex, 400, "bad page");
				return;
			}
			StringBuilder sb = new StringBuilder("{\"books\": [");
			int from = Math.max(page, 0) * PAGE_SIZE;
			for (int i = from; i < mBooks.size() && i < (page + 1) * PAGE_SIZE; i++) {
				String[] b = mBooks.get(i);
				sb.append(i > from ? ", " : "").append("{\"book\": {\"id\": ").append(quote(b[0]))
						.append(", \"name\": ").append(quote(b[1])).append(", \"des\": ").append(quote(b[2]))
						.append(", \"icon\": ").append(quote(b[3])).append(", \"count\": ")
						.append(b[4].split(",").length).append("}}");
			}
			send(ex, 200, sb.append("]}").toString());
			return;
		}
		String[] book = null;
		for (String[] b : mBooks) {
			if (b[0].equals(q.get("id"))) {
				book = b;
			}
		}
		if (book == null) {
			send(ex, 404, "unknown book");
		} else if (method.equals("book")) {
			StringBuilder sb = new StringBuilder("{\"items\": [");
			String[] images = book[4].split(",");
			for (int i = 0; i < images.length; i++) {
				sb.append(i > 0 ? ", " : "").append("{\"item\": {\"item_id\": ").append(quote(book[0] + "-" + (i + 1)))
						.append(", \"image\": ").append(quote(images[i])).append("}}");
			}
			send(ex, 200, sb.append("]}").toString());
		} else if (method.equals("star_item") || method.equals("download")) {
			count(method.equals("download") ? mDownloads : mStars, book[0]).incrementAndGet();
			send(ex, 200, "{\"result\": \"ok\"}");
		} else {
			send(ex, 400, "unknown method");
		}
	}

	/** Adds the pairs of a URL-encoded query or form to into. */
	private static void parse(String pairs, Map<String, String> into) throws IOException {
		for (String pair : pairs.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static AtomicInteger count(Map<String, AtomicInteger> counts, String bookId) {
		return counts.computeIfAbsent(bookId, k -> new AtomicInteger());
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
		send(ex, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 0 ? args[0] : "stubs/server");
		new ColoringServer(dir).start();
		System.out.println("Coloring service stand-in on https://127.0.0.1:443/ and http://127.0.0.1:80/ serving " + dir);
	}
}
