/*
 * A blocking HTTP GET helper: callJsn does the request, and callJson, updateJsn and sendGet
 * delegate to it unchanged. Callers must run it off the main thread, where Android forbids network
 * calls.
 */
package json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.util.Log;

public class JsonCall {

	public JsonCall() {
	}

	// GET the url and return the response body, or null when the call fails
	public String callJsn(String url) {
		HttpURLConnection conn = null;
		try {
			// Only spaces are escaped, so "a b" becomes a%20b; any other character must already be
			// encoded by the caller.
			conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			int code = conn.getResponseCode();
			// A status outside 2xx returns null, the same as a thrown error, so callers cannot
			// tell the two apart.
			if (code < 200 || code > 299) {
				Log.e("JsonCall", "HTTP " + code + " for " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole body is collected before decoding, so a UTF-8 character split across two
			// reads stays intact.
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.e("JsonCall", "call failed for " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public String callJson(String url) {
		return callJsn(url);
	}

	public String updateJsn(String url) {
		return callJsn(url);
	}

	public String sendGet(String url) {
		return callJsn(url);
	}
}
