package com.lanvivo.duyph.truyenngontinh.util;

public class VNCharacterUtils {
    /**
     * Returns the index where the word that position falls in ends (the next white space), or the
     * length of the text when no white space follows.
     */
    public static int getPositionOfWord(int position, CharSequence s) {
        for (int i = position; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return i;
            }
        }
        return s.length();
    }
}
