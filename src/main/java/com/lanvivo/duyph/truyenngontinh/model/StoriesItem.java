/*
 * Carries one story between screens as a Parcelable: writeToParcel writes id, category id, title
 * and detail, and the Parcel constructor reads them back in the same order.
 */
package com.lanvivo.duyph.truyenngontinh.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of udv_story. The detail is HTML that opens with the bold chapter title.
 */
public class StoriesItem extends BItem implements Parcelable {
    private int mId;
    private int mCateId;
    private String mTitle;
    private String mDetail;

    public StoriesItem() {
    }

    /**
     * Reads must keep the order and types of writeToParcel, since a mismatch shifts every later
     * field. The BItem view type is not written, so a rebuilt item has 0 until setViewType is
     * called.
     */
    protected StoriesItem(Parcel in) {
        mId = in.readInt();
        mCateId = in.readInt();
        mTitle = in.readString();
        mDetail = in.readString();
    }

    /**
     * Parcel readers find this field by the name CREATOR, so it must stay public and static and
     * keep that name.
     */
    public static final Creator<StoriesItem> CREATOR = new Creator<StoriesItem>() {
        @Override
        public StoriesItem createFromParcel(Parcel in) {
            return new StoriesItem(in);
        }

        @Override
        public StoriesItem[] newArray(int size) {
            return new StoriesItem[size];
        }
    };

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getCateId() {
        return mCateId;
    }

    public void setCateId(int cateId) {
        mCateId = cateId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mCateId);
        dest.writeString(mTitle);
        dest.writeString(mDetail);
    }
}
