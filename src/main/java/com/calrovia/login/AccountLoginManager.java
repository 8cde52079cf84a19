/*
 * Runs as an Android bound service that logs an account in or registers it through CloudApi, keeps
 * a WebSocket to the message server open afterwards, and reports each outcome as a broadcast.
 * Callers bind through LocalBinder and call loginConnection, createAccount or logout. The HTTP
 * callbacks write the shared package-private fields (loginStateSign, responseSessionId,
 * webSocketClientApp, flag) and then call connectToWebSocket and startPatrolThread. onStartCommand
 * must run before connectToWebSocket, because that method and MessageSocketClient.onOpen use
 * requestMsg and msg, which only onStartCommand creates. The patrol thread reads the same fields
 * every ten seconds to reconnect or send heartbeats.
 */
package com.calrovia.login;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import com.calrovia.api.CloudApi;
import com.calrovia.json.ServerMessage;
import com.calrovia.json.SessionMessageJson;
import com.calrovia.config.LogUtil;
import com.calrovia.dp.bean.Account;

import java.net.URI;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理服务
 */
public class AccountLoginManager extends Service {

	/**
	 * WsserverURI is the base used below SDK 16 and WssserverURI the base at 16 and above;
	 * connectToWebSocket appends a query string starting with "?" to either, so neither should
	 * carry its own query.
	 */
	public static String WsserverURI = "ws://203.0.113.10/websocket-message/connect";
	public static String WssserverURI = "ws://203.0.113.10/websocket-message/connect";
	
	/**
	 * Broadcast action names; onCreate replaces these literals with the running package name plus
	 * the same suffix, so receivers must register for the package-based names.
	 */
	private static String LOGIN_STATE = "com.calrovia.server.loginStatus";
	private static String SIGNUP_STATE = "com.calrovia.server.signupStatus";
	private static String LOGOUT_STATE = "com.calrovia.server.logoutStatus";
	private static String DATA_CHANGE = "com.calrovia.server.datachange";
	private static String NOT_CONNECT_WEBSOCKET = "com.calrovia.server.notlogin";
	
	private static String DATE_UPLOAD = "com.calrovia.server.dataupload";
	
	MessageSocketClient webSocketClientApp = null;
	String loginName;
	String loginPwd;
	int serverLoginType;
	String loginClientId;
	public ServerMessage requestMsg;
	public SessionMessageJson msg;
	/**
	 * Session id from the last successful login or signup; the patrol thread reuses it for every
	 * reconnect.
	 */
	String responseSessionId;
	// 0 未登录, 1 在线登录, 2 离线状态
	int loginStateSign = 0;
	/**
	 * NetPatrolRunnable loops until the thread held here is interrupted, and logout interrupts
	 * through this field, so replacing it changes which thread both of them look at.
	 */
	Thread socketPatrolWorket;
	/**
	 * Set to 1 when a connect starts and back to 0 by MessageSocketClient on close or error; the
	 * patrol loop rebuilds the socket only while it is not 1.
	 */
	public int connectTime = 0;
	/**
	 * Set true by a running patrol loop and false by logout; the login and signup callbacks start
	 * a new patrol thread only while it is false.
	 */
	boolean  flag = false;
	Thread t = new Thread(new LogFileWriter(this));
	
	
	/**
	 * 判断当前设备网络状态
	 * 
	 * @return boolean
	 */
	final boolean isNetWorkConnected() {
		// Checks Wi-Fi first and mobile only when Wi-Fi is not CONNECTED; other network types and
		// a CONNECTING state count as offline.
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo infoWifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((infoWifi != null) && (NetworkInfo.State.CONNECTED == infoWifi.getState())) {
			return true;
		} else {
			NetworkInfo infoMobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ((infoMobile != null) && (NetworkInfo.State.CONNECTED == infoMobile.getState())) {

				return true;
			} else {

				return false;
			}
		}
	}
	/**
	 * websocket拼接成URL路径
	 * @param bean
	 * @return String
	 */
	private String jointWebSocketURI(ServerMessage bean){
		
		// Builds "?sessionId=<id>&appserver=<url>" with the values appended as they are, without
		// URL encoding; a null value becomes the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append("?");
		sb.append("sessionId");
		sb.append("=");
		sb.append(bean.getSessionId());
		sb.append("&");
		sb.append("appserver");
		sb.append("=");
		sb.append(bean.getAppServerUrl());
		return sb.toString();
	}
	
	/**
	 * 登录状态广播
	 */
	final void sendLoginStateMsg(int stata){
		LogUtil.logInfo(2, "登录广播;stata="+stata);
		// Receivers read the "loginStatus" extra; this package sends 1 on login success, 2 on a
		// 402 or 424 reply, and 0 for no network, a transport or parse failure, or any other code.
		Intent intent =new Intent(LOGIN_STATE);
		intent.putExtra("loginStatus", stata);
		sendBroadcast(intent);
	}
	
