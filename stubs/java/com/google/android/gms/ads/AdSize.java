/* Stand-in for the mobile ads SDK's AdSize: the large banner size (no banner is ever drawn). */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
