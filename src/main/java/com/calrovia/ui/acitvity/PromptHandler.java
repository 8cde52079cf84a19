/*
 * Whatever message arrives, slides panelContext up by promptSize over 700 ms and marks the prompt
 * as open.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.TranslateAnimation;

class PromptHandler extends Handler {
    final MainActivity activity;

    PromptHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -activity.promptSize);
        animation.setDuration(700);
        // setFillAfter holds the panel at its end position until the animation is cleared.
        animation.setFillAfter(true);
        animation.setAnimationListener(activity.listener);
        activity.panelContext.startAnimation(animation);
        // isOpenPrompt is set as the animation starts, so code that reads it when the animation
        // ends already sees true.
        activity.isOpenPrompt = true;
        super.handleMessage(msg);
    }
}
