/*
 * Keeps reader preferences (font type, font size, scroll position and a scrollable flag) in one
 * shared instance backed by the SP_CONFIG preferences file. Call init before reading fonts, or
 * they stay at zero. Saving writes fonts and scroll position, loading reads back only the fonts,
 * and the scrollable flag lives only in memory.
 */
package com.lanvivo.duyph.truyenngontinh.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting {

    public static final String SP_FONT_SIZE = "font_size";
    public static final String SP_FONT_TYPE = "font_type";
    public static final String SP_SCROLL_Y_STATE = "scroll_y_state";
    private  boolean mScrollable = false;
    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    private int mFontSize;
    private int mFontType;
    private int mScrollYState;

    /**
     * Created eagerly once, so every caller of getInstance reads and writes the same fields.
     */
    private static final Setting sInstance = new Setting();

    public static Setting getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        loadSettings(context);
    }

    private void loadSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SP_CONFIG, Context.MODE_PRIVATE);
        // When nothing is stored yet, font type defaults to 1 and size to 18; mScrollYState is not
        // read here and keeps its in-memory value.
        this.mFontType = sharedPreferences.getInt(SP_FONT_TYPE, 1);
        this.mFontSize = sharedPreferences.getInt(SP_FONT_SIZE, 18);
    }

    public void saveSetting(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(Constant.SP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt(SP_FONT_SIZE, this.mFontSize);
        editor.putInt(SP_FONT_TYPE, this.mFontType);
        editor.putInt(SP_SCROLL_Y_STATE, this.mScrollYState);
        // apply updates the stored values asynchronously and reports no failure; the in-memory
        // fields are already current.
        editor.apply();
    }

    public int getCurrentFontType() {
        return this.mFontType;
    }

    public void setFontType(int fontType) {
        this.mFontType = fontType;
    }

    public int getCurrentFontSize() {
        return mFontSize;
    }

    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

    public void notifyFontTypeChanged(int typeNo) {
        setFontType(typeNo);
    }

    public int getScrollYState() {
        return mScrollYState;
    }

    public void setScrollYState(int scrollYState) {
        this.mScrollYState = scrollYState;
    }

    /**
     * Maps slider progress to a size in steps of 2: below 25 gives 18, 25 to 50 gives 20, 51 to 74
     * gives 22, 75 to 99 gives 24, and 100 or more gives 26. For example, progress 50 passes the
     * "<= 50" test and gives 20, while 75 fails "< 75" and gives 24. Negative progress gives 18.
     */
    public void notifyFontSizeChanged(int progress) {
        int fontSize = 18;
        if (progress < 25) fontSize = 18;
        else if (progress <= 50) fontSize = 20;
        else if (progress < 75) fontSize = 22;
        else if (progress < 100) fontSize = 24;
        else if (progress >= 100) fontSize = 26;
        // Writes through the singleton rather than this, which is the same object when callers use
        // getInstance().
        Setting.getInstance().setFontSize(fontSize);
    }
}
