/*
 * Forwards a click on the attached view to the activity's onBackPressed, so the view acts like the
 * system back key.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final NewUserMessageActivity activity;

    BackButtonListener( NewUserMessageActivity newuserinfoactivity )
    {
        activity = newuserinfoactivity;
    }

    @Override
    public void onClick( View view )
    {
        activity.onBackPressed();
    }
}
