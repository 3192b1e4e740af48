/*
 * Robolectric tests of HtmlToTextParser and StyleItem, which maps CSS-like strings onto Android
 * Gravity, colors and FontStyle. parse yields one TextItem per block element, with its style
 * attributes applied. parseSimple flattens the HTML to text and cuts it only where an iframe
 * stood. StyleItem is also checked through a Parcel round trip.
 */
package com.lanvivo.duyph.truyenngontinh.parser;

import android.os.Parcel;
import android.view.Gravity;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.content.TextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HtmlToTextParserTest {

    @Test
    public void parseTurnsParagraphsListsAndHeadingsIntoTextItems() {
        List<BItem> items = new HtmlToTextParser().parse("http://localhost/",
                "<p style=\"text-align:center;font-style:bold\">Xin <i>chào</i></p>"
                        + "<ul><li>một</li><li>hai</li></ul><h2>Tựa</h2>");
        // Four items: the paragraph, one for each of the two list entries, and the heading. The ul
        // element adds none of its own.
        assertEquals(4, items.size());
        TextItem paragraph = (TextItem) items.get(0);
        // Inline i markup stays in the content and is not stripped.
        assertTrue(paragraph.getContent().toString().contains("Xin <i>chào</i>"));
        assertEquals(Gravity.CENTER, paragraph.getGravity());
        assertEquals(FontStyle.BOLD, paragraph.getFontStyle());
        // List entries get the small accent circle as their left drawable.
        assertEquals(R.drawable.shape_small_accent_circle, ((TextItem) items.get(1)).getDrawableLeft());
        assertTrue(((TextItem) items.get(2)).getContent().toString().contains("hai"));
        // The heading has no text-align, so it falls back to START.
        assertEquals(Gravity.START, ((TextItem) items.get(3)).getGravity());
    }

    @Test
    public void parseSimpleSplitsTheTextWhereAnIframeStood() {
        List<BItem> whole = new HtmlToTextParser().parseSimple("<p>một</p><p>hai</p>");
        assertEquals(1, whole.size());
        // With no iframe, the two paragraphs join into one item, separated by a blank line.
        assertEquals("một\n\nhai", ((TextItem) whole.get(0)).getContent().toString().trim());

        List<BItem> split = new HtmlToTextParser().parseSimple("<p>trước</p><iframe src=\"v\"></iframe><p>sau</p>");
        assertEquals(2, split.size());
        assertEquals("trước", ((TextItem) split.get(0)).getContent().toString().trim());
        assertEquals("sau", ((TextItem) split.get(1)).getContent().toString().trim());
        // Empty input gives null, not an empty list.
        assertNull(new HtmlToTextParser().parseSimple(""));
    }

    @Test
    public void styleItemReadsGravityAndFontStyle() {
        StyleItem item = new StyleItem();
        item.setGravity("right");
        assertEquals(Gravity.END, item.getGravity());
        // An empty gravity string leaves the earlier END in place.
        item.setGravity("");
        assertEquals(Gravity.END, item.getGravity());
        // justify is not mapped and becomes START.
        item.setGravity("justify");
        assertEquals(Gravity.START, item.getGravity());
        item.setFontStyle("italic");
        assertEquals(FontStyle.ITALIC, item.getFontStyle());
        // Font style matching is case-sensitive: Bold does not match bold, so the result is
        // REGULAR.
        item.setFontStyle("Bold");
        assertEquals(FontStyle.REGULAR, item.getFontStyle());

        HashMap<String, String> style = new HashMap<>();
        style.put(StyleItem.COLOR, "#ff0000");
        // The leading space leaves the gravity value unmatched, so gravity becomes START. The
        // color string parses to opaque red, 0xffff0000.
        style.put(StyleItem.GRAVITY, " center");
        item.parseFromMap(style);
        assertEquals(0xffff0000, item.getColor());
        assertEquals(Gravity.START, item.getGravity());
    }

    @Test
    public void styleItemSurvivesAParcel() {
        StyleItem item = new StyleItem();
        item.setGravity(Gravity.CENTER);
        item.setColor(0xff123456);
        item.setTextSize(21f);
        item.setFontStyle(FontStyle.BOLD_ITALIC);
        item.setWidth(300);
        item.setHeight(200);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewind the parcel before reading; otherwise createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        StyleItem copy = StyleItem.CREATOR.createFromParcel(parcel);
        assertEquals(Gravity.CENTER, copy.getGravity());
        assertEquals(0xff123456, copy.getColor());
        assertEquals(21f, copy.getTextSize(), 0);
        assertEquals(FontStyle.BOLD_ITALIC, copy.getFontStyle());
        assertEquals(300, copy.getWidth());
        assertEquals(200, copy.getHeight());
    }
}
