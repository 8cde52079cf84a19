package com.calrovia.api.http;

import android.content.Context;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * The app's HTTP client state: the cookies the server sets, kept for the process.
 */
public class HttpClientConfig extends BasicCookieStore {

	public HttpClientConfig(Context context) {
	}
}
