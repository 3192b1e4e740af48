/*
 * Stand-in for the Google Mobile Ads SDK (an outside ad network, not rebuilt here): only the
 * members the app calls. It serves no ads: every load reports "no fill".
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** A stand-in has no ads, test ones included: the device id is not kept. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
