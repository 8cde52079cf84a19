/*
 * Handles four server broadcasts, each action prefixed with the app's package name: data change,
 * signup status, login status and logout status. A data change queues a key-2 sync payload
 * carrying the account's timestamp. A successful signup stores the account, devices and members,
 * then restarts the sync thread and BLE. Login results move manager.accountStatus among 0, 1 and 2
 * and are reported through loginCallback. Logout results set or clear loginParams.loggedOut.
 */
package com.calrovia.dp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.debug.DebugLog;
import com.calrovia.dp.util.ServerSyncThread;
import com.calrovia.dp.util.SyncPayload;

import java.util.List;

class StatusReceiver extends BroadcastReceiver {
  final LocalDataManager manager;

  StatusReceiver(LocalDataManager mgr) {
    this.manager = mgr;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String packageName = context.getPackageName();
    // An action matches only when it carries this app's own package name as its prefix.
    if (intent.getAction().equals(packageName + ".server.datachange")) {
      DebugLog.log("BasisLocalData : com.calrovia.server.datachange广播");
      if (this.manager.accountId != null) {
        // Nothing is queued when no account row is found for the current id.
        Account account = this.manager.getAccount();
        if (account != null) {
          SyncPayload payload = new SyncPayload();
          payload.key = 2;
          payload.timestamp = account.ts;
          this.manager.commandQueue.recycle(payload);
          this.manager.syncThread.interrupt();
        }
      } else {
        DebugLog.log("BasisLocalData : accountId 是 空");
      }
    } else if (intent.getAction().equals(packageName + ".server.signupStatus")) {
      int signUpStatus = intent.getIntExtra("signupStatus", -1);
      if (signUpStatus == 0) {
        Account acc = this.manager.loginParams.account;
        List members = this.manager.loginParams.members;
        List devices = this.manager.loginParams.devices;

        // Signup is dropped without notifying accountCallback when the account or the member list
        // is missing or empty.
        if ((acc == null) || (members == null) || (members.size() == 0)) {
          return;
        }
        try {
          // setDbName runs before any write below, so the account, devices and members are written
          // only after the database name is switched to the username.
          DbManager
              .getInstance(this.manager.context)
              .setDbName(acc.username);
          if ((devices != null) && (devices.size() != 0)) {
            DbManager.getInstance(this.manager.context)
              .insertList(devices);
          }
          DbManager.getInstance(this.manager.context).insertObject(acc);
          DbManager.getInstance(this.manager.context).replaceList(members);

          this.manager.accountId = acc.id;
          this.manager.accountStatus = 0;

          // The old thread reference is replaced by a fresh, started ServerSyncThread. The
          // previous thread is not stopped here.
          this.manager.syncThread = null;
          this.manager.syncThread = new ServerSyncThread();
          this.manager.syncThread.start();
          this.manager.rebindBle();
          this.manager.accountCallback.start();
        } catch (Exception e) {
          // Any failure during setup ends the signup through accountCallback.finish() instead of
          // start().
          e.printStackTrace();
          this.manager.accountCallback.finish();
        }
      } else if (signUpStatus == 1) {
        this.manager.accountCallback.finish();
      } else {
        this.manager.accountCallback.finish();
      }
    } else if (intent.getAction().equals(packageName + ".server.loginStatus")) {
      int loginStatus = intent.getIntExtra("loginStatus", -1);
      String username = this.manager.loginParams.username;
      String password = this.manager.loginParams.password;
      // Login status 1: if accountStatus is already 1 it is reset to 0 with no callback. Otherwise
      // the cached account is loaded and the result is reported.
      if (loginStatus == 1) {
        if (this.manager.accountStatus == 1) {
          this.manager.accountStatus = 0;
        } else {
          int status = 1;
          // The third result argument is 0 only when the username exists locally and the stored
          // credentials match. Otherwise it is 1. It is computed before loginWithCachedAccount
          // runs.
          if ((this.manager.hasAccount(username)) && (this.manager.checkLoginCredentials(username, password)))
          {
            status = 0;
          }
          this.manager.accountStatus = 0;

          this.manager.loginWithCachedAccount(username, password);

          // The account for the current accountId is given the password just entered and replaced
          // in the database.
          Account curAccount = this.manager.getAccountById(this.manager.accountId);
          if (curAccount != null) {
            curAccount.password = password;
            try {
              DbManager.getInstance(this.manager.context).replaceObject(curAccount);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          this.manager.resumeBleDevices();
          this.manager.loginCallback.onLoginResult(1, 1, status);
        }
      } else if (loginStatus == 2) {
        // A repeated status 2 while accountStatus is already 2 only reports result 2.
        if (this.manager.accountStatus == 2) {
          this.manager.loginCallback.onLoginResult(2, 0, 0);
        } else {
          this.manager.accountStatus = 2;
          this.manager.resetBle();
          // The first status 2 marks accountStatus 2, resets BLE and asks the sync thread to stop,
          // with ResetCallback doing the teardown.
          this.manager.syncThread.requestStop(new ResetCallback(this));
        }
      } else if (loginStatus == 0) {
        // Status 0 with loginState 1 and a local database for the username: cached credentials are
        // checked only when accountStatus is 2. Any other accountStatus does nothing. Without that
        // database, or with another loginState, result 3 is reported.
        if ((this.manager.loginState == 1) && (DbManager.getInstance(context).databaseExists(username))) {
          if (this.manager.accountStatus == 2) {
            if (this.manager.verifyCredentials(username, password)) {
              // Matching credentials log in offline: accountStatus becomes 1, BLE resumes and
              // result 1 is reported. A mismatch reports result 2.
              this.manager.accountStatus = 1;

              this.manager.loginWithCachedAccount(username, password);
              this.manager.resumeBleDevices();
              this.manager.loginCallback.onLoginResult(1, 0, 0);
              // Requires loginManager to be non-null, which the shown code only arranges through
              // DataServiceConnection once the service is bound.
              this.manager.loginManager.setOffLineState();
            }
            else
            {
              this.manager.loginCallback.onLoginResult(2, 0, 0);
            }
          }
        }
        else {
          this.manager.loginCallback.onLoginResult(3, 0, 0);
        }
      }
    } else if (intent.getAction().equals(packageName + ".server.logoutStatus")) {
      // Logout status 1 sets loggedOut and 0 clears it. Other values, including the -1 default for
      // a missing extra, leave it unchanged.
      int logoutStatus = intent.getIntExtra("logoutStatus", -1);
      if (logoutStatus == 1) {
        this.manager.loginParams.loggedOut = true;
      } else if (logoutStatus == 0)
        this.manager.loginParams.loggedOut = false;
    }
  }
}
