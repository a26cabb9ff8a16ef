/*
 * Thin string comparison helpers built on StringUtil and the current culture's compare rules. Each
 * equality helper treats a comparison result of zero as equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean regionEquals(String a, int aOffset, String b, int bOffset, int length) {
        // Compares length characters of a from aOffset with those of b from bOffset.
        return StringUtil.compare(a, aOffset, b, bOffset, length) == 0;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtil.compare(a, b, true) == 0;
    }

    /**
     * Compares two strings using the comparison rules of the current culture.
     *
     */
    public static int compareCulture(String a, String b) {
        // The culture is looked up on every call, so a change of current culture changes later
        // results.
        return CultureInfo2.getCurrentCulture().getCompareInfo().compare(a, b, 536870912L);
    }
}
