package com.lanvivo.duyph.truyenngontinh.model;

/**
 * Base of every list item. The view type picks the holder BAdapter builds for the item.
 */
public class BItem {
    private int mViewType;

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
