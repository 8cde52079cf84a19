/*
 * Broadcasts logout status 1 once the server answers the logout request with HTTP status 200, read
 * from the status argument rather than a body field; other statuses send no broadcast.
 */
package com.calrovia.login;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

/**
 * 退出登陆的接口回调
 * @ClassName LogoutCallback
 * 
 */
class LogoutCallback extends JsonResponseHandler {
	final AccountLoginManager manager;

	LogoutCallback(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(int responseCode, String responseBody) {
		if (responseCode == 200) {
			manager.sendLogoutBroadcastMsg(1);
			LogUtil.logInfo(2, "退出登陆成功");
		}
	}
}
