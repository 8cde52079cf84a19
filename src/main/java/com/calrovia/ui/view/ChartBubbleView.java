/*
 * Draws a callout bubble next to a clicked chart point: a rounded rectangle with a triangular
 * pointer aimed at the point, plus two to four lines of text. Each onDraw rebuilds the shape from
 * the owning ChartDialog's size, click point and parent view size, then paints it. In landModel
 * the bubble sits above or below the point; otherwise it sits to the left or right. Each build
 * method stores bubbleRect and bubblePath, and the matching draw method then reads them, so a
 * build must run before its draw.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Diagram of the data: a bubble drawn next to the clicked chart point
 */
class ChartBubbleView extends View {

	/**
	 * The owning dialog supplies width, height, points, parentView, colours, drawLine, landModel
	 * and stringList, and all of them are read again on every draw.
	 */
	final ChartDialog dialog;
	
	/**
	 * One Paint is shared by both draw methods; each step sets the style and colour it needs
	 * before drawing.
	 */
	private Paint paint;
	private RectF bubbleRect;
	private Path bubblePath;
	/**
	 * Holds three x,y pairs; when drawLine is set, a segment from pair one to pair two and another
	 * from pair two to pair three are drawn over the bubble.
	 */
	private float[] lineCoords;
	private float strokeWidth;
	
	public ChartBubbleView(ChartDialog _dialog, Context context) {
		super(context);
		this.dialog = _dialog;
		initPaints();
	}
	
	/**
	 * Creates the paint and a six-entry coordinate array; bubbleRect and bubblePath stay null
	 * until a build method runs.
	 */
	private void initPaints() {
		paint = new Paint();
		
		lineCoords = new float[6];
	
	}
	
