/*
 * Converts the keywords "none" and "all" to Unit2.NONE and Unit2.ALL and back, parsing through a
 * normalized keyword-table lookup and formatting by the value's code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Unit2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class NoneAllConverter extends KeywordConverter<Unit2> {
    /**
     * Index 0 is "none" and index 1 is "all", the same order format uses for codes 0 and 1.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "all");

    @Override
    public String format(Unit2 value) {
        // Only codes 0 and 1 are formatted; any other Unit2 code throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "none";
            case 1:
                return "all";
        }
    }

    @Override
    public boolean tryParse(String s, Unit2[] rStyleValue) {
        // Example: "all" gives index 1 and stores Unit2.ALL; any other result returns false and
        // leaves rStyleValue[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = Unit2.NONE;
                return true;
            case 1:
                rStyleValue[0] = Unit2.ALL;
                return true;
        }
    }
}
