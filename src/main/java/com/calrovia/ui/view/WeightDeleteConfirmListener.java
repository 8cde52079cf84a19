/*
 * After the user confirms, removes the record from the adapter's list, adds its id to
 * deleteWeightList, refreshes the list and dismisses the adapter's custom dialog.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

import com.calrovia.dp.bean.WeightRecord;

class WeightDeleteConfirmListener implements DialogInterface.OnClickListener {
	final WeightDeleteClickListener parent;
	private final WeightRecord record;

	WeightDeleteConfirmListener(WeightDeleteClickListener parent, WeightRecord record) {
		this.parent = parent;
		this.record = record;
	}

	public void onClick(DialogInterface dialog, int which) {
		// List.remove(Object) matches by equals, so the record's equals decides which entry goes.
		this.parent.adapter.weightList.remove(this.record);
		this.parent.adapter.deleteWeightList.add(this.record.id);
		this.parent.adapter.notifyDataSetChanged();
		this.parent.adapter.custom.dismiss();
	}
}
