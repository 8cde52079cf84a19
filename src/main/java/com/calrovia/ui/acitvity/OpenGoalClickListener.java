/*
 * Opens GoalActivity from the body composition fragment's activity when tapped, with no extras.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class OpenGoalClickListener implements View.OnClickListener {

    final BodyCompositionFragment host;

    OpenGoalClickListener(BodyCompositionFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.host.getActivity(),
            GoalActivity.class);
        this.host.startActivity(intent);
    }

}
