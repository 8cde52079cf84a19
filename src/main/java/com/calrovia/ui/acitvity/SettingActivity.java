/*
 * Shows the settings menu for the signed-in account, wires five rows to one shared click listener,
 * and closes at once when no account exists.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;

public class SettingActivity extends BaseActivity {

	public static SettingActivity instance = null;

	LocalDataManager basisLocalData;

	Account account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initBase();
		basisLocalData = LocalDataManager.getInstance();

		account = basisLocalData.getAccount();
		if (account == null)
			finish();
		else {
			mTitleText.setText(R.string.settings);
			findViewById(R.id.modify_password).setOnClickListener(click);
			findViewById(R.id.measure_unit).setOnClickListener(click);
			findViewById(R.id.set_main).setOnClickListener(click);
			findViewById(R.id.about_calrovia).setOnClickListener(click);
			findViewById(R.id.logout_app).setOnClickListener(click);
			// A negative "enableSettingMainPage" value hides the set_main row.
			if ((Integer) UiUtils.getTranslations(mContext).get("enableSettingMainPage") < 0)
				findViewById(R.id.set_main).setVisibility(View.GONE);

			// The static instance is set only after the account check, so it holds the most
			// recently created settings screen that had an account.
			instance = this;
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when the rows are
	 * wired.
	 */
	View.OnClickListener click = new SettingClickListener(this);

	Task logOutCallBack = new ExitCallback(this);

}
