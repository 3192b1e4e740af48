/*
 * Wraps a single NativeAd built in the constructor with this class as its listener; loadAd starts
 * a load and the SDK's result is passed on to the callback set with setCallback.
 */
package com.lanvivo.duyph.truyenngontinh.model.ads.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Loads the Facebook native ad and hands the result to the callback.
 */
public class FacebookManager implements AdListener {
    public static final String TAG = FacebookManager.class.getSimpleName();
    private static final String PLACEMENT_ID = "000000000000000_000000000000000";
    private NativeAd mNativeAd;
    private OnAdLoadedEvent mCallback;

    public FacebookManager(Context context) {
        mNativeAd = new NativeAd(context, PLACEMENT_ID);
        mNativeAd.setAdListener(this);
    }

    public void loadAd() {
        mNativeAd.loadAd();
    }

    public void setCallback(OnAdLoadedEvent callback) {
        mCallback = callback;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A result that arrives while no callback is set is dropped, and setting one later does
        // not replay it.
        if (mCallback != null) {
            mCallback.onAdLoaded(mNativeAd, ad);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.w(TAG, "native ad: " + adError.getErrorMessage());
        // The error is logged even when no callback is set.
        if (mCallback != null) {
            mCallback.onAdErrorLoad(ad, adError);
        }
    }

    public interface OnAdLoadedEvent {
        void onAdLoaded(NativeAd nativeAd, Ad ad);

        void onAdErrorLoad(Ad ad, AdError adError);
    }
}
