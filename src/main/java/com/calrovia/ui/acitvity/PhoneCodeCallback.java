/*
 * Handles the reply to the phone request. It shows the phone hint when onError reports status 200,
 * and the generic failure tip on a transport failure. Any other status shows nothing.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.R;
import com.calrovia.http.JsonResponseHandler;

class PhoneCodeCallback extends JsonResponseHandler {
    final FindPasswordTelephoneActivity activity;

    PhoneCodeCallback(FindPasswordTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int statusCode, String response) {
        if (statusCode == 200) {
            this.activity.showSimpleDialogTips(R.string.phone_hint);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        this.activity.showSimpleDialogTips(R.string.response_fail);
    }
}
