package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud server (not available): a small working HTTP and WebSocket server on
 * loopback. It keeps accounts (md5 passwords), sessions and their tokens, checks the request
 * signature (SHA-1 of the sorted token, timestamp and nonce), hands out captchas (read them with
 * {@link #captchaFor}, as a phone would get them), stores what the app saves or uploads and
 * returns it, zipped, in the download after the client's ts, and pushes "newdata" over the
 * WebSocket to the account's other sessions. It also serves device pictures, the app's
 * configuration file and the latest version. Everything is kept in memory.
 *
 * Run alone: {@code mvn -q test-compile exec:java -Dexec.mainClass=cloud.CloudServer
 * -Dexec.classpathScope=test} (HTTP on 8380, WebSocket on 8381, as assets/properties.xml says).
 */
public class CloudServer {
	private static final String BASE = "/healthcenter-personal";
	private static final String[] LISTS = { "member", "memberGoals", "devices", "deviceBindings", "weightRecords",
			"bpRecords", "heightRecords", "bmiRecords", "pedometerRecords", "healthAdvices" };

	private final HttpServer http;
	private final WebSocketServer socket;
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private final Map<String, String> loginNames = new HashMap<String, String>();
	private final Map<String, String[]> sessions = new HashMap<String, String[]>();
	private final Map<String, WebSocket> sockets = new HashMap<String, WebSocket>();
	private final Map<String, Map<String, Map<String, Object[]>>> stores = new HashMap<String, Map<String, Map<String, Object[]>>>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Map<String, JSONObject> products = new HashMap<String, JSONObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private long clock = System.currentTimeMillis();
	private double configVersion = 1.0;
	private String appVersion = "1.0";

	public CloudServer(int httpPort, int socketPort) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::handle);
		socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", socketPort)) {
			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				String sessionId = query(handshake.getResourceDescriptor()).get("sessionId");
				synchronized (CloudServer.this) {
					if (sessions.containsKey(sessionId)) {
						conn.setAttachment(sessionId);
						sockets.put(sessionId, conn);
					} else {
						conn.send("{\"action\":\"notlogin\"}");
					}
				}
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
				if (message.contains("\"nop\"")) {
					conn.send("nop-success");
				}
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
				synchronized (CloudServer.this) {
					sockets.values().remove(conn);
				}
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
			}

			@Override
			public void onStart() {
			}
		};
		socket.setReuseAddr(true);
	}

	public static void main(String[] args) throws Exception {
		new CloudServer(8380, 8381).start();
		System.out.println("cloud stand-in: http://127.0.0.1:8380" + BASE + " and ws://127.0.0.1:8381");
	}

	public void start() {
		http.start();
		socket.start();
	}

	public void stop() throws InterruptedException {
		http.stop(0);
		socket.stop(1000);
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int socketPort() {
		return socket.getPort();
	}

	/** The captcha last sent to this phone number, as the phone would receive it. */
	public synchronized String captchaFor(String mobile) {
		return captchas.get(mobile);
	}

	/** The account of this login name, as the server keeps it. */
	public synchronized JSONObject accountOf(String loginName) {
		return accounts.get(loginNames.get(loginName));
	}

	/** What the server keeps of one list of an account (member, memberGoals, weightRecords ...), as JSON text. */
	public synchronized String stored(String accountId, String list) {
		JSONArray items = new JSONArray();
		for (Object[] item : store(accountId).get(list).values()) {
			items.put(item[1]);
		}
		return items.toString();
	}

	/** A product the server knows by its QR code, as the maker registers them. */
	public synchronized void addProduct(JSONObject device) {
		products.put(device.optString("qrCode"), device);
	}

	/** Publishes a newer configuration file for get_latest_config. */
	public synchronized void setConfig(double version, String propertiesXml) throws IOException {
		configVersion = version;
		files.put("properties.xml", propertiesXml.getBytes("UTF-8"));
	}

	public synchronized void setAppVersion(String version) {
		appVersion = version;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		String type = "application/json";
		int status = 200;
		try {
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
			if (path.startsWith(BASE + "/files/") || path.startsWith(BASE + "/pictures/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				answer = path.contains("/pictures/") ? picture(name) : file(name);
				type = "application/octet-stream";
				if (answer == null) {
					status = 404;
					answer = new byte[0];
				}
			} else {
				String body = new String(readAll(exchange), "UTF-8");
				JSONObject request = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
				JSONObject response = answer(path.substring(path.indexOf("/personal/") + 1), params, request);
				answer = response.toString().getBytes("UTF-8");
			}
		} catch (JSONException e) {
			status = 400;
			answer = ("{\"responseCode\":400,\"responseMessage\":\"" + e.getMessage() + "\"}").getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private synchronized JSONObject answer(String path, Map<String, String> params, JSONObject body)
			throws JSONException, IOException {
		JSONObject result = new JSONObject();
		int code = 200;
		if (path.equals("personal/common_service/get_latest_config")) {
			result.put("appConfig", new JSONObject().put("version", configVersion)
					.put("url", url("/files/properties.xml")));
		} else if (path.equals("personal/common_service/get_latest_version")) {
			result.put("appVersion", new JSONObject().put("version", appVersion).put("url", url("/files/app.apk")));
		} else if (path.equals("personal/account_service/is_loginname_available")) {
			code = loginNames.containsKey(body.optString("loginname")) ? 421 : 200;
		} else if (path.equals("personal/account_service/create_new_account")) {
			code = createAccount(body, result);
		} else if (path.equals("personal/account_service/login")) {
			code = login(params, body, result);
		} else if (path.equals("personal/account_service/logout")) {
			logout(params.get("sessionId"));
		} else if (path.equals("personal/sms_service/send_captcha")) {
			captchas.put(body.optString("mobile"), String.format("%06d", random.nextInt(1000000)));
		} else if (path.equals("personal/account_service/forget_password")) {
			code = forgetPassword(body);
		} else if (path.equals("personal/device_service/get_picture")) {
			result.put("pictureUrl", url("/pictures/" + body.optString("picture") + ".png"));
		} else {
			String accountId = session(params);
			if (accountId == null) {
				code = 401;
			} else {
				code = sessionCall(path, body, accountId, result);
				if (code == 200 && !path.endsWith("/download") && !path.endsWith("/get_device")) {
					pushNewData(accountId, params.get("sessionId"));
				}
			}
		}
		return result.put("responseCode", code);
	}

	private int createAccount(JSONObject body, JSONObject result) throws JSONException {
		JSONObject account = body.getJSONObject("account");
		List<String> names = loginNamesOf(account);
		for (String name : names) {
			if (loginNames.containsKey(name)) {
				return 421;
			}
		}
		String id = account.optString("id", UUID.randomUUID().toString());
		account.put("id", id);
		accounts.put(id, account);
		for (String name : names) {
			loginNames.put(name, id);
		}
		JSONArray members = body.optJSONArray("member");
		for (int i = 0; members != null && i < members.length(); i++) {
			put(id, "member", members.getJSONObject(i));
		}
		openSession(id, result);
		return 200;
	}

	private int login(Map<String, String> params, JSONObject body, JSONObject result) throws JSONException {
		JSONObject account = accounts.get(loginNames.get(body.optString("loginname")));
		if (account == null || !signed(params, account.optString("password"))) {
			return 424;
		}
		openSession(account.getString("id"), result);
		return 200;
	}

	private int forgetPassword(JSONObject body) {
		String mobile = body.optString("mobile", null);
		if (mobile != null) {
			// the phone's reset: the captcha it was sent, then the new password (plain text)
			JSONObject account = accounts.get(loginNames.get(mobile));
			if (account == null || !body.optString("captcha").equals(captchas.get(mobile))) {
				return 424;
			}
			captchas.remove(mobile);
			return setPassword(account, md5(body.optString("password")));
		}
		String name = body.optString("loginname");
		if (!loginNames.containsKey(name)) {
			return 424;
		}
		if (body.optInt("loginType") == 2) {
			captchas.put(name, String.format("%06d", random.nextInt(1000000)));
		}
		return 200;
	}

	private int sessionCall(String path, JSONObject body, String accountId, JSONObject result)
			throws JSONException, IOException {
		JSONObject account = accounts.get(accountId);
		if (path.endsWith("/change_password")) {
			if (!account.optString("password").equals(body.optString("oldPassword"))) {
				return 400;
			}
			return setPassword(account, body.optString("newPassword"));
		} else if (path.endsWith("/change_account_profile")) {
			JSONObject profile = account.optJSONObject("accountProfile");
			if (profile == null) {
				profile = new JSONObject();
				account.put("accountProfile", profile);
			}
			for (String unit : new String[] { "bpUnit", "heightUnit", "weightUnit" }) {
				if (body.has(unit)) {
					profile.put(unit, body.get(unit));
				}
			}
			account.put("ts", ++clock);
		} else if (path.endsWith("/download")) {
			download(accountId, body.optLong("ts"), result);
		} else if (path.endsWith("/upload")) {
			for (String list : LISTS) {
				JSONArray items = body.optJSONArray(list);
				for (int i = 0; items != null && i < items.length(); i++) {
					put(accountId, list, items.getJSONObject(i));
				}
			}
			result.put("failure", new JSONArray());
		} else if (path.contains("_record_service/save")) {
			put(accountId, path.substring(path.indexOf('/') + 1, path.indexOf('_')) + "Records", body);
		} else if (path.contains("_record_service/delete")) {
			delete(accountId, path.substring(path.indexOf('/') + 1, path.indexOf('_')) + "Records", body.optString("id"));
		} else if (path.endsWith("/goal_record_service/set")) {
			put(accountId, "memberGoals", body);
		} else if (path.endsWith("/member_service/save")) {
			put(accountId, "member", body);
		} else if (path.endsWith("/member_service/delete")) {
			delete(accountId, "member", body.optString("memberId"));
		} else if (path.endsWith("/add_device")) {
			put(accountId, "devices", body);
		} else if (path.endsWith("/bind_device")) {
			JSONArray bindings = body.getJSONArray("deviceBinding");
			for (int i = 0; i < bindings.length(); i++) {
				put(accountId, "deviceBindings", bindings.getJSONObject(i));
			}
		} else if (path.endsWith("/unbind_device")) {
			delete(accountId, "deviceBindings", key("deviceBindings", body));
		} else if (path.endsWith("/get_device")) {
			JSONObject device = products.get(body.optString("qrcode"));
			if (device == null) {
				return 424;
			}
			result.put("device", device);
		} else {
			return 404;
		}
		return 200;
	}

	private int setPassword(JSONObject account, String md5Password) {
		try {
			account.put("password", md5Password);
			account.put("ts", ++clock);
		} catch (JSONException e) {
			return 500;
		}
		return 200;
	}

	/** Zips what changed after ts into one JSON file and answers with its address. */
	private void download(String accountId, long ts, JSONObject result) throws JSONException, IOException {
		JSONObject data = new JSONObject();
		JSONObject account = accounts.get(accountId);
		if (ts == 0 || account.optLong("ts") > ts) {
			data.put("account", account);
		}
		Map<String, Map<String, Object[]>> store = store(accountId);
		for (String list : LISTS) {
			JSONArray items = new JSONArray();
			for (Object[] item : store.get(list).values()) {
				if ((Long) item[0] > ts) {
					items.put(item[1]);
				}
			}
			data.put(list, items);
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipped);
		zip.putNextEntry(new ZipEntry("data.json"));
		zip.write(data.toString().getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		String name = UUID.randomUUID() + ".zip";
		files.put(name, zipped.toByteArray());
		result.put("fileUrl", url("/files/" + name));
		result.put("nextTs", clock);
	}

	private void put(String accountId, String list, JSONObject item) {
		store(accountId).get(list).put(key(list, item), new Object[] { ++clock, item });
	}

	private void delete(String accountId, String list, String key) throws JSONException {
		Object[] item = store(accountId).get(list).get(key);
		if (item != null) {
			((JSONObject) item[1]).put("deleted", 1);
			item[0] = ++clock;
		}
	}

	private static String key(String list, JSONObject item) {
		if (list.equals("deviceBindings")) {
			return item.optString("deviceId").toLowerCase() + "|" + item.optInt("userNo") + "|" + item.optString("memberId");
		}
		if (list.equals("memberGoals")) {
			return item.optString("memberId") + "|" + item.optInt("type") + "|" + item.optInt("period") + "|"
					+ item.optString("settingTime");
		}
		return item.optString("id");
	}

	private Map<String, Map<String, Object[]>> store(String accountId) {
		Map<String, Map<String, Object[]>> store = stores.get(accountId);
		if (store == null) {
			store = new HashMap<String, Map<String, Object[]>>();
			for (String list : LISTS) {
				store.put(list, new LinkedHashMap<String, Object[]>());
			}
			stores.put(accountId, store);
		}
		return store;
	}

	private void openSession(String accountId, JSONObject result) throws JSONException {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		String accessToken = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, new String[] { accountId, accessToken });
		result.put("sessionId", sessionId).put("accessToken", accessToken);
	}

	private void logout(String sessionId) {
		sessions.remove(sessionId);
		WebSocket conn = sockets.remove(sessionId);
		if (conn != null) {
			conn.close();
		}
	}

	/** The account of a signed session call, or null. */
	private String session(Map<String, String> params) {
		String[] session = sessions.get(params.get("sessionId"));
		return session != null && signed(params, session[1]) ? session[0] : null;
	}

	private void pushNewData(String accountId, String fromSession) {
		for (Iterator<Map.Entry<String, WebSocket>> it = sockets.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, WebSocket> entry = it.next();
			String[] session = sessions.get(entry.getKey());
			if (session != null && session[0].equals(accountId) && !entry.getKey().equals(fromSession)
					&& entry.getValue().isOpen()) {
				entry.getValue().send("{\"action\":\"newdata\"}");
			}
		}
	}

	private static boolean signed(Map<String, String> params, String token) {
		String timestamp = params.get("timestamp");
		String nonce = params.get("nonce");
		if (token == null || timestamp == null || nonce == null) {
			return false;
		}
		String[] parts = { token, timestamp, nonce };
		Arrays.sort(parts);
		return sha1(parts[0] + parts[1] + parts[2]).equals(params.get("signature"));
	}

	private static List<String> loginNamesOf(JSONObject account) {
		List<String> names = new ArrayList<String>();
		for (String field : new String[] { "username", "email", "mobile" }) {
			String name = account.optString(field);
			if (!name.isEmpty() && !name.equals("0")) {
				names.add(name);
			}
		}
		return names;
	}

	private byte[] file(String name) {
		return files.get(name);
	}

	/** A plain picture for every device: one solid colour, from the picture's name. */
	private static byte[] picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + BASE + path;
	}

	private static Map<String, String> query(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			if (query.indexOf('?') >= 0) {
				query = query.substring(query.indexOf('?') + 1);
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					try {
						params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return params;
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		return exchange.getRequestBody().readAllBytes();
	}

	private static String md5(String text) {
		return hex("MD5", text);
	}

	private static String sha1(String text) {
		return hex("SHA-1", text);
	}

	private static String hex(String algorithm, String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
