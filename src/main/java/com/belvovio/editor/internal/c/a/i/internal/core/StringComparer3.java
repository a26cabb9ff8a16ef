/*
 * Compares strings by their UTF-16 code units, with case sensitivity fixed at construction.
 * equalsStrings puts a length shortcut in front of compareStrings. hashString uses the same case
 * handling, so strings that compare equal hash alike.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * The ordinal comparer of StringComparer4 (.NET StringComparer.Ordinal / OrdinalIgnoreCase):
 * compares UTF-16 code units; ignoring case compares their upper-case forms. A null sorts before
 * any string, and two nulls are equal.
 */
final class StringComparer3 extends StringComparer4 {
    private final boolean ignoreCase;

    public StringComparer3(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String x, String y) {
        if (x == y) {
            return 0;
        }
        if (x == null) {
            return -1;
        }
        if (y == null) {
            return 1;
        }
        if (!ignoreCase) {
            return x.compareTo(y);
        }
        int length = Math.min(x.length(), y.length());
        for (int i = 0; i < length; i++) {
            char a = Character.toUpperCase(x.charAt(i));
            char b = Character.toUpperCase(y.charAt(i));
            if (a != b) {
                // The result is the gap between the first differing upper-cased chars: "abc"
                // against "ABD" gives 'C' - 'D' = -1.
                return a - b;
            }
        }
        return x.length() - y.length();
    }

    @Override
    public boolean equalsStrings(String x, String y) {
        if (x == y) {
            return true;
        }
        // Strings of unequal length can never compare as 0, so they are rejected without running
        // the char loop.
        if (x == null || y == null || x.length() != y.length()) {
            return false;
        }
        return compareStrings(x, y) == 0;
    }

    @Override
    public int hashString(String obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        if (!ignoreCase) {
            return obj.hashCode();
        }
        int hash = 0;
        for (int i = 0; i < obj.length(); i++) {
            // This is the String.hashCode formula over upper-cased chars, so "ab" and "AB" both
            // give 31 * 65 + 66 = 2081.
            hash = 31 * hash + Character.toUpperCase(obj.charAt(i));
        }
        return hash;
    }
}
