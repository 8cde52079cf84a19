package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: BackClickListener4
 *
 * Description: Listener to handle the back button.
 */
class BackClickListener4 implements View.OnClickListener {
    
    final UnitActivity activity;
    
    BackClickListener4(UnitActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Behaves the same as the system back key.
     */
    public void onClick(View v) {
        activity.onBackPressed();
    }
    
}
