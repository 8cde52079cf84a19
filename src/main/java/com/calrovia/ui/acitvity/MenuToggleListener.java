package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Opens or closes the sliding menu on each click.
 */
class MenuToggleListener
        implements View.OnClickListener
{
    final MainActivity activity;

    MenuToggleListener(MainActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    public void onClick(View paramView)
    {
        this.activity.menu.toggle();
    }
}
