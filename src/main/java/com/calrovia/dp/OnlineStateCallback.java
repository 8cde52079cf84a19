/*
 * Adapts a Task to the EmptyTask shape. reset() reads loginParams.loggedOut from the shared
 * manager and, for either value, runs the wrapped callback once.
 */
package com.calrovia.dp;

import com.calrovia.dp.util.EmptyTask;
import com.calrovia.dp.util.Task;

class OnlineStateCallback extends EmptyTask
{
  final LocalDataManager manager;
  private final Task callback;

  OnlineStateCallback(LocalDataManager mgr, Task callback)
  {
    this.manager = mgr;
    this.callback = callback;
  }

  @Override
  public void reset() {
    if (this.manager.loginParams.loggedOut)
      this.callback.execute();
    else
      this.callback.execute();
  }
}
