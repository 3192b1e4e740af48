/*
 * Integer font-style codes that StyleItem.setFontStyle(String) assigns and the parser copies into
 * TextItem.
 */
package com.lanvivo.duyph.truyenngontinh.parser;

public class FontStyle {
    public final static int REGULAR = 1;
    public final static int BOLD = 1 << 1;
    public final static int BOLD_ITALIC = 1 << 1 | 1;
    public final static int ITALIC = 1 << 2;
}
