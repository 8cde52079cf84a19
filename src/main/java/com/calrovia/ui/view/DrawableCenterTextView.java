/*
 * Adds nothing to TextView; its only constructor is the (Context, AttributeSet) one used by layout
 * inflation.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The device list's action text.
 */
public class DrawableCenterTextView extends TextView {
	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
