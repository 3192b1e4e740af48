/*
 * Holds text styling parsed from CSS-like declarations and carries it across Android Parcels.
 * HtmlToTextParser builds a key-to-value map from a style attribute and calls parseFromMap. That
 * method reads only the color, text-align and font-style keys, through the string setters. Text
 * size, width and height change only through their numeric setters, and writeToParcel and the
 * Parcel constructor must keep the same six-field order.
 */
package com.lanvivo.duyph.truyenngontinh.parser;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.HashMap;

public class StyleItem implements Parcelable {
    /**
     * Keys must equal the map keys exactly, since nothing trims or lowercases them; parseFromMap
     * never reads TEXT_SIZE.
     */
    public static final String GRAVITY = "text-align";
    public static final String COLOR = "color";
    public static final String TEXT_SIZE = "text-size";
    public static final String FONT_STYLE = "font-style";
    private int mWidth;
    private int mHeight;

    /**
     * The field initializers below run before this body, so Parcel values replace the defaults.
     * Reads go in the order writeToParcel writes: gravity, color, size, font style, width, height.
     */
    protected StyleItem(Parcel in) {
        mGravity = in.readInt();
        mColor = in.readInt();
        mTextSize = in.readFloat();
        mFontStyle = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
    }

    public static final Creator<StyleItem> CREATOR = new Creator<StyleItem>() {
        @Override
        public StyleItem createFromParcel(Parcel in) {
            return new StyleItem(in);
        }

        @Override
        public StyleItem[] newArray(int size) {
            return new StyleItem[size];
        }
    };

    public StyleItem() {
    }

    /**
     * NO_GRAVITY differs from the START that the string setter picks for unknown values.
     */
    private int mGravity = Gravity.NO_GRAVITY;
    private int mColor = Color.BLACK;
    private float mTextSize = 15.0F;
    private int mFontStyle;

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * Matching is exact and case-sensitive: "right" gives END and "left" gives START, so the sides
     * follow layout direction. "Center" or " center" falls to START, and null or empty keeps the
     * current value.
     */
    public void setGravity(String gravity) {
        if (gravity != null && gravity.length() >= 1) {
            switch (gravity) {
                case "right": {
                    mGravity = Gravity.END;
                    break;
                }
                case "center": {
                    mGravity = Gravity.CENTER;
                    break;
                }
                case "left": {
                    mGravity = Gravity.START;
                    break;
                }
                default:
                    mGravity = Gravity.START;
            }
        }
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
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

    /**
     * Matching is case-sensitive: "bold" gives BOLD (2) and "italic" gives ITALIC (4). Anything
     * else, such as "normal", gives REGULAR (1), and null or empty keeps the current value, which
     * starts at 0.
     */
    public void setFontStyle(String fontStyle) {
        if (fontStyle != null && fontStyle.length() >= 1) {
            switch (fontStyle) {
                case "bold":
                    mFontStyle = FontStyle.BOLD;
                    break;
                case "italic":
                    mFontStyle = FontStyle.ITALIC;
                    break;
                default:
                    mFontStyle = FontStyle.REGULAR;
                    break;
            }
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * A null or empty map does nothing, and each absent key leaves its field as it is. Color goes
     * through Util.parseColor, while gravity and font style use the string setters above.
     */
    public void parseFromMap(HashMap<String, String> styleAttrMap) throws IllegalArgumentException {
        if (styleAttrMap != null && styleAttrMap.size() >= 1) {
            String color = styleAttrMap.get(COLOR);
            String gravity;

            if (color != null) {
                mColor = Util.parseColor(color);
            }

            gravity = styleAttrMap.get(GRAVITY);
            if (gravity != null) {
                setGravity(gravity);
            }

            String fontStyle = styleAttrMap.get(FONT_STYLE);
            if (fontStyle != null) {
                setFontStyle(fontStyle);
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGravity);
        dest.writeInt(mColor);
        dest.writeFloat(mTextSize);
        dest.writeInt(mFontStyle);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }
}
