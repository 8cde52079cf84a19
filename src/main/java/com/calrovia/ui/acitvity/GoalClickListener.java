/*
 * Opens SeekBarGoalActivity for a result. Because the fragment starts it, the result with request
 * code 100 comes back to the fragment's own onActivityResult.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class GoalClickListener implements View.OnClickListener
{
    final StepFragment stepFragment;

    GoalClickListener( StepFragment stepfragment )
    {
        stepFragment = stepfragment;
    }

    @Override
    public void onClick( View view )
    {
        Intent intent = new Intent( stepFragment.getActivity(), SeekBarGoalActivity.class );
        stepFragment.startActivityForResult(intent, 100);
    }
}
