package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;

public class SettingActivity extends BaseActivity {

	/**
	 * Set only after a successful setup, so it stays null when there is no account.
	 */
	public static SettingActivity instance = null;

	LocalDataManager basisLocalData;

	Account account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initBase();
		basisLocalData = LocalDataManager.getInstance();

		account = basisLocalData.getAccount();
		if (account == null)
			finish();
		else {
			mTitleText.setText(R.string.settings);
			findViewById(R.id.setting_orgsetting).setOnClickListener(click);
			findViewById(R.id.onClick_setting_smart_scales).setOnClickListener(click);
			findViewById(R.id.setting_set_main).setOnClickListener(click);
			findViewById(R.id.onClick_setting_beifen).setOnClickListener(click);
			findViewById(R.id.onClick_logout).setOnClickListener(click);
			// A negative flag hides the main page entry. The key must be present with an Integer
			// value.
			if ((Integer) UiUtils.getTranslations(mContext).get("enableSettingMainPage") < 0)
				findViewById(R.id.setting_set_main).setVisibility(View.GONE);

			instance = this;
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so this is non-null when the
	 * listeners are attached.
	 */
	View.OnClickListener click = new SettingClickListener(this);

	Task logOutCallBack = new ExitCallback(this);

}
