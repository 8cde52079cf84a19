/*
 * Holds the Android resource ID constant for the ic_launcher drawable.
 */
package com.calrovia.ble;

public final class R$drawable {
    public static final int ic_launcher=0x7f02005d;
}
