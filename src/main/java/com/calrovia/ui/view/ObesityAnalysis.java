package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The health report's obesity analysis: BMI, body fat and lean mass, each with its value and the
 * standard's range.
 */
public class ObesityAnalysis extends LinearLayout {
	private static final int[] VALUES = { R.id.obesity_value_1, R.id.obesity_value_2, R.id.obesity_value_3 };
	private static final int[] RANGES = { R.id.obesity_range_1, R.id.obesity_range_2, R.id.obesity_range_3 };

	public ObesityAnalysis(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.obesity_analysis, this, true);
	}

	/** Three values (BMI, body fat %, lean mass) and their "a~b" ranges. */
	public void setData(String[] values, String[] ranges) {
		for (int i = 0; i < VALUES.length; i++) {
			((TextView) findViewById(VALUES[i])).setText(values[i]);
			((TextView) findViewById(RANGES[i])).setText(ranges[i]);
		}
	}
}
