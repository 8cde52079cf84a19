/*
 * Draws a horizontal gauge for a single reading. It has a colored header band with two titles, a
 * three-part band of category labels, a twelve-tick scale, and a bar whose length marks the
 * reading, with the value printed at the bar's tip. Every position and size is given on a fixed
 * 720x180 design grid and converted to pixels in onDraw through Textscale_w and Textscale_h, using
 * the width and height saved by onMeasure. Callers pass the reading through SetNum (linear scale,
 * State 1) or SetBodyFat (stepped scale, State 0); both request a redraw and are synchronized with
 * onDraw. SetLinenum, SetColor, SetStandard and SetTitle only store values, which show up at the
 * next draw.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BodyComposition extends View{
    /**
     * Paints are created once in init and reused on every draw. Their colors are fixed there,
     * except mLine1_Row1, which onDraw recolors from Color_R, Color_G and Color_B each pass.
     * Stroke widths and text sizes are set in onDraw because they scale with the view width.
     */
    private Paint mLine1_Row1;
    private Paint mLine1_Row2;
    private Paint mLine2_Row1;
    private Paint mLine2_Row2;
    private Paint mLine2_Row3;
    private Paint mLine;
    private Paint mBar_1;
    private Paint mBar_2;
    private Paint mPercent;
    private Paint mText_Uint_b;
    private Paint mText_Uint_w;
    private Paint mText_Title1;
    private Paint mText_Title2;
    
    /**
     * Pixel rectangle edges and line endpoints. onDraw rewrites them at the start of every pass
     * from the current width and height, so a stored value only means something for the draw in
     * progress.
     */
    private float Line1_Row1_l;
    private float Line1_Row1_t;
    private float Line1_Row1_r;
    private float Line1_Row1_b;
    private float Line1_Row2_sx;
    private float Line1_Row2_sy;
    private float Line1_Row2_ex;
    private float Line1_Row2_ey;
    private float Line2_Row1_l;
    private float Line2_Row1_t;
    private float Line2_Row1_r;
    private float Line2_Row1_b;
    private float Line2_Row2_l;
    private float Line2_Row2_t;
    private float Line2_Row2_r;
    private float Line2_Row2_b;
    private float Line2_Row3_l;
    private float Line2_Row3_t;
    private float Line2_Row3_r;
    private float Line2_Row3_b;
    private float Line_sx;
    private float Line_sy;
    private float Line_ex;
    private float Line_ey;
    private float Line_t_sx_1;
    private float Line_t_sy_1;
    private float Line_t_ex_1;
    private float Line_t_ey_1;
    private float Line_t_sx_2;
    private float Line_t_sy_2;
    private float Line_t_ex_2;
    private float Line_t_ey_2;
    private float Line_l_sx;
    private float Line_l_sy;
    private float Line_l_ex;
    private float Line_l_ey;
    /**
     * Bar segment endpoints and the reading-text anchor are assigned only in the range branch that
     * matches Percent. A reading outside every range leaves older values here, but the drawing
     * step tests the same ranges, so those values are not drawn.
     */
    private float Bar1_sx_1;
    private float Bar1_sy_1;
    private float Bar1_ex_1;
    private float Bar1_ey_1;
    private float Bar1_sx_2;
    private float Bar1_sy_2;
    private float Bar1_ex_2;
    private float Bar1_ey_2;
    private float Bar2_sx_1;
    private float Bar2_sy_1;
    private float Bar2_ex_1;
    private float Bar2_ey_1;
    private float Percentnum_x;
    private float Percentnum_y;

    /**
     * Twelve tick marks 55 design units apart, from x=60 to x=665, each reaching 10 units below
     * the axis at y=105.
     */
    private float Line_sx_1;
    private float Line_sy_1;
    private float Line_ex_1;
    private float Line_ey_1;
    private float Line_sx_2;
    private float Line_sy_2;
    private float Line_ex_2;
    private float Line_ey_2;
    private float Line_sx_3;
    private float Line_sy_3;
    private float Line_ex_3;
    private float Line_ey_3;
    private float Line_sx_4;
    private float Line_sy_4;
    private float Line_ex_4;
    private float Line_ey_4;
    private float Line_sx_5;
    private float Line_sy_5;
    private float Line_ex_5;
    private float Line_ey_5;
    private float Line_sx_6;
    private float Line_sy_6;
    private float Line_ex_6;
    private float Line_ey_6;
    private float Line_sx_7;
    private float Line_sy_7;
    private float Line_ex_7;
    private float Line_ey_7;
    private float Line_sx_8;
    private float Line_sy_8;
    private float Line_ex_8;
    private float Line_ey_8;
    private float Line_sx_9;
    private float Line_sy_9;
    private float Line_ex_9;
    private float Line_ey_9;
    private float Line_sx_10;
    private float Line_sy_10;
    private float Line_ex_10;
    private float Line_ey_10;
    private float Line_sx_11;
    private float Line_sy_11;
    private float Line_ex_11;
    private float Line_ey_11;
    private float Line_sx_12;
    private float Line_sy_12;
    private float Line_ex_12;
    private float Line_ey_12;
    
    /**
     * Tick label anchors, each 10 units left of its tick at baseline y=130. The numbers drawn
     * there depend on State.
     */
    private float Line_num_x_1;
    private float Line_num_y_1;
    private float Line_num_x_2;
    private float Line_num_y_2;
    private float Line_num_x_3;
    private float Line_num_y_3;
    private float Line_num_x_4;
    private float Line_num_y_4;
    private float Line_num_x_5;
    private float Line_num_y_5;
    private float Line_num_x_6;
    private float Line_num_y_6;
    private float Line_num_x_7;
    private float Line_num_y_7;
    private float Line_num_x_8;
    private float Line_num_y_8;
    private float Line_num_x_9;
    private float Line_num_y_9;
    private float Line_num_x_10;
    private float Line_num_y_10;
    private float Line_num_x_11;
    private float Line_num_y_11;
    private float Line_num_x_12;
    private float Line_num_y_12;
    
    /**
     * Anchors for the two header texts, the three category labels and the unit text.
     */
    private float Text_Title1_x_1;
    private float Text_Title1_y_1;
    private float Text_Title1_x_2;
    private float Text_Title1_y_2;
    private float Text_Title2_x_1;
    private float Text_Title2_y_1;
    private float Text_Title2_x_2;
    private float Text_Title2_y_2;
    private float Text_Title2_x_3;
    private float Text_Title2_y_3;
    private float Text_Uint_w_x;
    private float Text_Uint_w_y;
    
    /**
     * firstnum is the first tick's label and difference the step between labels; the defaults
     * label the linear scale 40, 55, ... up to 40+15*11 = 205. The bar length math divides by
     * difference.
     */
    private int firstnum=40;
    private int difference=15;
    
    /**
     * Percent alone decides which range branch runs and how long the bar is. Weight is only
     * printed as text at the bar's tip, followed by Weight_Unit.
     */
    private float Weight;
    private float Percent;
    // 1: weight scale, 0: body fat scale
    private int State = 1;

    /**
     * Header band color components, passed to Color.rgb on each draw.
     */
    private int Color_R=229;
    private int Color_G=234;
    private int Color_B=204;
    
    /**
     * Default texts. SetTitle replaces the first two, and SetStandard replaces the rest.
     */
    private String UintTitle="Weight";
    private String NormalRange="NormalRange(54.0~73.1)";
    private String SubStandard="SubStandard";
    private String Normal="Normal";
    private String HighStandard="HighStandard";
    private String Unit="Unit:%";
    private String Weight_Unit="kg";
    
    
    /**
     * Changes the tick labels in both modes and, in weight mode, the value ranges the bar maps
     * onto. No redraw is requested here.
     */
    public void SetLinenum(int a,int b)
    {
    	firstnum = a;
    	difference = b;
    }
    
    /**
     * Affects only the header band. It is applied when onDraw next sets the color on mLine1_Row1.
     */
    public void SetColor(int R,int G,int B){
		Color_R=R;
		Color_G=G;
		Color_B=B;
    }
    /**
     * a, b and c label the three category bands, d is drawn at the right end of the third band,
     * and e is appended to the printed reading.
     */
    public void SetStandard(String a,String b,String c,String d,String e){
    	SubStandard=a;
    	Normal=b;
    	HighStandard=c;
    	Unit=d;
    	Weight_Unit=e;
    }

    /**
     * Sets State without requesting a redraw. A State other than 0 or 1 still gets the linear tick
     * labels but no bar, because both bar steps test only for 1 and 0.
     */
    public void SetTitle(String Uint,String N,int S){
    	State=S;
    	UintTitle=Uint;
    	NormalRange=N;     	
    }
    
    /**
     * Synchronized with onDraw, so a draw never sees State, Percent and Weight half updated.
     * postInvalidate queues the redraw, which lets this be called from a thread other than the UI
     * thread.
     */
    public synchronized void SetNum(float W,float P)
    {
    	State = 1;
    	Percent = P;
    	Weight = W;
    	postInvalidate();
    }
    
    /**
     * Same as SetNum but selects the stepped scale (State 0), whose bar breakpoints are fixed at
     * 80, 160 and 520.
     */
    public synchronized void SetBodyFat(float W,float P)
    {
    	State = 0;
    	Percent = P;
    	Weight = W;
    	postInvalidate();
    }
    
    // Scales a coordinate from the 720x180 design grid to the actual view size
    private float Textscale_w(float scale,float width){
    	// For example, with a 1080-pixel width, x=225 maps to 225/720*1080 = 337.5 pixels.
    	return scale/720*width;
    }
    private float Textscale_h(float scale,float height){
    	// Height counterpart. Under the 4:1 shape from onMeasure, a 1080-wide view is 270 high,
    	// and y=55 maps to 55/180*270 = 82.5.
    	return scale/180*height;
    }

    /**
     * All three constructors funnel into init, so the paints exist however the view is created.
     */
    public BodyComposition(Context context) {
        super(context);
        init(null, 0);
    }

    public BodyComposition(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BodyComposition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Sets only color, style and antialiasing. Everything that depends on view size is assigned
     * later in onDraw.
     */
    private void init(AttributeSet attrs, int defStyle) {
        mLine1_Row1=new Paint();
        mLine1_Row1.setStyle(Paint.Style.FILL);
        mLine1_Row1.setStrokeCap(Paint.Cap.ROUND);
        mLine1_Row1.setAntiAlias(true);
        
        mLine1_Row2=new Paint();
        mLine1_Row2.setColor(Color.rgb(255, 255, 255));
        mLine1_Row2.setStyle(Paint.Style.FILL);
        mLine1_Row2.setStrokeCap(Paint.Cap.ROUND);
        mLine1_Row2.setAntiAlias(true);
        
        mLine2_Row1=new Paint();
        mLine2_Row1.setColor(Color.rgb(139, 154, 49));
        mLine2_Row1.setStyle(Paint.Style.FILL);
        mLine2_Row1.setStrokeCap(Paint.Cap.ROUND);
        mLine2_Row1.setAntiAlias(true);
        
        mLine2_Row2=new Paint();
        mLine2_Row2.setColor(Color.rgb(94, 130, 69));
        mLine2_Row2.setStyle(Paint.Style.FILL);
        mLine2_Row2.setStrokeCap(Paint.Cap.ROUND);
        mLine2_Row2.setAntiAlias(true);
        
        mLine2_Row3=new Paint();
        mLine2_Row3.setColor(Color.rgb(139, 154, 49));
        mLine2_Row3.setStyle(Paint.Style.FILL);
        mLine2_Row3.setStrokeCap(Paint.Cap.ROUND);
        mLine2_Row3.setAntiAlias(true);
        
        mLine=new Paint();
        mLine.setColor(Color.rgb(24, 19, 16));
        mLine.setStyle(Paint.Style.FILL);
        mLine.setAntiAlias(true);
        
        mBar_1=new Paint();
        mBar_1.setColor(Color.rgb(24, 19, 16));
        mBar_1.setStyle(Paint.Style.FILL);
        mBar_1.setAntiAlias(true);
        
        mBar_2=new Paint();
        mBar_2.setColor(Color.rgb(113, 115, 114));
        mBar_2.setStyle(Paint.Style.FILL);
        mBar_2.setAntiAlias(true);
        
        mText_Uint_b=new Paint();
        mText_Uint_b.setAntiAlias(true);
        mText_Uint_b.setColor(Color.rgb(24, 19, 16));
        
        mText_Uint_w=new Paint();
        mText_Uint_w.setAntiAlias(true);
        mText_Uint_w.setColor(Color.rgb(248, 248, 248));
        
        mText_Title1=new Paint();
        mText_Title1.setAntiAlias(true);
        mText_Title1.setColor(Color.rgb(24, 19, 16));
        
        mText_Title2=new Paint();
        mText_Title2.setAntiAlias(true);
        mText_Title2.setColor(Color.rgb(248, 248, 248));
        
        mPercent = new Paint();
        mPercent.setAntiAlias(true);
        mPercent.setColor(Color.rgb(24, 19, 16));

    }

    /**
     * Recomputes every coordinate and size from the saved width and height, then paints back to
     * front. The order is bands, white dividers, axis and ticks, tick labels and titles, and last
     * the bar and reading text so they sit on top. Before onMeasure has run, width and height are
     * 0 and every coordinate scales to 0.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
    	// Set on every draw so that a SetColor call shows without other changes.
    	mLine1_Row1.setColor(Color.rgb(Color_R,Color_G,Color_B));
    	Line1_Row1_l = Textscale_w(0, width);
    	Line1_Row1_t = Textscale_h(0, height);
    	Line1_Row1_r = Textscale_w(720, width);
    	Line1_Row1_b = Textscale_h(55, height);
    	Line1_Row2_sx = Textscale_w(275, width);
    	Line1_Row2_sy = Textscale_h(0, height);
    	Line1_Row2_ex = Textscale_w(275, width);
    	Line1_Row2_ey = Textscale_h(55, height);
        // The white divider lines scale their thickness with width, like every other stroke here.
        mLine1_Row2.setStrokeWidth(Textscale_w(5, width));
    	// The three category rectangles overlap by one design unit at x=225 and x=335, and white
    	// dividers are drawn over exactly those seams later.
    	Line2_Row1_l = Textscale_w(0, width);
    	Line2_Row1_t = Textscale_h(55, height);
    	Line2_Row1_r = Textscale_w(226, width);
    	Line2_Row1_b = Textscale_h(100, height);
    	Line2_Row2_l = Textscale_w(225, width);
    	Line2_Row2_t = Textscale_h(55, height);
    	Line2_Row2_r = Textscale_w(336, width);
    	Line2_Row2_b = Textscale_h(100, height);
    	Line2_Row3_l = Textscale_w(335, width);
    	Line2_Row3_t = Textscale_h(55, height);
    	Line2_Row3_r = Textscale_w(720, width);
    	Line2_Row3_b = Textscale_h(100, height);
    	// Horizontal axis, inset 5 units from each side.
    	Line_sx = Textscale_w(5, width);
    	Line_sy = Textscale_h(105, height);
    	Line_ex = Textscale_w(715, width);
    	Line_ey = Textscale_h(105, height);
    	mLine.setStrokeWidth(Textscale_w(5, width));
    	Line_t_sx_1 = Textscale_w(225, width);
    	Line_t_sy_1 = Textscale_h(55, height);
    	Line_t_ex_1 = Textscale_w(225, width);
    	Line_t_ey_1 = Textscale_h(100, height);
    	Line_t_sx_2 = Textscale_w(335, width);
    	Line_t_sy_2 = Textscale_h(55, height);
    	Line_t_ex_2 = Textscale_w(335, width);
    	Line_t_ey_2 = Textscale_h(100, height);
    	// Left edge line, running from just above the axis down to near the bottom of the grid.
    	Line_l_sx = Textscale_w(5, width);
    	Line_l_sy = Textscale_h(103, height);
    	Line_l_ex = Textscale_w(5, width);
    	Line_l_ey = Textscale_h(175, height);
    	// Ticks start at x=60 and step by 55, so tick 4 sits at 225 and tick 6 at 335, on the
    	// category seams.
    	Line_sx_1 = Textscale_w(60, width);
    	Line_sy_1 = Textscale_h(105, height);
    	Line_ex_1 = Textscale_w(60, width);
    	Line_ey_1 = Textscale_h(115, height);
    	Line_sx_2 = Textscale_w(115, width);
    	Line_sy_2 = Textscale_h(105, height);
    	Line_ex_2 = Textscale_w(115, width);
    	Line_ey_2 = Textscale_h(115, height);
    	Line_sx_3 = Textscale_w(170, width);
    	Line_sy_3 = Textscale_h(105, height);
    	Line_ex_3 = Textscale_w(170, width);
    	Line_ey_3 = Textscale_h(115, height);
    	Line_sx_4 = Textscale_w(225, width);
    	Line_sy_4 = Textscale_h(105, height);
    	Line_ex_4 = Textscale_w(225, width);
    	Line_ey_4 = Textscale_h(115, height);
    	Line_sx_5 = Textscale_w(280, width);
    	Line_sy_5 = Textscale_h(105, height);
    	Line_ex_5 = Textscale_w(280, width);
    	Line_ey_5 = Textscale_h(115, height);
    	Line_sx_6 = Textscale_w(335, width);
    	Line_sy_6 = Textscale_h(105, height);
    	Line_ex_6 = Textscale_w(335, width);
    	Line_ey_6 = Textscale_h(115, height);
    	Line_sx_7 = Textscale_w(390, width);
    	Line_sy_7 = Textscale_h(105, height);
    	Line_ex_7 = Textscale_w(390, width);
    	Line_ey_7 = Textscale_h(115, height);
    	Line_sx_8 = Textscale_w(445, width);
    	Line_sy_8 = Textscale_h(105, height);
    	Line_ex_8 = Textscale_w(445, width);
    	Line_ey_8 = Textscale_h(115, height);
    	Line_sx_9 = Textscale_w(500, width);
    	Line_sy_9 = Textscale_h(105, height);
    	Line_ex_9 = Textscale_w(500, width);
    	Line_ey_9 = Textscale_h(115, height);
    	Line_sx_10 = Textscale_w(555, width);
    	Line_sy_10 = Textscale_h(105, height);
    	Line_ex_10 = Textscale_w(555, width);
    	Line_ey_10 = Textscale_h(115, height);
    	Line_sx_11 = Textscale_w(610, width);
    	Line_sy_11 = Textscale_h(105, height);
    	Line_ex_11 = Textscale_w(610, width);
    	Line_ey_11 = Textscale_h(115, height);
    	Line_sx_12 = Textscale_w(665, width);
    	Line_sy_12 = Textscale_h(105, height);
    	Line_ex_12 = Textscale_w(665, width);
    	Line_ey_12 = Textscale_h(115, height);
    	
    	Line_num_x_1 = Textscale_w(50, width);
    	Line_num_y_1 = Textscale_h(130, height);
    	// Text sizes follow the width only; the height is tied to the width anyway by onMeasure.
    	mText_Uint_b.setTextSize(Textscale_w(15, width));
    	Line_num_x_2 = Textscale_w(105, width);
    	Line_num_y_2 = Textscale_h(130, height);
    	Line_num_x_3 = Textscale_w(160, width);
    	Line_num_y_3 = Textscale_h(130, height);
    	Line_num_x_4 = Textscale_w(215, width);
    	Line_num_y_4 = Textscale_h(130, height);
    	Line_num_x_5 = Textscale_w(270, width);
    	Line_num_y_5 = Textscale_h(130, height);
    	Line_num_x_6 = Textscale_w(325, width);
    	Line_num_y_6 = Textscale_h(130, height);
    	Line_num_x_7 = Textscale_w(380, width);
    	Line_num_y_7 = Textscale_h(130, height);
    	Line_num_x_8 = Textscale_w(435, width);
    	Line_num_y_8 = Textscale_h(130, height);
    	Line_num_x_9 = Textscale_w(490, width);
    	Line_num_y_9 = Textscale_h(130, height);
    	Line_num_x_10 = Textscale_w(545, width);
    	Line_num_y_10 = Textscale_h(130, height);
    	Line_num_x_11 = Textscale_w(600, width);
    	Line_num_y_11 = Textscale_h(130, height);
    	Line_num_x_12 = Textscale_w(655, width);
    	Line_num_y_12 = Textscale_h(130, height);
    	
    	// The two header texts share baseline y=37, on either side of the white line at x=275.
    	Text_Title1_x_1 = Textscale_w(20, width);
    	Text_Title1_y_1 = Textscale_h(37, height);
    	mText_Title1.setTextSize(Textscale_w(30, width));
    	Text_Title1_x_2 = Textscale_w(300, width);
    	Text_Title1_y_2 = Textscale_h(37, height);
    	Text_Title2_x_1 = Textscale_w(65, width);
    	Text_Title2_y_1 = Textscale_h(85, height);
    	mText_Title2.setTextSize(Textscale_w(20, width));
    	Text_Title2_x_2 = Textscale_w(245, width);
    	Text_Title2_y_2 = Textscale_h(85, height);
    	Text_Title2_x_3 = Textscale_w(450, width);
    	Text_Title2_y_3 = Textscale_h(85, height);
    	Text_Uint_w_x = Textscale_w(660, width);
    	Text_Uint_w_y = Textscale_h(95, height);
    	mText_Uint_w.setTextSize(Textscale_w(15, width));
    	
    	// Both bar paints stroke 25 units, so a bar centered on y=150 covers roughly 137.5 to
    	// 162.5.
    	mBar_1.setStrokeWidth(Textscale_w(25, width));
    	mBar_2.setStrokeWidth(Textscale_w(25, width));
    	mPercent.setTextSize(Textscale_w(30, width));
    	// The linear scale maps Percent onto three segments. They end at ticks 4, 6 and 12 (x=225,
    	// 335 and 665), whose labels are firstnum+3*difference, +5*difference and +11*difference.
    	// Within a segment, each difference of value is 55 design units.
    	if(State==1){
	    	// With the defaults (40, 15), this range is 25 <= Percent < 85. Percent=70 gives
	    	// (85-70)/15*55 = 55, so the bar ends at 226-55 = 171, beside the tick at 170 labeled
	    	// 70. The reading text starts 3 units past the bar end.
	    	if(Percent < (firstnum+difference*3) && Percent >= (firstnum-difference) ){
	        	Bar1_sx_1 = Textscale_w(5, width);
	        	Bar1_sy_1 = Textscale_h(150, height);
	        	Bar1_ex_1 = Textscale_w(226-((firstnum+difference*3)-Percent)/difference*55, width);
	        	Bar1_ey_1 = Textscale_h(150, height);
	        	Percentnum_x = Textscale_w(229-((firstnum+difference*3)-Percent)/difference*55, width);
	        	Percentnum_y = Textscale_h(161, height);
	    	}else if(Percent < (firstnum+difference*5) && Percent >= (firstnum+difference*3) ){
	        	Bar1_sx_1 = Textscale_w(5, width);
	        	Bar1_sy_1 = Textscale_h(150, height);
	        	Bar1_ex_1 = Textscale_w(226, width);
	        	Bar1_ey_1 = Textscale_h(150, height);
	        	Bar2_sx_1 = Textscale_w(225, width);
	        	Bar2_sy_1 = Textscale_h(150, height);
	        	Bar2_ex_1 = Textscale_w(336-((firstnum+difference*5)-Percent)/difference*55, width);
	        	Bar2_ey_1 = Textscale_h(150, height);
	        	Percentnum_x = Textscale_w(339-((firstnum+difference*5)-Percent)/difference*55, width);
	        	Percentnum_y = Textscale_h(161, height);
	    	}else if(Percent <= (firstnum+difference*11) && Percent >= (firstnum+difference*5) ){
		    	Bar1_sx_1 = Textscale_w(5, width);
		    	Bar1_sy_1 = Textscale_h(150, height);
		    	Bar1_ex_1 = Textscale_w(226, width);
		    	Bar1_ey_1 = Textscale_h(150, height);
		    	Bar2_sx_1 = Textscale_w(225, width);
		    	Bar2_sy_1 = Textscale_h(150, height);
		    	Bar2_ex_1 = Textscale_w(336, width);
		    	Bar2_ey_1 = Textscale_h(150, height);
		    	Bar1_sx_2 = Textscale_w(335, width);
		    	Bar1_sy_2 = Textscale_h(150, height);
		    	Bar1_ex_2 = Textscale_w(665-((firstnum+difference*11)-Percent)/difference*55, width);
		    	Bar1_ey_2 = Textscale_h(150, height);
		    	Percentnum_x = Textscale_w(668-((firstnum+difference*11)-Percent)/difference*55, width);
		    	Percentnum_y = Textscale_h(161, height);
	    	}
    	}else if(State==0){

    		// The stepped scale uses fixed breakpoints rather than firstnum, and each segment
    		// stretches 55 units over difference, 2*difference and 3*difference in turn. With
    		// difference 15, Percent=65 gives 226-(80-65)/15*55 = 171. Zero and negative readings
    		// match no branch and get no bar.
    		if(Percent < 80 && Percent >0.0f ){
            	Bar1_sx_1 = Textscale_w(5, width);
            	Bar1_sy_1 = Textscale_h(150, height);
            	Bar1_ex_1 = Textscale_w(226-(80-Percent)/difference*55, width);
            	Bar1_ey_1 = Textscale_h(150, height);
            	Percentnum_x = Textscale_w(229-(80-Percent)/difference*55, width);
            	Percentnum_y = Textscale_h(161, height);
        	}else if(Percent < 160 && Percent >= 80 ){
            	Bar1_sx_1 = Textscale_w(5, width);
            	Bar1_sy_1 = Textscale_h(150, height);
            	Bar1_ex_1 = Textscale_w(226, width);
            	Bar1_ey_1 = Textscale_h(150, height);
            	Bar2_sx_1 = Textscale_w(225, width);
            	Bar2_sy_1 = Textscale_h(150, height);
            	Bar2_ex_1 = Textscale_w(336-(160-Percent)/(difference*2)*55, width);
            	Bar2_ey_1 = Textscale_h(150, height);
            	Percentnum_x = Textscale_w(339-(160-Percent)/(difference*2)*55, width);
            	Percentnum_y = Textscale_h(161, height);
        	}else if(Percent <= 520 && Percent >= 160 ){ 
	        	Bar1_sx_1 = Textscale_w(5, width);
	        	Bar1_sy_1 = Textscale_h(150, height);
	        	Bar1_ex_1 = Textscale_w(226, width);
	        	Bar1_ey_1 = Textscale_h(150, height);
	        	Bar2_sx_1 = Textscale_w(225, width);
	        	Bar2_sy_1 = Textscale_h(150, height);
	        	Bar2_ex_1 = Textscale_w(336, width);
	        	Bar2_ey_1 = Textscale_h(150, height);
	        	Bar1_sx_2 = Textscale_w(335, width);
	        	Bar1_sy_2 = Textscale_h(150, height);
	        	Bar1_ex_2 = Textscale_w(665-(520-Percent)/(difference*3)*55, width);
	        	Bar1_ey_2 = Textscale_h(150, height);
	        	Percentnum_x = Textscale_w(668-(520-Percent)/(difference*3)*55, width);
	        	Percentnum_y = Textscale_h(161, height);
	    	}


    	}

    	// The header fill spans the whole width, and the white line at x=275 is drawn over it
    	// afterwards.
    	canvas.drawRect(Line1_Row1_l, Line1_Row1_t, Line1_Row1_r, Line1_Row1_b, mLine1_Row1);    
    	canvas.drawLine(Line1_Row2_sx, Line1_Row2_sy, Line1_Row2_ex, Line1_Row2_ey, mLine1_Row2);   	
    	canvas.drawRect(Line2_Row1_l, Line2_Row1_t, Line2_Row1_r, Line2_Row1_b, mLine2_Row1);
    	canvas.drawRect(Line2_Row2_l, Line2_Row2_t, Line2_Row2_r, Line2_Row2_b, mLine2_Row2);    	
    	canvas.drawRect(Line2_Row3_l, Line2_Row3_t, Line2_Row3_r, Line2_Row3_b, mLine2_Row3);      	
    	// The axis and ticks use the dark mLine paint; the dividers at 225 and 335 reuse the white
    	// mLine1_Row2.
    	canvas.drawLine(Line_sx, Line_sy, Line_ex, Line_ey, mLine);  	
    	canvas.drawLine(Line_t_sx_1, Line_t_sy_1, Line_t_ex_1, Line_t_ey_1, mLine1_Row2);   
    	canvas.drawLine(Line_t_sx_2, Line_t_sy_2, Line_t_ex_2, Line_t_ey_2, mLine1_Row2);      	
		canvas.drawLine(Line_l_sx, Line_l_sy, Line_l_ex, Line_l_ey, mLine);
		canvas.drawLine(Line_sx_1, Line_sy_1, Line_ex_1, Line_ey_1, mLine);
    	canvas.drawLine(Line_sx_2, Line_sy_2, Line_ex_2, Line_ey_2, mLine);
		canvas.drawLine(Line_sx_3, Line_sy_3, Line_ex_3, Line_ey_3, mLine);
		canvas.drawLine(Line_sx_4, Line_sy_4, Line_ex_4, Line_ey_4, mLine);
		canvas.drawLine(Line_sx_5, Line_sy_5, Line_ex_5, Line_ey_5, mLine);
		canvas.drawLine(Line_sx_6, Line_sy_6, Line_ex_6, Line_ey_6, mLine);
		canvas.drawLine(Line_sx_7, Line_sy_7, Line_ex_7, Line_ey_7, mLine);
		canvas.drawLine(Line_sx_8, Line_sy_8, Line_ex_8, Line_ey_8, mLine);
		canvas.drawLine(Line_sx_9, Line_sy_9, Line_ex_9, Line_ey_9, mLine);
		canvas.drawLine(Line_sx_10, Line_sy_10, Line_ex_10, Line_ey_10, mLine);
		canvas.drawLine(Line_sx_11, Line_sy_11, Line_ex_11, Line_ey_11, mLine);
		canvas.drawLine(Line_sx_12, Line_sy_12, Line_ex_12, Line_ey_12, mLine);
   	
    	// Draws linear labels for every State except 0; State 0 draws its stepped labels in its
    	// own branch below.
    	if(State!=0){
    		canvas.drawText(String.valueOf(firstnum), Line_num_x_1, Line_num_y_1, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference), Line_num_x_2, Line_num_y_2, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*2), Line_num_x_3, Line_num_y_3, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*3), Line_num_x_4, Line_num_y_4, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*4), Line_num_x_5, Line_num_y_5, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*5), Line_num_x_6, Line_num_y_6, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*6), Line_num_x_7, Line_num_y_7, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*7), Line_num_x_8, Line_num_y_8, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*8), Line_num_x_9, Line_num_y_9, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*9), Line_num_x_10, Line_num_y_10, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*10), Line_num_x_11, Line_num_y_11, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*11), Line_num_x_12, Line_num_y_12, mText_Uint_b);
    	}
 
    	// Both header texts are drawn dark over the colored band, which SetColor controls.
    	canvas.drawText(UintTitle, Text_Title1_x_1, Text_Title1_y_1, mText_Title1);
    	canvas.drawText(NormalRange, Text_Title1_x_2, Text_Title1_y_2, mText_Title1);
    	
    	// Labels for the three category bands. Unit sits near the right end of the third band in
    	// the smaller white text.
    	canvas.drawText(SubStandard, Text_Title2_x_1, Text_Title2_y_1, mText_Title2);
    	canvas.drawText(Normal, Text_Title2_x_2, Text_Title2_y_2, mText_Title2);
    	canvas.drawText(HighStandard, Text_Title2_x_3, Text_Title2_y_3, mText_Title2);
    	canvas.drawText(Unit, Text_Uint_w_x, Text_Uint_w_y, mText_Uint_w);

    	// Tests the same ranges as the coordinate step, so only segments assigned in this pass are
    	// drawn. Segments alternate dark, grey and dark.
    	if(State==1){ 
	    	if(Percent < (firstnum+difference*3) && Percent >= (firstnum-difference) ){
	    		canvas.drawLine(Bar1_sx_1, Bar1_sy_1, Bar1_ex_1, Bar1_ey_1, mBar_1); 
	    		canvas.drawText(String.valueOf(Weight)+Weight_Unit, Percentnum_x, Percentnum_y, mPercent);
	    	}else if(Percent < (firstnum+difference*5) && Percent >= (firstnum+difference*3) ){
	    		canvas.drawLine(Bar1_sx_1, Bar1_sy_1, Bar1_ex_1, Bar1_ey_1, mBar_1); 
	        	canvas.drawLine(Bar2_sx_1, Bar2_sy_1, Bar2_ex_1, Bar2_ey_1, mBar_2);  	   
	        	canvas.drawText(String.valueOf(Weight)+Weight_Unit, Percentnum_x, Percentnum_y, mPercent);
	    	}else if(Percent <= (firstnum+difference*11) && Percent >= (firstnum+difference*5) ){
    	    	canvas.drawLine(Bar1_sx_1, Bar1_sy_1, Bar1_ex_1, Bar1_ey_1, mBar_1); 
    	    	canvas.drawLine(Bar2_sx_1, Bar2_sy_1, Bar2_ex_1, Bar2_ey_1, mBar_2);  
    	    	canvas.drawLine(Bar1_sx_2, Bar1_sy_2, Bar1_ex_2, Bar1_ey_2, mBar_1); 
    	    	canvas.drawText(String.valueOf(Weight)+Weight_Unit, Percentnum_x, Percentnum_y, mPercent);
	    	}
    	}else if(State==0){
    		// Stepped labels use multipliers 0, 1, 2, 3, 5, 7, 10, 13, 16, 19, 22 and 25, so the
    		// defaults read 40, 55, 70, 85, 115, 145, 190, 235, 280, 325, 370 and 415. These
    		// follow firstnum and difference, while the bar breakpoints stay at 80, 160 and 520.
    		canvas.drawText(String.valueOf(firstnum), Line_num_x_1, Line_num_y_1, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference), Line_num_x_2, Line_num_y_2, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*2), Line_num_x_3, Line_num_y_3, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*3), Line_num_x_4, Line_num_y_4, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*5), Line_num_x_5, Line_num_y_5, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*7), Line_num_x_6, Line_num_y_6, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*10), Line_num_x_7, Line_num_y_7, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*13), Line_num_x_8, Line_num_y_8, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*16), Line_num_x_9, Line_num_y_9, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*19), Line_num_x_10, Line_num_y_10, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*22), Line_num_x_11, Line_num_y_11, mText_Uint_b);
    		canvas.drawText(String.valueOf(firstnum+difference*25), Line_num_x_12, Line_num_y_12, mText_Uint_b);

    		// These conditions mirror the State 0 coordinate step, so the Bar fields used here
    		// were set in this pass.
    		if(Percent < 80 && Percent > 0.0f  ){
            	canvas.drawLine(Bar1_sx_1, Bar1_sy_1, Bar1_ex_1, Bar1_ey_1, mBar_1); 
            	canvas.drawText(String.valueOf(Weight)+Weight_Unit, Percentnum_x, Percentnum_y, mPercent);
        	}else if(Percent < 160 && Percent >= 80 ){
            	canvas.drawLine(Bar1_sx_1, Bar1_sy_1, Bar1_ex_1, Bar1_ey_1, mBar_1); 
            	canvas.drawLine(Bar2_sx_1, Bar2_sy_1, Bar2_ex_1, Bar2_ey_1, mBar_2);  	   
            	canvas.drawText(String.valueOf(Weight)+Weight_Unit, Percentnum_x, Percentnum_y, mPercent);
        	}else if(Percent <= 520 && Percent >= 160 ){ 
            	canvas.drawLine(Bar1_sx_1, Bar1_sy_1, Bar1_ex_1, Bar1_ey_1, mBar_1); 
            	canvas.drawLine(Bar2_sx_1, Bar2_sy_1, Bar2_ex_1, Bar2_ey_1, mBar_2);  
            	canvas.drawLine(Bar1_sx_2, Bar1_sy_2, Bar1_ex_2, Bar1_ey_2, mBar_1); 
            	canvas.drawText(String.valueOf(Weight)+Weight_Unit, Percentnum_x, Percentnum_y, mPercent);
        	}
    	}

    }
    /**
     * Written by onMeasure and read by onDraw; both stay 0 until the first measure.
     */
    private int width;
    private int height;
    
    /**
     * Takes the width the parent allows and sets the height to a quarter of it, matching the 4:1
     * ratio of the 720x180 grid whatever the height spec asks. Integer division drops the
     * remainder, so a width of 1081 gives a height of 270.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int chartWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int chartHeight = chartWidth/4;
        setMeasuredDimension(chartWidth, chartHeight);
        this.width = chartWidth;
        this.height = chartHeight;
    }
}
