/*
 * Handles the reply to a report request sent by ServerSyncThread. A successful HTTP reply always
 * only clears owner.busy, whatever its body says. A transport failure also passes the current item
 * to queue.recycleAt with 0.
 */
package com.calrovia.dp.util;

import com.calrovia.http.JsonResponseHandler;

import org.json.JSONObject;

class ReportResponseCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    ReportResponseCallback(final ServerSyncThread owner){
        this.owner = owner;

    }
    @Override
    public void onSuccess(int statusCode, JSONObject json) {

        // A null body maps to -1, so the 200 branch, which reads json, is skipped for it.
        int responseCode = json != null ? json.optInt("responseCode") : -1;
        if (responseCode == 200) {
            if (!json.isNull("failure")) {
                json.optJSONArray("failure");
            }
        }
        // busy is cleared for every responseCode. No body value sends the item back to the queue.
        owner.busy = 0;

    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
            this.owner.queue.recycleAt(this.owner.current, 0);
            this.owner.busy = 0;
    }

}
