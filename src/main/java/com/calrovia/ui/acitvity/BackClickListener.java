/*
 * Sends clicks on the view with id back to the binding activity's own back handling, while clicks
 * from any other view id are ignored.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.R;

/**  
 * @Title: BackClickListener.java  
 * @Package com.calrovia.ui.acitvity  
 */
class BackClickListener implements View.OnClickListener {
    DeviceBindingFruitActivity activity;

    BackClickListener(DeviceBindingFruitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                activity.onBackPressed();
                break;
        }
    }
}
