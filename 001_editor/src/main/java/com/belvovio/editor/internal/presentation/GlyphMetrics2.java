/*
 * Looks up character widths from a code table sorted in ascending order and paired by position
 * with a width table, and splits text into runs of characters that share one width.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class GlyphMetrics2 {
    /**
     * Three block start codes searched in place of codeIndex when the static flag is set.
     */
    final static int[] PUA_BLOCK_BASES = {61440, 61568, 61696};

    private final int[] codeIndex;
    private final float[] widths;

    public GlyphMetrics2(int[] codeIndex, float[] widths) {
        this.codeIndex = codeIndex;
        this.widths = widths;
    }

    public final float getCharWidth(char unicode) {
        int idx;
        // When TextFrameLayout's static flag is set, codes from 0xF000 up are searched in
        // PUA_BLOCK_BASES instead of codeIndex. The index found still selects from widths.
        if (unicode >= 0xF000 && TextFrameLayout.getStaticFlag())
            idx = ArrayHelper2.binarySearch(ArrayHelper2.asList(PUA_BLOCK_BASES), Integer.valueOf(unicode));
        else
            idx = ArrayHelper2.binarySearch(ArrayHelper2.asList(codeIndex), Integer.valueOf(unicode));

        // not found exactly: use the entry of the range the code falls into
        if (idx < 0)
            idx = ~idx - 1;

        // Example: with codeIndex {0, 32, 128} and char 65, the search returns -3, ~(-3) is 2,
        // minus 1 gives 1, so widths[1] is used.
        return this.widths[idx];
    }

    public final String readRun(String text, int[] offset) {
        // offset is a one-element array used as an in/out cursor. It is left just past the
        // returned run.
        int start = offset[0];

        if (offset[0] < text.length()) {
            float width = getCharWidth(text.charAt(offset[0]));
            offset[0]++;
            // NaN never equals itself, so NaN widths need their own loop to be grouped into one
            // run.
            if (SingleUtils.isNaN(width))
                while (offset[0] < text.length() && SingleUtils.isNaN(getCharWidth(text.charAt(offset[0])))) {
                    offset[0]++;
                }
            else
                while (offset[0] < text.length() && width == getCharWidth(text.charAt(offset[0]))) {
                    offset[0]++;
                }

            // When the run covers the whole text from index 0, the original string is returned
            // without taking a substring. A cursor at or past the end returns an empty string.
            return start == 0 && offset[0] == text.length() ? text
                    : StringHelper.substring(text, start, offset[0] - start);
        }

        return "";
    }
}
