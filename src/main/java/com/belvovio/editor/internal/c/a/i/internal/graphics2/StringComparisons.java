/*
 * Thin wrappers that turn StringHelper comparison results into equality tests and order strings
 * through the invariant culture's CompareInfo with a fixed option flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public class StringComparisons {
    public static boolean regionEquals(String _this, int startIndex, String value, int offset, int count) {
        // True only when the count characters starting at startIndex and at offset compare as
        // zero.
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.compare(_this, startIndex, value, offset, count) == 0;
    }

    public static boolean equalsIgnoreCase(String _this, String compareString) {
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.compare(_this, compareString, true) == 0;
    }

    public static int compareOrdinal(String strA, String strB) {
        return CultureInfo2.getInvariantCulture().getCompareInfo().compare(strA, strB, 0x20000000L);
    }
}
