/*
 * Click handler that opens the activity's sliding menu if it is closed and closes it if it is
 * open.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class MenuToggleListener
        implements View.OnClickListener
{
    final MainActivity activity;

    MenuToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.menu.toggle();
    }
}
