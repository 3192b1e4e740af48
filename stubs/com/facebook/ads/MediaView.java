/*
 * Stand-in for the Facebook Audience Network SDK (an outside ad network, not rebuilt here): only
 * the members the app calls. It serves no ads: every load reports "no fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty frame where the ad's media would be. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
