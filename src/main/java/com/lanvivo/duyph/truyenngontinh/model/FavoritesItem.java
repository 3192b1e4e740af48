package com.lanvivo.duyph.truyenngontinh.model;

/**
 * A bookmark: the page (chapter) and scroll offset saved for a category.
 */
public class FavoritesItem extends CategoryItem {
    private int mChapterId;
    private int mScrollState;

    public int getChapterId() {
        return mChapterId;
    }

    public void setChapterId(int chapterId) {
        mChapterId = chapterId;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public void setScrollState(int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
