/*
 * Gives raw resource IDs for Resources.openRawResource, type 0x05, entries 0 to 2.
 */
package com.garlano.clip2fit;

public final class R$raw {
    public static final int beep = 2131034112;
    public static final int gtm_analytics = 2131034113;
    public static final int realm_properties = 2131034114;

    public R$raw() {
    }
}
