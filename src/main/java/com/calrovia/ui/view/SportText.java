/*
 * Draws a square view with a dashed horizontal line through its middle and two strings centered
 * horizontally, one above the line and one below. The stroke width and text size scale from the
 * side stored in onMeasure.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SportText extends View {
    private String Text_t ="俯卧撑";
    private String Text_b ="上肢发达";
    private Paint Text;
    private Paint Line;
    private float width;
    private float height;

    public SportText(Context context) {
        super(context);
        init(null, 0);
    }

    public SportText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SportText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        Text = new Paint();
        Text.setAntiAlias(true);
        Text.setColor(Color.rgb(24,19,16));
        Line = new Paint(Paint.ANTI_ALIAS_FLAG);
        Line.setStyle(Paint.Style.STROKE);
        Line.setColor(Color.rgb(24, 19, 16));
        // 设置虚线效果
        DashPathEffect mEffects = new DashPathEffect(new float[]{4, 4, 4, 4}, 1);
        Line.setPathEffect(mEffects);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 1/150 of the side, e.g. 2 px at 300.
        Line.setStrokeWidth(width/150);
        canvas.drawLine(0, height /2,width,height /2,Line);
        // The text size is a quarter of the side. Each string's x is the center minus half its
        // measured width, and the baselines sit at 40% and about 83% of the height.
        Text.setTextSize(width/4);
        canvas.drawText(Text_t, width /2-Text.measureText(String.valueOf(Text_t))/2, height /2.5f, Text);
        canvas.drawText(Text_b, width /2-Text.measureText(String.valueOf(Text_b))/2, height /1.2f, Text);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth();
        // Both sides come from the width spec alone, so the view is square at the width it is
        // offered. For example, EXACTLY 300 gives 300x300.
        int height = getDefaultSize(desiredWidth, widthMeasureSpec);
        setMeasuredDimension(height, height);
        width = height;
        this.height = height;
    }
}
