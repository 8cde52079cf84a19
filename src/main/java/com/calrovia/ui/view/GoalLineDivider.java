/*
 * View that paints its whole area in the GoalLineView's lineColor and is measured at most 2 dp
 * tall, for use as a thin divider line.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class GoalLineDivider extends View {
    private int measuredHeight;
    final GoalLineView goalLine;

    public GoalLineDivider(GoalLineView goalLineView, Context context) {
        super(context);
        this.goalLine = goalLineView;
        initialize();
    }

    private void initialize() {
    }


    public int dpToPx(float dp) {
        // Rounds the dp-to-pixel product; for example, 2 dp at density 1.5 gives 3.0 + 0.5,
        // truncated to 3.
        return (int) (dp * this.goalLine.context.getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(this.goalLine.lineColor);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST caps the height at 2 dp in pixels, while the width follows the parent's spec.
        this.measuredHeight = dpToPx(2);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.AT_MOST));
    }


}
