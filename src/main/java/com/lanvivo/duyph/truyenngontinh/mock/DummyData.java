package com.lanvivo.duyph.truyenngontinh.mock;

import java.util.Set;
import java.util.TreeSet;

/**
 * Fixed data for the screens: the letters of the category list's letter strip.
 */
public class DummyData {
    private static final DummyData sInstance = new DummyData();

    public static DummyData getsInstance() {
        return sInstance;
    }

    /**
     * The letters A to Z, in order.
     */
    public Set<String> getTreeList() {
        Set<String> letters = new TreeSet<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        return letters;
    }
}
