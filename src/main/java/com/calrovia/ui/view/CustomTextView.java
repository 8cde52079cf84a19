/*
 * A TextView that shrinks its font so the text fits the view's width. The size set by the layout
 * becomes the maximum, and refitText steps down one pixel at a time toward 6, running again when
 * the width or the text changes.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {
        
    private Paint testPaint;
    private float minTextSize,maxTextSize;
    private Context mContext;
    /**
     * A layout size of 6 or less is replaced by a maximum of 24.
     */
    private static float DEFAULT_MIN_TEXT_SIZE=6;
    private static float DEFAULT_MAX_TEXT_SIZE=24;

    public CustomTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mContext = context;
            initialise();
    }        

    private void initialise() {
            testPaint = new Paint();
            // Copies the view's paint so that measuring at trial sizes leaves the drawing paint
            // untouched.
            testPaint.set(this.getPaint());
            this.maxTextSize = this.getTextSize();
            if (this.maxTextSize <= DEFAULT_MIN_TEXT_SIZE)
                    this.maxTextSize = DEFAULT_MAX_TEXT_SIZE;
            this.minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    /*
     * Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void refitText(String text, int textWidth) {
            if (textWidth <= 0)
                    return;
            // Padding is subtracted, so a 200 px view with 10 px on each side leaves 180 px for
            // the text.
            int targetWidth = textWidth - this.getPaddingLeft()
                            - this.getPaddingRight();
            float size = maxTextSize;

            testPaint.setTextSize(size);
            // Step down one unit at a time until the text fits or the minimum is reached
            while (size > minTextSize && testPaint.measureText(text) > targetWidth) {
                size -= 1;
                // Reaching the minimum stops the loop even when the text still does not fit.
                if (size <= minTextSize) {
                        size = minTextSize;
                        break;
                }
                testPaint.setTextSize(size);
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w != oldw) 
                    refitText(this.getText().toString(), w);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                    final int before, final int after) {
    	super.onTextChanged(text, start, before, after);
            // getWidth is 0 before layout, so this call returns early then, and onSizeChanged
            // refits once the width is known.
            refitText(text.toString(), this.getWidth());
    }
    
    /**
     * Multiplies by the scaled density and adds 0.5 for rounding on a later cast, so 10 sp at 2.0
     * gives 20.5.
     */
    public float sp2px(float sp){
   	 final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
   	 return sp * scale + 0.5f;
   }


}
