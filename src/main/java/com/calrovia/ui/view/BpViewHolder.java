package com.calrovia.ui.view;

import android.widget.Button;
import android.widget.TextView;

/**
 * Views of one row in the blood pressure record list
 */
class BpViewHolder {
	final MyBPDataListAdapter adapter;
	
	BpViewHolder(MyBPDataListAdapter _adapter) {
		adapter = _adapter;
	}

	/**
	 * These views are set after construction and stay null until assigned.
	 */
	TextView dateText;
	TextView statusText;
	TextView networkText;
	TextView systolicText;
	TextView diastolicText;
	TextView pulseText;
	Button deleteButton;
}
