/*
 * Turns an HTML fragment into an ordered list of display items. parse loads the source into a
 * jsoup Document, selects elements with the element selector, and switches to a fallback selector
 * when none has an expected tag. Each selected element goes to parseElement, which dispatches on
 * the tag name. Paragraphs and divs pass through parseBigTag, which keeps the block whole or
 * recurses into its children; headings and strong become one TextItem, ul gives one bulleted item
 * per li, and img and iframe give nothing. parseSimple instead splits Android Html output at
 * embedded-object markers.
 */
package com.lanvivo.duyph.truyenngontinh.parser;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.content.TextItem;
import com.lanvivo.duyph.truyenngontinh.util.Formatter;
import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xml.sax.XMLReader;

public class HtmlToTextParser {

    /**
     * jsoup returns matches in document order, and a match nested inside another match, such as an
     * img inside a p, is also selected on its own.
     */
    static final String ELEMENT_SELECTOR = "p, iframe, img, ul,ol, h1,h2,h3";
    /**
     * This is the top-level list without "p", so a nested paragraph alone never makes
     * hasExtractableChild split its parent.
     */
    static final String ELEMENT_CHILD_SELECTOR = "iframe, img, ul,ol, h1,h2,h3";
    /**
     * Drives the top-level select in parse and also names the tags that removeTags strips out of a
     * div.
     */
    private String mElementSelector;
    /**
     * Read only by hasExtractableChild to decide whether a p or div is split into child items.
     */
    private String mChildElementSelector;

    private CustomStyleAttribute mCustomStyleAttribute;
    private String mBaseUri;

    public HtmlToTextParser() {
        mElementSelector = ELEMENT_SELECTOR;
        mChildElementSelector = ELEMENT_CHILD_SELECTOR;
    }

    /**
     * @param elementSelector The list and priority of selectable item.
     *                        Format: css, qwery,tag1,tag2,tag3,....
     */
    public HtmlToTextParser(String elementSelector) {
        mElementSelector = elementSelector;
        mChildElementSelector = ELEMENT_CHILD_SELECTOR;
    }

    public HtmlToTextParser(String elementSelector, String childElementSelector) {
        mElementSelector = elementSelector;
        mChildElementSelector = childElementSelector;
    }

    public String getElementSelector() {
        return mElementSelector;
    }

    public void setElementSelector(String elementSelector) {
        mElementSelector = elementSelector;
    }

    public String getChildElementSelector() {
        return mChildElementSelector;
    }

    public void setChildElementSelector(String childElementSelector) {
        mChildElementSelector = childElementSelector;
    }

    public void setCustomStyleAttribute(CustomStyleAttribute customStyleAttribute) {
        mCustomStyleAttribute = customStyleAttribute;
    }

    public List<BItem> parse(String baseUrl, String source) {
        return parse(baseUrl, source, null, null);
    }

