/*
 * Keeps the views of one device list row together with the owning adapter; the view fields stay
 * null until code outside this class assigns them.
 */
package com.calrovia.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeviceViewHolder {

	final MyDeviceListAdapter adapter;

	DeviceViewHolder(MyDeviceListAdapter _adapter) {
		adapter = _adapter;
	}

	LinearLayout container;
	TextView nameText;
	TextView statusText;
	ImageView iconView;
	DrawableCenterTextView actionText;
}
