/*
 * Splits a string into Unicode code points, returning the points and any failing segment indices
 * through one-element array out-parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CharSegmentEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CharSegmentFactory;
import java.util.ArrayList;
import java.util.List;

class CodePointConverter {
    public static boolean toCodePoints(java.lang.String encoded, java.lang.Long[][] codePoints) {
        // toCodePoints discards the error indices in this throwaway holder.
        Integer[][] ignore = new Integer[][]{null};
        return toCodePointsChecked(encoded, codePoints, ignore);
    }

    public static boolean toCodePointsChecked(String encoded, Long[][] codePoints, Integer[][] surrogateErrorIndices) {
        List<Long> codepointsList = new ArrayList<Long>();
        java.util.List<Integer> surrogatesErrrorIndices = new ArrayList<Integer>();

        int currentIndex = 0;

        // A one-char segment is stored as its char value; any longer segment is combined from its
        // first two chars.
        CharSegmentEnumerator segments = CharSegmentFactory.create(encoded);
        while (segments.hasNext()) {
            String segment = segments.next().toString();
            if (segment.length() == 1) {
                // for single-char code points do not check range
                long singleChar = segment.charAt(0);
                codepointsList.add(singleChar);
            } else {
                // combine surrogate pairs
                Long[] ref = new Long[]{null};
                boolean success = combineSurrogatePair(segment.charAt(0), segment.charAt(1), ref);
                if (!success) {
                    // Indices count segments, not chars: when "x" is followed by a pair, a failed
                    // pair is recorded at index 1.
                    surrogatesErrrorIndices.add(currentIndex);
                }

                codepointsList.add(ref[0]);
            }

            currentIndex++;
        }

        codePoints[0] = codepointsList.toArray(new Long[0]);
        surrogateErrorIndices[0] = surrogatesErrrorIndices.toArray(new Integer[0]);
        // True only when no pair failed.
        return surrogatesErrrorIndices.size() == 0;
    }

    static boolean combineSurrogatePair(long high, long low, Long[] value) {
        // 0xD83D with 0xDE00 gives 65536 + 61*1024 + 512 = 128512 (0x1F600). Success only requires
        // high to be below low, and the value is written either way.
        value[0] = 65536 + (high - 0xD800) * 1024 + (low - 0xDC00);
        return high < low;
    }
}
