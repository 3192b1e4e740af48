package com.lanvivo.duyph.truyenngontinh.model.ads.ads;

import com.google.gson.annotations.SerializedName;
import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;

/**
 * One of the app's own ads ("my_ads" in the ad config). In the category list it is the row that
 * shows an AdsView.
 */
public class AdItem extends CategoryItem {
    @SerializedName("name")
    private String mAppName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("package_name")
    private String mPacketName;

    public String getAppName() {
        return mAppName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getPacketName() {
        return mPacketName;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
