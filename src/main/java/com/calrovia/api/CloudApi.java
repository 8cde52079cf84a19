/*
 * Builds and sends the app's cloud requests: most public methods assemble a JSON body, form params
 * or a query string and pass it, with an address under ServerConfig.baseUrl, to RequestManager,
 * whose handler gets the reply. Session-bound calls first check that RequestManager.userAgent is
 * set, then sign a fresh millisecond timestamp and random nonce and put signature, timestamp,
 * nonce and sessionId into the query string. Login signs with the access token instead and sends
 * no sessionId. Calls made before a session exists, such as config, version, username check,
 * captcha and password reset, post plain JSON with no signature. The static carrier and appName
 * are read by many request bodies, so they must be set before those calls.
 */
package com.calrovia.api;

import android.content.Context;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.http.RequestParams;
import com.calrovia.http.ResultCallback;
import com.calrovia.json.AccountJson;
import com.calrovia.json.BPRecordJson;
import com.calrovia.json.DataBundleJson;
import com.calrovia.json.DeviceBindingJson;
import com.calrovia.json.DeviceJson;
import com.calrovia.json.HeightRecordJson;
import com.calrovia.json.MemberGoalJson;
import com.calrovia.json.MemberJson;
import com.calrovia.json.PedometerRecordJson;
import com.calrovia.json.WeightRecordJson;
import com.calrovia.config.LogUtil;
import com.calrovia.dp.annotation.SignatureUtil;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there is no instance state, so the class is used only through its
 * static methods and the two public fields.
 */
public class CloudApi {
	/**
	 * Shared by the config, version, username, password-reset, login and device-picture bodies;
	 * while it is null, JSONObject.put removes the key, so the "carrier" field is simply absent
	 * from those requests.
	 */
	public static String carrier = null;
	/**
	 * Sent as "appname" or "app" depending on the request; like carrier, a null value leaves that
	 * key out of the JSON body.
	 */
	public static String appName = null;

	/**
	 * One generator shared by all signed calls, so each request draws its nonce from the same
	 * stream.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	/**
	 * nextInt(100000) gives 0 to 99999 written in decimal without padding, so a draw of 42 yields
	 * "42" rather than "00042".
	 */
	private static String newNonce() {
		return Integer.toString(NONCE_RANDOM.nextInt(100000));
	}

	/**
	 * The three parts are sorted, not kept in a fixed order, so the signature does not depend on
	 * argument order; with timestamp "123" and nonce "42", "123" sorts before "42" because '1' is
	 * less than '4'.
	 */
	protected static String buildSignature(String timestamp, String nonce) {
		// If RequestManager.contentType is null, Arrays.sort throws NullPointerException when it
		// compares the strings, so it must be set before any session call.
		String arr[] = { RequestManager.contentType, timestamp, nonce };
		Arrays.sort(arr);

		// The sorted array is joined by SignatureUtil.join, and that string is handed to
		// SignatureUtil.digest; the server can only check it if it sorts and joins the same three
		// values the same way.
		return (SignatureUtil.digest(SignatureUtil.join(arr)));

	}

	/**
	 * Used only by login, where the access token takes the place of the content type as the third
	 * signed part.
	 */
	protected static String buildSignatureFromParts(String timestamp, String nonce, String accessToken) {
		// accessToken must be non-null even when loginType is below 3, because sorting a null
		// element throws NullPointerException before any request is built.
		String arr[] = { accessToken, timestamp, nonce };
		Arrays.sort(arr);

		return (SignatureUtil.digest(SignatureUtil.join(arr)));
	}

	/**
	 * With baseUrl "b", index "/x", signature "S", timestamp "T" and nonce "N" the result is
	 * "b/x?signature=S&timestamp=T&nonce=N&", ending with the ampersand. The values are inserted
	 * as given, without URL encoding.
	 */
	private static String buildUrl(String baseUrl, String index, String signature, String timestamp, String nonce) {

		StringBuffer s = new StringBuffer();
		// String.valueOf turns a null baseUrl into the text "null" instead of throwing, so a
		// missing base address still produces a string.
		StringBuilder sb = new StringBuilder(String.valueOf(baseUrl));

		sb.append(index);

		s.append(sb.toString()).append("?").append("signature=" + signature).append("&").append("timestamp=" + timestamp)
				.append("&").append("nonce=" + nonce).append("&");

		return s.toString();

	}

