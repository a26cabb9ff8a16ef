/*
 * Parses a "U+" range string into inclusive minimum and maximum code points and tests values
 * against them.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class UnicodeRange {
    private int minCodePoint;
    private int maxCodePoint;

    public boolean containsChar(final String astral) {
        // Only one-char strings are tested, so a surrogate pair, which has length 2, returns
        // false.
        if (astral.length() == 1) {
            return containsCodePoint(astral.charAt(0));
        }
        return false;
    }

    public boolean containsCodePoint(final int codePoint) {
        return codePoint >= minCodePoint && codePoint <= maxCodePoint;
    }

    public UnicodeRange(final String range) {
        // Anything without the "U+" prefix, or with nothing after it, sets both bounds to -1,
        // which no char value falls within.
        if (!StringExtensions.startsWith(range, "U+") || range.length() <= 2) {
            minCodePoint = -1;
            maxCodePoint = -1;
            return;
        }

        String low;
        String high;

        final String remainder = StringExtensions.substring(range, 2);
        final int dashIndex = StringExtensions.indexOf(remainder, '-');
        if (dashIndex != -1) {
            low = StringExtensions.substring(remainder, 0, dashIndex);
            high = StringExtensions.substring(remainder, dashIndex + 1);
        } else {
            low = remainder;
            high = remainder;
            // Each ? is a wildcard hex digit, so "U+4??" becomes low 400 and high 4FF.
            if (StringExtensions.indexOf(remainder, '?') != -1) {
                low = StringExtensions.replace(low, '?', '0');
                high = StringExtensions.replace(high, '?', 'F');
            }
        }

        try {
            // If either parse throws, both bounds fall back to -1. A low bound above the high one,
            // as in "U+50-40", matches nothing.
            minCodePoint = Convert2.toInt32(low, 16);
            maxCodePoint = Convert2.toInt32(high, 16);
        } catch (final RuntimeException e) {
            minCodePoint = -1;
            maxCodePoint = -1;
        }
    }
}
