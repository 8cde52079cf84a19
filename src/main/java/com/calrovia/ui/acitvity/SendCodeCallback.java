/*
 * Handles the reply to a send-code request. On status 200 it starts a CountdownThread and disables
 * the send-again button with a gray background; CountdownHandler enables the button again when the
 * count runs out. 424 and other codes show tips.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.R;
import com.calrovia.http.JsonResponseHandler;

class SendCodeCallback extends JsonResponseHandler {
    final FindPasswordTelephoneActivity activity;

    SendCodeCallback(FindPasswordTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int statusCode, String response) {
        if (statusCode == 200) {
            // The new thread counts down from whatever countdownSeconds holds; CountdownHandler
            // set it back to 60 when the last countdown ended.
            new CountdownThread(this.activity).start();
            this.activity.mSendAgain.setEnabled(false);
            this.activity.mSendAgain.setBackgroundResource(R.drawable.button_shape_gray);
        } else if (statusCode == 424) {
            // A status of 424 shows the same email_not_exist message that the email flow uses.
            this.activity.showSimpleDialogTips(R.string.email_not_exist);
        } else {
            this.activity.showSimpleDialogTips(R.string.response_fail);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        this.activity.showSimpleDialogTips(R.string.response_fail);
    }
}
