/*
 * Lists every ExerciseType, three to a row. Each slot shows the type's icon, a title from
 * descriptions at the same index or else the type's name resource, and the rounded kilocalories
 * the type computes for the given weight over MINUTES. getView reuses row views through a tagged
 * holder, and show fills or hides one slot.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Three exercises a row: icon, name and the kilocalories of 30 minutes at the given weight.
 */
public class MyExercisePrescriptionListAdapter extends BaseAdapter {
	private static final int MINUTES = 30;
	private final Context context;
	private final List<String> descriptions;
	private final double weight;

	public MyExercisePrescriptionListAdapter(Context context, List<String> descriptions, double weight) {
		this.context = context;
		this.descriptions = descriptions;
		this.weight = weight;
	}

	@Override
	public int getCount() {
		// Rounds up the division by three, so 7 types give (7 + 2) / 3 = 3 rows and 6 types give
		// 2.
		return (ExerciseType.values().length + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// An item is just its row position; rows get their data from ExerciseType by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExercisePrescriptionViewHolder holder;
		// A new row view is inflated once, and its twelve child views are cached in a holder set
		// as its tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise_prescription_line, null);
			holder = new ExercisePrescriptionViewHolder(this);
			holder.row1Container = (LinearLayout) convertView.findViewById(R.id.exercise_row_1);
			holder.row1Icon = (ImageView) convertView.findViewById(R.id.exercise_icon_1);
			holder.row1Title = (TextView) convertView.findViewById(R.id.exercise_title_1);
			holder.row1Value = (TextView) convertView.findViewById(R.id.exercise_value_1);
			holder.row2Container = (LinearLayout) convertView.findViewById(R.id.exercise_row_2);
			holder.row2Icon = (ImageView) convertView.findViewById(R.id.exercise_icon_2);
			holder.row2Title = (TextView) convertView.findViewById(R.id.exercise_title_2);
			holder.row2Value = (TextView) convertView.findViewById(R.id.exercise_value_2);
			holder.row3Container = (LinearLayout) convertView.findViewById(R.id.exercise_row_3);
			holder.row3Icon = (ImageView) convertView.findViewById(R.id.exercise_icon_3);
			holder.row3Title = (TextView) convertView.findViewById(R.id.exercise_title_3);
			holder.row3Value = (TextView) convertView.findViewById(R.id.exercise_value_3);
			convertView.setTag(holder);
		} else {
			holder = (ExercisePrescriptionViewHolder) convertView.getTag();
		}
		// Row p covers types 3p, 3p+1 and 3p+2; for example, row 1 shows types 3 to 5.
		show(position * 3, holder.row1Container, holder.row1Icon, holder.row1Title, holder.row1Value);
		show(position * 3 + 1, holder.row2Container, holder.row2Icon, holder.row2Title, holder.row2Value);
		show(position * 3 + 2, holder.row3Container, holder.row3Icon, holder.row3Title, holder.row3Value);
		return convertView;
	}

	private void show(int index, LinearLayout container, ImageView icon, TextView title, TextView value) {
		ExerciseType[] types = ExerciseType.values();
		// A slot past the last type becomes INVISIBLE rather than GONE, so it still takes its
		// space. On a recycled row it keeps its old texts, but they are hidden.
		container.setVisibility(index < types.length ? View.VISIBLE : View.INVISIBLE);
		if (index < types.length) {
			icon.setImageResource(types[index].getIconRes());
			// descriptions may be shorter than the list of types; any missing title falls back to
			// the type's name.
			title.setText(index < descriptions.size() ? descriptions.get(index) : context.getString(types[index].getNameRes()));
			// Math.round turns the double into a whole number, so 123.6 shows as "124 kcal".
			value.setText(Math.round(types[index].calculateCalories(weight, MINUTES)) + " kcal");
		}
	}
}
