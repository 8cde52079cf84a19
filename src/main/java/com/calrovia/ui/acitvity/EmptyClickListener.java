/*
 * Click handler whose onClick does nothing, so a view given this listener reacts to clicks with no
 * action.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class EmptyClickListener
        implements View.OnClickListener
{
    final MainActivity activity;

    EmptyClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
    }
}
