/*
 * Opens SleepGoalActivity for a result with request code 100; the fragment's onActivityResult
 * receives the result under that code.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class SleepGoalClickListener
    implements android.view.View.OnClickListener
{

    final SleepFragment fragment;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), SleepGoalActivity.class);
        fragment.startActivityForResult(intent, 100);
    }

    SleepGoalClickListener(SleepFragment fragment)
    {
        this.fragment = fragment;
    }
}
