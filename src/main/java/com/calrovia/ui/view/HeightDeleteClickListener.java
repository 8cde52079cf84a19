package com.calrovia.ui.view;

import android.view.View;

import com.calrovia.dp.bean.HeightRecord;

class HeightDeleteClickListener implements View.OnClickListener {

	final MyHeightDataListAdapter adapter;
	private final HeightRecord record;

	HeightDeleteClickListener(MyHeightDataListAdapter _adapter, HeightRecord _record) {
		adapter = _adapter;
		record = _record;
	}

	@Override
	public void onClick(View v) {

		// This click only asks for confirmation. The record is removed only when the listener
		// passed here fires.
		adapter.showSimpleDialogTips(2131165360, 2131165430, 2131165361, 
				new HeightDeleteConfirmListener(this, record), 2131165271, null);
	}
}
