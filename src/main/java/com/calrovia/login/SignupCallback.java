/*
 * Handles the JSON reply to CloudApi.createAccount. On responseCode 200 it starts a patrol thread,
 * marks the manager online, stores the session in the manager and in RequestManager, broadcasts
 * signup status 0 and opens the WebSocket. Any other code, a parse error or a transport failure
 * broadcasts status 1.
 */
package com.calrovia.login;

import com.calrovia.api.RequestManager;
import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SignupCallback extends JsonResponseHandler {
	final AccountLoginManager manager;

	SignupCallback(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject loginJson) {
		try {
			// A missing or non-numeric responseCode throws JSONException, which is reported as
			// status 1.
			int responseCode = loginJson.getInt("responseCode");
			if (responseCode == 200) {
				manager.startPatrolThread();
				manager.loginStateSign=1;
				manager.responseSessionId = loginJson.optString("sessionId");
				RequestManager.userAgent = manager.responseSessionId;
				RequestManager.contentType = loginJson.optString("accessToken");
				manager.sendSigupStateMsg(0);
				manager.connectToWebSocket(manager.responseSessionId);
				LogUtil.logDebug(2, "------注冊成功------");
				
				if(!manager.flag)
					manager.startPatrolThread();
			} else {
				LogUtil.logDebug(2, "----注冊失敗----" + loginJson.toString());
				manager.sendSigupStateMsg(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			manager.sendSigupStateMsg(1);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Transport failures report status 1, the same as a rejected signup.
		manager.sendSigupStateMsg(1);
		LogUtil.logInfo(2, "---進入注冊  失敗---" + content);
	}
}