	/**
	 * Same layout as buildUrl, but the last pair is sessionId instead of a trailing ampersand:
	 * "b/x?signature=S&timestamp=T&nonce=N&sessionId=U". Nothing is encoded, so the session value
	 * must already be safe to put in a query string.
	 */
	private static String buildUrlWithSession(String baseUrl, String index, String signature, String timestamp,
			String nonce, String sessionId) {

		StringBuffer s = new StringBuffer();
		StringBuilder sb = new StringBuilder(String.valueOf(baseUrl));

		sb.append(index);

		s.append(sb.toString()).append("?").append("signature=" + signature).append("&").append("timestamp=" + timestamp)
				.append("&").append("nonce=" + nonce).append("&").append("sessionId=" + sessionId);

		return s.toString();

	}

	/**
	 * Keys are added in the map's insertion order, and values are cast to String, so a value of
	 * any other type throws ClassCastException. A null or empty map returns baseUrl unchanged. For
	 * example, "a" with {k=v, w=100} gives "a?k=v&w=100". Values are URL-encoded as UTF-8.
	 */
	private static String appendQueryParams(String baseUrl, LinkedHashMap params) {
		if (params != null) {
			// Keys are appended unencoded as they are; only values go through encodeQueryValue.
			Iterator iterator = params.keySet().iterator();
			while (true) {
				if (!iterator.hasNext())
					return baseUrl;

				Object key = iterator.next();

				// The "?" check runs again for every key, so the first key opens the query and
				// later ones use "&"; if baseUrl already has a "?", every key is joined with "&".
				if (baseUrl.indexOf("?") == -1) {
					baseUrl = baseUrl + "?" + key + "=" + encodeQueryValue(params.get(key));
				} else {
					baseUrl = baseUrl + "&" + key + "=" + encodeQueryValue(params.get(key));
				}
			}
		} else
			return baseUrl;
	}

	/**
	 * A null value is returned as null, and the string concatenation in the caller turns it into
	 * "k=null". URLEncoder writes a space as "+", so "a b" becomes "a+b".
	 */
	private static String encodeQueryValue(Object value) {
		String s = (String) value;
		if (s == null)
			return s;
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Wraps the request in a ConfigUpdateCallback given the same appver, context and path, so that
	 * callback handles the reply instead of a caller-supplied handler.
	 */
	public static void getLatestConfigDefault(Context context, double appver, String path) {
		getLatestConfig(context, appver, path, new ConfigUpdateCallback(appver, context, path));
	}

	/**
	 * The body carries only type, carrier and appname; appver and path do not go into the request
	 * here.
	 */
	public static void getLatestConfig(Context context, double appver, String path, JsonResponseHandler h) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", "android");
			jsonObj.put("carrier", carrier);
			jsonObj.put("appname", appName);
		} catch (JSONException e) {
			// Puts with literal names and string values do not normally throw, so a failure here
			// is only printed and the request still goes out with whatever fields were added.
			e.printStackTrace();
		}

