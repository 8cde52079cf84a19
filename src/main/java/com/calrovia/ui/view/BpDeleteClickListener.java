package com.calrovia.ui.view;

import android.view.View;

import com.calrovia.dp.bean.BPRecord;

class BpDeleteClickListener implements View.OnClickListener {

	final MyBPDataListAdapter adapter;
	private final BPRecord record;

	BpDeleteClickListener(MyBPDataListAdapter _adapter, BPRecord _record) {
		adapter = _adapter;
		record = _record;
	}

	@Override
	public void onClick(View v) {

		// This click only asks for confirmation. The record is removed only when the listener
		// passed here fires.
		adapter.showSimpleDialogTips(2131165360, 2131165430, 2131165361, 
				new BpDeleteConfirmListener(this, record), 2131165271, null);
	}
}
