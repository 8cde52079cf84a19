/*
 * Builds an exercise prescription screen from a weight and unit passed as intent extras. onCreate
 * reads the extras, defaulting the unit to "kg" and the weight to 0, then init sets the title,
 * composes the subtitle and passes the exercise descriptions and weight to the custom view.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Bundle;

import com.calrovia.ui.view.MyExercisePrescriptionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExercisePrescriptionActivity extends BaseActivity {
	private MyExercisePrescriptionView mPrescriptionView;
	private double weight = 0d;
	private String unitType ;

	private void init() {
		// init title bar
		initBase();
		mTitleText.setText(R.string.exericse_presctiption_title);

		mPrescriptionView = (MyExercisePrescriptionView) findViewById(R.id.prescription);
		List<String> data_11 = new ArrayList<String>();
		for (int i = 0; i < 11; i++) {
			data_11.add("运动0" + i);
		}
		// Example: weight 70.5 in kg gives "(<weight label>70.5kg /<exercise
		// label>30<minute>/<times label><weekly>)".
		String subTitle = "("+getString(R.string.exericse_presctiption_desc_weight)+weight+unitType+" ";
		subTitle+="/"+getString(R.string.exericse_presctiption_desc_exercise) + "30"+getString(R.string.minute);
		subTitle+="/"+getString(R.string.exericse_presctiption_desc_times) + getString(R.string.weekly);
		subTitle+=")";
		mPrescriptionView.setTitile( getString(R.string.exercise_prescription_title), subTitle);
		mPrescriptionView.addExerciseItem(Arrays.asList(getResources().getStringArray(R.array.exercise_descs)), weight);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_prescription);
		Intent intent = getIntent();
		unitType = intent.getStringExtra("unit");
		if(unitType==null||unitType.length()==0){ unitType = "kg" ; }
		weight = intent.getDoubleExtra("weight",0);
		init();
	}
}
