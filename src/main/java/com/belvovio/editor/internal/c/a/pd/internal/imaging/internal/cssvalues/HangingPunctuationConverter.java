/*
 * Translates Unit3 values to and from the keywords "none", "first", "last", "force-end" and
 * "allow-end". format switches on getValue() and throws ArgumentException for unmatched integers.
 * tryParse maps each table index of the normalized text to a constant in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Unit3;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class HangingPunctuationConverter extends KeywordConverter<Unit3> {
    /**
     * tryParse's case numbers are positions in this list; "force-end" sits at 3.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "first", "last", "force-end", "allow-end");
    
    @Override
    public String format(Unit3 value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "first";
            case 2:
                return "last";
            case 3:
                return "force-end";
            case 4:
                return "allow-end";
        }
        // Any integer other than 0 to 4 ends here.
        throw new ArgumentException("value");
    }
    
    /**
     * Writes result[0] only on a match and otherwise returns false with result unchanged.
     */
    @Override
    public boolean tryParse(String text, Unit3[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Unit3.NONE;
                return true;
            case 1:
                result[0] = Unit3.FIRST;
                return true;
            case 2:
                result[0] = Unit3.LAST;
                return true;
            case 3:
                result[0] = Unit3.FORCE_END;
                return true;
            case 4:
                result[0] = Unit3.ALLOW_END;
                return true;
        }
        return false;
    }
}
