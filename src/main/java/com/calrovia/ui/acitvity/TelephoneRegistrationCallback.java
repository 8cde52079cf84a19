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
            activity.showSimpleDialogTips(
                    activity.getString(2131165318), activity.getString(2131165320) + "\n" + phone,
                    activity.getString(2131165271),
                    null, activity.getString(2131165361), new TelephoneRegistrationDialogListener(this, phone));
        } else if (statusCode == 421 || statusCode == 435) {
            activity.showSimpleDialogTips(2131165348);
        } else {
            System.out.println(statusCode + "");
            activity.showSimpleDialogTips(2131165352);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.showSimpleDialogTips(2131165352);
    }
}
