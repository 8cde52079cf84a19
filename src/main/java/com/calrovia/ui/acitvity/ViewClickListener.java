/*
 * Switches the blood pressure fragment between its systolic tab (metricType 0) and its diastolic
 * tab (metricType 1), hiding an open chart dialog first.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final BloodPressureFragment owner;

    ViewClickListener(BloodPressureFragment bloodPressureFragment) {
        this.owner = bloodPressureFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.chartDialog.isShown()) {
            this.owner.chartDialog.setVisibility(View.GONE);
        }
        // Each tab sets metricType before the latest record, tab styles and chart are refreshed;
        // any other view id only hides the dialog.
        if (v.getId() == R.id.tab_systolic) {
            this.owner.metricType = 0;
            this.owner.updateLatestRecord();
            this.owner.updateTabStyles();
            this.owner.refreshChart();
        } else if (v.getId() == R.id.tab_diastolic) {
            this.owner.metricType = 1;
            this.owner.updateLatestRecord();
            this.owner.updateTabStyles();
            this.owner.refreshChart();
        }
    }
}
