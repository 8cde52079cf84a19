/*
 * Selects the fat series on the body composition fragment. It hides any open chart popup, sets
 * selectedIndex to fatIndex, then calls updateValues, updateTabs and refreshChart in that order on
 * the click thread.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class WeightSecondModeClickListener implements View.OnClickListener {

    final BodyCompositionFragment host;

    WeightSecondModeClickListener(BodyCompositionFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        if (this.host.chartDialog.isShown()) {
            this.host.chartDialog
                .setVisibility(View.GONE);
        }
        this.host.selectedIndex = BodyCompositionFragment.fatIndex;
        this.host.updateValues();
        this.host.updateTabs();
        this.host.refreshChart();
    }

}
