package com.lanvivo.duyph.truyenngontinh.model.ads;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.AdItem;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.FacebookManager;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.data.AdData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Reads the ad config (asset ads.json) and keeps the Facebook native ad loader.
 */
public class AdsManager {
    public static final String TAG = AdsManager.class.getSimpleName();
    private static final String CONFIG = "ads.json";
    private static final AdsManager sInstance = new AdsManager();
    private AdData mAdData;
    private FacebookManager mFacebookManager;

    public static AdsManager getInstance() {
        return sInstance;
    }

    /**
     * With loadNow the native ad starts to load at once; otherwise on start().
     */
    public void init(Context context, boolean loadNow) {
        try {
            Reader reader = new InputStreamReader(context.getAssets().open(CONFIG), "UTF-8");
            mAdData = new Gson().fromJson(reader, AdData.class);
            reader.close();
        } catch (Exception e) {
            Log.e(TAG, "Cannot read " + CONFIG, e);
        }
        mFacebookManager = new FacebookManager(context.getApplicationContext());
        if (loadNow) {
            start();
        }
    }

    /**
     * The app's own ads, or null before init or without a config.
     */
    public List<AdItem> getAds() {
        return mAdData == null ? null : mAdData.getMyAds();
    }

    public void start() {
        mFacebookManager.loadAd();
    }

    public FacebookManager getFacebookManager() {
        return mFacebookManager;
    }
}