	/**
	 * 退出登陆广播
	 * @param stata
	 */
	final void sendLogoutBroadcastMsg(int stata){
		// Sent with 1 both for an immediate local logout and after the server confirms with 200.
		Intent intent =new Intent().setAction(LOGOUT_STATE);
		intent.putExtra("logoutStatus", stata);
		sendBroadcast(intent);
	}
	
	/**
	 * 注冊广播
	 * @param stata
	 */
	final void sendSigupStateMsg(int stata){
		// SignupCallback sends 0 for success and 1 for every failure.
		LogUtil.logInfo(2, "注冊廣播;stata="+stata);
		Intent intent =new Intent(SIGNUP_STATE);
		intent.putExtra("signupStatus", stata);
		sendBroadcast(intent);
	}
	
	/**
	 * 开启网络巡检线程
	 */
	final void  startPatrolThread(){
		// The field is replaced before start so that the new thread's loop, which polls this
		// field, sees itself.
		socketPatrolWorket = null;
		socketPatrolWorket = new Thread(new NetPatrolRunnable(this));
		socketPatrolWorket.start();
	}
	
	
	/**
	 * 从Cookie列表中取得最后一个Cookie的值
	 * @param cookies
	 * @return String
	 */
	private String toCookieStr(List  cookies) {
		// Each cookie overwrites the result, so only the last cookie's value is returned; an empty
		// list leaves the initial result.
		String result = "";
		for (Object object : cookies) {
			Cookie c = (Cookie) object;
			result = c.getValue();
		}
		return result;
	}
	
