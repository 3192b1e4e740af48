package com.lanvivo.duyph.truyenngontinh.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * The reading fonts, by the font type stored in Setting (1 to 5). Each type is one of the
 * typefaces the system has.
 */
public class FontHelper {
    private static final FontHelper sInstance = new FontHelper();
    private final SparseArray<Typeface> mTypefaces = new SparseArray<>();

    public static FontHelper getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mTypefaces.put(1, Typeface.SANS_SERIF);
        mTypefaces.put(2, Typeface.SERIF);
        mTypefaces.put(3, Typeface.MONOSPACE);
        mTypefaces.put(4, Typeface.create("sans-serif-condensed", Typeface.BOLD));
        mTypefaces.put(5, Typeface.create(Typeface.SERIF, Typeface.ITALIC));
    }

    /**
     * An unknown type gives the default typeface.
     */
    public Typeface getTypeface(int type) {
        return mTypefaces.get(type, Typeface.DEFAULT);
    }
}
