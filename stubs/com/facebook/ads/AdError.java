/*
 * Stand-in for the Facebook Audience Network SDK (an outside ad network, not rebuilt here): only
 * the members the app calls. It serves no ads: every load reports "no fill".
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
