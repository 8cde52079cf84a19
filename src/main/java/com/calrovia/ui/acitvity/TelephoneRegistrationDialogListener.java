/*
 * On a dialog click, builds a fresh UiUtils account for a phone registration, with username set to
 * the phone text and mobile to its parsed value. It then opens NewUserMessageActivity, passing the
 * typed password under "password", and finishes the registration screen. The stored password is
 * the Md5Util.md5 result of that password.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.api.CloudApi;
import com.calrovia.ui.UiUtils;
import com.calrovia.config.Md5Util;

/**
 * 对话框回调事件.
 *
 */
class TelephoneRegistrationDialogListener implements DialogInterface.OnClickListener {
    /**
     * 手机系统或则第三方平台注册请求回调类.
     */
    final TelephoneRegistrationCallback callback;
    /**
     * 手机号码.
     */
    private final String phone;

    /**
     * 对话框回调事件.
     */
    TelephoneRegistrationDialogListener(TelephoneRegistrationCallback callback, String phone) {
        this.callback = callback;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiUtils.account = new Account();
        UiUtils.accountBinding = new AccountBinding();
        UiUtils.account.username = phone;
        // Long.parseLong drops leading zeros, e.g. "0138" becomes 138. Text with spaces or letters
        // throws NumberFormatException before any screen change.
        UiUtils.account.mobile = Long.parseLong(phone);
        UiUtils.account.app = CloudApi.appName;
        UiUtils.account.carrier = CloudApi.carrier;
        // 密码MD5加密
        UiUtils.account.password = Md5Util.md5(callback.activity.password);

        Intent intent = new Intent(RegistrationTelephoneActivity.mContext,
                NewUserMessageActivity.class);
        intent.putExtra("password", callback.activity.password);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
