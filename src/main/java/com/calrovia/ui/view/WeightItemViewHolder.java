/*
 * Groups the date, weight and BMI views, the tag list and the delete button of one weight list row
 * with the MyWeightDataListAdapter that owns it.
 */
package com.calrovia.ui.view;

import android.widget.Button;
import android.widget.TextView;

import java.util.List;

class WeightItemViewHolder {
	TextView dateView;
	TextView weightView;
	TextView bmiView;
	List tagList;
	Button deleteButton;
	final MyWeightDataListAdapter adapter;

	WeightItemViewHolder(MyWeightDataListAdapter adapter) {
		this.adapter = adapter;
	}
}
