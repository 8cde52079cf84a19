/*
 * Handles the result of a weight upload sent by ServerSyncThread. Error code 500 and transport
 * failures pass the owner's current item to queue.recycleAt with 0 and log a failure. Other codes
 * that reach onError clear busy and log a success line.
 */
package com.calrovia.dp.util;

import com.calrovia.api.JsonResponseHandler;
import com.calrovia.config.LogUtil;

class BodyUploadRetryCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    BodyUploadRetryCallback(final ServerSyncThread owner){
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        if (code == 500) {
            this.owner.queue.recycleAt(this.owner.current, 0);
            this.owner.busy = 0;
            LogUtil.logError(3, "ServerThread:上传体重失败");
        } else {
            // Codes other than 500 leave the queue untouched, so the current item is not handed
            // back.
            this.owner.busy = 0;
            LogUtil.logError(3, "ServerThread:上传体重成功");
        }

    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
        this.owner.queue.recycleAt(this.owner.current, 0);
        this.owner.busy = 0;
        LogUtil.logError(3, "ServerThread:上传体重失败");
    }

}
