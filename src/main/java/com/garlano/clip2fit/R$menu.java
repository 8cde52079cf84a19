/*
 * Exposes the one menu ID, 2131558400, which is 0x7F0D0000, entry 0.
 */
package com.garlano.clip2fit;

public final class R$menu {
    public static final int main = 2131558400;

    public R$menu() {
    }
}
