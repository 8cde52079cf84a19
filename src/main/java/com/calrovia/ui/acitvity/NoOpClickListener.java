/*
 * A click listener that ignores every click; it keeps the fragment it was given, but the shown
 * code never reads it.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final HeightChartFragment fragment;

    NoOpClickListener(HeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
