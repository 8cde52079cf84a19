/*
 * Handles a status request's reply for ServerSyncThread and turns it into listener progress codes.
 * Error code 500 and transport failures pass the current item to queue.recycleAt with 0 and report
 * progress 2. Any other error code reports progress 1. Each path checks the app listener for null
 * and clears owner.busy last.
 */
package com.calrovia.dp.util;

import com.calrovia.api.JsonResponseHandler;
import com.calrovia.dp.StatusListener;

class StatusResponseCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    StatusResponseCallback(ServerSyncThread owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);

        // The listener is read once into a local and is skipped when null.
        if(code == 500)
        {
            this.owner.queue.recycleAt(this.owner.current, 0);
            StatusListener listener = this.owner.app.listener;
            if (listener != null) {
                // Progress 2 is sent after recycleAt has already run.
                listener.onProgress(2);
            }
            this.owner.busy = 0;
        }else{
            StatusListener listener = this.owner.app.listener;
            if (listener != null) {
                // Non-500 codes are reported as progress 1 and the queue is not touched.
                listener.onProgress(1);
            }
            this.owner.busy = 0;
        }

    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
        // A transport failure follows the same steps as error code 500.
        this.owner.queue.recycleAt(this.owner.current, 0);
        StatusListener listener = this.owner.app.listener;
        if (listener != null) {
            listener.onProgress(2);
        }
        this.owner.busy = 0;
    }

}
