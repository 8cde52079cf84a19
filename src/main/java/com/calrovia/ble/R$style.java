/*
 * Holds Android resource ID constants for the AppBaseTheme and AppTheme styles.
 */
package com.calrovia.ble;

public final class R$style {
    public static final int AppBaseTheme=0x7f060005;
    public static final int AppTheme=0x7f060006;
}
