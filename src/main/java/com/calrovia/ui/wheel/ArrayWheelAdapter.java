/*
 * Builds a wheel's rows: one centred TextView per item showing String.valueOf(item). Its size is
 * textSize in pixels, with a third of that size as padding above and below.
 */
package com.calrovia.ui.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The rows of a wheel: one text row per item.
 */
public class ArrayWheelAdapter {
	private final Context context;
	private Object[] items;
	private int textSize = 18;

	public ArrayWheelAdapter(Context context, Object[] items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(Object[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		// items must not be null.
		return items.length;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public View getItem(int index, View cachedView, ViewGroup parent, int wheelId) {
		// The cached view is reused only when it is a TextView; otherwise a new one is made.
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		view.setText(String.valueOf(items[index]));
		configureTextView(view);
		return view;
	}

	protected void configureTextView(TextView view) {
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// With integer division, a textSize of 18 gives 6 pixels of padding above and below.
		view.setPadding(0, textSize / 3, 0, textSize / 3);
	}
}
