/*
 * Flips one weekday on the alarm dialog. Each instance holds one index into a flag array and into
 * the list of day views. A click toggles that flag together with the matching TextView's
 * background and text color, so the view and the flag stay in step.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.TextView;

import com.calrovia.R;

import java.util.List;

/** Handles toggling which weekdays the alarm will repeat */

class WeekdayToggleListener implements View.OnClickListener {
    /**
     * Written in place, so any holder of the same array sees the toggle.
     */
    private final boolean[] selected;
    private final int position;
    private final List dayViews;
    final ClockActivity activity;

    WeekdayToggleListener(final ClockActivity pFrom,
                          final boolean[]    pSelected,
                          final int          pPosition,
                          final List         pDayViews) {
    	this.activity = pFrom;
        selected  = pSelected;
        position  = pPosition;
        dayViews  = pDayViews;
    }

    @Override
    public void onClick(View view) {
        // Selected cells show cell_down with white text, and cleared ones show cell_up with
        // dc_down_color.
        if(selected[position]) {
            ((TextView)dayViews.get(position)).setBackgroundResource(R.drawable.cell_up);
            ((TextView)dayViews.get(position)).setTextColor(activity.getResources().getColor(R.color.dc_down_color));
            selected[position] = false;
        } else {
            ((TextView)dayViews.get(position)).setBackgroundResource(R.drawable.cell_down);
            ((TextView)dayViews.get(position)).setTextColor(activity.getResources().getColor(R.color.white));
            selected[position] = true;
        }
    }
}
