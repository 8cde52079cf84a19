/*
 * While the sliding menu is open, the title bar shows the user management title and hides the
 * right button and both side texts.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

class MenuOpenListener
        implements SlidingMenu.OnOpenListener
{
    final MainActivity activity;

    MenuOpenListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onOpen()
    {
        this.activity.mTitleRight.setVisibility(View.GONE);
        this.activity.mTitleText.setText(R.string.user_manage);
        this.activity.mTitleStartText.setText("");
        this.activity.mTitleStartText.setVisibility(View.GONE);
        this.activity.mTitleLastText.setText("");
        this.activity.mTitleLastText.setVisibility(View.GONE);
        // Value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which locks portrait while the menu
        // is open.
        this.activity.setRequestedOrientation(1);
    }
}
