/*
 * Handles the result of a weight delete sent by ServerSyncThread. Only error code 500 and
 * transport failures pass the current item to queue.recycleAt with 0. Every other error code just
 * sets owner.busy to 0.
 */
package com.calrovia.dp.util;

import com.calrovia.api.JsonResponseHandler;
import com.calrovia.config.LogUtil;

class BodyDeleteCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    BodyDeleteCallback(final ServerSyncThread owner){
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
            if (code == 500) {
                this.owner.queue.recycleAt(this.owner.current, 0);
                this.owner.busy = 0;
            } else {
                this.owner.busy = 0;
            }
    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
       // The failure is logged before the item goes back through recycleAt.
       LogUtil.logError(3, "ServerThread:删除体重失败");
        this.owner.queue.recycleAt(this.owner.current, 0);
        this.owner.busy = 0;
    }

}
