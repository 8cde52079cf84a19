package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: UnitBackClickListener
 *
 * Description: Listener to handle the back button.
 */
class UnitBackClickListener implements View.OnClickListener {
    
    final UnitActivity activity;
    
    UnitBackClickListener(UnitActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Behaves the same as the system back key.
     */
    public void onClick(View v) {
        activity.onBackPressed();
    }
    
}
