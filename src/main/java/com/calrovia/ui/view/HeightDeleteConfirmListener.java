/*
 * When the delete prompt is confirmed, removes the record from the adapter's heightList, adds its
 * id to deleteheightList, redraws the list and then closes the adapter's custom dialog.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

import com.calrovia.dp.bean.HeightRecord;

class HeightDeleteConfirmListener implements DialogInterface.OnClickListener {

	final HeightDeleteClickListener parent;
	private final HeightRecord record;

	HeightDeleteConfirmListener(HeightDeleteClickListener _parent, HeightRecord _record) {
		parent = _parent;
		record = _record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.heightList.remove(record);
		parent.adapter.deleteheightList.add(record.id);
		
		// The redraw comes after both list changes, so the removed row no longer appears.
		parent.adapter.notifyDataSetChanged();
		
		parent.adapter.custom.dismiss();
	}
}
