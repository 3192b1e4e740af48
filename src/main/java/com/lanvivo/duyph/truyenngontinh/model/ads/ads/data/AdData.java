/*
 * Holds the ad configuration that Gson fills by matching each field's SerializedName key in JSON.
 * Two ad-network sections share the ServerAdData shape, alongside a list of the app's own AdItem
 * entries and a display-type string. The getters return these values unchanged, and any key
 * missing from the JSON stays null.
 */
package com.lanvivo.duyph.truyenngontinh.model.ads.ads.data;

import com.lanvivo.duyph.truyenngontinh.model.ads.ads.AdItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdData {
    @SerializedName("admob")
    private ServerAdData mAdMobAd;
    @SerializedName("facebook")
    private ServerAdData mFacebookAd;
    @SerializedName("my_ads")
    private List<AdItem> mAds;
    @SerializedName("displayType")
    private String mDisplayTypeAd;

    /**
     * Gson calls this no-argument constructor and then sets the fields by reflection.
     */
    public AdData() {
    }

    public List<AdItem> getMyAds() {
        return mAds;
    }

    public ServerAdData getAdMobAd() {
        return mAdMobAd;
    }

    public ServerAdData getFacebookAd() {
        return mFacebookAd;
    }

    public String getDisplayTypeAd() {
        return mDisplayTypeAd;
    }
}
