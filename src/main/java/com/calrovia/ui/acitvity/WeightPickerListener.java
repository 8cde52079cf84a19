/*
 * Copies the weight picker's two values into the activity's two weight fields when clicked, using
 * the account's weight unit to decide the second field's format.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.ui.UiUtils;

class WeightPickerListener
    implements View.OnClickListener
{

    final NewUserMessageActivity activity;

    WeightPickerListener( NewUserMessageActivity newuserinfoactivity )
    {
        activity = newuserinfoactivity;
    }

    @Override
    public void onClick( View view )
    {
        activity.mWeightFirst.setText( ( new StringBuilder( String.valueOf( activity.mPopWeight.getFirstValue() ) ) ).toString() );
        int i = activity.mPopWeight.getSecondValue();
        // With unit "kg", a second value below 10 gets a leading zero, so 70 and 3 show as "70"
        // and "03". Other units show the value unpadded.
        if ( "kg".equals( UiUtils.account.weightUnit ) && i < 10 )
            activity.mWeightSecond.setText( (new StringBuilder("0")).append(i).toString() );
        else
            activity.mWeightSecond.setText( (new StringBuilder("")).append(i).toString() );
    }
}
