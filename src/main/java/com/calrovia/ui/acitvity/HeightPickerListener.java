/*
 * Copies the height picker's two values into the activity's two height fields when clicked, using
 * the account's height unit to decide the second field's format.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.ui.UiUtils;

class HeightPickerListener implements View.OnClickListener
{
    final NewUserMessageActivity activity;

    HeightPickerListener( NewUserMessageActivity newuserinfoactivity )
    {
        activity = newuserinfoactivity;
    }

    @Override
    public void onClick( View view )
    {
        activity.mHeightFirst.setText( ( new StringBuilder( String.valueOf( activity.mPopHeight.getFirstValue() ) ) ).toString() );
        int i = activity.mPopHeight.getSecondValue();
        // With unit "m", a second value below 10 gets a leading zero, so 1 and 5 show as "1" and
        // "05". Other units show the value unpadded.
        if ( "m".equals( UiUtils.account.heightUnit ) && i < 10 )
            activity.mHeightSecond.setText( (new StringBuilder("0")).append(i).toString() );
        else
            activity.mHeightSecond.setText( (new StringBuilder("")).append(i).toString() );
    }
}
