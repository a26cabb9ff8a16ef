/*
 * Orders strings character by character. ASCII lowercase letters are folded to uppercase by
 * flipping bit 0x20. Other differing characters are compared by their uppercase forms and then by
 * the lowercase of those forms. When one string is a prefix of the other, the shorter one sorts
 * first.
 */
package com.belvovio.editor.internal.util;

import java.util.Comparator;

/**
 * String comparer.
 * Treats upper-case Latin letters (0x41-0x5A) and lowercase Latin letters (0x61-0x7A)
 * as equal.
 */
public class FuzzyStringComparer implements Comparator {
    public static final Comparator instance = new FuzzyStringComparer();

    private FuzzyStringComparer() {
    }

    @Override
    public final int compare(final Object left, final Object right) {
        // Identical references, including two nulls, compare equal, and a single null sorts before
        // any string.
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }

        final String x = (String) left;
        final String y = (String) right;
        final int xLen = x.length();
        final int yLen = y.length();
        for (int xIndex = 0, yIndex = 0;
             xIndex < xLen && yIndex < yLen;
             ++xIndex, ++yIndex) {

            int xCh = x.charAt(xIndex);
            int yCh = y.charAt(yIndex);
            // Both characters are ASCII here. 'a' (0x61) becomes 0x41, so against 'B' (0x42) the
            // result is -1, and '_' (0x5F) sorts after letters of either case.
            if (((xCh | yCh) & ~0x7f) == 0) {
                if (xCh >= 0x61 && xCh <= 0x7a) {
                    xCh ^= 0x20;
                }
                if (yCh >= 0x61 && yCh <= 0x7a) {
                    yCh ^= 0x20;
                }
                if (xCh != yCh) {
                    return xCh - yCh;
                }
            } else if (xCh != yCh) {
                char xConv;
                char yConv;

                xCh = xConv = CharCase.toUpper((char) xCh);
                yCh = yConv = CharCase.toUpper((char) yCh);
                if (xCh != yCh) {
                    xCh = CharCase.toLower((char) xConv);
                    yCh = CharCase.toLower((char) yConv);
                    if (xCh != yCh) {
                        return xCh - yCh;
                    }
                }
            }
        }

        // All compared characters matched, so the length difference decides: "ab" against "ABC"
        // returns -1.
        return xLen - yLen;
    }
}
