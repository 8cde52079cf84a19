/*
 * Inflates a layout that holds a Circle, a Rotation disc, a pointer image, a panel image and
 * several text rows, and exposes setters that show, hide, recolor and orient them. startAnimation
 * maps a value's share of a total onto the Circle's angle span and rotates the pointer there over
 * a time proportional to that share. It can also recolor the disc and the center numbers with the
 * Circle's color at that angle. onMeasure squares the view and scales each text size from the
 * side.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RotationCircleView extends RelativeLayout {

    public static final String TAG = "RotationCircleView";
    /**
     * Duration in ms of a rotation over the full range. startAnimation scales it by
     * currentValue/total.
     */
    public static final long ANIMATIONTIME = 2000;
    private Circle circle;
    private TextView centerTextTemp, topTextUnit, topTextTips, centerText2, bottomText, centerTextUnit,
            centerTextUnit2, devideText,devideText2,centerTextTemp2;

    private Rotation arrowRotate;

    private int width, height;

    private ImageView rotation, circlePanel;

    /**
     * Both flags are set to true in initView. They decide whether startAnimation recolors the
     * arrow disc and the two center numbers.
     */
    private boolean isChangeTextColor, isChangeArrawColor;

    /**
     * One listener, created in initView, is attached to every rotation that startAnimation starts.
     */
    private Animation.AnimationListener animationListener;
    private LinearLayout centerTextArea;
    private LinearLayout centerTextArea1;
    private LinearLayout centerTextArea2;

    public RotationCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RotationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotationCircleView(Context context) {
        super(context);
        initView(context);
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the root's layout params, so the MATCH_PARENT params
        // passed to addView decide its size.
        View view = inflater.inflate(R.layout.view_rotationcircle, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        circle = view.findViewById(R.id.circle);
        // The circle2 view is a Rotation disc used as the arrow. startAnimation can recolor it
        // with the Circle's color.
        arrowRotate = view.findViewById(R.id.circle2);
        circlePanel = view.findViewById(R.id.img);
        rotation = view.findViewById(R.id.image);
        topTextUnit = view.findViewById(R.id.top_text);
        topTextTips = view.findViewById(R.id.top_text2);
        centerTextTemp = view.findViewById(R.id.center_text);
        bottomText = view.findViewById(R.id.bottom_text);
        centerTextUnit = view.findViewById(R.id.center_text_unit);
        centerTextTemp2 = view.findViewById(R.id.center_text2);
        centerTextUnit2 = view.findViewById(R.id.center_text_unit2);
        devideText = view.findViewById(R.id.center_text_devide);
        devideText2 = view.findViewById(R.id.center_text_devide2);
        centerTextArea = view.findViewById(R.id.area);
        centerTextArea1 = view.findViewById(R.id.area1);
        centerTextArea2 = view.findViewById(R.id.area2);
        isChangeTextColor = true;
        isChangeArrawColor = true;
        animationListener = new RotationAnimationListener(this);
    }




    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Applies the same two-thirds reduction under AT_MOST as RotationButton does.
        if (specMode == MeasureSpec.AT_MOST) {
            specSize = specSize * 2 / 3;
        }

        return specSize;
    }

    /**
     * 切换箭头显示模式
     */
    public void changeToArrowView(boolean isArrow) {
        // The pointer image swaps drawables, and the panel is either shown or set to GONE so that
        // it takes no layout space.
        if (isArrow) {
            rotation.setImageResource(R.drawable.cloud_alarm_time_show_iocn);
            circlePanel.setVisibility(View.VISIBLE);
        } else {
            circlePanel.setVisibility(View.GONE);
            rotation.setImageResource(R.drawable.cloud_alarm_time_hide_iocn);
        }
    }

    /**
     * 获取第一行文字
     */
    public TextView getCenterTextView() {
        return centerTextTemp;
    }

    /**
     * 获取第二行文字
     */
    public TextView getCenterTextView2() {
        return centerTextTemp2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureWidth(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // For a square side of 420 px, the top unit is 35 px, the center numbers 60, the bottom
        // text 30, the units 28 and the tips 19.
        if (width > height)
            width = height;
        else
            height = width;

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.getMode(widthMeasureSpec));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.getMode(heightMeasureSpec));

        // Text sizes are set before super.onMeasure, so the children are measured at the new
        // sizes.
        topTextUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);
        centerTextTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 7);
          bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 14);
        centerTextUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
        centerTextTemp2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 7);
        centerTextUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);

        topTextTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 22);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置绚丽圆环的透明度
     */
    public void setAlpha(int arcAlpha) {
        // This int overload only sets the arc alpha of the two discs and does not change the
        // view's own alpha. The discs are not invalidated here.
        circle.setArcAlpha(arcAlpha);
        arrowRotate.setArcAlpha(arcAlpha);
    }

    /**
     * 设置底部文本
     */
    public void setBottomText(String text) {
        bottomText.setText(text);
    }

    /**
     * 设置第一行文本
     */
    public void setCenterText(String text) {
        // Null or empty text sets the row to GONE so it takes no space. The old text is kept until
        // a non-empty value arrives.
        if (text == null || "".equals(text))
            centerTextTemp.setVisibility(View.GONE);
        else {
            centerTextTemp.setVisibility(View.VISIBLE);
            centerTextTemp.setText(text);
        }
    }

    /**
     * 设置第二行文本
     */
    public void setCenterText2(String text) {
        if (text == null || "".equals(text))
            centerTextTemp2.setVisibility(View.GONE);
        else {
            centerTextTemp2.setVisibility(View.VISIBLE);
            centerTextTemp2.setText(text);
        }
    }

    /**
     * 设置第一行文本容器为水平或者垂直方向
     */
    public void setCenterTextArea1OrientationHorizontal(boolean isHorizontal) {
        if (isHorizontal) {
            centerTextArea1.setOrientation(LinearLayout.HORIZONTAL);
            centerTextUnit.setGravity(Gravity.BOTTOM);
        } else {
            centerTextArea1.setOrientation(LinearLayout.VERTICAL);
            centerTextUnit.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }


    /**
     * 设置第二行文本容器为水平或者垂直方向
     */
    public void setCenterTextArea2OrientationHorizontal(boolean isHorizontal) {
        // Horizontal sets the second unit to bottom gravity beside the number. Vertical centers it
        // under the number.
        if (isHorizontal) {
            centerTextArea2.setOrientation(LinearLayout.HORIZONTAL);
            centerTextUnit2.setGravity(Gravity.BOTTOM);
        } else {
            centerTextArea2.setOrientation(LinearLayout.VERTICAL);
            centerTextUnit2.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * 设置第中间区域文本容器为水平或者垂直方向
     */
    public void setCenterTextAreaOrientationHorizontal(boolean isHorizontal) {
        if (isHorizontal) {
            centerTextArea.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            centerTextArea.setOrientation(LinearLayout.VERTICAL);
        }
    }


    /**
     * 设置箭头颜色是否随着绚丽圆环颜色渐变
     */
    public void setChangeArrowColor(boolean isChangeColor) {
        isChangeArrawColor = isChangeColor;
    }


    /**
     * 设置文字颜色是否随着绚丽圆环颜色渐变
     */
    public void setChangeTextColor(boolean isChangeColor) {
        isChangeTextColor = isChangeColor;
    }

    /**
     * 设置圆环的渐变颜色
     *
     * @param colors
     * @return 如果完成设置则返回true，否则返回false
     */
    public boolean setCircleScale(int[] weights, int[] colors) {
        // Both arrays must be non-null, non-empty and the same length. Otherwise nothing changes
        // and false is returned.
        if (weights == null || colors == null || weights.length == 0
                || colors.length == 0 || weights.length != colors.length)
            return false;
        circle.setWeights(weights);
        circle.setColors(colors);
        circle.postInvalidate();
        return true;
    }

    /**
     * 设置第一行与第二行之间的分隔符字符，为空则隐藏分割符
     */
    public void setDevideText(String text) {
        // Both dividers are shown or hidden together, but only devideText receives the new text.
        if (text == null || "".equals(text)) {
            devideText.setVisibility(View.GONE);
            devideText2.setVisibility(View.GONE);
        } else {
            devideText.setVisibility(View.VISIBLE);
            devideText2.setVisibility(View.VISIBLE);
            devideText.setText(text);
        }
    }

    /**
     * 设置顶部文本
     */
    public void setTopText(String text) {
        topTextUnit.setText(text);
    }

    /**
     * 设置圆环顶部提示的文字
     */
    public void setTopTextTips(String tipsText) {
        topTextTips.setText(tipsText);
    }

    public void setTopTextTipsColor(int color) {
        topTextTips.setTextColor(color);
    }

    /**
     * 设置第一行文本单位，为空则隐藏单位
     */
    public void setUnit(String text) {
        if (text == null || "".equals(text))
            centerTextUnit.setVisibility(View.GONE);
        else {
            centerTextUnit.setVisibility(View.VISIBLE);
            centerTextUnit.setText(text);
        }
    }

    /**
     * 设置第二行文本单位，为空则隐藏单位
     */
    public void setUnit2(String text) {

        if (text == null || "".equals(text))
            centerTextUnit2.setVisibility(View.GONE);
        else {
            centerTextUnit2.setVisibility(View.VISIBLE);
            centerTextUnit2.setText(text);
        }
    }

    /**
     * The rotation always starts at 0 and ends at startAngle plus the value's share of (sweep
     * minus start). With start 90, sweep 330, value 30 and total 60, fromDegrees2 is 120, the end
     * angle is 210 and the duration is 1000 ms.
     */
    public void startAnimation(float currentValue, float total) {

        // 绚丽颜色动画
        float fromDegrees2 = (circle.getSweepAngle() - circle.getStartAngle())
                * currentValue / total;
        RotateAnimation rotateAnim = new RotateAnimation(0, 0
                + circle.getStartAngle() + fromDegrees2,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                .5f);

        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration((long) (ANIMATIONTIME * (currentValue / total)));

        rotateAnim.setAnimationListener(animationListener);

        if (isChangeArrawColor) {
            // The color is looked up at fromDegrees2, the offset from the start angle, not at the
            // absolute end angle. Recoloring happens at once, before the rotation plays.
            arrowRotate.setArcColor(circle.getColorAt(fromDegrees2));
            arrowRotate.postInvalidate();
        }


        if (isChangeTextColor) {
            centerTextTemp.setTextColor(circle.getColorAt(fromDegrees2));
            centerTextTemp2.setTextColor(circle.getColorAt(fromDegrees2));
            centerTextTemp.postInvalidate();
            centerTextTemp2.postInvalidate();

        }
        rotation.startAnimation(rotateAnim);
    }

    public void startAnimation(float[] args) {
        // The array must hold at least two elements: the value first, then the total.
        startAnimation(args[0], args[1]);
    }
}
