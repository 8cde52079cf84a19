/*
 * Background ticker: once a second it checks the activity's countdownSeconds and posts 1 to the
 * activity's handler while the count is positive, or posts 2 and stops once it reaches zero.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

/**
 * 倒计时线程.
 *
 */
public class RegistrationCountdownThread extends Thread {
    /**
     * 手机系统或则第三方平台注册界面.
     */
    final RegistrationTelephoneActivity activity;

    /**
     * 倒计时线程.
     *
     * @param registrationTelephoneActivity 回调界面实例.
     */
    public RegistrationCountdownThread(RegistrationTelephoneActivity registrationTelephoneActivity) {
        this.activity = registrationTelephoneActivity;
    }

    @Override
    public void run() {
        boolean isRunning = true;
        while (isRunning) {
            try {
                // Sleeping first puts the first tick one second after start. If each tick is
                // handled before the next check, sixty ticks of 1 take the count from 60 to 0, and
                // the sixty-first tick sends 2.
                Thread.sleep(1000);
                Message msg = new Message();

                if (activity.countdownSeconds <= 0) {
                    msg.what = 2;
                    isRunning = false;
                } else {
                    msg.what = 1;
                }

                activity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                // An interrupt ends the loop without sending 2 and restores the thread's interrupt
                // flag.
                isRunning = false;
                Thread.currentThread().interrupt();
            } catch (Exception e) {
            }
        }
    }
}
