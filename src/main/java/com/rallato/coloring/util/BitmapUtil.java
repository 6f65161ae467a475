/*
 * Decodes bitmaps from resources, assets or files, and downloads a URL into a file. loadBitmap
 * picks the asset or file reader, and both pass the opened stream to fromInputStream for buffered,
 * subsampled decoding. Decoding and I/O failures are printed and turn into a null result rather
 * than an exception. downloadBitmap instead reports every failure as a ColoringException with
 * HTTP_ERROR.
 */
package com.rallato.coloring.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;

import com.rallato.coloring.L;
import com.rallato.coloring.exception.ColoringException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class BitmapUtil {
	/**
	 * Buffer size used when wrapping streams for decoding.
	 */
	private static int BUFFER_SIZE = 64 * 1024; // 64KB

	public static Bitmap fromResource(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static Bitmap loadBitmap(Context c, boolean inAsset, String path,
			int factor) {
		L.e("load bitmap %s | %s | %d", inAsset, path, factor);
		return inAsset ? fromAssets(c.getAssets(), path, factor) : fromFile(
				path, factor);
	}

	private static Bitmap fromAssets(AssetManager am, String filename,
			int factor) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = am.open(filename);
			bitmap = fromInputStream(is, factor);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * A missing file and a failed decode both come back as null, so the caller cannot tell them
	 * apart.
	 */
	private static Bitmap fromFile(String path, int factor) {
		Bitmap b = null;
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			b = fromInputStream(in, factor);
			in.close();

		} catch (RuntimeException re) {
			re.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return b;
	}

	/**
	 * factor becomes inSampleSize: 2 decodes at half width and height, a quarter of the pixels,
	 * and values below 1 act as 1. Catching Throwable also turns an OutOfMemoryError into null.
	 */
	private static Bitmap fromInputStream(InputStream is, int factor) {
		Bitmap b = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(is, BUFFER_SIZE);
			BitmapFactory.Options resample = new BitmapFactory.Options();
			resample.inSampleSize = factor;
			b = BitmapFactory.decodeStream(bis, null, resample);

		} catch (RuntimeException re) {
			re.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return b;
	}

	public static void downloadBitmap(String url, String out) throws ColoringException {
		final AndroidHttpClient client = AndroidHttpClient
				.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				// This exception is caught by the catch below and rethrown with the generic
				// message, so callers see "can not download image" for every failure.
				throw new ColoringException(ColoringException.HTTP_ERROR, "HTTP Status " + statusCode);
			}

			final HttpEntity entity = response.getEntity();
			// With no entity the method returns normally and no output file is written.
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					OutputStream output = new FileOutputStream(out);
					try {

					    byte[] buffer = new byte[1024];
					    int bytesRead;
					    // Copies until read returns -1.
					    while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0) {
					        output.write(buffer, 0, bytesRead);
					    }
					} finally {
						output.close();
					}
					
					
					// The inner finally still closes the stream and consumes the entity, and the
					// outer finally closes the client.
					return;
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Aborting releases the connection before the failure is reported.
			getRequest.abort();
			throw new ColoringException(ColoringException.HTTP_ERROR, "can not download image");
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}
}
