/*
 * Lets the account pick its weight, height and blood pressure display units with radio buttons,
 * and saves any changed unit on Back. onCreate fills empty units with defaults, onResume checks
 * the buttons from the account, and onBackPressed compares the checked buttons with the account.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.widget.RadioButton;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;

public class UnitActivity extends BaseActivity {

	private LocalDataManager basisLocalData;
	private Account account;
	private RadioButton kgUnit, lbUnit, mUnit, ftUnit, mmHgUnit, kPaUnit;

	private void initUI() {
		initBase();
		mTitleLeft.setOnClickListener(new UnitBackClickListener(this));
		mTitleText.setText(R.string.display_unit);

		kgUnit = (RadioButton) findViewById(R.id.kg);
		lbUnit = (RadioButton) findViewById(R.id.lb);
		mUnit = (RadioButton) findViewById(R.id.m);
		ftUnit = (RadioButton) findViewById(R.id.ft);
		mmHgUnit = (RadioButton) findViewById(R.id.mmhg);
		kPaUnit = (RadioButton) findViewById(R.id.kPa);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit);
		basisLocalData = LocalDataManager.getInstance();
		account = basisLocalData.getAccount();
		if (account == null)
			finish();
		else {

			// A null or empty unit becomes the default kg, m or mmHg on this account object, so
			// the equals calls in onResume and onBackPressed get a value.
			if (account.weightUnit == null || account.weightUnit.equals(""))
				account.weightUnit = "kg";
			if (account.heightUnit == null || account.heightUnit.equals(""))
				account.heightUnit = "m";
			if (account.bpUnit == null || account.bpUnit.equals(""))
				account.bpUnit = "mmHg";

			initUI();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Any unit other than "lb", "ft" or "kPa" checks the default button for its group.
		if (account.weightUnit.equals("lb"))
			lbUnit.setChecked(true);
		else
			kgUnit.setChecked(true);
		if (account.heightUnit.equals("ft"))
			ftUnit.setChecked(true);
		else
			mUnit.setChecked(true);
		if (account.bpUnit.equals("kPa"))
			kPaUnit.setChecked(true);
		else
			mmHgUnit.setChecked(true);

	}

	@Override
	public void onBackPressed() {
		// A setter runs only when the checked unit differs from the account's current one, so a
		// group left untouched writes nothing.
		if (lbUnit.isChecked() && !account.weightUnit.equals("lb")) {
			basisLocalData.setWeightUnit("lb");
		} else if (kgUnit.isChecked() && !account.weightUnit.equals("kg")) {
			basisLocalData.setWeightUnit("kg");
		}

		if (ftUnit.isChecked() && !account.heightUnit.equals("ft")) {
			basisLocalData.setHeightUnit("ft");
		} else if (mUnit.isChecked() && !account.heightUnit.equals("m")) {
			basisLocalData.setHeightUnit("m");
		}

		if (kPaUnit.isChecked() && !account.bpUnit.equals("kPa")) {
			basisLocalData.setBpUnit("kPa");
		} else if (mmHgUnit.isChecked() && !account.bpUnit.equals("mmHg")) {
			basisLocalData.setBpUnit("mmHg");
		}

		finish();
	}
}
