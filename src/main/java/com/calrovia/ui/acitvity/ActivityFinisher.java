/*
 * Wraps MainActivity.finish() in a Task, so code that runs Tasks can close the main screen.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.dp.util.Task;

class ActivityFinisher implements Task {
    final MainActivity activity;

    ActivityFinisher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.finish();
    }
}
