/*
 * Runs whenever the line chart's pan listener a() fires. It hides the dialog, records the pan
 * direction in moveToRight and updates realPoint[0] to the x value at mid-screen. It flags
 * rePaintForPan when that value is above firstSeries.i() or below firstSeries.g(). Otherwise it
 * trims firstSeries back to seriesInitialSize and may add one point just beyond each visible edge.
 * That point lies on the line through (b(n), c(n)) and (b(n + 1), c(n + 1)) for the index n found
 * by firstSeries.a.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class WeightChartPanListener implements org.achartengine.tools.PanListener {

    final LandChartActivity context;

    WeightChartPanListener(LandChartActivity activity) {
        context = activity;
    }

    @Override
    public void a() {
        context.chartDialog.setVisibility(View.GONE);
        double center[] = context.lineChart.a(context.screenWidth / 2, 0.0F);
        // The new centre must be compared before the next line overwrites realPoint[0], or
        // moveToRight would always be false.
        context.moveToRight = center[0] < context.realPoint[0];
        // Writes into the existing realPoint array instead of replacing it as the bar chart
        // listeners do.
        context.realPoint[0] = center[0];
        if (context.realPoint[0] > context.firstSeries.i() || context.realPoint[0] < context.firstSeries.g()) {
            context.rePaintForPan = true;
            return;
        }
        context.rePaintForPan = false;
        // Drop points added by earlier pans, then add interpolated points at the visible edges
        for (; context.firstSeries.f() > context.seriesInitialSize; context.firstSeries.a(-1 + context.firstSeries.f()));
        double leftEdge[] = context.lineChart.a(0.0F, 0.0F);
        double leftBound[] = new double[2];
        // Example: with an XAxisCount of 10 and a leftEdge[0] of 40.6, leftBound[0] is 40 - 5 =
        // 35.
        leftBound[0] = -(context.XAxisCount / 2) + Math.floor(leftEdge[0]);
        double rightEdge[] = context.lineChart.a(context.screenWidth, 0.0F);
        double rightBound[] = new double[2];
        rightBound[0] = context.XAxisCount / 2 + Math.floor(rightEdge[0]);
        // Both the bound and the edge must lie above g() before a left point is added.
        if (leftBound[0] > context.firstSeries.g() && leftEdge[0] > context.firstSeries.g()) {
            int i = context.firstSeries.a(Math.floor(leftBound[0]));
            int j = context.firstSeries.a(Math.floor(leftEdge[0]));
            // Results of -2 or below map to -2 - i, so -5 becomes 3; a result of -1 is left as it
            // is.
            if (i <= -2)
                i = -2 - i;
            if (j <= -2)
                j = -2 - j;
            // A point is added only when both look-ups give the same index.
            if (j == i) {
                double startPoint[] = new double[2];
                startPoint[0] = context.firstSeries.b(i);
                startPoint[1] = context.firstSeries.c(i);
                double endPoint[] = new double[2];
                endPoint[0] = context.firstSeries.b(i + 1);
                endPoint[1] = context.firstSeries.c(i + 1);
                double edgePoint[] = new double[2];
                edgePoint[0] = Math.floor(leftEdge[0]) - 1.0D;
                // Example: (3, 60) and (4, 62) give a slope of 2 and an intercept of 54. With a
                // leftEdge[0] of 5.4, the edge x is 4 and y is 62.
                double slope = (startPoint[1] - endPoint[1]) / (startPoint[0] - endPoint[0]);
                double intercept = startPoint[1] - slope * startPoint[0];
                edgePoint[1] = slope * edgePoint[0] + intercept;
                context.firstSeries.a(edgePoint[0], edgePoint[1]);
            }
        }
        if (rightBound[0] < context.firstSeries.i() && rightEdge[0] < context.firstSeries.i()) {
            int k = context.firstSeries.a(Math.floor(rightEdge[0]));
            int l = context.firstSeries.a(Math.floor(rightBound[0]));
            // Here any negative result is mapped with -2 - k, so -5 becomes 3 and -1 stays -1.
            if (k < 0)
                k = -2 - k;
            if (l < 0)
                l = -2 - l;
            if (l == k) {
                double startPoint[] = new double[2];
                startPoint[0] = context.firstSeries.b(k);
                startPoint[1] = context.firstSeries.c(k);
                double endPoint[] = new double[2];
                endPoint[0] = context.firstSeries.b(k + 1);
                endPoint[1] = context.firstSeries.c(k + 1);
                double edgePoint[] = new double[2];
                // The new x is one past the floored right edge: 59.3 gives 60.
                edgePoint[0] = Math.floor(rightEdge[0]) + 1.0D;
                double slope = (startPoint[1] - endPoint[1]) / (startPoint[0] - endPoint[0]);
                double intercept = startPoint[1] - slope * startPoint[0];
                edgePoint[1] = slope * edgePoint[0] + intercept;
                context.firstSeries.a(edgePoint[0], edgePoint[1]);
                // The left edge may already have gained a point earlier in the same call.
                return;
            }
        }
    }
}
