/*
 * Holds one ad-network section that Gson deserializes: an app id, a reload interval and a list of
 * ad units.
 */
package com.lanvivo.duyph.truyenngontinh.model.ads.ads.data;

import com.lanvivo.duyph.truyenngontinh.model.ads.ads.ServerAdItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerAdData {
    @SerializedName("app_id")
    private String mAppId;
    @SerializedName("time_reload_ad")
    private int mTimeReloadAd;
    @SerializedName("ads")
    private List<ServerAdItem> mServerAds;

    public String getAppId() {
        // A missing or null app id falls back to this fixed string, so callers never get null
        // here.
        if (mAppId == null) return "ca-app-pub-0000000000000000~0000000000";
        return mAppId;
    }

    public int getTimeReloadAd() {
        return mTimeReloadAd;
    }

    public List<ServerAdItem> getServerAds() {
        return mServerAds;
    }
}
