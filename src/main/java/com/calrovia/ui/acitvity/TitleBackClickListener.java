/*
 * Title-bar back button handler that acts like the system back key by calling the host's
 * onBackPressed.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

    final BaseActivity host;

    TitleBackClickListener(BaseActivity host) {
        this.host = host;
    }

    public void onClick(View v) {
        this.host.onBackPressed();
    }

}
