/*
 * Orders strings case-insensitively with nulls first, comparing character by character and then by
 * length.
 */
package com.belvovio.editor.internal.text2;

import java.util.Comparator;

public class CaseInsensitiveComparer implements Comparator {
    public static final Comparator INSTANCE;

    @Override
    public final int compare(final Object x, final Object y) {
        if (x == y) {
            return 0;
        }
        if (x == null) {
            return -1;
        }
        if (y == null) {
            return 1;
        }
        String s1 = (String)x;
        String s2 = (String)y;
        int l1 = s1.length();
        int l2 = s2.length();
        int i1 = 0;
        int i2;
        // Both indices advance together, so the loop walks the length of the common prefix.
        for (i2 = 0; i1 < l1 && i2 < l2; ++i1, ++i2) {
            int c1 = s1.charAt(i1);
            int c2 = s2.charAt(i2);
            // Both characters are ASCII only when their bitwise OR is at most 127.
            boolean charsAreInRange = (c1 | c2) <= 127;
            if (charsAreInRange) {
                // Flipping bit 5 turns a–z into A–Z, so ASCII letters compare as uppercase. For
                // example, 'a' against 'B' gives 65 - 66 = -1, and '_' (95) sorts after every
                // letter.
                if (c1 >= 97 && c1 <= 122) {
                    c1 ^= 32;
                }
                if (c2 >= 97 && c2 <= 122) {
                    c2 ^= 32;
                }
                if (c1 != c2) {
                    return c1 - c2;
                }
            }
            else if (c1 != c2) {
                c1 = CultureChars.toUpperCulture((char)c1);
                c2 = CultureChars.toUpperCulture((char)c2);
                if (c1 != c2) {
                    c1 = CultureChars.toLowerCulture((char)c1);
                    c2 = CultureChars.toLowerCulture((char)c2);
                    if (c1 != c2) {
                        return c1 - c2;
                    }
                }
            }
        }
        // When one string is a prefix of the other, the shorter string sorts first.
        return l1 - l2;
    }

    private CaseInsensitiveComparer() {
    }

    static {
        INSTANCE = new CaseInsensitiveComparer();
    }
}
