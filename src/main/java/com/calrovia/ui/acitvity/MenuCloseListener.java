/*
 * Restores the main title bar when the sliding menu closes, reversing what MenuOpenListener hides.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

class MenuCloseListener
        implements SlidingMenu.OnCloseListener
{
    final MainActivity activity;

    MenuCloseListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClose()
    {
        this.activity.mTitleRight.setVisibility(View.VISIBLE);
        this.activity.mTitleStartText.setVisibility(View.VISIBLE);
        this.activity.mTitleLastText.setVisibility(View.VISIBLE);
        this.activity.setTitleText(this.activity.chartTypeModel);
        // Orientation 2 is ActivityInfo.SCREEN_ORIENTATION_USER, so the screen can rotate again
        // after the open menu forced portrait.
        this.activity.setRequestedOrientation(2);
    }
}
