/*
 * Wraps a java_websocket client that reports connection state back to AccountLoginManager. onOpen
 * logs in over the socket, onMessage turns a pushed "action" field into a manager broadcast, and
 * onClose and onError reset the manager's connectTime so the patrol loop may reconnect. The patrol
 * loop polls getState to choose between reconnecting and sending heartbeats.
 */
package com.calrovia.login;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import com.calrovia.config.LogUtil;

/**
 * WebSocket连接
 * @ClassName MessageSocketClient
 */
public class MessageSocketClient extends WebSocketClient {

	private AccountLoginManager manager;

	// 0 断开, 1 已连接, 2 出错
	private int state = 0;

	public int getState() {
		return this.state;
	}

	public MessageSocketClient(URI url, Draft draft, AccountLoginManager manager) {
		super(url, draft);
		this.manager = manager;
	}

	/**
	 * Returns null instead of throwing for text that is not a JSON object.
	 */
	private JSONObject parseJson(String msg) {
		JSONObject json;
		try {
			json = new JSONObject(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		LogUtil.logInfo(2, "服务器推送回来的消息转成json:" + json);
		return json;
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		state = 0;
		LogUtil.logError(2, "websocket状态:断开标志-arg0="+ code+",arg1:"+reason);
		manager.connectTime = 0;
	}

	@Override
	public void onError(Exception ex) {
		state = 2;	
		LogUtil.logError(2, "websocket状态:出错标志-" + state);
		manager.connectTime = 0;
	}

	@Override
	public void onMessage(String message) {

		// The "nop-success" heartbeat reply is ignored; it and null both go to the error-log
		// branch.
		if (message != null && !message.equals("nop-success")) {
			JSONObject msgObj = parseJson(message);
			String action = msgObj != null ? msgObj.optString("action") : null;
			// Messages that fail to parse or carry no action produce no broadcast.
			if (action != null && !"".equals(action)) {
				LogUtil.logDebug(2, "服务器推送回来的消息,action指令值:"+ action);
				 manager.sendBroadcaseMsg(action);
			}
		} else {
			LogUtil.logError(2, "socket的onMessage方法,消息：" + message);
		}
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		state = 1;		
		LogUtil.logError(2, "websocket状态:正常标志-" + state);
		// Fires the upload broadcast on every open, including reconnects.
		manager.sendUploadBroadcastMsg();
		// Reuses the manager's shared requestMsg, whose sessionId connectToWebSocket set, with
		// action "login"; the patrol loop later sets "nop" on the same object.
		manager.requestMsg.setAction("login");
		send(manager.msg.toJson(manager.requestMsg).toString());
	}
}
