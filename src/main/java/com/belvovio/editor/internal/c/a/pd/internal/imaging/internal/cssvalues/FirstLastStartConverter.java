/*
 * Translates the start, first and last keywords to and from FirstLastStart values. format switches
 * on the value's index, and tryParse looks up the lowercased text in a keyword table whose order
 * matches those indices.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FirstLastStart;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FirstLastStartConverter extends KeywordConverter<FirstLastStart> {

    private static final KeywordTable keywords = new KeywordTable(
        "start",
        "first",
        "last"
    );

    @Override
    public String format(FirstLastStart value) {
        switch (value.getIndex()) {
            case 0:
                return "start";
            case 1:
                return "first";
            case 2:
                return "last";
            default:
                // Indices other than 0, 1 and 2 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, FirstLastStart[] result) {
        // Table position and format index coincide here: first is position 1 and FIRST's keyword
        // is index 1. A miss returns false and leaves result[0] unchanged.
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = FirstLastStart.START;
                return true;
            case 1:
                result[0] = FirstLastStart.FIRST;
                return true;
            case 2:
                result[0] = FirstLastStart.LAST;
                return true;
            default:
                return false;
        }
    }
}
