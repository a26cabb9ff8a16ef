package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Character case conversion routines using Invariant culture.
 */
public class CharCase {
    //Converts a Char to uppercase.
    public static char toUpper(final char ch) {
        // Invariant culture keeps results independent of the thread culture, e.g. the Turkish
        // dotted and dotless i.
        return CharHelper.toUpperInvariant(ch);
    }

    //Converts a Char to lowercase.
    public static char toLower(final char ch) {
        return CharHelper.toLowerInvariant(ch);
    }
}
