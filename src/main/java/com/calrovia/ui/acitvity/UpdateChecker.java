/*
 * Asks the cloud API for the latest Android version, with a callback that refers back to this
 * checker.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.api.CloudApi;

class UpdateChecker implements Runnable
{
  UpdateChecker(MainActivity screen) {
    this.activity = screen;
  }

  @Override
  public void run()
  {
    CloudApi.getLatestAndroidVersion(this.activity, "2", new UpdateCheckerCallback(this));
  }

  final MainActivity activity;
}