	/**
	 * Judging from the click point to draw a pop-up layout to its left or right
	 */
	public void buildSideBubble() {
		// The parent height sets the bottom band: a click within half a bubble height of the
		// parent's bottom counts as near the bottom.
		float fullParentHeight = dialog.parentView.getHeight();
		// A click x beyond the bubble width leaves room on its left, so the body spans 0 to 0.9 of
		// the width and the pointer tip touches the right edge; for example, width 300 and x 500
		// give a body from 0 to 270 with the tip at 300.
		if ((dialog.points[0] > (dialog.width))) {
			bubbleRect = new RectF(0, 0, dialog.width * 0.9f, dialog.height);
			bubblePath = new Path();
			// In the top band the click y is used directly as the tip's y in view coordinates.
			if ((dialog.points[1] < (dialog.height / 2))) {
				// Within the top tenth, the triangle's base is pinned to 0.1 to 0.3 of the height
				// so it stays on the body, while the tip still points at the click.
				if ((dialog.points[1] < (dialog.height * 0.1f))) {
					bubblePath.moveTo((dialog.width * 0.9f), (dialog.height * 0.1f));
					bubblePath.lineTo(dialog.width, (float) (dialog.points[1]));
					bubblePath.lineTo((dialog.width * 0.9f), (dialog.height * 0.3f));
					bubblePath.lineTo((dialog.width * 0.9f), (dialog.height * 0.1f));
				} else {
					// The base runs from 0.1 height above the click y to 0.1 height below it, and
					// the last lineTo returns to the start point to close the triangle.
					bubblePath.moveTo(dialog.width * 0.9f, ((float) (dialog.points[1]) - (dialog.height * 0.1f)));
					bubblePath.lineTo(dialog.width, (float) (dialog.points[1]));
					bubblePath.lineTo(dialog.width * 0.9f, ((float) (dialog.points[1]) + (dialog.height * 0.1f)));
					bubblePath.lineTo(dialog.width * 0.9f,(((float) (dialog.points[1]) - (dialog.height * 0.1f))));
				}
			} else if ((dialog.points[1] > (fullParentHeight - dialog.height / 2))) {
				// Converts the parent y into a local y for a bubble whose bottom lines up with the
				// parent's bottom; for example, parent 1000, height 200 and y 950 give 150, so the
				// base runs from 130 to 170.
				float diff_Y = (float) (dialog.points[1]) - (fullParentHeight - dialog.height);
				// Within the parent's bottom tenth (for example y 990, local 190) the base is
				// pinned to 0.7 to 0.9 of the height.
				if ((dialog.points[1] > (fullParentHeight - dialog.height * 0.1f))) {
					bubblePath.moveTo(dialog.width * 0.9f, dialog.height * 0.7f);
					bubblePath.lineTo(dialog.width, diff_Y);
					bubblePath.lineTo(dialog.width * 0.9f, dialog.height * 0.9f);
					bubblePath.lineTo(dialog.width * 0.9f, dialog.height * 0.7f);
				} else {
					bubblePath.moveTo(dialog.width * 0.9f, diff_Y - dialog.height * 0.1f);
					bubblePath.lineTo(dialog.width, diff_Y);
					bubblePath.lineTo(dialog.width * 0.9f, diff_Y + dialog.height * 0.1f);
					bubblePath.lineTo(dialog.width * 0.9f, diff_Y - dialog.height * 0.1f);
				}
			} else {
				// In the middle band the tip is fixed at half the height, so the pointer meets the
				// body's vertical centre.
				bubblePath.moveTo((dialog.width * 0.9f), (dialog.height * 0.4f));
				bubblePath.lineTo(dialog.width, (dialog.height * 0.5f));
				bubblePath.lineTo((dialog.width * 0.9f), (dialog.height * 0.6f));
				bubblePath.lineTo((dialog.width * 0.9f), (dialog.height * 0.4f));
			}
		} else {
			// Mirror case: the body spans 0.1 to 1.0 of the width and the tip touches x 0.
			bubbleRect = new RectF(dialog.width * 0.1f, 0, dialog.width, dialog.height);
			bubblePath = new Path();
			// Same three vertical bands as above, with the triangle's base on x = 0.1 width.
			if ((dialog.points[1] < (dialog.height / 2))) {
				if ((dialog.points[1] < (dialog.height * 0.1f))) {
					bubblePath.moveTo((dialog.width * 0.1f), (dialog.height * 0.1f));
					bubblePath.lineTo(0, (float) (dialog.points[1]));
					bubblePath.lineTo((dialog.width * 0.1f), (dialog.height * 0.3f));
					bubblePath.lineTo((dialog.width * 0.1f), (dialog.height * 0.1f));
				} else {
					bubblePath.moveTo(dialog.width * 0.1f, ((float) (dialog.points[1]) - (dialog.height * 0.1f)));
					bubblePath.lineTo(0, (float) (dialog.points[1]));
					bubblePath.lineTo(dialog.width * 0.1f, ((float) (dialog.points[1]) + (dialog.height * 0.1f)));
					bubblePath.lineTo(dialog.width * 0.1f,(((float) (dialog.points[1]) - (dialog.height * 0.1f))));
				}
			} else if ((dialog.points[1] > (fullParentHeight - dialog.height / 2))) {
				float diff_Y = (float) (dialog.points[1]) - (fullParentHeight - dialog.height);
				if ((dialog.points[1] > (fullParentHeight - dialog.height * 0.1f))) {
					bubblePath.moveTo(dialog.width * 0.1f, dialog.height * 0.7f);
					bubblePath.lineTo(0, diff_Y);
					bubblePath.lineTo(dialog.width * 0.1f, dialog.height * 0.9f);
					bubblePath.lineTo(dialog.width * 0.1f, dialog.height * 0.7f);
				} else {
					bubblePath.moveTo(dialog.width * 0.1f, diff_Y - dialog.height * 0.1f);
					bubblePath.lineTo(0, diff_Y);
					bubblePath.lineTo(dialog.width * 0.1f, diff_Y + dialog.height * 0.1f);
					bubblePath.lineTo(dialog.width * 0.1f, diff_Y - dialog.height * 0.1f);
				}
			} else {
				bubblePath.moveTo((dialog.width * 0.1f), (dialog.height * 0.4f));
				bubblePath.lineTo(0, (dialog.height * 0.5f));
				bubblePath.lineTo((dialog.width * 0.1f), (dialog.height * 0.6f));
				bubblePath.lineTo((dialog.width * 0.1f), (dialog.height * 0.4f));
			}
		}
	}
	
	/**
	 * Paints the shape from buildSideBubble in this order: filled body, optional outline, pointer,
	 * optional guide lines, text. It must follow a build, because bubbleRect and bubblePath start
	 * null.
	 */
	protected void drawSideBubble(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(dialog.bgColor);
		// The corner radius is 5% of the width on both axes.
		canvas.drawRoundRect(bubbleRect, dialog.width * 0.05f, dialog.width * 0.05f,paint);
		if(dialog.drawLine) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(dialog.lineColor);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawRoundRect(bubbleRect, dialog.width * 0.05f, dialog.width * 0.05f, paint);
			// Style and colour go back to fill and background, so the pointer is filled in the
			// background colour and covers the outline where its base meets the body.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(dialog.bgColor);
		}
		canvas.drawPath(bubblePath, paint);
		
