/*
 * Receives the reply to the username check sent by RegistrationSubmitListener and reports it on
 * the registration screen. A 200 status delivered to onError opens a dialog showing the email,
 * with RegistrationSuccessDialogListener passed alongside the confirm text. Status 436 or 421
 * shows the login_input_exist_tips message, and any other status shows the network tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.http.JsonResponseHandler;

/***
 * 注册请求回调类.
 *
 */
class RegistrationCallback extends JsonResponseHandler {

    /**
     * 注册按钮单击事件监听.
     */
    final RegistrationSubmitListener registrationListener;

    /**
     * 注册请求回调.
     *
     * @param registrationSubmitListener 注册按钮单击事件监听.
     */
    RegistrationCallback(RegistrationSubmitListener registrationSubmitListener) {
        this.registrationListener = registrationSubmitListener;
    }

    @Override
    public void onError(int statusCode, String content) {
        if (statusCode == 200) {
            // The email is read again from mEmailaddr when the reply arrives, so any text edited
            // in the meantime is what the dialog shows.
            registrationListener.activity.showSimpleDialogTips(
                    registrationListener.activity.getString(R.string.send_verificationemail_code), registrationListener.activity.getString(R.string.send_verification_email_for)+"\n"+registrationListener.activity.mEmailaddr.getText()
                            .toString().trim(), registrationListener.activity.getString(R.string.cancel),
                    null, registrationListener.activity.getString(R.string.confirm), new RegistrationSuccessDialogListener(this));
        } else if (statusCode == 436 || statusCode == 421) {
            registrationListener.activity.showSimpleDialogTips(R.string.login_input_exist_tips);


        }
        else {
            System.out.println(statusCode + "");
            registrationListener.activity.showSimpleDialogTips(R.string.login_net_exp_tips);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A failure without a usable status gets the same network tip as an unexpected status
        // code.
        registrationListener.activity.showSimpleDialogTips(R.string.login_net_exp_tips);
    }
}
