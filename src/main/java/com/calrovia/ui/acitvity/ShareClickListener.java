/*
 * On click, captures the share_capture view to shareview.jpeg in the screenshot directory, records
 * that file path on the activity and opens the share UI. If any exception occurs, a failure toast
 * is shown instead.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.Toast;

import com.calrovia.config.BitmapUtil;

class ShareClickListener
        implements View.OnClickListener
{
    final MainActivity activity;

    ShareClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.path = (BitmapUtil.getShotDir(MainActivity.mContext) + "shareview.jpeg");
        try
        {
            MainActivity localMainActivity = this.activity;
            View localView = this.activity.findViewById(R.id.share_capture);
            String str = this.activity.path;
            localMainActivity.takeScreenShot(localView, str);
            this.activity.showOnekeyshare(false);
            return;
        }
        catch (Exception e)
        {
            // Duration 0 is Toast.LENGTH_SHORT; path stays set to the file name even though the
            // capture failed.
            Toast.makeText(this.activity, this.activity.getString(R.string.get_a_picture_of_failure), 0).show();
            e.printStackTrace();
        }
    }
}
