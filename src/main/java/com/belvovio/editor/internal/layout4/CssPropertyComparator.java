/*
 * Sorts CSS property names into a fixed output order. Each name in the list gets its 1-based
 * position in a lookup map, built once by the static block before any comparison runs. A name not
 * in the map gets Integer.MAX_VALUE, so every listed name sorts before every unlisted one. Among
 * unlisted names, those starting with "-aw-" come first, and ties fall back to an
 * invariant-culture string comparison.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;

final class CssPropertyComparator implements Comparator {
    private static AttributeKeyMap<String, Integer> propertyIndexes;
    // Known properties in their preferred output order; unknown ones sort after them.
    private static String[] propertyNames = {
            "size", "width", "height", "margin", "margin-top", "margin-right", "margin-left", "margin-bottom",
            "text-indent", "text-align", "page-break-before", "page-break-inside", "page-break-after", "line-height",
            "widows", "orphans", "writing-mode",
            "border", "border-style", "border-width", "border-color",
            "border-top", "border-top-style", "border-top-width", "border-top-color",
            "border-right", "border-right-style", "border-right-width", "border-right-color",
            "border-left", "border-left-style", "border-left-width", "border-left-color",
            "border-bottom", "border-bottom-style", "border-bottom-width", "border-bottom-color",
            "padding", "padding-top", "padding-right", "padding-left", "padding-bottom",
            "font", "font-family", "font-size", "font-weight", "font-style", "font-variant",
            "text-decoration", "text-transform", "letter-spacing",
            "vertical-align", "color", "background", "background-color", "display", "list-style",
            "list-style-type", "list-style-image", "list-style-position",
            "src",};

    static {
        propertyIndexes = new AttributeKeyMap<String, Integer>();
        // Pre-incrementing makes positions start at 1, so "size" maps to 1, "width" to 2 and so on
        // up to "src".
        int i = 0;
        for (String name : propertyNames)
            propertyIndexes.add(name, ++i);
    }

    private static int compareProperties(String x, String y) {
        // Integer.MAX_VALUE marks a name absent from the map; no listed name can reach it because
        // positions stop at the list length.
        int xValue = MapUtil.getOrDefault(propertyIndexes, x, 2147483647).intValue();
        int yValue = MapUtil.getOrDefault(propertyIndexes, y, 2147483647).intValue();
        // Only when both names are unlisted does the prefix rule apply; for example, "-aw-foo"
        // against "z-index" returns -1.
        if ((xValue == 2147483647) && (yValue == 2147483647)) {
            boolean xAwSpecific = StringFormatter.startsWith(x, "-aw-", StringComparison2.ORDINAL);
            boolean yAwSpecific = StringFormatter.startsWith(y, "-aw-", StringComparison2.ORDINAL);
            return (xAwSpecific == yAwSpecific)
                    ? StringFormatter.compare(x, y, StringComparison2.INVARIANT_CULTURE)
                    : (xAwSpecific) ? -1 : 1;
        }

        // When one name is listed, its small position beats the MAX_VALUE sentinel, so "color"
        // sorts before "z-index"; two listed names follow list order, with "width" (2) before
        // "color".
        return MapUtil.compare(xValue, yValue);
    }

    @Override
    public final int compare(Object x, Object y) {
        // Arguments that are not Strings fail here with ClassCastException.
        return compareProperties((String) x, (String) y);
    }
}
