/*
 * Stand-in for the Google Mobile Ads SDK (an outside ad network, not rebuilt here): only the
 * members the app calls. It serves no ads: every load reports "no fill".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
