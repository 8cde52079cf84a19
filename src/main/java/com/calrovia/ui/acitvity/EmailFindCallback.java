/*
 * Turns the reply to the forgot-password email request into a dialog tip on the activity, which it
 * reaches through the click listener that sent the request.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.R;
import com.calrovia.http.JsonResponseHandler;

class EmailFindCallback extends JsonResponseHandler {
    final EmailFindClickListener clickListener;

    EmailFindCallback(EmailFindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(int statusCode, String response) {
        // onError is where the status codes arrive, and 200 is taken as success with the email
        // hint. 424 maps to email_not_exist, and every other code to response_fail.
        if (statusCode == 200) {
            this.clickListener.activity.showSimpleDialogTips(R.string.email_hint);
        } else if (statusCode == 424) {
            this.clickListener.activity.showSimpleDialogTips(R.string.email_not_exist);
        } else {
            this.clickListener.activity.showSimpleDialogTips(R.string.response_fail);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A transport failure shows the same tip as an unknown status.
        this.clickListener.activity.showSimpleDialogTips(R.string.response_fail);
    }
}
