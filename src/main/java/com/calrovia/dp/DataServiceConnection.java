/*
 * Service connection that, once bound, casts the received binder to LocalBinder and stores its
 * manager in the shared LocalDataManager's loginManager field. Disconnection leaves that field as
 * it was.
 */
package com.calrovia.dp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calrovia.login.LocalBinder;

final class DataServiceConnection
  implements ServiceConnection
{
  final LocalDataManager manager;

  DataServiceConnection(LocalDataManager mgr)
  {
    this.manager = mgr;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    this.manager.loginManager = ((LocalBinder)service).getManager();
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
  }
}
