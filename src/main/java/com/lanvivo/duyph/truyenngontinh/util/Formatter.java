package com.lanvivo.duyph.truyenngontinh.util;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class Formatter {


    /**
     * Remove diacritical marks
     */
    public static String stripMark(String src) {
        if (src == null) return null;
        //This pattern matches the combining diacritical marks left after NFD decomposition
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        // NFD splits an accented letter into base letter plus combining marks, so removing the
        // marks turns "é" into "e". Letters with no decomposition stay as they are.
        String raw = Normalizer.normalize(src, Normalizer.Form.NFD);
        return pattern.matcher(raw).replaceAll("");
    }

    /**
     * Parse HTML and reduce trailing whitespace to at most one character
     */
    public static SpannableStringBuilder trimSpace(String content) {
        if (content == null) return null;
        Spanned sequence = Html.fromHtml(content);
        // Returns null rather than an empty result when the HTML yields no text.
        if (sequence == null || sequence.length() < 1) return null;
        int end = sequence.length();
        // Steps back while the last two characters are both whitespace, leaving one. "ab\n\n\n"
        // (length 5) stops at end = 2 and keeps "ab\n".
        while (--end >= 0 && end - 1 >= 0 && Character.isWhitespace(sequence.charAt(end))
                && Character.isWhitespace(sequence.charAt(end - 1))) ;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(sequence.subSequence(0, end + 1));
        return stringBuilder;
    }

}
