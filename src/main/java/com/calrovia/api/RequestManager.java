/*
 * Static entry point for HTTP calls. Each request and postJson overload creates one shared
 * HttpClientConfig lazily and gives it to the synchronous RequestTask sender. The
 * isSynchronization flag then picks that sender or the DefaultErrorHandler one. File and byte
 * downloads instead start a new Thread for each call.
 */
package com.calrovia.api;

import android.content.Context;

import com.calrovia.http.BaseHttpRequest;
import com.calrovia.api.http.HttpClientConfig;
import com.calrovia.http.RequestParams;
import com.calrovia.http.RequestTask;
import com.calrovia.http.ResponseHandler;
import com.calrovia.http.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * HTTP请求管理，支持application/json的HTTP请求
 */
public class RequestManager {
	/**
	 * Shared by every caller; it receives client on first use.
	 */
	private static RequestTask syncSender = new RequestTask();
	private static BaseHttpRequest asyncSender = new DefaultErrorHandler();
	public static String userAgent = "";
	public static String contentType = "";

	public static HttpClientConfig client;

	public static void request(Context context, String url,
			RequestParams params, ResponseHandler handler) {
		request(context, url, params, handler, true);
	}

	public static void request(Context context, String url,
			RequestParams params, ResponseHandler handler,
			boolean isSynchronization) {
		if (client == null) {
			client = new HttpClientConfig(context);
			syncSender.setClient(client);
		}
		// true, which the four-argument overload passes, routes through syncSender. false routes
		// through asyncSender, which gets no setClient call here.
		if (isSynchronization) {
			syncSender.sendRequest(url, params, handler);
		} else {
			asyncSender.sendRequest(url, params, handler);
		}
	}

	/**
	 * HTTP 请求,并获取回调后的数据
	 */
	public static void request(Context context, String url,
			RequestParams params, ResultCallback callback) {
		if (client == null) {
			client = new HttpClientConfig(context);
			syncSender.setClient(client);
		}
		syncSender.sendRequest(url, params, callback);
	}

	
	/**
	 * fileName is the internal-storage name that InternalFileDownloader writes to.
	 */
	public static void downloadToFile(Context context, String url, String fileName) {
		new Thread(new InternalFileDownloader(url, context, fileName)).start();
	}

	public static void postJson(Context context, String url, JSONObject json,
			ResponseHandler handler) {
		postJson(context, url, json, handler, true);
	}

	public static void postJson(Context context, String url, JSONObject json,
			ResponseHandler handler, boolean isSynchronization) {
		if (client == null) {
			client = new HttpClientConfig(context);
			syncSender.setClient(client);
		}

		ByteArrayEntity entity = null;
		try {
			// The body is the JSON text encoded as UTF-8. entity stays null if encoding fails.
			entity = new ByteArrayEntity((json.toString()).getBytes("UTF-8"));

		} catch (UnsupportedEncodingException e) {
			// 编码失败时以空实体发送
		} finally {
			// Sending sits in finally, so the request goes out even when encoding failed, with
			// application/json as the content type.
			if (isSynchronization) {
				syncSender.post(context, url, entity,
						"application/json", handler);
			} else {
				asyncSender.post(context, url, entity,
						"application/json", handler);
			}

		}
	}


	
	public static void fetchBytes(final String url, final BinaryCallback callback){
		final Thread worker = new Thread(new BinaryFetcher(url,callback ));
		worker.start();
	}
	
	
	/**
	 * Drains the stream in 4 KB reads until -1 and returns a new array, so an empty stream gives a
	 * zero-length array. The stream is left open for the caller.
	 */
	static byte[] readAll(final InputStream stream) throws IOException{
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int count = 0; 
		while (-1 != (count = stream.read(buffer))){
			buf.write(buffer, 0, count);
		}
		return buf.toByteArray();
	}
}
