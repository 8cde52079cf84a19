/*
 * When the delete prompt is confirmed, removes the record from the adapter's bpList, adds its id
 * to deleteBpList, redraws the list and then closes the adapter's custom dialog.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

import com.calrovia.dp.bean.BPRecord;

class BpDeleteConfirmListener implements DialogInterface.OnClickListener {

	final BpDeleteClickListener parent;
	private final BPRecord record;

	BpDeleteConfirmListener(BpDeleteClickListener _parent, BPRecord _record) {
		parent = _parent;
		record = _record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.bpList.remove(record);
		parent.adapter.deleteBpList.add(record.id);
		
		// The redraw comes after both list changes, so the row is already gone when the list is
		// drawn again.
		parent.adapter.notifyDataSetChanged();
		
		parent.adapter.custom.dismiss();
	}
}
