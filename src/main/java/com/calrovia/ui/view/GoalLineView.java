/*
 * Shows a horizontal goal line with a label box over a parent layout. initUI adds a centred
 * GoalLineDivider and a padded TextView that is right-aligned and vertically centred, and the view
 * starts invisible. showLine moves the view so the label's centre is at a y position.
 * resetGoalTextPosition moves the label to the left edge when an x position would fall under it.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GoalLineView extends RelativeLayout {
	private GoalLineDivider goalLine;
	private TextView goalText;
	private RelativeLayout.LayoutParams textParams;
	/**
	 * Package-visible. setLineColor only stores it and requests no redraw.
	 */
	int lineColor;
	private int textColor, textBGColor, width;
	public static final String TAG="GoalLineView";

	public GoalLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	public GoalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public GoalLineView(Context context) {
		super(context);
		initUI(context);
	}

	public GoalLineView(Context context, ViewGroup parent) {
		super(context);
		parent.addView(this,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
		initUI(context);
	}

	Context context;
	private void initUI(Context context) {
		this.context = context;
		lineColor = 0xFFFFFFFF;
		textColor = 0xFF000000;
		textBGColor = 0xCCFFFFFF;
		goalLine = new GoalLineDivider(this, context);
		goalText = new TextView(context);
		addView(goalLine, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		addView(goalText, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		goalText.setTextColor(textColor);
		goalText.setBackgroundColor(textBGColor);
		goalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		goalText.setPadding(16, 16, 16, 16);

		// These are the params passed to addView, so the rules added here apply to the label.
		textParams = (LayoutParams) goalText.getLayoutParams();
		textParams.addRule(CENTER_VERTICAL);
		textParams.addRule(ALIGN_PARENT_RIGHT);

		LayoutParams lineParams = (LayoutParams) goalLine.getLayoutParams();
		lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		goalText.setLayoutParams(textParams);
		goalLine.setLayoutParams(lineParams);
		setVisibility(INVISIBLE);
	}

	public void setTextColor(int color) {
		this.textColor = color;
		goalText.setTextColor(color);
	}

	public void setLineColor(int color) {
		this.lineColor = color;
	}

	public void setTextBGColor(int color) {
		this.textBGColor = color;
		goalText.setBackgroundColor(color);
	}

	public void setGoalText(String text) {
		goalText.setText(text);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Stores the offered width for resetGoalTextPosition.
		width = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void resetGoalTextPosition(double x) {
		int textWidth = goalText.getMeasuredWidth();
		// If x lies under the right-aligned label, the label moves to the left edge; with width
		// 1000, a 200 px label and x 850, X becomes 0.
		if (x > width - textWidth) {
			goalText.setX(0);
		} else {
			goalText.setX(width - textWidth);
		}
	}

	public void showLine(float y) {
		setVisibility(View.VISIBLE);
		// Moving up by half the label's measured height puts the label's centre at y, so the label
		// must already have been measured.
		setY(y - goalText.getMeasuredHeight() / 2);
	}

}
