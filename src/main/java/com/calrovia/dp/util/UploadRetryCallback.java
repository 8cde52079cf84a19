/*
 * Handles the reply to a retried upload for ServerSyncThread, after the base handler has run.
 * Error code 500 and transport failures hand the current item to queue.recycleAt with 0. Every
 * other error code only sets owner.busy back to 0.
 */
package com.calrovia.dp.util;

import com.calrovia.api.JsonResponseHandler;

class UploadRetryCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    UploadRetryCallback(ServerSyncThread owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);

        if(code == 500)
        {

            this.owner.queue.recycleAt(this.owner.current, 0);
            this.owner.busy = 0;

        }else{
            this.owner.busy = 0;
        }

    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
        super.onFailure(throwable, errorResponse);
        this.owner.queue.recycleAt(this.owner.current, 0);
        this.owner.busy = 0;
    }

}
