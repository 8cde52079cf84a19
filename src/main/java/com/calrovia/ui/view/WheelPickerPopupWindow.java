/*
 * Full-screen popup with two number wheels, each with a title above it. Callers set titles, ranges
 * and selections first; showAtLocation then inflates the layout and builds both wheels from those
 * settings, so values set after showing take effect only on the next show. Each wheel offers 0 up
 * to its maximum, and the change listeners move each adapter's highlight along with its wheel.
 * Confirm runs the given listener before dismissing, while cancel and a touch on the transparent
 * area only dismiss.
 */
package com.calrovia.ui.view;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrovia.ui.wheel.WheelView;

/**
 * 双滚轮数字选择弹窗
 */
public class WheelPickerPopupWindow extends PopupWindow {

	private Context context;
	private WheelView firstWheel;
	private WheelView secondWheel;
	private TextView firstTitleView;
	private TextView secondTitleView;

	private String firstTitle;
	private String secondTitle;
	/**
	 * Row counts per wheel, set by setRanges as the maximum plus one; until then they are 0, which
	 * gives an empty wheel.
	 */
	private int firstCount = 0;
	private int secondCount = 0;

	/**
	 * Requested start rows; updateWheels lowers a selection past the end to the last row.
	 */
	private int selectedFirst;
	private int selectedSecond;

	private LayoutInflater inflater;
	/**
	 * Package-private so PopupConfirmClickListener can call it.
	 */
	View.OnClickListener confirmListener;

	public WheelPickerPopupWindow(Context context, LayoutInflater inflater, View.OnClickListener listener) {
		super(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		this.inflater = inflater;
		this.context = context;
		this.confirmListener = listener;
	}

	NumberPickerAdapter firstAdapter;
	NumberPickerAdapter secondAdapter;

	private void initViews() {
		// 取得PopupWindow的View
		final View view = inflater.inflate(R.layout.window_select_column, null);
		// 设置PopupWindow的View
		this.setContentView(view);

		firstTitleView = (TextView) view.findViewById(R.id.first_title);
		secondTitleView = (TextView) view.findViewById(R.id.second_title);

		// CANCEL
		view.findViewById(R.id.cancel_btn).setOnClickListener(
				new PopupDismissClickListener(this));

		view.findViewById(R.id.popupwindow_transparent).setOnTouchListener(
				new PopupDismissTouchListener(this));
		// CONFIRM
		view.findViewById(R.id.confirm_btn).setOnClickListener(
				new PopupConfirmClickListener(this));

		// These 100 labels, 0 to 99, only seed the adapters; updateWheels replaces them with the
		// ranged lists straight after.
		String values[] = new String[100];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.format("%1$d", i);
		}
		firstWheel = (WheelView) view.findViewById(R.id.first_wheel);
		// -1 highlights no row until updateWheels sets the selection.
		firstAdapter = new NumberPickerAdapter(context, values, -1);
		firstWheel.setViewAdapter(firstAdapter);
		firstWheel.addChangingListener(new FirstPickerChangeListener(this));
		secondWheel = (WheelView) view.findViewById(R.id.second_wheel);
		secondAdapter = new NumberPickerAdapter(context, values, -1);
		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.addChangingListener(new SecondPickerChangeListener(this));
		updateWheels();
	}

	private void updateWheels() {
		// Null or empty titles are stored back as empty strings.
		if (firstTitle == null || firstTitle.length() <= 0) {
			firstTitle = "";
		}

		if (secondTitle == null || secondTitle.length() <= 0) {
			secondTitle = "";
		}
		firstTitleView.setText(firstTitle);
		secondTitleView.setText(secondTitle);

		// Labels run from 0, so a row index equals the number it shows; setRanges(23, 59), for
		// example, gives labels 0 to 23 and 0 to 59.
		String firstValues[] = new String[firstCount];
		for (int i = 0; i < firstValues.length; i++) {
			firstValues[i] = String.format("%1$d", i);
		}
		// For example, selection 30 with 24 rows becomes 23, and with 0 rows it becomes -1;
		// negative selections are left as they are.
		if (this.selectedFirst >= firstCount) {
			selectedFirst = firstCount - 1;
		}
		firstAdapter.setItems(firstValues);
		firstAdapter.setCurrentIndex(selectedFirst);
		firstWheel.setCurrentItem(selectedFirst);

		String secondValues[] = new String[secondCount];
		for (int i = 0; i < secondValues.length; i++) {
			secondValues[i] = String.format("%1$d", i);
		}
		if (this.selectedSecond >= secondCount) {
			selectedSecond = secondCount - 1;
		}
		secondAdapter.setItems(secondValues);
		secondAdapter.setCurrentIndex(selectedSecond);
		secondWheel.setCurrentItem(selectedSecond);

	}


	/**
	 * The wheels exist only after the first showAtLocation; because labels start at 0, the row
	 * index is the chosen number.
	 */
	public int getFirstValue() {
		return firstWheel.getCurrentItem();
	}

	/**
	 * Only stored; applied the next time showAtLocation builds the wheels.
	 */
	public void setSelectedValues(int selectedFirst, int selectedSecond) {
		this.selectedFirst = selectedFirst;
		this.selectedSecond = selectedSecond;
	}

	public void setTitles(String firstTitle, String secondTitle) {
		this.firstTitle = firstTitle;
		this.secondTitle = secondTitle;
	}

	public int getSecondValue() {
		return secondWheel.getCurrentItem();
	}

	/**
	 * @param firstMax 左侧最大数
	 * @param secondMax 右侧最大数
	 */
	public void setRanges(int firstMax, int secondMax) {
		// Counts include zero, so a maximum of 59 gives 60 rows.
		this.firstCount = firstMax + 1;
		this.secondCount = secondMax + 1;
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Views and adapters are rebuilt on each show, so wheel positions from an earlier show are
		// dropped and the stored selections apply again.
		initViews();
		super.showAtLocation(parent, gravity, x, y);
	}
}