		if (dialog.drawLine) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(dialog.lineColor);
			canvas.drawLine(lineCoords[0], lineCoords[1], lineCoords[2],lineCoords[3], paint);
			canvas.drawLine(lineCoords[2], lineCoords[3], lineCoords[4],lineCoords[5], paint);
		}

		paint.setColor(dialog.textColor);
		// Text size is 18% of the bubble height; for example, height 200 gives a size of 36.
		float textSize = dialog.height * 0.18f;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		if(dialog.stringList != null && dialog.stringList.length > 0) {
			
			// The left-side body starts at x 0, so text is indented 0.1 height; the right-side
			// body starts at 0.1 width, so text is indented 0.3 height.
			float dx;
			
			//绘制从右侧到左侧的文本信息
			if ((dialog.points[0] > (dialog.width))) {
				
				dx = dialog.height * 0.1f;
				
			} else {
				
				dx = dialog.height * 0.3f;

			}
			
			
			//显示文字数量
			switch(dialog.stringList.length) {
			
			// Baselines are fixed fractions of the height for each line count; for example, height
			// 200 with two lines puts them at 80 and 160. One line, or more than four, matches no
			// case and draws no text.
			case 2:
				canvas.drawText(dialog.stringList[0], 	dx, 	dialog.height * 0.4f, 	paint);
				canvas.drawText(dialog.stringList[1], 	dx, 	dialog.height * 0.8f,	paint);
				
				break;
			case 3:
				canvas.drawText(dialog.stringList[0],   dx, 	dialog.height * 0.35f, 	paint);
				canvas.drawText(dialog.stringList[1],   dx, 	dialog.height * 0.6f, 	paint);
				canvas.drawText(dialog.stringList[2],   dx, 	dialog.height * 0.85f,	paint);
				
				break;
			case 4:
				canvas.drawText(dialog.stringList[0], 	dx, 	dialog.height * 0.3f,	paint);
				canvas.drawText(dialog.stringList[1], 	dx, 	dialog.height * 0.5f, 	paint);
				canvas.drawText(dialog.stringList[2], 	dx, 	dialog.height * 0.7f,	paint);
				canvas.drawText(dialog.stringList[3], 	dx, 	dialog.height * 0.9f,	paint);
				
				break;
			}
		}
	}
	
	/**
	 * Builds the pop-up above or below the click point
	 */
	public void buildTopBottomBubble() {
		// The parent width sets the right band used to place the pointer's x.
		float fullParentWidth = dialog.parentView.getWidth();
		// A click y less than one bubble height puts the bubble below the point, with the body
		// starting at 0.1 height and the tip at y 0. Otherwise the body ends at 0.9 height and the
		// tip touches the bottom edge.
		if (dialog.points[1] < dialog.height) {
			bubbleRect = new RectF(0, dialog.height * 0.1f, dialog.width,
					dialog.height);
			bubblePath = new Path();
			// In the left band the tip x is the click x; within the left tenth the base is pinned
			// to 0.1 to 0.3 of the width.
			if ((dialog.points[0] < (dialog.width / 2))) {
				if ((dialog.points[0] < (dialog.width * 0.1f))) {
					bubblePath.moveTo((dialog.width * 0.1f),
							(dialog.height * 0.1f));
					bubblePath.lineTo((float) (dialog.points[0]), 0);
					bubblePath.lineTo((dialog.width * 0.3f),
							(dialog.height * 0.1f));
					bubblePath.lineTo((dialog.width * 0.1f),
							(dialog.height * 0.1f));
				} else {
					bubblePath
							.moveTo(
									(float) ((dialog.points[0]) - (dialog.width * 0.1f)),
									(dialog.height * 0.1f));
					bubblePath.lineTo((float) (dialog.points[0]), 0);
					bubblePath.lineTo(
							(float) ((dialog.points[0]) + (dialog.width * 0.1f)),
							(dialog.height * 0.1f));
					bubblePath
							.lineTo(
									(float) (((dialog.points[0]) - (dialog.width * 0.1f))),
									(dialog.height * 0.1f));
				}
			} else if ((dialog.points[0] > (fullParentWidth - dialog.width / 2))) {
				// Converts the parent x into a local x for a bubble aligned to the parent's right
				// edge; for example, parent 1080, width 300 and x 1000 give 220 with a base from
				// 190 to 250, while x 1070 gives 290, lands in the last tenth and pins the base to
				// 210 to 270.
				float diff_X = dialog.width
						- (fullParentWidth - (float) (dialog.points[0]));
				if ((dialog.points[0] > (fullParentWidth - dialog.width * 0.1f))) {
					bubblePath.moveTo((dialog.width * 0.7f),
							(dialog.height * 0.1f));
					bubblePath.lineTo(diff_X, 0);
					bubblePath.lineTo((dialog.width * 0.9f),
							(dialog.height * 0.1f));
					bubblePath.lineTo((dialog.width * 0.7f),
							(dialog.height * 0.1f));
				} else {
					bubblePath.moveTo(diff_X - dialog.width * 0.1f,
							(dialog.height * 0.1f));
					bubblePath.lineTo(diff_X, 0);
					bubblePath.lineTo(diff_X + dialog.width * 0.1f,
							(dialog.height * 0.1f));
					bubblePath.lineTo(diff_X - dialog.width * 0.1f,
							(dialog.height * 0.1f));
				}
			} else {
				// In the middle band the tip is fixed at half the width.
				bubblePath.moveTo((dialog.width * 0.4f),
						(dialog.height * 0.1f));
				bubblePath.lineTo((dialog.width * 0.5f), 0);
				bubblePath.lineTo((dialog.width * 0.6f),
						(dialog.height * 0.1f));
				bubblePath.lineTo((dialog.width * 0.4f),
						(dialog.height * 0.1f));
			}
		} else {
			// Layout for a bubble above the point: the same horizontal bands, with the triangle's
			// base at 0.9 height.
			bubbleRect = new RectF(0, 0, dialog.width, dialog.height * 0.9f);
			bubblePath = new Path();
			if ((dialog.points[0] < (dialog.width / 2))) {
				if ((dialog.points[0] < (dialog.width * 0.1f))) {
					bubblePath.moveTo((dialog.width * 0.1f),
							(dialog.height * 0.9f));
					bubblePath.lineTo((float) (dialog.points[0]),
							dialog.height);
					bubblePath.lineTo((dialog.width * 0.3f),
							(dialog.height * 0.9f));
					bubblePath.lineTo((dialog.width * 0.1f),
							(dialog.height * 0.9f));
				} else {
					bubblePath
							.moveTo(
									(float) ((dialog.points[0]) - (dialog.width * 0.1f)),
									(dialog.height * 0.9f));
					bubblePath.lineTo((float) (dialog.points[0]),
							dialog.height);
					bubblePath.lineTo(
							(float) ((dialog.points[0]) + (dialog.width * 0.1f)),
							(dialog.height * 0.9f));
					bubblePath
							.lineTo(
									(float) (((dialog.points[0]) - (dialog.width * 0.1f))),
									(dialog.height * 0.9f));
				}
			} else if ((dialog.points[0] > (fullParentWidth - dialog.width / 2))) {
				float diff_X = dialog.width
						- (fullParentWidth - (float) (dialog.points[0]));
				if ((dialog.points[0] > (fullParentWidth - dialog.width * 0.1f))) {
					bubblePath.moveTo((dialog.width * 0.7f),
							(dialog.height * 0.9f));
					bubblePath.lineTo(diff_X, dialog.height);
					bubblePath.lineTo((dialog.width * 0.9f),
							(dialog.height * 0.9f));
					bubblePath.lineTo((dialog.width * 0.7f),
							(dialog.height * 0.9f));
				} else {
					bubblePath.moveTo(diff_X - dialog.width * 0.1f,
							(dialog.height * 0.9f));
					bubblePath.lineTo(diff_X, dialog.height);
					bubblePath.lineTo(diff_X + dialog.width * 0.1f,
							(dialog.height * 0.9f));
					bubblePath.lineTo(diff_X - dialog.width * 0.1f,
							(dialog.height * 0.9f));
				}
			} else {
				bubblePath.moveTo((dialog.width * 0.4f),
						(dialog.height * 0.9f));
				bubblePath.lineTo((dialog.width * 0.5f), dialog.height);
				bubblePath.lineTo((dialog.width * 0.6f),
						(dialog.height * 0.9f));
				bubblePath.lineTo((dialog.width * 0.4f),
						(dialog.height * 0.9f));
			}
		}
	}

	/**
	 * Landscape mode
	 */
	protected void drawTopBottomBubble(Canvas canvas) {
		// Uses the same paint order as drawSideBubble, but with the geometry from
		// buildTopBottomBubble.
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(dialog.bgColor);
		canvas.drawRoundRect(bubbleRect, dialog.width * 0.05f, dialog.width * 0.05f,paint);
		if(dialog.drawLine) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(dialog.lineColor);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawRoundRect(bubbleRect, dialog.width * 0.05f, dialog.width * 0.05f, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(dialog.bgColor);
		}
		canvas.drawPath(bubblePath, paint);
		
		if (dialog.drawLine) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(dialog.lineColor);
			canvas.drawLine(lineCoords[0], lineCoords[1], lineCoords[2],lineCoords[3], paint);
			canvas.drawLine(lineCoords[2], lineCoords[3], lineCoords[4],lineCoords[5], paint);
		}

		paint.setColor(dialog.textColor);
		float textSize = dialog.height * 0.18f;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		if(dialog.stringList != null && dialog.stringList.length > 0) {
			
			float dx;
			
			// The text indent is always 0.1 height here, because the body spans the full width.
			dx = dialog.height * 0.1f;
			
			// A bubble below the point has its body moved down by 0.1 height, so its baselines sit
			// lower: for two lines, 0.4 and 0.8 of the height, against 0.3 and 0.7 when the bubble
			// is above.
			if(dialog.points[1] < dialog.height) {
				//绘制从顶部到底部的文本信息
				
				//显示文字数量
				switch(dialog.stringList.length) {
				
				case 2:
					canvas.drawText(dialog.stringList[0], 	dx, 	dialog.height * 0.4f, 	paint);
					canvas.drawText(dialog.stringList[1], 	dx, 	dialog.height * 0.8f,	paint);
					
					break;
				case 3:
					canvas.drawText(dialog.stringList[0],   dx, 	dialog.height * 0.35f, 	paint);
					canvas.drawText(dialog.stringList[1],   dx, 	dialog.height * 0.6f, 	paint);
					canvas.drawText(dialog.stringList[2],   dx, 	dialog.height * 0.85f,	paint);
					
					break;
				case 4:
					canvas.drawText(dialog.stringList[0], 	dx, 	dialog.height * 0.3f,	paint);
					canvas.drawText(dialog.stringList[1], 	dx, 	dialog.height * 0.5f, 	paint);
					canvas.drawText(dialog.stringList[2], 	dx, 	dialog.height * 0.7f,	paint);
					canvas.drawText(dialog.stringList[3], 	dx, 	dialog.height * 0.9f,	paint);
					
					break;
				}
				
			} else {
				//绘制从底部到顶部的文本信息
				
				//显示文字数量
				switch(dialog.stringList.length) {
				
				case 2:
					canvas.drawText(dialog.stringList[0], 	dx, 	dialog.height * 0.3f, 	paint);
					canvas.drawText(dialog.stringList[1], 	dx, 	dialog.height * 0.7f,	paint);
					
					break;
				
				case 3:
					canvas.drawText(dialog.stringList[0],   dx, 	dialog.height * 0.25f, 	paint);
					canvas.drawText(dialog.stringList[1],   dx, 	dialog.height * 0.5f, 	paint);
					canvas.drawText(dialog.stringList[2],   dx, 	dialog.height * 0.75f,	paint);
					
					break;
				case 4:
					canvas.drawText(dialog.stringList[0], 	dx, 	dialog.height * 0.2f,	paint);
					canvas.drawText(dialog.stringList[1], 	dx, 	dialog.height * 0.4f, 	paint);
					canvas.drawText(dialog.stringList[2], 	dx, 	dialog.height * 0.6f,	paint);
					canvas.drawText(dialog.stringList[3], 	dx, 	dialog.height * 0.8f,	paint);
					
					break;
				}
				
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The geometry is rebuilt from the dialog's current state on every draw, so a change to
		// dialog.points only needs an invalidate to show.
		if(dialog.landModel) {
			buildTopBottomBubble();
			drawTopBottomBubble(canvas);
		} else {
			
			buildSideBubble();
			drawSideBubble(canvas);

		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adds nothing to the default View measurement.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
