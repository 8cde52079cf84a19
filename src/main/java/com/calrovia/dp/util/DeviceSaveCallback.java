/*
 * Handles the reply to a device save sent by ServerSyncThread. The JSON body's responseCode
 * decides the outcome. Transport failures are treated like a body code of 500: both pass the
 * current item to queue.recycleAt with 0. Every branch logs at level 3 and clears owner.busy.
 */
package com.calrovia.dp.util;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

import org.json.JSONObject;

class DeviceSaveCallback extends JsonResponseHandler {

    final ServerSyncThread owner;

    DeviceSaveCallback(final ServerSyncThread owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject json) {
        // Only 500 counts as failure. A missing key reads as 0 and takes the success branch.
        int rc = json.optInt("responseCode");
        if(rc == 500)
        {
            this.owner.queue.recycleAt(this.owner.current, 0);
            this.owner.busy = 0;
            LogUtil.logError(3, "保存设备上传失败");
        }else{

            this.owner.busy = 0;
            LogUtil.logError(3, "保存设备上传成功");
            // On success the whole reply body is logged after the success line.
            LogUtil.logError(3,json.toString());
        }

    }

    @Override
    public void onFailure(Throwable throwable, String errorResponse) {
        LogUtil.logError(3, "ServerThread:保存设备保存失败");
        this.owner.queue.recycleAt(this.owner.current, 0);
        this.owner.busy = 0;
    }

}
