/*
 * Converts a Toggle to and from the keywords "interlace" and "progressive". format reads the
 * toggle's numeric value and returns a keyword: 0 gives "progressive" and 1 gives "interlace".
 * tryParse normalizes the text, finds its position in a two-entry keyword table and writes the
 * matching Toggle into the first slot of the caller's array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Toggle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class InterlaceModeConverter extends KeywordConverter<Toggle> {
    private static final String PROGRESSIVE_NAME = "progressive";
    private static final String INTERLACE_NAME = "interlace";
    private static final KeywordTable keywords = new KeywordTable(INTERLACE_NAME, PROGRESSIVE_NAME);

    @Override
    public String format(Toggle value) {
        String result;
        switch (value.getValue()) {
            case 0:
                result = PROGRESSIVE_NAME;
                break;

            case 1:
                result = INTERLACE_NAME;
                break;

            default:
                // Any value other than 0 or 1 throws ArgumentException naming "value" instead of
                // returning text.
                throw new ArgumentException("value");
        }
        return result;
    }

    @Override
    public boolean tryParse(String value, Toggle[] converted) {
        // The table order sets the index: "interlace" is 0 and yields Toggle.ON, and "progressive"
        // is 1 and yields Toggle.OFF. Any other index returns false and leaves converted[0]
        // untouched.
        switch (keywords.indexOf(StringUtils.normalize(value))) {
            case 0:
                converted[0] = Toggle.ON;
                break;

            case 1:
                converted[0] = Toggle.OFF;
                break;

            default:
                return false;
        }
        return true;
    }
}
