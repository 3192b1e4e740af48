/*
 * A mutable model for one text row: content, alignment, size, font style and a left drawable
 * resource. The parser fills the content, gravity and font style, and the drawable only for list
 * items. getViewType returns 100, and HeaderItem overrides it with 101.
 */
package com.lanvivo.duyph.truyenngontinh.model.content;

import android.view.Gravity;

import com.lanvivo.duyph.truyenngontinh.model.BItem;

public class TextItem extends BItem {

    /**
     * This is a CharSequence, so the Spanned slices from parseSimple keep their spans, while the
     * jsoup path stores raw HTML strings.
     */
    private CharSequence mContent;

    private int mGravity = Gravity.START;
    private float mTextSize = 14.0F;
    /**
     * The default 0 matches none of the FontStyle constants.
     */
    private int mFontStyle = 0;
    private int mDrawableLeft;

    public CharSequence getContent() {
        return mContent;
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public int getFontStyle() {
        return mFontStyle;
    }

    public void setFontStyle(int fontStyle) {
        mFontStyle = fontStyle;
    }

    @Override
    public String toString() {
        return String.format("[TEXT][%1$s][%2$s][%3$s]",
                mGravity, mFontStyle, mContent);
    }

    @Override
    public int getViewType() {
        return 100;
    }

    public int getDrawableLeft() {
        return mDrawableLeft;
    }

    public void setDrawableLeft(int drawableLeft) {
        mDrawableLeft = drawableLeft;
    }
}
