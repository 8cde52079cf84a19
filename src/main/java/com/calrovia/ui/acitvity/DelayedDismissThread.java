/*
 * Waits three seconds off the UI thread, then closes the activity's custom dialog if one exists
 * and posts an empty message to runRQHandler.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

class DelayedDismissThread extends Thread {
    final MipcaActivityCapture activity;

    DelayedDismissThread(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An interrupt during the sleep skips both the dismiss and the message.
        try {
            Thread.sleep(3000);
            if (this.activity.custom != null) {
                this.activity.custom.dismiss();
            }
            this.activity.runRQHandler.sendMessage(new Message());
        } catch (InterruptedException e) {
        }
    }
}
