package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

/**
 * Compares two strings to sort them by length and then ordinally.
 */
public class StringLengthComparator implements Comparator {
    public final int compareStrings(String x, String y) {
        // First order by size, then compare ordinal.
        int compare = Int32.compare(x.length(), y.length());
        // Equal lengths fall back to an ordinal comparison of the normalized strings. A null
        // argument throws on length().
        if (compare == 0) {
            // Items with the same size need to be ordered by name.
            compare = StringHelper.compareOrdinal(StringHelper.normalize(x), StringHelper.normalize(y));
        }
        return compare;
    }

    /**
     * Arguments must be Strings; anything else fails the cast with ClassCastException.
     */
    @Override
    public int compare(Object x, Object y) {
        // Compare the strings.
        return compareStrings((String)x, (String)y);
    }
}
