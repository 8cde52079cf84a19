/*
 * Base callback whose methods all do nothing. Subclasses override only the status, error, progress
 * or result notifications they need.
 */
package com.calrovia.dp;

public class StatusListener
{
  public void onStatus(int status)
  {
  }

  public void onError(int status) {
  }

  public void onProgress(int status) {
  }

  public void onResult(String macAddress, String deviceInfo)
  {
  }
}
