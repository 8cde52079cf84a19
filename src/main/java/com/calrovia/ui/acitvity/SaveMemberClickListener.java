/*
 * Dialog confirm action that turns NewUserMessageActivity's form into a new account and member and
 * hands them to myLocalData.saveAccount. It checks the name, stores the avatar, maps the sex and
 * athlete fields, and converts height and weight using the account's units. It then assigns fresh
 * ids, sets seven module flags to true, and adds an account binding for third-party logins.
 * SaveResultCallback receives the outcome.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

import com.calrovia.config.BitmapUtil;
import com.calrovia.config.DateUtils;
import com.calrovia.config.LogUtil;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.util.UuidGenerator;
import com.calrovia.ui.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SaveMemberClickListener implements DialogInterface.OnClickListener {
    final NewUserMessageActivity activity;

    SaveMemberClickListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.member.name = NewUserMessageActivity.trim(this.activity.mUserName.getText().toString());
        // An empty trimmed name shows a tip and returns with the dialog still open and nothing
        // saved.
        if ("".equals(this.activity.member.name)) {
            this.activity.showSimpleDialogTips(R.string.onSuccess);
            return;
        }
        // The avatar is written to a generated file and also encoded as Base64. On IOException the
        // trace is printed, any picture fields not yet set stay unset, and saving continues.
        if (this.activity.mIco != null) {
            try {
                String picture = BitmapUtil.generateFileName("LSUserHead");
                BitmapUtil.saveBitmap(this.activity.mIco, BitmapUtil.getShotDir(NewUserMessageActivity.mContext) + picture);
                this.activity.member.picture = picture;
                this.activity.member.pictureBytes = BitmapUtil.bitmapToBase64(this.activity.mIco);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any sex label other than the "man" string is stored as 2.
        if (this.activity.mUserSex.getText().toString().equals(NewUserMessageActivity.mContext.getString(R.string.man))) {
            this.activity.member.sex = 1;
        } else {
            this.activity.member.sex = 2;
        }
        // Athlete "yes" maps to level 0 and anything else maps to 1.
        if (this.activity.mUserSportsman.getText().toString().equals(NewUserMessageActivity.mContext.getString(R.string.sportsman_yes))) {
            this.activity.member.athleteActivityLevel = 0;
        } else {
            this.activity.member.athleteActivityLevel = 1;
        }
        this.activity.member.birthday = DateUtils.parseDate(this.activity.mUserBirthday.getText().toString(), 0, NewUserMessageActivity.mContext);
        // All four fields must hold numbers, because parseDouble throws on empty or non-numeric
        // text.
        double wfirst = Double.parseDouble(this.activity.mWeightFirst.getText().toString());
        double hfirst = Double.parseDouble(this.activity.mHeightFirst.getText().toString());
        double wsecond = Double.parseDouble(this.activity.mWeightSecond.getText().toString());
        double hsecond = Double.parseDouble(this.activity.mHeightSecond.getText().toString());
        int[] convert;
        // Without "ft", height is first × 100 + second: 1 and 75 give 175.0. With "ft", the two
        // inputs go to UnitConverter.splitHeight and its two parts are combined the same way.
        if (UiUtils.account.heightUnit == null || !UiUtils.account.heightUnit.equals("ft")) {
            this.activity.member.height = (100.0d * hfirst) + hsecond;
        } else {
            convert = UnitConverter.splitHeight((int) hfirst, (int) hsecond, 0);
            this.activity.member.height = (double) ((convert[0] * 100) + convert[1]);
        }
        // Without "lb", weight is first + second / 100: 70 and 50 give 70.5. With "lb", the parts
        // from splitWeight are combined the same way.
        if (UiUtils.account.weightUnit == null || !UiUtils.account.weightUnit.equals("lb")) {
            this.activity.member.weight = (wsecond / 100.0d) + wfirst;
        } else {
            convert = UnitConverter.splitWeight((int) wfirst, (int) wsecond, 0);
            this.activity.member.weight = ((double) convert[0]) + (((double) convert[1]) / 100.0d);
        }
        // New ids are generated on every save, and the member is linked to the new account through
        // accountId.
        UiUtils.account.id = UuidGenerator.generate();
        this.activity.member.id = UuidGenerator.generate();
        this.activity.member.accountId = UiUtils.account.id;
        this.activity.member.enableBloodPressure = true;
        this.activity.member.enableBodyFat = true;
        this.activity.member.enableChildWeight = true;
        this.activity.member.enableHeight = true;
        this.activity.member.enablePedometer = true;
        this.activity.member.enableWeight = true;
        this.activity.member.enableWeightGoal = true;
        List mList = new ArrayList();
        mList.add(this.activity.member);
        ArrayList bindList = new ArrayList();
        // Third-party logins also store an account binding
        if (UiUtils.accountBinding.loginType != 0) {
            UiUtils.accountBinding.accountId = UiUtils.account.id;
            UiUtils.accountBinding.openId = UiUtils.account.username;
            UiUtils.accountBinding.nickname = this.activity.member.name;
            bindList.add(UiUtils.accountBinding);
        }
        LogUtil.logDebug(1, UiUtils.account.toString());
        this.activity.myLocalData.saveAccount(UiUtils.account, bindList, mList, new SaveResultCallback(this));
        // The dialog closes as soon as saveAccount has been called; the result arrives through
        // SaveResultCallback.
        this.activity.custom.dismiss();
    }
}
