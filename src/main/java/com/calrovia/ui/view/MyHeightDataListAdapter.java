/*
 * Shows each HeightRecord in heightList as a row giving its date, its height in the account's unit
 * and a second formatting of the date. The unit is read once, in the constructor. The status flag
 * controls the delete buttons, and each button gets a HeightDeleteClickListener for that row's
 * record. showSimpleDialogTips builds the confirmation dialogs and keeps at most one of them in
 * custom.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calrovia.config.DateUtils;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.HeightRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The height records, newest first, in the account's unit (m or ft/in). In edit mode each row
 * has a delete button; deleted ids wait in deleteheightList until the screen leaves edit mode.
 */
public class MyHeightDataListAdapter extends ArrayAdapter {

	Context mContext;
	public List heightList;
	public List<String> deleteheightList;
	public CustomDialog custom;
	boolean status = false;//编辑状态
	/**
	 * This is read only at construction, so a change of unit shows only in a new adapter.
	 */
	private final String heightUnit;

	public MyHeightDataListAdapter(Context context, List heights) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		super(context, R.layout.list_user_height_data, heights == null ? new ArrayList() : heights);
		this.mContext = context;
		this.heightList = heights == null ? new ArrayList() : heights;
		this.heightUnit = LocalDataManager.getInstance().getAccount().heightUnit;
		deleteheightList = new ArrayList();
	}

	/**
	 * Any dialog already open is dismissed first, so only the newest one stays on screen. A null
	 * listener is replaced by the adapter's own dismiss or cancel listener.
	 */
	protected void showSimpleDialogTips(int title, int text, int postButton, DialogInterface.OnClickListener postListener, int negButton, DialogInterface.OnClickListener negListener) {
		if (custom != null) {
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
		builder.setMessage(text).setTitle(title);
		builder.setPositiveButton(postButton, postListener == null ? new HeightDialogDismissListener(this) : postListener);
		builder.setNegativeButton(negButton, negListener == null ? new HeightDialogCancelListener(this) : negListener);
		custom = builder.create();
		custom.show();
	}

	@Override
	public int getCount() {
		return heightList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewRtn = convertView;
		HeightItemViewHolder viewHolder;
		// A new row view gets its views looked up once and cached in a holder tagged on it;
		// recycled rows reuse that holder.
		if (viewRtn == null) {
			viewHolder = new HeightItemViewHolder(this);
			viewRtn = LayoutInflater.from(mContext).inflate(R.layout.list_user_height_data, null);
			viewHolder.dateView = (TextView) viewRtn.findViewById(R.id.adatalist_item_date);
			viewHolder.titleView = (TextView) viewRtn.findViewById(R.id.adatalist_item_systolic);
			viewHolder.valueView = (TextView) viewRtn.findViewById(R.id.adatalist_item_pulse);
			viewHolder.unitView = (TextView) viewRtn.findViewById(R.id.adatalist_item_status);
			viewHolder.noteView = (TextView) viewRtn.findViewById(R.id.adatalist_item_diastolic);
			viewHolder.editButton = (Button) viewRtn.findViewById(R.id.btn_delete);
			viewRtn.setTag(viewHolder);
		} else {
			viewHolder = (HeightItemViewHolder) viewRtn.getTag();
		}
		// The button is set on every bind because a recycled row may come from the other mode;
		// INVISIBLE keeps its space, so the rows do not shift.
		viewHolder.editButton.setVisibility(status ? View.VISIBLE : View.INVISIBLE);

		HeightRecord record = (HeightRecord) heightList.get(position);
		viewHolder.dateView.setText(DateUtils.formatDate(record.measurementDate, 0, mContext));
		viewHolder.titleView.setText(R.string.height);
		if ("ft".equals(heightUnit)) {
			// height divided by 100 gives metres. The integer part and the remainder are passed
			// separately; for example, 175 becomes splitHeight(1, 75, 1), and the two results are
			// shown as a'b with "ft".
			int[] feetInches = UnitConverter.splitHeight((int) (record.height / 100.0), (int) (record.height % 100.0), 1);
			viewHolder.valueView.setText(feetInches[0] + "'" + feetInches[1]);
			viewHolder.unitView.setText("ft");
		} else {
			// For example, 175 shows as "1.75" with "m".
			viewHolder.valueView.setText(String.valueOf(record.height / 100.0));
			viewHolder.unitView.setText("m");
		}
		viewHolder.noteView.setText(DateUtils.formatDate(record.measurementDate, 3, mContext));

		// A new listener is set on every bind, so a recycled button deletes the record now shown,
		// not the one shown before.
		viewHolder.editButton.setOnClickListener(new HeightDeleteClickListener(this, record));
		return viewRtn;
	}

	/**
	 * 更改列表编辑状态
	 */
	public void setStatus(boolean status) {
		// Only stores the flag; the buttons change on the next getView, so the list must be
		// refreshed after this call.
		this.status = status;
	}
}
