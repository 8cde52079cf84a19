package com.calrovia.ui.acitvity;

import com.calrovia.api.CloudApi;

class AboutTaskRunnable implements Runnable {
    final AboutListsenseActivity activity;

    AboutTaskRunnable(AboutListsenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes the application context rather than the activity. The reply goes to
        // UpdateCheckCallback.
        CloudApi.getLatestAndroidVersion(activity.getApplicationContext(), "2", new UpdateCheckCallback(this));
    }
}
