package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Click handler with an empty body, so a click on its view has no effect.
 */
class EmptyClickListener
        implements View.OnClickListener
{
    final MainActivity activity;

    EmptyClickListener(MainActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    public void onClick(View paramView)
    {
    }
}
