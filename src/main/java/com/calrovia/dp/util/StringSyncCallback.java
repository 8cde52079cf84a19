/*
 * Response handler for the blood-pressure delete that ServerSyncThread issues. A 500 status or a
 * transport failure hands the payload back through recycleAt(current, 0), and both paths clear
 * busy.
 */
package com.calrovia.dp.util;

import android.util.Log;

import com.calrovia.api.JsonResponseHandler;
import com.calrovia.config.LogUtil;

class StringSyncCallback extends JsonResponseHandler {
	StringSyncCallback(ServerSyncThread server) {
		owner = server;
	}

	final ServerSyncThread owner;

	@Override
	public void onError(int statusCode, String error) {
		if (statusCode == 500) {
			owner.queue.recycleAt(owner.current, 0);
			owner.busy = 0;
			return;
		} else {
			// Other error statuses only clear busy, and the payload is not handed back.
			owner.busy = 0;
			return;
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		LogUtil.logError(Log.DEBUG, "ServerThread:保存数据失败");
		owner.queue.recycleAt(owner.current, 0);
		owner.busy = 0;
		return;
	}
}
