/*
 * Plain holder for login credentials, cached members and devices, the account and a logged-out
 * flag, tied to one LocalDataManager.
 */
package com.calrovia.dp;

import com.calrovia.dp.bean.Account;

import java.util.List;

class SessionData
{
  public String username;
  public String password;
  public List members;
  public List devices;
  public Account account;
  public boolean loggedOut;
  final LocalDataManager manager;

  SessionData(LocalDataManager mgr)
  {
    this.manager = mgr;
  }
}
