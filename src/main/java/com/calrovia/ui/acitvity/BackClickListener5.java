package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Delegates to the activity's own back handling, just like the back key.
 */
class BackClickListener5 implements View.OnClickListener {

    final BaseActivity host;

    BackClickListener5(BaseActivity host) {
        this.host = host;
    }

    public void onClick(View v) {
        this.host.onBackPressed();
    }

}
