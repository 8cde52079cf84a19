/*
 * Validates the registration form when the registration_ok button is clicked. If every check
 * passes, it asks CloudApi whether the email is already taken, and RegistrationCallback handles
 * the reply. The password and its confirmation are stored on the activity, where
 * RegistrationSuccessDialogListener later reads the password.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.api.CloudApi;

/**
 * 注册按钮单击事件.
 */
class RegistrationSubmitListener implements View.OnClickListener {
    /**
     * 注册界面.
     */
    final RegistrationActivity activity;

    /**
     * 注册按钮单击事件监听.
     *
     * @param activity 注册界面.
     */
    RegistrationSubmitListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registration_ok:
                // 登录名称(即email或则手机号码)
                String username = activity.mEmailaddr.getText().toString().trim();
                // 登录密码
                activity.password = activity.registrationPasswordET.getText().toString();
                // The username is trimmed but both passwords are kept exactly as typed, so spaces
                // count toward the length and must match.
                activity.affirmPassword = activity.registraitonAffirmPasswordET.getText().toString();
                // 判断账号是否为空
                if (username.length() == 0) {
                    // Checks run top to bottom and only the first failure is shown: empty email,
                    // isEmail format, empty password, length, mismatch, then network state.
                    activity.showSimpleDialogTips(R.string.login_username_blank_email_tips);
                } else if (!RegistrationActivity.isEmail(username)) {
                    // 判断email账号格式是否匹配
                    activity.showSimpleDialogTips(R.string.login_username_long_email_tips);
                } else if (activity.password == null || activity.password.length() == 0) {
                    // 判断密码长度在6~16内
                    activity.showSimpleDialogTips(R.string.login_password_long_tips);
                } else if (activity.password.length() < 6 || activity.password.length() > 16) {
                    // Lengths 6 through 16 pass; for example, a 5- or 17-character password gets
                    // the same tip as an empty one.
                    activity.showSimpleDialogTips(R.string.login_password_long_tips);
                } else if (!activity.password.equals(activity.affirmPassword)) {
                    // 判断密码输入框和确认密码框里的密码是否一致
                    activity.showSimpleDialogTips(R.string.login_password_distinct_tips);
                } else if (!activity.checkNetwork()) {
                    // 判断网络状态是否正常
                    activity.showSimpleDialogTips(R.string.login_net_exp_tips);
                } else {
                    // 后台验证email是否已存在
                    CloudApi.checkUsernameExists(activity.getApplicationContext(),

                            username, 1, new RegistrationCallback(this), true);
                }
                break;

            // Any other view id is ignored, so only registration_ok triggers validation.
            default:
                break;
        }
    }
}
