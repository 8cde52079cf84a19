/*
 * Draws one labelled row: a coloured box on the left behind the title, the data value to its
 * right, and dark rules along the top and bottom. onMeasure fixes the height at a sixth of the
 * width and stores both sizes for onDraw, so every drawn size scales with width.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DisplayBox extends View {
	
    private String Title = "身体水分含量";
    private String Data = "42.8kg(35.8~43.7)";
    private int Color_R = 204;
    private int Color_G = 232;
    private int Color_B = 235;
    private Paint mBG;   //background
    private Paint mLine_B;  //line
    private Paint mText;  //text/font
    private float width;
    private float height;
	
    public DisplayBox(Context context) {
        super(context);
        init(null, 0);
    }

    public DisplayBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DisplayBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
    
    private void Background_init(){
    	mBG = new Paint();
    	mBG.setStyle(Paint.Style.FILL);
    	mBG.setStrokeCap(Paint.Cap.ROUND);
    	mBG.setAntiAlias(true);
    }
    private void Line_init(){
    	mLine_B = new Paint();
    	mLine_B.setColor(Color.rgb(24, 19, 16));
    }
    private void Text_init(){
		mText = new Paint();
		mText.setAntiAlias(true);
    	mText.setColor(Color.rgb(24, 19, 16));
    }
    private void init(AttributeSet attrs, int defStyle) {
        Background_init();
        Line_init();
        Text_init();
    }
    
    /**
     * Only stores the colour. It shows on the next redraw, which SetMessage requests but this
     * method does not.
     */
    public void SetColor(int r,int g,int b){
    	Color_R=r;   Color_G=g;   Color_B=b;
    }
    public void SetMessage(String name,String data){
    	Title=name;   Data=data;
    	postInvalidate();
    }
   
	
    @Override
    protected void onDraw(Canvas canvas) {
       
        //background display
        mBG.setColor(Color.rgb(Color_R, Color_G, Color_B));
        // The box covers width/2.4 of the row, so a 1152 px row gets 480 px.
        canvas.drawRect(0, 0, width/2.4f, height, mBG);
          
        //Line display
        mLine_B.setStrokeWidth(width/150);
        // The lines are width/150 thick and inset by width/300, half their thickness, so each
        // stays inside the view.
        canvas.drawLine(0, width/300,width,width/300, mLine_B);
        canvas.drawLine(0, height-width/300, width, height-width/300, mLine_B);
        
        //Text display
        mText.setTextSize(height/2.65f);
        // The text size is height/2.65 with the baseline at height/1.6. The data starts at
        // width/2.3, just past the coloured box.
        canvas.drawText(Title, width/100, height/1.6f, mText);
        canvas.drawText(Data, width/2.3f, height/1.6f, mText);
    }
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height follows width whatever the height spec says, so 600 px wide gives 100 px high.
        int height = width / 6;
        setMeasuredDimension(width, height); 
        this.width=width;   
        this.height=height;
    }
    
}
