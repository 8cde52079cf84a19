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
            registrationListener.activity.showSimpleDialogTips(
                    registrationListener.activity.getString(2131165318), registrationListener.activity.getString(2131165320)+"\n"+registrationListener.activity.mEmailaddr.getText()
                            .toString().trim(), registrationListener.activity.getString(2131165271),
                    null, registrationListener.activity.getString(2131165361), new RegistrationSuccessDialogListener(this));
        } else if (statusCode == 436 || statusCode == 421) {
            registrationListener.activity.showSimpleDialogTips(2131165348);


        }
        else {
            System.out.println(statusCode + "");
            registrationListener.activity.showSimpleDialogTips(2131165352);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        registrationListener.activity.showSimpleDialogTips(2131165352);
    }
}
