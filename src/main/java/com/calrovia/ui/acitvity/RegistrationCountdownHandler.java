/*
 * Applies countdown ticks from RegistrationCountdownThread to the resend button: message 1 lowers
 * the activity's counter and shows the seconds left, and message 2 resets the counter to 60 and
 * enables the button again.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时更新界面UI线程.
 *
 */
class RegistrationCountdownHandler extends Handler {
    /**
     * 手机系统或则第三方平台注册界面.
     */
    final RegistrationTelephoneActivity activity;

    /**
     * 倒计时更新界面UI线程.
     *
     * @param registrationTelephoneActivity 回调界面实例.
     */
    RegistrationCountdownHandler(RegistrationTelephoneActivity registrationTelephoneActivity) {
        this.activity = registrationTelephoneActivity;
    }

    /**
     * This runs on the thread of the Looper the handler was created on, and the view updates here
     * need that to be the main thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The counter is only lowered here, so the thread's next check sees the new value;
                // e.g. 60 becomes 59, and the button shows 59 followed by the wait text.
                activity.countdownSeconds--;
                activity.mSendAgain.setText(activity.countdownSeconds + RegistrationTelephoneActivity.mContext.getString(R.string.send_again_wait));
                break;
            case 2:
                // Resetting to 60 makes the counter ready for the next countdown.
                activity.countdownSeconds = 60;
                activity.mSendAgain.setText(R.string.send_again);
                activity.mSendAgain.setBackgroundResource(R.drawable.button_shape);
                activity.mSendAgain.setEnabled(true);
                break;
        }
        super.handleMessage(msg);
    }
}
