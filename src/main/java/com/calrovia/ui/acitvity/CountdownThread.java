/*
 * Wakes once a second in the background and posts to the activity's handler. It sends `what` 1
 * while countdownSeconds is above zero, and `what` 2 once the count is zero or less, then stops.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

public class CountdownThread extends Thread {
    final FindPasswordTelephoneActivity activity;

    public CountdownThread(FindPasswordTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isRun = true;
        while (isRun) {
            try {
                // An interrupt ends the loop.
                Thread.sleep(1000);
                Message msg = new Message();
                // Zero or below sends the reset message and ends the loop, so a countdown that
                // isn't interrupted always ends with a 2.
                if (activity.countdownSeconds <= 0) {
                    msg.what = 2;
                    isRun = false;
                } else {
                    msg.what = 1;
                }
                activity.handler.sendMessage(msg);
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    isRun = false;
                }
            }
        }
    }
}
