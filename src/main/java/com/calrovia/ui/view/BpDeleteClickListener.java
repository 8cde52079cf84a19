/*
 * Handles the delete button on one blood pressure row. It asks the adapter for a confirm/cancel
 * prompt and gives that row's record to a BpDeleteConfirmListener, which removes the record only
 * if the user confirms.
 */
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

		adapter.showSimpleDialogTips(R.string.prompt, R.string.data_list_delete_data_prompt, R.string.confirm, 
				new BpDeleteConfirmListener(this, record), R.string.cancel, null);
	}
}
