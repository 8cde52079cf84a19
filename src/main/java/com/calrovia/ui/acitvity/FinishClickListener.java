/*
 * Click listener that just ends NewUserMessageActivity through finish().
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NewUserMessageActivity activity;

    FinishClickListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
