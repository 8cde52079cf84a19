/*
 * Lets the member choose which measurement sections appear on the main page and saves that choice
 * on Back. onCreate loads the member and a module table from UiUtils.getTranslations, then init
 * hides the rows of disabled modules and matches each section icon to the member's enable flag.
 * onClick flips one flag and its icon. onBackPressed saves only while at least one flag is on.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiUtils;

import java.util.Map;

public class SetMainActivity extends BaseActivity {
	ImageView set_main_page_bp, set_main_page_weight, set_main_page_height, set_main_page_sport;
	LocalDataManager basisLocalData;
	Member member;

	/**
	 * Module table held in a static field, so it keeps the table last loaded by any instance of
	 * this activity.
	 */
	private static Map modules;

	private void init() {
		set_main_page_bp = (ImageView) findViewById(R.id.set_main_page_bp);
		set_main_page_weight = (ImageView) findViewById(R.id.set_main_page_weight);
		set_main_page_sport = (ImageView) findViewById(R.id.set_main_page_sport);

		set_main_page_height = (ImageView) findViewById(R.id.set_main_page_height);

		// A negative value for a module key hides that module's toggle row and forces the member
		// flag off, so the user cannot switch it back on here. Each key is read as an Integer.
		if ((Integer) modules.get("enableBloodPressure") < 0) {
			findViewById(R.id.onClick_set_main_page_bp).setVisibility(View.GONE);
			member.enableBloodPressure = false;
		}
		if ((Integer) modules.get("enbaleWeight") < 0) {
			findViewById(R.id.onClick_set_main_page_weight).setVisibility(View.GONE);
			member.enableWeight = false;
		}

		// The sport row is hidden only when both the sleep and the activity modules are negative.
		if ((Integer) modules.get("enableSleep") < 0 && (Integer) modules.get("enableActivity") < 0) {
			findViewById(R.id.onClick_set_main_page_sport_step).setVisibility(View.GONE);
			member.enablePedometer = false;
		}
		if ((Integer) modules.get("enableHeight") < 0) {
			findViewById(R.id.onClick_set_main_page_height).setVisibility(View.GONE);
			member.enableHeight = false;
		}

		// Icons are set after the module checks, so a module that was forced off also shows no
		// icon.
		if (member.enableBloodPressure)
			set_main_page_bp.setVisibility(View.VISIBLE);
		else
			set_main_page_bp.setVisibility(View.GONE);

		if (member.enableWeight)
			set_main_page_weight.setVisibility(View.VISIBLE);
		else
			set_main_page_weight.setVisibility(View.GONE);

		if (member.enablePedometer)
			set_main_page_sport.setVisibility(View.VISIBLE);
		else
			set_main_page_sport.setVisibility(View.GONE);

		if (member.enableHeight)
			set_main_page_height.setVisibility(View.VISIBLE);
		else
			set_main_page_height.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_main_page);

		initBase();
		mTitleText.setText(R.string.mainpage_edit);

		basisLocalData = LocalDataManager.getInstance();
		if (basisLocalData.getAccount() == null)
			finish();
		else {
			member = basisLocalData.getMember(UiUtils.getMemberId());
			modules = UiUtils.getTranslations(mContext);
			init();
		}
	}

	/**
	 * Each case toggles one member flag and shows or hides the matching icon. The flag changes
	 * only in memory until onBackPressed saves the member.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.onClick_set_main_page_bp:
			if (member.enableBloodPressure) {
				set_main_page_bp.setVisibility(View.GONE);
				member.enableBloodPressure = false;
			} else {
				member.enableBloodPressure = true;
				set_main_page_bp.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.onClick_set_main_page_weight:
			if (member.enableWeight) {
				member.enableWeight = false;
				set_main_page_weight.setVisibility(View.GONE);

			} else {
				member.enableWeight = true;
				set_main_page_weight.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.onClick_set_main_page_sport_step:
			if (member.enablePedometer) {
				member.enablePedometer = false;
				set_main_page_sport.setVisibility(View.GONE);
			} else {
				member.enablePedometer = true;
				set_main_page_sport.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.onClick_set_main_page_height:
			if (member.enableHeight) {
				member.enableHeight = false;
				set_main_page_height.setVisibility(View.GONE);
				break;
			} else {
				member.enableHeight = true;
				set_main_page_height.setVisibility(View.VISIBLE);
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// At least one section must stay on. With all four flags false the member is not saved,
		// and a tip dialog keeps the user on the screen.
		if (member.enableHeight || member.enablePedometer || member.enableWeight || member.enableBloodPressure) {
			basisLocalData.saveMember(member);
			finish();
		} else
			showSimpleDialogTips(R.string.mainpage_edit_fine);
	}
}
