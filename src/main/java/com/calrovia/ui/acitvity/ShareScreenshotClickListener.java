/*
 * Saves a screenshot of the report's web layout as shareview.jpeg in BitmapUtil's shot directory.
 * It stores that location in the activity's path, which ShareEmailClickListener later reads, and
 * then opens the one-key share panel.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.Toast;

import com.calrovia.R;
import com.calrovia.config.BitmapUtil;

class ShareScreenshotClickListener implements View.OnClickListener {
    final HealthReportActivity activity;

    ShareScreenshotClickListener(HealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // path is set before the screenshot is taken, so it keeps the new value even if the
        // capture fails.
        this.activity.path = new StringBuilder(String.valueOf(BitmapUtil.getShotDir(HealthReportActivity.mContext))).append("shareview.jpeg").toString();
        try {
            this.activity.takeScreenShot(this.activity.findViewById(R.id.share_health_report_relativelayout_web), this.activity.path);
            this.activity.showOnekeyshare(false);
        } catch (Exception e) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(HealthReportActivity.mContext, this.activity.getString(R.string.share_fail), 0).show();
            e.printStackTrace();
        }
    }
}
