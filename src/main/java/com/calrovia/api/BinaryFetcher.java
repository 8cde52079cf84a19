/*
 * Downloads the body at the URL on whichever thread runs it and reports the status with the bytes,
 * or an I/O failure, to the callback. The connection is disconnected in every case, including
 * after a failure.
 */
package com.calrovia.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the bytes at a URL and hands them, with the HTTP status, to the callback.
 */
class BinaryFetcher implements Runnable {
	private final String url;
	private final BinaryCallback callback;

	BinaryFetcher(final String url, final BinaryCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			int status = connection.getResponseCode();
			// Statuses of 400 and up carry their body in the error stream, which can be null; the
			// callback then gets an empty array rather than null.
			InputStream is = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			byte[] data = is == null ? new byte[0] : RequestManager.readAll(is);
			if (is != null) {
				is.close();
			}
			callback.onBinary(status, data);
		} catch (IOException e) {
			// -1 means no HTTP status was obtained; onBinary is not called on this path.
			callback.onError(-1, e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
