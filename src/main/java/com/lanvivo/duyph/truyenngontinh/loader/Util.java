package com.lanvivo.duyph.truyenngontinh.loader;

import android.content.Context;

import java.io.File;

public class Util {
    /**
     * A folder of this name in the app's cache; it is not created here.
     */
    public static File getDiskCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
