/*
 * Wheel adapter for number labels that draws the row at selectedPosition in opaque near-black and
 * other rows in light grey, always in the sans-serif typeface. getItem records the index it is
 * building in currentPosition, and configureTextView compares that index with selectedPosition to
 * choose the colour.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovia.ui.wheel.ArrayWheelAdapter;

public class NumberPickerAdapter extends ArrayWheelAdapter {

	/**
	 * No row index equals -1, so no row is highlighted until setCurrentIndex is called.
	 */
	int selectedPosition = -1;
	int currentPosition = 0;

	public NumberPickerAdapter(Context context, String[] items,
			int selectedPosition) {
		super(context, items);
		this.selectedPosition = selectedPosition;
		this.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.wheel_text_size));
	}
	
	/** Highlights this row from now on. */
	public void setCurrentIndex(int index) {
		selectedPosition = index;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent,int wheelId) {
		// Stored before the base call, so configureTextView sees this row's index if it runs
		// during that call.
		currentPosition = index;
		View view = super.getItem(index, cachedView, parent,wheelId);
		return view;
	}
	
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		// Colours are ARGB with full alpha; rows below and above the selection get the same grey.
		if (currentPosition == selectedPosition) 
			view.setTextColor(0xff111111);
		else if(currentPosition < selectedPosition){
			view.setTextColor(0xffcbcbcb);
		}else{
			view.setTextColor(0xffcbcbcb);
		}
		view.setTypeface(Typeface.SANS_SERIF);
	}

}
