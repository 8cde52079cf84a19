/*
 * Holds the Android resource ID constant for the app_name string.
 */
package com.calrovia.ble;

public final class R$string {
    public static final int app_name=0x7f070026;
}
