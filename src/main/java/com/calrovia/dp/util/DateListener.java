/*
 * Callback that receives a year, a month and a day as three integers.
 */
package com.calrovia.dp.util;

public interface DateListener
{
    public void onLoginResult(int year, int monthOfYear, int dayOfMonth);
}
