/*
 * Handles the phone registration reply for RegistrationTelephoneActivity, keeping the phone number
 * given at construction. A 200 status reaching onError opens a dialog showing that number, and
 * TelephoneRegistrationDialogListener receives the same phone. Status 421 or 435 shows the
 * login_input_exist_tips message, while other codes and failures show the network tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.http.JsonResponseHandler;

/**
 * 注册请求回调类.
 *
 */
class TelephoneRegistrationCallback extends JsonResponseHandler {
    /**
     * 手机系统或则第三方平台注册界面.
     */
    final RegistrationTelephoneActivity activity;
    /**
     * 手机号码.
     */
    private final String phone;

    /**
     * 手机系统或则第三方平台注册请求回调类.
     */
    TelephoneRegistrationCallback(RegistrationTelephoneActivity registrationTelephoneActivity, String phone) {
        activity = registrationTelephoneActivity;
        this.phone = phone;
    }

    @Override
    public void onError(int statusCode, String content) {
        if (statusCode == 200) {
            // The number shown comes from the constructor argument and is not read again from the
            // screen.
            activity.showSimpleDialogTips(
                    activity.getString(R.string.send_verificationemail_code), activity.getString(R.string.send_verification_email_for) + "\n" + phone,
                    activity.getString(R.string.cancel),
                    null, activity.getString(R.string.confirm), new TelephoneRegistrationDialogListener(this, phone));
        } else if (statusCode == 421 || statusCode == 435) {
            activity.showSimpleDialogTips(R.string.login_input_exist_tips);
        } else {
            System.out.println(statusCode + "");
            activity.showSimpleDialogTips(R.string.login_net_exp_tips);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.showSimpleDialogTips(R.string.login_net_exp_tips);
    }
}
