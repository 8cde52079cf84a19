/*
 * Turns CountdownThread messages into updates of the activity's send-again button, on the thread
 * that owns this handler. A `what` of 1 takes one from the shared countdownSeconds and shows the
 * count that remains. A `what` of 2 resets the count to 60 and enables the button again. Other
 * `what` values go only to the superclass.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

import com.calrovia.R;

class CountdownHandler extends Handler {
    final FindPasswordTelephoneActivity activity;

    CountdownHandler(FindPasswordTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The thread only reads the counter, and this handler is the one that lowers it.
                activity.countdownSeconds = activity.countdownSeconds - 1;
                // The text is the number followed by the seconds_before string, so 59 shows as
                // "59" and then that suffix.
                this.activity.mSendAgain.setText(new StringBuilder(String.valueOf(activity.countdownSeconds)).append(FindPasswordTelephoneActivity.mContext.getString(R.string.seconds_before)).toString());
                break;
            case 2:
                // Setting 60 here means the next CountdownThread starts from a full count.
                activity.countdownSeconds = 60;
                this.activity.mSendAgain.setText(R.string.send_again);
                this.activity.mSendAgain.setBackgroundResource(R.drawable.button_shape);
                this.activity.mSendAgain.setEnabled(true);
                break;
        }
        super.handleMessage(msg);
    }
}
