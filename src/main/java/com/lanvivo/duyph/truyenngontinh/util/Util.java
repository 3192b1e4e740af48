/*
 * Static helpers for lists, colours, HTML tag attributes, dimension units and a device label.
 */
package com.lanvivo.duyph.truyenngontinh.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class Util {

    /**
     * False for null and for an empty list.
     */
    public static boolean isListValid(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Throws IllegalArgumentException for a colour Color.parseColor does not know.
     */
    public static int parseColor(String color) throws IllegalArgumentException {
        return Color.parseColor(color);
    }

    /**
     * Attributes of the element the Html.fromHtml parser is at, read from its private fields.
     * Returns null when they can't be read.
     */
    public static HashMap<String, String> parseXmlReader(XMLReader xmlReader) {
        // A missing field, a null element or a wrong type ends in the catch and gives null; an
        // attribute name given twice keeps its last value.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Attributes atts = (Attributes) attsField.get(element);
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < atts.getLength(); i++) {
                map.put(atts.getLocalName(i), atts.getValue(i));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the screen density; e.g. at density 2.0, 8 dp gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getNameAndDeviceId(Context context) {
        // The model and the Settings.Secure ANDROID_ID, joined by one space.
        return Build.MODEL + " " + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
