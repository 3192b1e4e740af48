/*
 * Derives the letter shown in a category row's circle from the name; subclasses add bookmark and
 * ad data on top of these fields.
 */
package com.lanvivo.duyph.truyenngontinh.model;

import com.lanvivo.duyph.truyenngontinh.util.Formatter;

/**
 * One row of udv_category.
 */
public class CategoryItem extends BItem {
    private int mCateId;
    private String mCateName;
    private String mRoot;
    private String mKdCateName;

    public int getCateId() {
        return mCateId;
    }

    public void setCateId(int cateId) {
        mCateId = cateId;
    }

    public String getCateName() {
        return mCateName;
    }

    public void setCateName(String cateName) {
        mCateName = cateName;
    }

    public void setRoot(String root) {
        mRoot = root;
    }

    public void setKdCateName(String kdCateName) {
        mKdCateName = kdCateName;
    }

    /**
     * First character of the name without marks, "" when there is no name.
     */
    public String getFirstChar() {
        // E.g. if stripMark gives "hoa", getFirstChar returns "h" and getFirstCharacter "H"; a
        // null or empty result gives "".
        String name = Formatter.stripMark(mCateName);
        return name == null || name.length() < 1 ? "" : name.substring(0, 1);
    }

    public String getFirstCharacter() {
        return getFirstChar().toUpperCase();
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
