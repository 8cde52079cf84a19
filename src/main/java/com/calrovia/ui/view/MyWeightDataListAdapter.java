/*
 * Shows each WeightRecord in weightList as a row. A date header appears only on the first row of
 * each calendar day. Each row then gives the time and weight in kg or lb, the BMI, and pbf and
 * bodyWater as percentages labelled by labels[0] and labels[1]. The weight unit is read once, in
 * the constructor, and the status flag shows or hides the delete buttons. showSimpleDialogTips
 * keeps at most one confirmation dialog open, in custom.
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
import com.calrovia.dp.bean.WeightRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The weight records, newest first: a date header per day, the weight in the account's unit, the
 * BMI and the body-composition values labelled by weight_float. In edit mode each row has a
 * delete button; deleted ids wait in deleteWeightList until the screen leaves edit mode.
 */
public class MyWeightDataListAdapter extends ArrayAdapter {

	Context mContext;
	public List weightList;
	public List<String> deleteWeightList;
	public CustomDialog custom;
	boolean status = false;//编辑状态
	/**
	 * Must hold at least two entries; getView reads indexes 0 and 1.
	 */
	private final String[] labels;
	private final String weightUnit;
	/**
	 * Serves as a day key: two records share a header when this format gives them the same string.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public MyWeightDataListAdapter(Context context, List weights, String[] labels) {
		super(context, R.layout.list_user_weight_data, weights == null ? new ArrayList() : weights);
		this.mContext = context;
		this.weightList = weights == null ? new ArrayList() : weights;
		this.labels = labels;
		this.weightUnit = LocalDataManager.getInstance().getAccount().weightUnit;
		deleteWeightList = new ArrayList();
	}

	/**
	 * Any dialog already open is dismissed first; a null listener is replaced by the adapter's own
	 * dismiss or cancel listener.
	 */
	protected void showSimpleDialogTips(int title, int text, int postButton, DialogInterface.OnClickListener postListener, int negButton, DialogInterface.OnClickListener negListener) {
		if (custom != null) {
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
		builder.setMessage(text).setTitle(title);
		builder.setPositiveButton(postButton, postListener == null ? new WeightDialogDismissListener(this) : postListener);
		builder.setNegativeButton(negButton, negListener == null ? new WeightDialogCancelListener(this) : negListener);
		custom = builder.create();
		custom.show();
	}

	@Override
	public int getCount() {
		return weightList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewRtn = convertView;
		WeightItemViewHolder viewHolder;
		if (viewRtn == null) {
			viewHolder = new WeightItemViewHolder(this);
			viewRtn = LayoutInflater.from(mContext).inflate(R.layout.list_user_weight_data, null);
			viewHolder.dateView = (TextView) viewRtn.findViewById(R.id.adatalist_item_date);
			viewHolder.weightView = (TextView) viewRtn.findViewById(R.id.adatalist_item_systolic);
			viewHolder.bmiView = (TextView) viewRtn.findViewById(R.id.adatalist_item_status);
			viewHolder.tagList = new ArrayList();
			// The order sets what each view shows: the pulse view gets labels[0] with pbf, and the
			// diastolic view gets labels[1] with bodyWater.
			for (int id : new int[] { R.id.adatalist_item_pulse, R.id.adatalist_item_diastolic }) {
				viewHolder.tagList.add(viewRtn.findViewById(id));
			}
			viewHolder.deleteButton = (Button) viewRtn.findViewById(R.id.btn_delete);
			viewRtn.setTag(viewHolder);
		} else {
			viewHolder = (WeightItemViewHolder) viewRtn.getTag();
		}
		// Set on every bind because a recycled row may have been bound in the other mode.
		viewHolder.deleteButton.setVisibility(status ? View.VISIBLE : View.INVISIBLE);

		WeightRecord record = (WeightRecord) weightList.get(position);
		// Grouping works only when records from the same day are next to each other. For example,
		// if rows 3 and 4 share a day, row 4's header is GONE and it reads as part of row 3's day.
		boolean newDay = position == 0 || !format.format(record.measurementDate)
				.equals(format.format(((WeightRecord) weightList.get(position - 1)).measurementDate));
		viewHolder.dateView.setText(DateUtils.formatDate(record.measurementDate, 0, mContext));
		viewHolder.dateView.setVisibility(newDay ? View.VISIBLE : View.GONE);

		// Any unit other than "lb", including null, is shown as kg.
		String unit = "lb".equals(weightUnit) ? "lb" : "kg";
		// record.weight is shown as it is for kg and goes through convertValue for lb.
		double weight = "lb".equals(unit) ? UnitConverter.convertValue(record.weight, "lb") : record.weight;
		// The second date formatting, two spaces, then the weight and unit with no space, such as
		// "70.5kg".
		viewHolder.weightView.setText(DateUtils.formatDate(record.measurementDate, 3, mContext) + "  " + weight + unit);
		viewHolder.bmiView.setText("BMI " + record.bmi);
		((TextView) viewHolder.tagList.get(0)).setText(labels[0] + " " + record.pbf + "%");
		((TextView) viewHolder.tagList.get(1)).setText(labels[1] + " " + record.bodyWater + "%");

		// A new listener is set on every bind, so a recycled button acts on the record now shown.
		viewHolder.deleteButton.setOnClickListener(new WeightDeleteClickListener(this, record));
		return viewRtn;
	}

	/**
	 * 更改列表编辑状态
	 */
	public void setStatus(boolean status) {
		// Only stores the flag; the list must be refreshed before the buttons appear or disappear.
		this.status = status;
	}
}
