/*
 * Asks for confirmation through the adapter's tip dialog when a row's delete button is clicked.
 * Confirming runs WeightDeleteConfirmListener for the record captured at construction, while the
 * cancel button gets no listener.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

import com.calrovia.dp.bean.WeightRecord;

class WeightDeleteClickListener implements View.OnClickListener {
	private final WeightRecord record;
	final MyWeightDataListAdapter adapter;

	WeightDeleteClickListener(MyWeightDataListAdapter adapter, WeightRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	public void onClick(View view) {
		this.adapter.showSimpleDialogTips(R.string.display_tip_edit_detail, R.string.central__delweight_tips, R.string.display_confirm, new WeightDeleteConfirmListener(this, this.record), R.string.display_cancel, (DialogInterface.OnClickListener)null);
	}
}