		LogUtil.logError(2, "-- getLastPropertiesVersion --");
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/common_service/get_latest_config", jsonObj, h);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl + "/personal/common_service/get_latest_config");
		LogUtil.logError(2, "jsonObj is " + jsonObj.toString());
	}

	/**
	 * If no session is stored, the method returns without sending anything and h is not called, so
	 * callers must not rely on a reply in that case.
	 */
	private static void downloadRecords(Context context, long lastSync, JsonResponseHandler h, boolean isMoster) {

		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			// The timestamp is taken fresh for each call, and the same value is used both in the
			// signature and in the query string; the two must match.
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			String one = buildUrlWithSession(ServerConfig.baseUrl, "/personal/sync_record_service/download", signature,
					timestamp, nonce, RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();
			try {
				// lastSync goes out as "ts", so 0 asks for records from the beginning while a
				// later value limits the download to what came after it.
				jsonObj.put("ts", lastSync);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.logError(2, "-- download --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + jsonObj.toString());

		}
	}

	/**
	 * isMoster is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
	 * for the private call.
	 */
	public static void downloadRecordsWithCallback(Context context, long lastSync, Callback callback,
			Boolean isMoster) {
		// The caller's Callback is wrapped in a DownloadUrlCallback built with the context, so
		// that handler sees the raw reply first.
		downloadRecords(context, lastSync, new DownloadUrlCallback(context, callback), isMoster);
	}

	/**
	 * Uses form parameters through RequestManager.request rather than a JSON body, and no session
	 * check or signature is made.
	 */
	public static void logout(Context context, JsonResponseHandler h) {
		RequestParams params = new RequestParams();

		params.put("sessionId", RequestManager.userAgent);
		LogUtil.logError(2, "-- LSLogout --");
		RequestManager.request(context, ServerConfig.baseUrl + "/personal/account_service/logout", params, h);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl + "/personal/account_service/logout");

	}

	// 创建用户
	public static void createAccount(Context context, Account account, List<Device> devices, List<Member> members,
			JsonResponseHandler h, boolean isMoster) {
		// account and devices go into one JSON object, and members are added next to it as a
		// separate array.
		AccountJson dataJson = new AccountJson();

		JSONObject signJsonObj = dataJson.toJson(account, devices);

		JSONArray arrJson = new JSONArray();

		// members must not be null; an empty list sends "member" as an empty array.
		for (int index = 0; index < members.size(); index++) {
			MemberJson json = new MemberJson();

			JSONObject jsonObj = json.toJson(members.get(index));
			arrJson.put(jsonObj);
		}
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("account", signJsonObj);
			jsonObj.put("member", arrJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/account_service/create_new_account",
				jsonObj, h, isMoster);
		LogUtil.logError(2,
				"signup url is " + ServerConfig.baseUrl + "/personal/account_service/create_new_account");
		// Only the key names "account" and "member" are logged, not their contents.
		LogUtil.logError(2, "signup json is " + jsonObj.names());

	}

	// 上传
	public static void uploadRecords(Context context, Account account, List accountBindings,
			List<Member> members, List<Device> devices, List deviceBindings,
			List<WeightRecord> weightRecords, List<BPRecord> bpRecords, List<HeightRecord> heightRecords,
			List bmiRecords, List<PedometerRecord> pedometerRecords, List<MemberGoal> memberGoals,
			JsonResponseHandler h, boolean isMoster) {

		// Same session guard as the other signed calls: with no session, nothing is uploaded and h
		// is not called.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			LogUtil.logError(2, "upload");
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/sync_record_service/upload");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			DataBundleJson dataBundleJson = new DataBundleJson();
			LogUtil.logError(2, "-- upload --");
			// Every list is passed straight to DataBundleJson.toJson, which builds the single body
			// for the whole upload.
			RequestManager.postJson(context, one.toString(),
					dataBundleJson.toJson(account, accountBindings, members, devices, deviceBindings,
							weightRecords, bpRecords, heightRecords, bmiRecords, pedometerRecords, memberGoals),
					h, isMoster);
			LogUtil.logError(2, "URL is " + one);
			// The logged text comes from a second toJson call with the same arguments, so the
			// bundle is serialized twice for each upload.
			LogUtil.logError(2, "jsonObj is " + dataBundleJson
					.toJson(account, accountBindings, members, devices, deviceBindings,
							weightRecords, bpRecords, heightRecords, bmiRecords, pedometerRecords, memberGoals)
					.toString());
		}

	}

	// 上传 血压	
	public static void saveBpRecord(Context context, BPRecord bpRecord, JsonResponseHandler h, boolean isMoster) {

		// Signed per call as in downloadRecords; the reply goes only to h, and isMoster is not
		// passed on for this request.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/bp_record_service/save");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			BPRecordJson json = new BPRecordJson();
			LogUtil.logError(2, "-- saveBPRecord --");
			// BPRecordJson turns the record into the body; the log line below serializes it again.
			RequestManager.postJson(context, one, json.toJson(bpRecord), h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + json.toJson(bpRecord).toString());
		}

	}

	// 上传 保存体重
	public static void saveWeightRecord(Context context, WeightRecord weightRecord, JsonResponseHandler h,
			boolean isMoster) {

		// Same flow as saveBpRecord, with the record serialized by WeightRecordJson and posted to
		// the weight save endpoint.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/weight_record_service/save");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			WeightRecordJson json = new WeightRecordJson();
			LogUtil.logError(2, "-- saveWeightRecord --");
			RequestManager.postJson(context, one, json.toJson(weightRecord), h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + json.toJson(weightRecord).toString());
		}

	}

	// 上传 保存身高
	public static void saveHeightRecord(Context context, HeightRecord heightRecord, JsonResponseHandler h,
			boolean isMoster) {

		// Same flow as saveBpRecord, with the record serialized by HeightRecordJson.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/height_record_service/save");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			HeightRecordJson json = new HeightRecordJson();
			LogUtil.logError(2, "-- saveHeightRecord --");
			RequestManager.postJson(context, one, json.toJson(heightRecord), h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + json.toJson(heightRecord).toString());
		}

	}

	// 设置成员目标
	public static void setMemberGoal(Context context, MemberGoal memberGoal, JsonResponseHandler h, boolean isMoster) {

		// Shares its endpoint with setSleepGoal; the two differ only in how the body is built.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/goal_record_service/set");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);
			LogUtil.logError(2, "memberGoalJson URL is  " + one);
			LogUtil.logError(2, "-- 设置成员目标 --步行-睡眠--睡眠设置");

			MemberGoalJson json = new MemberGoalJson();
			JSONObject jsonObj = json.toJson(memberGoal);
			// Unlike the record saves, this post passes isMoster on to RequestManager.
			RequestManager.postJson(context, one, jsonObj, h, isMoster);
			LogUtil.logError(2, "设置成员目标 --jsonObj is " + jsonObj.toString());
		}

	}

	// 上传 保存步行统计
	public static void savePedometerRecord(Context context, PedometerRecord pedometerRecord, JsonResponseHandler h,
			boolean isMoster) {

		// Same signed flow as the other saves, posting the PedometerRecordJson body.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/pedometer_record_service/save");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);
			PedometerRecordJson json = new PedometerRecordJson();
			RequestManager.postJson(context, one, json.toJson(pedometerRecord), h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + json.toJson(pedometerRecord).toString());
		}

	}

	/**
	 * Posts to the same goal endpoint as setMemberGoal, but the body comes from
	 * SleepTime.toJsonObject rather than MemberGoalJson.
	 */
	public static void setSleepGoal(Context context, SleepTime sleepTime, JsonResponseHandler h, boolean isMoster) {

		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/goal_record_service/set");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);
			LogUtil.logError(2, "memberGoalJson URL is  " + one);
			LogUtil.logError(2, "-- 设置睡眠目標--");
			// toJsonObject is called once for the post and again for the log, so both see the
			// sleepTime state at the moment of each call.
			RequestManager.postJson(context, one, sleepTime.toJsonObject(), h, isMoster);
			LogUtil.logError(2, "设置睡眠目標 --jsonObj is " + sleepTime.toJsonObject().toString());
		}
	}

	public static void addDevice(Context context, Device d, JsonResponseHandler h, boolean isMoster) {

		// Session-bound; the device is serialized by DeviceJson and sent to the add-device
		// endpoint.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/device_service/add_device");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			LogUtil.logError(2, "-- addDevice --");

			DeviceJson json = new DeviceJson();
			RequestManager.postJson(context, one, json.toJson(d), h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + json.toJson(d).toString());
		}

	}

	/**
	 * The whole list is turned into one body by DeviceBindingJson, so several devices are bound in
	 * a single request.
	 */
	public static void bindMember(Context context, List<Device> deviceList, JsonResponseHandler h, boolean isMoster) {

		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			String index = "/personal/device_service/bind_device";

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);
			DeviceBindingJson json = new DeviceBindingJson();
			LogUtil.logError(2, "-- bindMember --");
			RequestManager.postJson(context, one, json.toJson(deviceList), h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + json.toJson(deviceList).toString());
		}
	}

	/**
	 * userNo is sent as a JSON number, while a null deviceId or memberId drops that key from the
	 * body.
	 */
	public static void unbindMember(Context context, String deviceId, int userNo, String memberId, JsonResponseHandler h,
			boolean isMoster) {
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			String index = "/personal/device_service/unbind_device";

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("deviceId", deviceId);
				jsonObj.put("userNo", userNo);
				jsonObj.put("memberId", memberId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.logError(2, "-- unbindMember --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + jsonObj.toString());
		}
	}

	/**
	 * 判断用户名是否存在
	 * 
	 * @param context
	 * @param username
	 * @param h
	 */
	public static void checkUsernameExists(Context context, String username, int login_type, JsonResponseHandler h,
			boolean isMoster) {
		// No session check: this call is meant to work before login and sends no signature.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("app", appName);
			jsonObj.put("carrier", carrier);
			jsonObj.put("loginname", username);
			// login_type is sent as "loginType" next to "loginname", matching the fields login
			// sends.
			jsonObj.put("loginType", login_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logError(2, "-- existUsername --");
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/account_service/is_loginname_available",
				jsonObj, h, isMoster);
		LogUtil.logError(2,
				"URL is " + ServerConfig.baseUrl + "/personal/account_service/is_loginname_available");
		LogUtil.logError(2, "JSONObject is " + jsonObj.toString());

	}

	/**
	 * The request goes to a fixed external address rather than ServerConfig.baseUrl, and the reply
	 * comes back as bytes through BinaryCallback.
	 */
	public static void getAvatar(Context context, String nickname, int topUserId, BinaryCallback callback) {
		LinkedHashMap params = new LinkedHashMap();
		// Query parameters are only added when topUserId is 6; for any other value the map stays
		// empty and the bare address is requested.
		if (topUserId == 6) {
			params.put("userNick", nickname);
			// Width and height are strings because appendQueryParams casts every value to String;
			// an Integer here would throw ClassCastException.
			params.put("width", "100");
			params.put("height", "100");
			params.put("type", "sns");
		}
		RequestManager.fetchBytes(appendQueryParams("http://wwc.taobaocdn.com/avatar/getAvatar.do", params), callback);
	}

	/**
	 * Passes null params, so the address is requested as given with nothing added.
	 */
	public static void fetchUrl(Context context, String url, ResultCallback callback) {
		RequestManager.request(context, url, null, callback);
	}

	/**
	 * Builds the same type, carrier and appname body as getLatestConfig but sends it to the
	 * version endpoint; the url argument does not go into the request.
	 */
	public static void getLatestAndroidVersion(Context context, String url, JsonResponseHandler h) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", "android");
			jsonObj.put("carrier", carrier);
			jsonObj.put("appname", appName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logError(2, "-- getLastAndroidVersion --");
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/common_service/get_latest_version", jsonObj,
				h);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl + "/personal/common_service/get_latest_version");
		LogUtil.logError(2, "jsonObj is " + jsonObj.toString());
	}

	/**
	 * Sends the picture reference and carrier unsigned; the isMoster flag does not go into this
	 * request.
	 */
	private static void requestDevicePicture(Context context, String url, JsonResponseHandler h, boolean isMoster) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("picture", url);
			jsonObj.put("carrier", carrier);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logError(2, "-- getDevicePicture --");
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/device_service/get_picture", jsonObj, h);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl + "/personal/device_service/get_picture");
		LogUtil.logError(2, "jsonObj is " + jsonObj.toString());
	}

	public static void getDevicePicture(Context context, String url, ResultCallback callback) {
		// The caller's ResultCallback is wrapped in a PictureUrlCallback, and true is passed as
		// the flag.
		requestDevicePicture(context, url, new PictureUrlCallback(context, callback), true);
	}

	/**
	 * Package-private, so only code in com.calrovia.api can start these downloads.
	 */
	static void downloadToCache(Context context, String url, Callback callback) {
		// Files go under an "app" folder inside the app's cache directory, which the system may
		// clear.
		String cacheDir = context.getCacheDir().getAbsolutePath() + "/app";

		LogUtil.logDebug(2, cacheDir);

		// Each call starts its own thread, so several calls run several downloads at once with no
		// limit or queue.
		new Thread(new DownloadJob(url, cacheDir, callback)).start();
	}

	/**
	 * d may be a Member or a Map; any other type, or null, passes the session check but sends
	 * nothing and h is not called.
	 */
	public static void saveMember(Context context, Object d, JsonResponseHandler h, boolean isMoster) {

		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/member_service/save");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			if (d instanceof Member) {
				Member m = (Member) d;
				MemberJson json = new MemberJson();
				JSONObject jsonObj = json.toJson(m);
				// The Member branch logs the URL and body at error level, while the Map branch
				// below logs only the body through logDebug.
				RequestManager.postJson(context, one, jsonObj, h, isMoster);
				LogUtil.logError(2, "URL is " + one);
				LogUtil.logError(2, "JSON is " + jsonObj.toString());

			} else if (d instanceof Map) {
				Map map = (Map) d;
				MemberJson json = new MemberJson();
				// MemberJson has a separate toJson for maps, so callers can send a partial set of
				// member fields without building a Member.
				JSONObject jsonObj = json.toJson(map);
				RequestManager.postJson(context, one, jsonObj, h, isMoster);
				LogUtil.logDebug(2, "JSON is " + jsonObj.toString());
			}
		}
	}

	public static void deleteWeightRecord(Context context, String id, JsonResponseHandler h, boolean isMoster) {
		// Session-bound delete that sends only {"id": id}; a null id removes the key and sends an
		// empty object.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {

			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/weight_record_service/delete");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();

			try {
				jsonObj.put("id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.logError(2, "-- deleteWeightRecord --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "params is " + jsonObj.toString());
		}
	}

	public static void deleteBpRecord(Context context, String id, JsonResponseHandler h, boolean isMoster) {

		// Same flow as deleteWeightRecord, aimed at the blood pressure delete endpoint.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {

			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/bp_record_service/delete");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();

			try {
				jsonObj.put("id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.logError(2, "-- deleteBPRecord --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "params is " + jsonObj.toString());
		}
	}

	public static void deleteHeightRecord(Context context, String id, JsonResponseHandler h, boolean isMoster) {

		// Same flow as deleteWeightRecord, aimed at the height delete endpoint.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {

			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/height_record_service/delete");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.logError(2, "-- deleteHeightRecord --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "params is " + jsonObj.toString());
		}
	}

	/**
	 * Shares its endpoint with forgetPassword but sends mobile, captcha and new password; it needs
	 * no session, as the user cannot log in yet.
	 */
	public static void resetPasswordByMobile(Context context, String mobile, String smsCode, String password,
			JsonResponseHandler h) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("app", appName);
			jsonObj.put("carrier", carrier);
			jsonObj.put("mobile", mobile);
			jsonObj.put("captcha", smsCode);
			jsonObj.put("password", password);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		LogUtil.logError(2, "-- resetPasswordByMobile --");
		RequestManager
				.postJson(context, ServerConfig.baseUrl + "/personal/account_service/forget_password", jsonObj, h);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl
				+ "/personal/account_service/forget_password");
		// only the field names are logged, the values hold the password and captcha
		LogUtil.logError(2, " resetPasswordByMobile jsonObj is " + jsonObj.names());

	}

	/**
	 * Unsigned and without a session check, so a code can be requested before an account exists.
	 */
	public static void sendCaptcha(Context context, String mobile, JsonResponseHandler h, boolean isMoster) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtil.logError(2, "-- checkMobile --");
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/sms_service/send_captcha", jsonObj, h,
				isMoster);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl + "/personal/sms_service/send_captcha");
		LogUtil.logError(2, "JSONObject is " + jsonObj.toString());
	}

	public static void getDeviceInfo(Context context, String qrcode, boolean isDeviceBinding, JsonResponseHandler h,
			boolean isMoster) {

		// The boolean is sent as the JSON value true or false under "deviceBinding" next to the
		// scanned qrcode text.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/device_service/get_device");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("qrcode", qrcode);
				jsonObj.put("deviceBinding", isDeviceBinding);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			LogUtil.logError(2, "-- getDeviceInfo --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + jsonObj.toString());

		}

	}

	public static void changeAccountProfile(Context context, String bpUnit, String heightUnit, String weightUnit,
			JsonResponseHandler h, boolean isMoster) {

		// Each unit is sent as given; a null unit drops its key, so the body lists only the units
		// that are not null.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/account_service/change_account_profile");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("bpUnit", bpUnit);
				jsonObj.put("heightUnit", heightUnit);
				jsonObj.put("weightUnit", weightUnit);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			LogUtil.logError(2, "-- changeAccountProfile --");
			RequestManager.postJson(context, one, jsonObj, h, isMoster);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + jsonObj.toString());

		}

	}

	public static void changePassword(Context context, String oldPassword, String newPassword, JsonResponseHandler h,
			boolean isMoster) {

		// Requires an active session like the other signed calls; without one, nothing is sent.
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/account_service/change_password");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("oldPassword", oldPassword);
				jsonObj.put("newPassword", newPassword);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			LogUtil.logError(2, "-- Change password --");
			RequestManager.postJson(context, one, jsonObj, h, isMoster);
			LogUtil.logError(2, "URL is " + one);
			// only the field names are logged, the values are passwords
			LogUtil.logError(2, "JSON IS " + jsonObj.names());
		}

	}

	/**
	 * Unsigned and needs no session; it sends the same four fields as checkUsernameExists to the
	 * password endpoint.
	 */
	public static void forgetPassword(Context context, String username, int login_type, JsonResponseHandler h,
			boolean isMoster) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("app", appName);
			jsonObj.put("carrier", carrier);
			jsonObj.put("loginname", username);
			jsonObj.put("loginType", login_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logError(2, "-- forgetPassword --");
		RequestManager.postJson(context, ServerConfig.baseUrl + "/personal/account_service/forget_password", jsonObj,
				h);
		LogUtil.logError(2, "URL is " + ServerConfig.baseUrl + "/personal/account_service/forget_password");
		LogUtil.logError(2, "jsonObj is " + jsonObj.toString());

	}

	public static void login(Context context, String loginname, String accessToken, int loginType, String clientId,
			JsonResponseHandler h) {

		String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
		String nonce = newNonce();
		// The signature is built from the access token instead of the content type, because no
		// session exists before login.
		String signature = buildSignatureFromParts(timestamp, nonce, accessToken);

		StringBuilder index = new StringBuilder("/personal/account_service/login");

		// buildUrl adds no sessionId, since that value is only known after login succeeds.
		String one = buildUrl(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce);

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("loginname", loginname);
			jsonObj.put("app", appName);
			jsonObj.put("carrier", carrier);
			// The token goes in the body only when loginType is 3 or more: with loginType 2 it is
			// used only in the signature, with loginType 3 it is also sent as "accessToken".
			if (loginType >= 3) {
				jsonObj.put("accessToken", accessToken);
			}

			jsonObj.put("clientId", clientId);

			jsonObj.put("loginType", loginType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LogUtil.logError(2, "-- LSLogin --");
		RequestManager.postJson(context, one, jsonObj, h);
		LogUtil.logError(2, "URL is " + one);
		// only the field names are logged, the values may hold the access token
		LogUtil.logError(2, "JSONObject is " + jsonObj.names());

	}

	/**
	 * Sends only the memberId in the body; the signed session URL identifies the account.
	 */
	public static void deleteMember(Context context, String memberId, JsonResponseHandler h, boolean isMoster) {
		if (RequestManager.userAgent != null && !"".equals(RequestManager.userAgent)) {
			String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
			String nonce = newNonce();
			String signature = buildSignature(timestamp, nonce);

			StringBuilder index = new StringBuilder("/personal/member_service/delete");

			String one = buildUrlWithSession(ServerConfig.baseUrl, index.toString(), signature, timestamp, nonce,
					RequestManager.userAgent);

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("memberId", memberId);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			LogUtil.logError(2, "-- deleteMember --");
			RequestManager.postJson(context, one, jsonObj, h);
			LogUtil.logError(2, "URL is " + one);
			LogUtil.logError(2, "jsonObj is " + jsonObj.toString());
		}
	}

}
