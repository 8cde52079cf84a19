/*
 * Outcome listener for the new-account save. finish() shows a save-error dialog whose button
 * closes the form. start() stores the chosen units and login details, broadcasts newAccountAction,
 * opens MainActivity and closes the form.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.config.ConfigPrefs;
import com.calrovia.dp.util.UploadListener;
import com.calrovia.ui.UiUtils;

class SaveResultCallback implements UploadListener {
    final SaveMemberClickListener owner;

    SaveResultCallback(SaveMemberClickListener saveMemberClickListener) {
        this.owner = saveMemberClickListener;
    }

    @Override
    public void finish() {
        this.owner.activity.showSimpleDialogTips(R.string.deviceNameSelect, R.string.newUsersSaveError, R.string.tipOk, new DialogRetryListener(this), 0, null);
    }

    @Override
    public void start() {
        // A unit is written only when one of its radio buttons is checked; with neither checked,
        // the stored unit is left unchanged.
        if (this.owner.activity.lbUnit.isChecked()) {
            this.owner.activity.myLocalData.setWeightUnit("lb");
        } else if (this.owner.activity.kgUnit.isChecked()) {
            this.owner.activity.myLocalData.setWeightUnit("kg");
        }
        if (this.owner.activity.ftUnit.isChecked()) {
            this.owner.activity.myLocalData.setHeightUnit("ft");
        } else if (this.owner.activity.mUnit.isChecked()) {
            this.owner.activity.myLocalData.setHeightUnit("m");
        }
        // loginType 0 stores the username and the password passed in the intent; other login types
        // store the access token, the account name and the auto-login key.
        if (UiUtils.accountBinding.loginType == 0) {
            ConfigPrefs.saveString(this.owner.activity.getApplicationContext(), "username", UiUtils.account.username);
            ConfigPrefs.saveString(this.owner.activity.getApplicationContext(), "password", this.owner.activity.getIntent().getStringExtra("password"));
        } else {
            ConfigPrefs.saveString(this.owner.activity.getApplicationContext(), "aliToken", UiUtils.accountBinding.accessToken);
            ConfigPrefs.saveString(this.owner.activity.getApplicationContext(), "aliAccount", UiUtils.account.username);
            ConfigPrefs.saveString(this.owner.activity.getApplicationContext(), "automatic_login", UiUtils.autoLoginNKey);
        }
        this.owner.activity.sendBroadcast(new Intent(UiUtils.newAccountAction));
        this.owner.activity.startActivity(new Intent(NewUserMessageActivity.mContext, MainActivity.class));
        this.owner.activity.finish();
    }
}
