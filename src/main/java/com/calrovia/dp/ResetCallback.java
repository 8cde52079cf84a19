/*
 * StatusReceiver passes this to syncThread.requestStop during logout. On reset() it saves
 * treatments, closes the database for the manager's context, then reports error 1 to the listener
 * if one is set.
 */
package com.calrovia.dp;

import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.util.EmptyTask;

class ResetCallback extends EmptyTask {
  final StatusReceiver receiver;

  ResetCallback(StatusReceiver rcvr) {
    this.receiver = rcvr;
  }

  @Override
  public void reset() {
    this.receiver.manager.saveTreatments();
    DbManager.getInstance(this.receiver.manager.context).close();
    if (this.receiver.manager.listener != null)
      this.receiver.manager.listener.onError(1);
  }
}
