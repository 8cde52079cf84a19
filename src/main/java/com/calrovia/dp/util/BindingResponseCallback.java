/*
 * Handles the server's reply to a binding request made by ServerSyncThread and reports the outcome
 * through the app's listener. A responseCode of 500 in the JSON body, or a transport failure,
 * passes the owner's current item to queue.recycleAt with 0. Both handlers end by setting
 * owner.busy back to 0.
 */
package com.calrovia.dp.util;

import com.calrovia.http.JsonResponseHandler;

import org.json.JSONObject;

class BindingResponseCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    BindingResponseCallback(ServerSyncThread owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject json) {
        super.onSuccess(statusCode, json);
        int responseCode = json.optInt("responseCode");
        // optInt returns 0 when the key is missing. Any value other than 500, including that 0,
        // takes the success branch and reports progress 1.
        if (responseCode != 500) {
            if (this.owner.app.listener != null) {
                this.owner.app.listener.onProgress(1);
            }
        } else {
            // The item is recycled before progress 2 is reported, so the listener sees the queue
            // already updated.
            this.owner.queue.recycleAt(this.owner.current, 0);
            if (this.owner.app.listener != null) {
                this.owner.app.listener.onProgress(2);
            }
        }

        this.owner.busy = 0;
    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
        super.onFailure(throwable, errorResponse);
        this.owner.queue.recycleAt(this.owner.current, 0);
        this.owner.busy = 0;
    }

}
