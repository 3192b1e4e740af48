/*
 * Checks the text helpers under Robolectric: removing Vietnamese marks, turning paragraph HTML
 * into text, finding where a word ends, and refusing a bad colour.
 */
package com.lanvivo.duyph.truyenngontinh.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void stripMarkRemovesVietnameseMarks() {
        assertEquals("Chieu Mua Pho Cu", Formatter.stripMark("Chiều Mưa Phố Cũ"));
        // Đ keeps its form while ợ loses both of its marks.
        assertEquals("Đoi", Formatter.stripMark("Đợi"));
        assertNull(Formatter.stripMark(null));
    }

    @Test
    public void trimSpaceKeepsAtMostOneTrailingWhiteSpace() {
        // Each paragraph is followed by a blank line, but the end is cut to a single newline; a
        // text with only an empty paragraph yields null.
        assertEquals("một\n\nhai\n", Formatter.trimSpace("<p>một</p><p>hai</p>").toString());
        assertNull(Formatter.trimSpace("<p></p>"));
        assertNull(Formatter.trimSpace(null));
    }

    @Test
    public void positionOfWordIsTheEndOfTheWordOrOfTheText() {
        // From index 4, inside "hai", the result is 7, the space after it; from 8, in the last
        // word, it is the text length 10.
        assertEquals(7, VNCharacterUtils.getPositionOfWord(4, "một hai ba"));
        assertEquals(10, VNCharacterUtils.getPositionOfWord(8, "một hai ba"));
        assertEquals(10, VNCharacterUtils.getPositionOfWord(10, "một hai ba"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void parseColorRejectsABadColour() {
        Util.parseColor("not-a-colour");
    }
}
