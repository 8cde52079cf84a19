/*
 * Handles the answer to the registration-code request: on success it starts the resend countdown
 * and locks the resend button, and otherwise it shows an error tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.http.JsonResponseHandler;

/**
 * 注册请求回调用.
 *
 */
class RegistrationSendCodeCallback extends JsonResponseHandler {
    /**
     * 手机系统或则第三方平台注册界面.
     */
    final RegistrationTelephoneActivity activity;

    /**
     * 注册请求回调用.
     *
     * @param registrationTelephoneActivity activity 回调界面实例.
     */
    RegistrationSendCodeCallback(RegistrationTelephoneActivity registrationTelephoneActivity) {
        this.activity = registrationTelephoneActivity;
    }

    @Override
    public void onError(int statusCode, String content) {
        if (statusCode == 200) {
            RegistrationCountdownThread countdownThread = new RegistrationCountdownThread(activity);
            countdownThread.start();
            // The button stays disabled until the countdown handler's message 2 enables it again.
            activity.mSendAgain.setEnabled(false);
            activity.mSendAgain.setBackgroundResource(R.drawable.button_shape_gray);
        } else if (statusCode == 424) {
            activity.showSimpleDialogTips(R.string.login_input_not_exist_tips_emailerror);
        } else {
            activity.showSimpleDialogTips(R.string.login_net_exp_tips);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Reached for a body that is not valid JSON, for a non-200 HTTP status, or for a transport
        // error.
        activity.showSimpleDialogTips(R.string.login_net_exp_tips);
    }
}
