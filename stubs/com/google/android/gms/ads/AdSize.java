/*
 * Stand-in for the Google Mobile Ads SDK (an outside ad network, not rebuilt here): only the
 * members the app calls. It serves no ads: every load reports "no fill".
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
