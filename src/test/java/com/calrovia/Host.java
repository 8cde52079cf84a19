package com.calrovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.annotation.DbOpenHelper;
import com.calrovia.login.AccountLoginManager;

import cloud.CloudServer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start under Robolectric: it plays the system for the login service (runs
 * it and answers bindService with its binder), forgets the app of an earlier start (a fresh
 * install), and can run the cloud stand-in on free loopback ports, pointing the app at it.
 */
public final class Host {
	private static AccountLoginManager service;

	public static Application start() throws Exception {
		endServices();
		for (Class<?> type : new Class<?>[] { LocalDataManager.class, DbManager.class, DbOpenHelper.class }) {
			for (String name : new String[] { "instance", "manager" }) {
				try {
					java.lang.reflect.Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					field.set(null, null);
				} catch (NoSuchFieldException e) {
					// not this one
				}
			}
		}
		for (String name : new String[] { "mHeightListener", "mSleepListener", "mWeightListener", "mBPListener", "mPedometerListener" }) {
			java.lang.reflect.Field page = com.calrovia.ui.acitvity.MainActivity.class.getDeclaredField(name);
			page.setAccessible(true);
			page.set(null, null); // the main screen's pages of an earlier start
		}
		com.calrovia.ble.BleManager ble = com.calrovia.ble.BleManager.getInstance();
		for (String name : new String[] { "models", "devices", "userInfos", "alarms", "listeners" }) {
			java.lang.reflect.Field kept = com.calrovia.ble.BleManager.class.getDeclaredField(name);
			kept.setAccessible(true);
			Object value = kept.get(ble);
			if (value instanceof java.util.Map) {
				((java.util.Map<?, ?>) value).clear();
			} else {
				((java.util.List<?>) value).clear(); // what the Bluetooth side kept of an earlier start
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			try {
				wrapper.getContext().unregisterReceiver(wrapper.getBroadcastReceiver());
			} catch (IllegalArgumentException registeredTwice) {
				// gone with its first registration
			}
		}
		service = Robolectric.buildService(AccountLoginManager.class).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountLoginManager.class),
				service.onBind(new Intent()));
		return app;
	}

	/**
	 * The end of a start, as when the host ends the app's process: the sync thread and the login
	 * service stop, the app's other threads run out (5 s at most; a countdown sleeping between its
	 * ticks and a stopped sync thread, which sends nothing more, are left) and what they posted to
	 * the main thread runs, so that nothing of this start reaches the next test. Then the stand-in
	 * stops.
	 */
	public static void stop(CloudServer server) throws Exception {
		endServices();
		long end = System.currentTimeMillis() + 5000;
		for (boolean running = true; running && System.currentTimeMillis() < end; Thread.sleep(20)) {
			running = false;
			for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				StackTraceElement[] stack = thread.getValue();
				if (thread.getKey() != Thread.currentThread() && !(thread.getKey() instanceof com.calrovia.dp.util.ServerSyncThread)
						&& java.util.Arrays.toString(stack).contains("com.calrovia.")) {
					thread.getKey().interrupt(); // the patrol threads sleep until they are woken
					running |= !stack[0].getMethodName().equals("sleep"); // a countdown ticks on
				}
			}
			idle();
		}
		if (server != null) {
			server.stop();
		}
	}

	private static void endServices() {
		LocalDataManager ldm = LocalDataManager.getInstance();
		if (ldm.syncThread != null) {
			ldm.syncThread.requestStop(new com.calrovia.dp.util.EmptyTask());
		}
		if (service != null) {
			service.onDestroy();
		}
	}

	/** Starts the cloud stand-in and writes the private properties.xml that points the app at it. */
	public static CloudServer cloud(Context context) throws Exception {
		CloudServer server = new CloudServer(freePort(), freePort());
		server.start();
		pointAt(server, context);
		return server;
	}

	/** The private properties.xml with the stand-in's ports (the login screen drops it after an update). */
	public static void pointAt(CloudServer server, Context context) throws Exception {
		InputStream in = context.getAssets().open("properties.xml");
		String xml = new String(in.readAllBytes(), "UTF-8").replace(":8380/", ":" + server.httpPort() + "/")
				.replace(":8381/", ":" + server.socketPort() + "/");
		in.close();
		FileOutputStream out = context.openFileOutput("properties.xml", Context.MODE_PRIVATE);
		out.write(xml.getBytes("UTF-8"));
		out.close();
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** A request to the stand-in as another client would send it; the answer's JSON. */
	public static org.json.JSONObject post(CloudServer server, String pathAndQuery, org.json.JSONObject body) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
				"http://127.0.0.1:" + server.httpPort() + "/healthcenter-personal" + pathAndQuery).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		InputStream in = connection.getInputStream();
		org.json.JSONObject answer = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		return answer;
	}

	/** Another phone's session on the stand-in: {sessionId, accessToken}. */
	public static String[] session(CloudServer server, String loginName, String password) throws Exception {
		org.json.JSONObject answer = post(server, "/personal/account_service/login?" + signature(com.calrovia.config.Md5Util.md5(password)),
				new org.json.JSONObject().put("loginname", loginName).put("loginType", 0));
		return new String[] { answer.getString("sessionId"), answer.getString("accessToken") };
	}

	/** A call in that session, signed with its token. */
	public static org.json.JSONObject post(CloudServer server, String path, org.json.JSONObject body, String[] session) throws Exception {
		return post(server, path + "?" + signature(session[1]) + "&sessionId=" + session[0], body);
	}

	/** The query that signs a call with this token, as the app does. */
	public static String signature(String token) {
		String timestamp = Long.toString(System.currentTimeMillis());
		String nonce = "4711";
		String[] parts = { token, timestamp, nonce };
		java.util.Arrays.sort(parts);
		return "signature=" + com.calrovia.dp.annotation.SignatureUtil.digest(com.calrovia.dp.annotation.SignatureUtil.join(parts))
				+ "&timestamp=" + timestamp + "&nonce=" + nonce;
	}

	/** Runs what the app has posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads and main looper run until the condition holds (10 s at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
			Thread.sleep(20);
		}
	}
}
