/*
 * Runs the data list activity's commit on click, with the title-bar right button disabled while
 * commit runs and re-enabled after it returns.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/** Handles commitment of changes */

class DataListCommitListener implements View.OnClickListener {
    final DataListActivity activity;

    DataListCommitListener(final DataListActivity pFrom)
    {
    	this.activity = pFrom;
    }

    @Override
    public void onClick(final View pView) {
        activity.mTitleRight.setEnabled(false);
        activity.commit();
        activity.mTitleRight.setEnabled(true);
    }
}
