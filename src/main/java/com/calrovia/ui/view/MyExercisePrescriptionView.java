package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The exercise prescription: a title, the conditions it was worked out for, and the exercises
 * with what half an hour of each burns at the member's weight.
 */
public class MyExercisePrescriptionView extends LinearLayout {

	public MyExercisePrescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_exercise_prescription, this, true);
	}

	public void setTitile(String title, String subTitle) {
		((TextView) findViewById(R.id.prescription_title)).setText(title);
		((TextView) findViewById(R.id.prescription_subtitle)).setText(subTitle);
	}

	public void addExerciseItem(List<String> descriptions, double weight) {
		((ListView) findViewById(R.id.prescription_list))
				.setAdapter(new MyExercisePrescriptionListAdapter(getContext(), descriptions, weight));
	}
}
