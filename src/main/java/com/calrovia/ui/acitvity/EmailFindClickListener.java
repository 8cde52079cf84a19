/*
 * Checks the email typed on the find-password screen. When it is non-empty, well formed and the
 * network check passes, it calls CloudApi.forgetPassword with an EmailFindCallback. Each failed
 * check shows its own tip, and no request is made.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.R;
import com.calrovia.api.CloudApi;

class EmailFindClickListener implements View.OnClickListener {
    final FindPasswordEmailActivity activity;

    EmailFindClickListener(FindPasswordEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the send view is handled; a click from any other view id reaches default and does
        // nothing.
        switch (view.getId()) {
            case R.id.send:
                // The text is trimmed first, so an entry of only spaces counts as empty.
                String email = this.activity.mEmailaddr.getText().toString().trim();
                if (email.length() == 0) {
                    this.activity.showSimpleDialogTips(R.string.input_email);
                    return;
                } else if (!RegistrationActivity.isEmail(email)) {
                    this.activity.showSimpleDialogTips(R.string.input_formatted_mail);
                    return;
                } else if (this.activity.checkNetwork()) {
                    // The callback keeps this listener so it can reach the activity when the reply
                    // comes in.
                    CloudApi.forgetPassword(this.activity.getApplicationContext(), email, 1, new EmailFindCallback(this), true);
                    return;
                } else {
                    this.activity.showSimpleDialogTips(R.string.response_fail);
                    return;
                }
            default:
                return;
        }
    }
}