    /**
     * Null or empty source gives an empty list, never null. The two main-content arguments only
     * act together: if the default selector finds only h1 and img, a list of ["p"] matches
     * nothing, so the elements are reselected with the alternative selector, for example "div".
     */
    public List<BItem> parse(String baseUrl, String source, List<String> mainContentSelectorList, String alternativeMainContentSelector) {
        this.mBaseUri = baseUrl;
        List<BItem> items = new ArrayList<>();
        if (source != null && source.length() > 0) {
            Document doc = new Document(baseUrl);

            // append parses the source as HTML into the empty document's children, with no html or
            // body wrapper added.
            doc.append(source);

            Elements ele = doc.select(mElementSelector);

            if (Util.isListValid(mainContentSelectorList) &&
                    alternativeMainContentSelector != null && alternativeMainContentSelector.length() > 0 &&
                    !containsTag(ele, mainContentSelectorList)) {
                ele = doc.select(alternativeMainContentSelector);
            }
            if (ele != null) {
                for (Element el : ele) {
                    List<BItem> temp = parseElement(el);
                    if (temp != null && temp.size() > 0) {
                        for (BItem item : temp) {
                            if (!items.contains(item)) {
                                items.addAll(temp);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Returns true as soon as any element's tag name equals any listed tag, ignoring case; null
     * elements, an empty tag list or no match give false.
     */
    private boolean containsTag(Elements elements, List<String> tags) {
        if (elements != null && Util.isListValid(tags)) {

            for (Element el : elements) {
                for (String tag : tags) {
                    if (el.nodeName().equalsIgnoreCase(tag)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null only for a null element; img, iframe and text-less unlisted tags give an empty
     * list. Unlisted tags such as ol or span become one TextItem of their whole HTML when they or
     * their descendants hold any text.
     */
    private List<BItem> parseElement(Element element) {
        List<BItem> temp = null;
        if (element != null) {
            temp = new ArrayList<>();
            String nodeName = element.nodeName();

            switch (nodeName) {
                case "p":
                    List<BItem> pItems = parseBigTag(element);
                    if (Util.isListValid(pItems)) {
                        temp.addAll(pItems);
                    }
                    break;
                // Strips every descendant matching mElementSelector from the live document first,
                // so the div's HTML no longer carries those tags.
                case "div":
                    Element subElement = removeTags(element, mElementSelector);
                    List<BItem> divItems = parseBigTag(subElement);
                    if (Util.isListValid(divItems)) {
                        temp.addAll(divItems);
                    }
                    break;
                // Media tags yield no item; this branch and the next return the empty list.
                case "img":
                    break;
                case "iframe":
                    break;
                case "h1":
                case "h2":
                case "h3":
                case "strong":
                    BItem tItem = extractTextItem(element);
                    if (tItem != null) {
                        temp.add(tItem);
                    }
                    break;
                // Only ul is expanded per li; ol has no case and falls to default as a single
                // item.
                case "ul":
                    List<BItem> items = extractLiNode(element);
                    if (Util.isListValid(items)) {
                        temp.addAll(items);
                    }
                    break;
                default:
                    if (element.hasText()) {
                        tItem = extractTextItem(element);
                        if (tItem != null) {
                            temp.add(tItem);
                        }
                    }
                    break;
            }
        }
        return temp;
    }

    /**
     * Keeps the block whole when it has direct text or no descendant matching
     * mChildElementSelector, so <p>Hi<img></p> gives one TextItem with the img markup inside.
     * Otherwise each child goes back through parseElement: <p><h2>T</h2><img></p> gives one item
     * for the h2 and none for the img.
     */
    private List<BItem> parseBigTag(Element el) {

        List<BItem> temp = new ArrayList<>();
        if ((el.ownText() != null && el.ownText().length() > 0)
                || (!hasExtractableChild(el))) {
            BItem tItem = extractTextItem(el);
            if (tItem != null) {
                temp.add(tItem);
            }
        } else {
            if (el.children() != null && el.children().size() > 0) {
                for (Element e : el.children()) {
                    List<BItem> subItems = parseElement(e);
                    if (Util.isListValid(subItems)) {
                        temp.addAll(subItems);
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Detaches matching descendants in place and returns the same element; a null or empty
     * selector leaves it untouched.
     */
    private Element removeTags(Element originalEl, String excludedTags) {
        if (originalEl != null) {
            if (excludedTags != null && excludedTags.length() >= 1) {
                Elements tagElements = originalEl.select(excludedTags);
                if (tagElements != null) {
                    for (Element el : tagElements) {
                        // jsoup's remove needs a parent node, so a node without one is skipped.
                        if (el.parentNode() != null) {
                            el.remove();
                        }
                    }
                }
            }
        }
        return originalEl;
    }

    /**
     * Searches depth-first and stops at the first match; an element with no children gives false.
     */
    private boolean hasExtractableChild(Element el) {
        if (el != null && el.children() != null) {
            for (Element e : el.children()) {
                // The tag must match the selector itself, so "i" or "a" inside "iframe" do not count.
                if (mChildElementSelector != null && e.is(mChildElementSelector)) {
                    return true;
                } else if (hasExtractableChild(e)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Content is the element's outer HTML, including its own tag. "&nbsp;" is deleted rather than
     * turned into a space, so "a&nbsp;b" becomes "ab".
     */
    private TextItem extractTextItem(Element el) {
        TextItem temp = null;
        if (el != null) {

            temp = new TextItem();
            String html = el.outerHtml();
            html = html.replace("&nbsp;", "");
            temp.setContent(html);

            // Only the inline style attribute is read. When a style map was built, gravity and
            // font style are copied even if those declarations are absent. So style="color:red"
            // sets gravity to StyleItem's NO_GRAVITY rather than TextItem's START, and text size
            // is never set here.
            StyleItem sItem = extractStyle(el);
            if (sItem != null) {
                temp.setGravity(sItem.getGravity());
                temp.setFontStyle(sItem.getFontStyle());
            }
        }
        return temp;
    }

    private void trimOwnTextElement(Element el) {
        if (el != null) {
            if (el.ownText() != null && el.ownText().length() > 0) {
                SpannableStringBuilder builder = Formatter.trimSpace(el.ownText().trim());
                if (builder != null) {
                    el.text(builder.toString().trim());
                }
            }
            if (el.children() != null) {
                for (Element e : el.children()) {
                    trimOwnTextElement(e);
                }
            }
        }
    }

    private float parseTextSize(String nodeName) {
        return 10.0F;
    }

    /**
     * Splits on ';' and then ':' without trimming, so "color:red; text-align:center" stores the
     * key " text-align", which StyleItem never reads. A declaration with no colon or more than
     * one, such as a url holding "http:", is dropped, and a repeated key keeps its last value.
     * Returns null when no attribute, an empty value or no two-part declaration is found.
     */
    private StyleItem extractStyle(Element el) {
        StyleItem styleItem = null;

        if (el != null && el.hasAttr("style")) {
            String style = el.attr("style");

            if (style != null && style.length() >= 1) {
                String[] declarations = style.split(";");
                if (declarations.length > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    for (String declaration : declarations) {
                        String[] styleAttr = declaration.split(":");
                        if (styleAttr.length == 2) {
                            map.put(styleAttr[0], styleAttr[1]);
                        }
                    }
                    if (map != null && map.size() > 0) {
                        styleItem = new StyleItem();
                        styleItem.parseFromMap(map);
                    }
                }
            }
        }

        return styleItem;
    }

    /**
     * Only direct li children count, so a nested list stays inside its li's HTML. Each item gets
     * the small accent-circle drawable as a bullet, and a ul without li gives an empty list.
     */
    private List<BItem> extractLiNode(Element ulNode) {
        List<BItem> temp = null;

        if (ulNode != null && ulNode.children() != null) {
            temp = new ArrayList<>();
            for (Element li : ulNode.children()) {
                if ("li".equalsIgnoreCase(li.nodeName())) {
                    TextItem tItem = extractTextItem(li);
                    if (tItem != null) {
                        tItem.setDrawableLeft(R.drawable.shape_small_accent_circle);
                        temp.add(tItem);
                    }
                }
            }
        }
        return temp;
    }

    public interface CustomStyleAttribute {
        StyleItem onHandleStyle(String style);
    }

    /**
     * Returns null for null or empty source. Android's Html puts an object replacement character
     * in place of each img. Prefixing every iframe with an empty img makes each iframe leave one
     * such character too.
     */
    public List<BItem> parseSimple(String source) {
        List<BItem> temp = null;
        if (source != null && source.length() >= 1) {
            String sourceTemp = source.replaceAll("<iframe", "<img></img><iframe");

            final List<BItem> multiMediaItems = new ArrayList<>();

            Spanned spanned = Html.fromHtml(sourceTemp, new Html.ImageGetter() {
@Override
                public Drawable getDrawable(String source) {
                    return null;
                }
            }, new Html.TagHandler() {
                @Override
                public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                    if (opening) {
                        if (tag.equalsIgnoreCase("iframe")) {
                            HashMap<String, String> attr = Util.parseXmlReader(xmlReader);
                            if (attr != null) {
                                String url = attr.get("src");
                            }
                        }
                    }
                }
            });

            //TODO create text and image item.
            temp = extractSpanned(spanned, multiMediaItems);
        }
        return temp;
    }

    /**
     * Splits at each marker: "ab", marker, "cd" gives TextItems "ab" and "cd", while a leading or
     * doubled marker gives an empty TextItem. After each marker the next unused multimedia item,
     * if any, follows the text. Returns null only for a null spanned.
     */
    private List<BItem> extractSpanned(Spanned spanned, List<BItem> multiMediaItems) {
        List<BItem> temp = null;
        if (spanned == null) {
            return null;
        }
        temp = new ArrayList<>();
        int start = 0;
        int indexMultimedia = 0;
        int spannedlength = spanned.length();
        for (int i = 0; i < spannedlength; i++) {
            // object replacement character marks an embedded image/iframe
            if (spanned.charAt(i) == 65532) {
                TextItem tempTextItem = new TextItem();
                tempTextItem.setContent(spanned.subSequence(start, i));
                temp.add(tempTextItem);
                if (start < spannedlength) {
                    start = i + 1;
                } else {
                    start = (spannedlength - 1);
                }
                if (Util.isListValid(multiMediaItems) && indexMultimedia < multiMediaItems.size()) {
                    temp.add(multiMediaItems.get(indexMultimedia));
                    indexMultimedia++;
                }
            }
        }
        // Trailing text after the last marker, even a single character, is added.
        if (start < spanned.length()) {
            TextItem tempTextItem = new TextItem();
            tempTextItem.setContent(spanned.subSequence(start, spanned.length()));
            temp.add(tempTextItem);
        }

        return temp;
    }

}
