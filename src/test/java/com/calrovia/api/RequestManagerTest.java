/*
 * Runs RequestManager against a JDK HttpServer on a free loopback port that records each request's
 * method, content type and body, and answers every request with the same JSON body carrying
 * responseCode 424. Each test waits on its own queue filled by a recording handler, with
 * Host.await running the main looper so callbacks posted there get delivered.
 */
package com.calrovia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrovia.Host;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP stack under Robolectric against a loopback server: JSON posts and body codes. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	private HttpServer server;
	private String base;
	/**
	 * Filled on the server's threads and read with a timeout on the test thread; capacity four,
	 * and add throws once it is full.
	 */
	private final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(4);

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
			// Only the path /missing gets 404; every other path gets 200, with the same body
			// either way.
			int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
			byte[] answer = "{\"responseCode\":424,\"responseMessage\":\"taken\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(status, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Turns each callback into one string on the queue: onError as code and message, onFailure as
	 * the word failure plus the content.
	 */
	private JsonResponseHandler recorder(final BlockingQueue<String> results) {
		return new JsonResponseHandler() {
			@Override
			public void onError(int code, String message) {
				results.add(code + " " + message);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				results.add("failure " + content);
			}
		};
	}

	@Test
	public void postsJsonAndHandsTheBodyCodeToOnError() throws Exception {
		BlockingQueue<String> results = new ArrayBlockingQueue<String>(1);
		RequestManager.postJson(RuntimeEnvironment.getApplication(), base + "/save",
				new JSONObject().put("name", "ann"), recorder(results));
		Host.await(() -> !results.isEmpty());
		// The HTTP status is 200, so it is the 424 inside the body that reaches onError along with
		// the message.
		assertEquals("424 taken", results.poll());
		assertEquals("POST application/json {\"name\":\"ann\"}", seen.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void httpErrorsAndDeadServersGoToOnFailure() throws Exception {
		BlockingQueue<String> results = new ArrayBlockingQueue<String>(2);
		RequestManager.request(RuntimeEnvironment.getApplication(), base + "/missing", null, recorder(results));
		Host.await(() -> !results.isEmpty());
		// A 404 goes to onFailure with this content even though the body is valid JSON.
		assertEquals("failure HTTP STATUS ERROR", results.poll());
		// With the server stopped the port refuses connections, so the next request fails with an
		// exception whose class name starts the content.
		server.stop(0);
		RequestManager.request(RuntimeEnvironment.getApplication(), base + "/gone", null, recorder(results));
		Host.await(() -> !results.isEmpty());
		assertTrue(results.poll().matches("failure \\S+Exception.*"));
	}
}
