/*
 * Stand-in for the platform class android.net.http.AndroidHttpClient, which android-all lacks:
 * hands the work on to the served httpclient's DefaultHttpClient with the given user agent.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {

	private final DefaultHttpClient mClient = new DefaultHttpClient();

	private AndroidHttpClient(String userAgent) {
		HttpProtocolParams.setUserAgent(mClient.getParams(), userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return mClient.execute(request);
	}

	public void close() {
		mClient.getConnectionManager().shutdown();
	}
}
