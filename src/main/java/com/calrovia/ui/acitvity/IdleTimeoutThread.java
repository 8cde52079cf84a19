/*
 * Waits five seconds and then sends an empty message to the activity's handler, but only if
 * openNumber has not changed in the meantime.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

public class IdleTimeoutThread extends Thread {
    final MainActivity activity;

    public IdleTimeoutThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The snapshot is taken before sleeping. A change to openNumber, an interrupt or
            // another exception during the wait means no message is sent.
            int open = activity.openNumber;
            Thread.sleep(5000);
            // Nothing else was opened meanwhile: trigger the prompt animation
            if (open == activity.openNumber) {
                activity.handler.sendMessage(new Message());
            }
        } catch (Exception e) {
        }
    }
}
