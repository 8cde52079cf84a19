/*
 * Handles the prompt panel's slide animation: the panel is disabled while it moves, and at the end
 * its margins are set from isOpenPrompt.
 */
package com.calrovia.ui.acitvity;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PanelAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    PanelAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.panelContext.setEnabled(true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.panelContext.getLayoutParams();
        if (!activity.isOpenPrompt) {
            // With the prompt closed, the panel is shifted down by promptSize: 120 gives a top
            // margin of 120 and a bottom margin of -120. With the prompt open, both margins are 0.
            lp.setMargins(0, activity.promptSize, 0, -activity.promptSize);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        activity.panelContext.setLayoutParams(lp);
        // clearAnimation drops the translation held by setFillAfter, so from here on the margins
        // alone place the panel.
        activity.panelContext.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.panelContext.setEnabled(false);
    }
}
