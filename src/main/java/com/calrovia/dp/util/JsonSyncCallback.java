/*
 * Response handler for the unit change that ServerSyncThread sends to changeAccountProfile. A
 * transport failure, or a body whose responseCode is 500, hands the payload back through
 * recycleAt, and each path here clears busy.
 */
package com.calrovia.dp.util;

import com.calrovia.http.JsonResponseHandler;

import org.json.JSONObject;

class JsonSyncCallback extends JsonResponseHandler {
	JsonSyncCallback(ServerSyncThread server) {
		owner = server;
	}

	final ServerSyncThread owner;

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		owner.queue.recycleAt(owner.current, 0);
		owner.busy = 0;
		return;
	}

	@Override
	public void onSuccess(int arg0, JSONObject resp) {
		// The 500 test reads the JSON body, not the HTTP status, so a request that reaches
		// onSuccess can still have its payload handed back.
		if (resp.optInt("responseCode") == 500) {
			owner.queue.recycleAt(owner.current, 0);
			owner.busy = 0;
			return;
		} else {
			owner.busy = 0;
			return;
		}
	}
}
