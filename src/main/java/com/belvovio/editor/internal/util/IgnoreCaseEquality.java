package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Equality comparer for strings.
 */
public class IgnoreCaseEquality {
    /**
     * Compares the specified Strings of characters for equality without regard to case.
     */
    public static boolean equalsIgnoreCase(final String left, final String right) {
        // True only when the case-insensitive comparison returns zero.
        return StringHelper.compareIgnoreCase(left, right, true) == 0;
    }
}
