/*
 * Starts DataListActivity from the blood pressure fragment, putting the blood_pressure_shortening
 * string under the DATATYPE extra; the fragment must be attached, because getActivity() supplies
 * both the context and the string.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class DataListClickListener implements View.OnClickListener {
	final BloodPressureFragment fragment;
	
	DataListClickListener(BloodPressureFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// 跳转到数据列表
		Intent intent = new Intent(fragment.getActivity(), DataListActivity.class);
		intent.putExtra("DATATYPE", fragment.getActivity().getString(R.string.blood_pressure_shortening));
		fragment.startActivity(intent);
	}
}
