/*
 * Handles the JSON reply to CloudApi.login. On responseCode 200 it records the session in the
 * manager and in RequestManager, broadcasts success, opens a fresh WebSocket, and starts
 * patrolling unless a patrol loop has set flag. Other codes, parse errors and transport failures
 * become status 2 or 0 broadcasts.
 */
package com.calrovia.login;

import com.calrovia.api.RequestManager;
import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

import org.json.JSONObject;

class LoginCallback extends JsonResponseHandler {
	final AccountLoginManager manager;

	LoginCallback(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject loginJson) {
		try {
			// getInt throws if responseCode is missing or not a number, and the catch below turns
			// that into status 0.
			int responseCode = loginJson.getInt("responseCode");
			if (responseCode == 200) {// 登录成功
				manager.loginStateSign = 1;
				LogUtil.logError(2, "登录成功");
				// 每次登录都需要重新 建立WebSocket连接
				manager.webSocketClientApp = null;
				// optString returns an empty string rather than null for an absent key, so a reply
				// without sessionId still goes on to connect.
				manager.responseSessionId = loginJson.optString("sessionId");
				RequestManager.userAgent = manager.responseSessionId;
				RequestManager.contentType = loginJson.optString("accessToken");
				// The session is in place before the app hears of the login and starts syncing.
				manager.sendLoginStateMsg(1);
				manager.connectToWebSocket(manager.responseSessionId);
				
				// Skipped while a patrol loop has set flag, since that loop already supervises the
				// socket through the fields set above.
				if(!manager.flag)
					manager.startPatrolThread();
				
			}else if(responseCode == 402){
				LogUtil.logError(2, "登录失败账号或密码错误等:" + loginJson.toString());
				manager.sendLoginStateMsg(2);
			} else if (responseCode == 424) {
				LogUtil.logDebug(2, "登录失败:" + loginJson.toString());
				manager.sendLoginStateMsg(2);
			} else {
				LogUtil.logDebug(2, "登录失败:" + loginJson.toString());
				manager.sendLoginStateMsg(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			manager.sendLoginStateMsg(0);
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		LogUtil.logError(2, "登录失败:content" + content.toString());
		super.onFailure(error, content);
		// Every transport failure reports status 0, the same as having no network.
		manager.sendLoginStateMsg(0);
	}
}
