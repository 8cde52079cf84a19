/*
 * Keeps the views of one exercise prescription row: three identical sub-rows, each with a
 * container, icon, title and value, plus the owning adapter. The view fields stay null until
 * assigned from outside.
 */
package com.calrovia.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExercisePrescriptionViewHolder {

	final MyExercisePrescriptionListAdapter adapter;

	ExercisePrescriptionViewHolder(MyExercisePrescriptionListAdapter _adapter) {
		adapter = _adapter;
	}

	LinearLayout row1Container;
	ImageView row1Icon;
	TextView row1Title;
	TextView row1Value;

	LinearLayout row2Container;
	ImageView row2Icon;
	TextView row2Title;
	TextView row2Value;
	
	LinearLayout row3Container;
	ImageView row3Icon;
	TextView row3Title;
	TextView row3Value;
	
}
