/*
 * Draws a horizontal ruler: a background fill, then consecutive colored blocks whose right edges
 * come from a section array, then a tick every mScaleSpace pixels with a label on every fifth.
 * Nothing is drawn until initRuler enables the view, stores the parameters, widens the layout
 * params to fit the whole scale and requests a redraw.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SlideRulerView extends View {


    private boolean isEnable = false;//默认控件不启用，必须调用initRuler才能画布

    private int mBackgroundColor = 0xFFFFFFFF;//标尺空白区域颜色
    private int mHeight = 0;//控件的高度
    private float mMaxNumber = 300;//最大数值
    private Rect mRect = new Rect();//画布裁剪区域
    /**
     * Number of small ticks, five per unit, so the default of 300 gives 1500.
     */
    private float mScale = mMaxNumber * 5;// 最大标尺间隔
    private int mScaleSpace = 20;//标尺小间隔的宽度(单位:pix)
    private int[] mSectionColors = null;//颜色区间数组
    private double[] mSections = null;//颜色区间范围数组
    private float mWidth = 0;//控件的总宽度

    public SlideRulerView(Context context) {
        super(context);
    }

    public SlideRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param color  矩形填充颜色
     * @param left   该图形的左边坐标 0或者上一个图形的右边坐标
     * @param right  该图形的右边坐标
     * @param height 控件高度
     */
    private void drawColorBlock(Canvas canvas, int color, int left, int right, int height) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(left, 0, right, height, paint);
    }

    //画标尺
    private void drawScale(Canvas canvas) {
        Paint paintDarkLine = new Paint();
        paintDarkLine.setColor(Color.argb(99, 0, 0, 0));
        paintDarkLine.setStrokeWidth(3);

        Paint paintLightLine = new Paint();
        paintLightLine.setColor(Color.argb(44, 0, 0, 0));
        paintLightLine.setStrokeWidth(3);

        Paint paintText = new Paint();
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(24);
        paintText.setTextAlign(Paint.Align.CENTER);

        //画标尺刻度
        int j = 0;
        // j is incremented inside the test, so the body sees 1 through mScale+1 and no tick is
        // drawn at x=0. Each fifth tick gets a long line and the label j/5, e.g. j=10 at spacing
        // 20 draws the label 2 at x=200.
        while (mScale >= j++) {
            if (j % 5 == 0) {
                canvas.drawLine(mScaleSpace * (j), 0, mScaleSpace * (j), 15, paintDarkLine);//长线
                canvas.drawText(String.valueOf(j / 5), mScaleSpace * (j), 40f, paintText);
            } else {
                canvas.drawLine(mScaleSpace * (j), 0, mScaleSpace * (j), 12, paintLightLine);//短线
            }
        }
    }

    /**
     * 初始化标尺,并画图
     *
     * @param maxNumber    最大数值
     * @param mScaleSpace  小刻度之间的宽度(单位:像素)
     * @param sections     数组长度n,各区间的右边界
     * @param sectionColor 数组长度n,区间的颜色(int)  e.g. {Green,YELLOW,Red}
     * @param bgColor      标尺空白区域的颜色(int)  e.g.Color.WHITE
     */
    public void initRuler(float maxNumber, int mScaleSpace, double[] sections, int[] sectionColor, int bgColor) {
        this.isEnable = true;//在第一次初始化标尺的时候启用控件
        init(maxNumber, mScaleSpace, sections, sectionColor, bgColor);

        postInvalidate();//初始化标尺后再重绘
    }

    //初始化标尺参数并计算宽度
    private void init(float maxNumber, int mScaleSpace, double[] sections, int[] sectionColor, int bgColor) {
        this.mMaxNumber = maxNumber;
        this.mScaleSpace = mScaleSpace;
        this.mSections = sections;
        this.mSectionColors = sectionColor;
        this.mBackgroundColor = bgColor;

        // The scale runs 30 units past maxNumber. For example, maxNumber 100 with spacing 20 gives
        // 650 ticks and a width of 13000 px.
        mScale = (mMaxNumber + 30) * 5;// 最大标尺间隔
        mWidth = mScale * mScaleSpace;
        initWidth();
    }

    //设置控件的宽度
    private void initWidth() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params, e.g. before the view is attached, the width is left unchanged.
        if (lp != null) {
            lp.width = (int) mWidth + 1;
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEnable) {
            // Height is read from the clip bounds on each draw, so the blocks fill the height
            // being drawn.
            canvas.getClipBounds(mRect);//获取当前要画图形的大小
            mHeight = mRect.height();//获得控件的高度
            canvas.drawColor(mBackgroundColor);//画布背景色

            // Blocks and ticks are drawn only when both arrays are set and have the same length.
            // Otherwise only the background appears.
            if (mSections != null && mSectionColors != null && mSections.length == mSectionColors.length) {
                //画颜色块
                int lastX = 0;
                for (int i = 0; i < mSections.length; i++) {
                    // Each section value is a right edge in units, so its x is value×5×spacing.
                    // Sections {60, 100} at spacing 20 give blocks from 0 to 6000 and from 6000 to
                    // 10000.
                    int rigthX = (int) ((mSections[i]) * 5 * mScaleSpace);
                    this.drawColorBlock(canvas, mSectionColors[i], lastX, rigthX, mHeight);
                    lastX = rigthX;
                }
                //画刻度
                this.drawScale(canvas);
            }
        }
    }


}
