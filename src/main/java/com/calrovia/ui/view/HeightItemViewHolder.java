/*
 * Groups the text views and edit button of one height list row with the MyHeightDataListAdapter
 * that owns it.
 */
package com.calrovia.ui.view;

import android.widget.Button;
import android.widget.TextView;

class HeightItemViewHolder {
	TextView dateView;
	TextView titleView;
	TextView valueView;
	TextView unitView;
	TextView noteView;
	Button editButton;
	final MyHeightDataListAdapter adapter;

	HeightItemViewHolder(MyHeightDataListAdapter adapter) {
		this.adapter = adapter;
	}
}