	/**
	 * 去掉json字符串中的反斜杠后解析
	 * @param json
	 * @return JSONObject
	 * @throws JSONException
	 */
	private JSONObject toJsonStr(String json) throws JSONException {
		// Drops every backslash before parsing, so a string such as {\"a\":1} is parsed as
		// {"a":1}.
		StringBuffer returnStr = new StringBuffer();
		for (int j = 0; j < json.length(); j++) {
			char curChar = json.charAt(j);
			LogUtil.logInfo(2, "char"+curChar);
			if (!String.valueOf(curChar).equals("\\")) {
				returnStr.append(curChar);
			}
		}
		JSONObject jso = new JSONObject(returnStr.toString());
		return jso;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new LocalBinder, but all of them point at this same service
		// instance.
		return new LocalBinder(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		String packageName = this.getPackageName();
		// Names become <package>.server.<suffix>; for a package com.example.app the login action
		// is com.example.app.server.loginStatus.
		LOGIN_STATE = packageName + ".server.loginStatus";
		SIGNUP_STATE = packageName + ".server.signupStatus";
		LOGOUT_STATE = packageName + ".server.logoutStatus";
		DATA_CHANGE = packageName + ".server.datachange"; 
		NOT_CONNECT_WEBSOCKET  = packageName + ".server.notlogin";
		DATE_UPLOAD  = packageName + ".server.dataupload";
		LogUtil.logInfo(2, "onCreate启动");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command replaces the request and JSON helper objects, so a session id set on
		// the previous requestMsg is gone. START_NOT_STICKY keeps the system from recreating the
		// service after it is killed unless start intents are pending.
		this.requestMsg = new ServerMessage();
		this.msg = new SessionMessageJson();
		return Service.START_NOT_STICKY;
	}
	
	/**
	 * 账户注冊
	 * @param account
	 * @param UserProfiles
	 * @param list
	 */
	public void createAccount(Account account, List UserProfiles, List list) {
		LogUtil.logInfo(2, "---進入注冊---");
		// The result arrives asynchronously in SignupCallback, which on success also connects the
		// socket and starts patrolling.
		CloudApi.createAccount(this.getApplicationContext(), account, UserProfiles, list, new SignupCallback(this), true);
	}
	
	
	/**
	 * 登录接口
	 * @param loginName 用户帐号
	 * @param loginPwd	用户密码
	 * @param serverLoginType 登录类型
	 * @param loginClientId	客户端ID
	 */
	public void loginConnection(String loginName, String loginPwd, int serverLoginType, String loginClientId) {
		
		LogUtil.logDebug(2, "进入server-login方法");
		// Credentials stay in fields because the patrol thread calls this method again with them
		// to move from offline to online.
		this.loginName = loginName;
		this.loginPwd = loginPwd;
		this.serverLoginType = serverLoginType;
		this.loginClientId = loginClientId;
		if(isNetWorkConnected()){
			CloudApi.login(getApplicationContext(), this.loginName, this.loginPwd, this.serverLoginType, this.loginClientId,
					new LoginCallback(this));
		}else{
			// Without Wi-Fi or mobile connectivity no request is made and receivers get status 0
			// at once.
			sendLoginStateMsg(0);
		}
	}


	@Override
	public void onDestroy() {
		LogUtil.logError(2, "调用server的onDestroy()方法");
		// Closes the socket only; the patrol thread is interrupted in logout.
		closeSocketClose();
	}
	
	/**
	 * 账号退出接口
	 * 
	 */
	public void logout() {
		
		// Cleared first so the next successful login starts a new patrol thread.
		flag = false;
		
		if(socketPatrolWorket!=null){
			LogUtil.logInfo(2, "--关闭线程--");
			socketPatrolWorket.interrupt();	
		}
		// Only an online session (1) closes the socket and tells the server, and its broadcast
		// then comes from LogoutCallback on a 200 reply; offline (2) and logged out (0) broadcast
		// success immediately.
		if (loginStateSign==1) {
			closeSocketClose();
			CloudApi.logout(this.getApplicationContext(), new LogoutCallback(this));
		} else if(loginStateSign==2){
			LogUtil.logInfo(2, "退出成功");
			sendLogoutBroadcastMsg(1);
		}	else {
			LogUtil.logInfo(2, "退出成功");
			sendLogoutBroadcastMsg(1);
		}
		// Reset without waiting for the server reply, so the patrol loop stops acting on this
		// session even if the logout request fails.
		loginStateSign = 0;
	}
	
	/**
	 * 关闭socket频道
	 */
	public void closeSocketClose() {
		try {
			// Close errors are only printed and the field stays set, so connectToWebSocket builds
			// no new client until a login callback or the patrol loop sets it to null.
			if (webSocketClientApp != null) {
				LogUtil.logVerbose(2, "后台关闭--关闭websocket");
				webSocketClientApp.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void connectToWebSocket(String sessionId) {
		try {
			// Does nothing when a client already exists, so a caller that wants a reconnect must
			// set webSocketClientApp to null first, as LoginCallback and the patrol loop do.
			if (webSocketClientApp == null) {
				this.requestMsg.setSessionId(sessionId);
				// Both branches build the same client with Draft_6455 and differ only in the base
				// URL field.
				if (Build.VERSION.SDK_INT >= 16) {
					String serverUri = WssserverURI;
					LogUtil.logDebug(2,"wss的连接URL" + serverUri);
					webSocketClientApp = new MessageSocketClient(new URI(
							serverUri + jointWebSocketURI(this.requestMsg)),
							new org.java_websocket.drafts.Draft_6455(), this);
				
				} else {
					String serverUri = WsserverURI;
					LogUtil.logDebug(2,"ws的连接URL" + serverUri);
					webSocketClientApp = new MessageSocketClient(new URI(
							serverUri + jointWebSocketURI(this.requestMsg)),
							new org.java_websocket.drafts.Draft_6455(), this);
					
				}
				// Marked before connect so the patrol loop starts no second connection while this
				// one is pending.
				connectTime = 1;
				// connect returns at once; the handshake result arrives later in onOpen, onClose
				// or onError.
				webSocketClientApp.connect();
			}
		} catch (Exception e) {
			LogUtil.logError(2, "websocket连接失败");
		}

	}
	
	/**
	 * WebSocket接收消息之后发送广播
	 */
	
	public void sendBroadcaseMsg(String str) {
		Intent brocast = new Intent();
		// Only the actions "newdata" and "notlogin" map to broadcasts; any other action pushed by
		// the server is ignored.
		if ("newdata".equals(str)) {
			brocast.setAction(DATA_CHANGE);
			sendBroadcast(brocast);
			LogUtil.logDebug(2, "发送数据更新广播action"+DATA_CHANGE);
		} else if ("notlogin".equals(str)) {
			LogUtil.logDebug(2, "连接不上WebSocket服务器");
			brocast.setAction(NOT_CONNECT_WEBSOCKET);
			sendBroadcast(brocast);
		} else {
		}
	}
	
	public void sendUploadBroadcastMsg(){
		Intent brocast = new Intent();
		// Sent by MessageSocketClient.onOpen each time the socket opens, including reconnects.
		brocast.setAction(DATE_UPLOAD);
		sendBroadcast(brocast);
	}
	
	public String getUserName(){
		
		// Returns the name from the latest loginConnection call, which logout does not clear, or
		// an empty string when it is null.
		if(this.loginName!= null)
			return this.loginName;
		else
			LogUtil.logInfo(2,"当前无用户登录");
		return "";
	}
	
	public void setOffLineState(){
		// The patrol thread started here retries loginConnection after twelve ten-second ticks
		// while a network is available.
		this.loginStateSign = 2;
		startPatrolThread();
	}
}
