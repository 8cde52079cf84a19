/*
 * Handles the reply to a member-binding upload sent by ServerSyncThread. The base handler runs
 * first in both callbacks. A responseCode of 500 in the body, or a transport failure, passes the
 * owner's current item to queue.recycleAt with 0. Both handlers set owner.busy to 0 when they
 * finish.
 */
package com.calrovia.dp.util;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

import org.json.JSONObject;

class MemberBindCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    MemberBindCallback(final ServerSyncThread owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        // A missing responseCode reads as 0, so it is logged as a success and the queue is left as
        // is.
        int responseCode = response.optInt("responseCode");
        if (responseCode == 500) {
            LogUtil.logError(3, "绑定成员上传失败");
            this.owner.queue.recycleAt(this.owner.current, 0);
            this.owner.busy = 0;
        } else {
            LogUtil.logError(3, "绑定成员上传成功");
            this.owner.busy = 0;
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
        // The base onFailure runs before the item is recycled and busy is cleared.
        super.onFailure(throwable, errorResponse);
        LogUtil.logError(3, "ServerThread:绑定成员绑定成员失败");
        this.owner.queue.recycleAt(this.owner.current, 0);
        this.owner.busy = 0;
    }

}
