package com.calrovia.ui.acitvity;

import com.slidingmenu.lib.SlidingMenu;

class MenuOpenListener
        implements SlidingMenu.OnOpenListener
{
    final MainActivity activity;

    MenuOpenListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Hides the title extras (8 is View.GONE), shows a fixed title and locks portrait (1) while
     * the menu is open.
     */
    public void onOpen()
    {
        this.activity.mTitleRight.setVisibility(8);
        this.activity.mTitleText.setText(R.string.user_manage);
        this.activity.mTitleStartText.setText("");
        this.activity.mTitleStartText.setVisibility(8);
        this.activity.mTitleLastText.setText("");
        this.activity.mTitleLastText.setVisibility(8);
        this.activity.setRequestedOrientation(1);
    }
}
