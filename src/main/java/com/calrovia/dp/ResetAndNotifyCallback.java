/*
 * On reset(), saves treatments through the shared manager and then runs the wrapped callback. The
 * save always comes before the callback.
 */
package com.calrovia.dp;

import com.calrovia.dp.util.EmptyTask;
import com.calrovia.dp.util.Task;

class ResetAndNotifyCallback extends EmptyTask
{
  final LocalDataManager manager;
  private final Task callback;

  ResetAndNotifyCallback(LocalDataManager mgr, Task callback)
  {
    this.manager = mgr;
    this.callback = callback;
  }

  @Override
  public void reset() {
    this.manager.saveTreatments();
    this.callback.execute();
  }
}
