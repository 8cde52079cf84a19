/*
 * Reports each share platform outcome to the activity as an empty UIHandler message with the
 * activity as its target: code 0 on cancel, 1 on completion, 2 on completion with an empty result
 * map, and -1 on error.
 */
package com.calrovia.ui.acitvity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

class MainShareActionListener
implements PlatformActionListener
{
  final MainActivity activity;

  MainShareActionListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onCancel(Platform platform, int action)
  {
    UIHandler.sendEmptyMessage(0, this.activity);
  }

  public void onComplete(Platform platform, int action, HashMap res)
  {
    if (res.size() == 0)
    {
      UIHandler.sendEmptyMessage(2, this.activity);
      return;
    }
    UIHandler.sendEmptyMessage(1, this.activity);
  }

  public void onError(Platform platform, int action, Throwable t)
  {
    t.printStackTrace();
    UIHandler.sendEmptyMessage(-1, this.activity);
  }
}
