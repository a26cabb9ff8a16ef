/*
 * Converts SpreadMethod values to and from the keywords "auto", "loose", "normal" and "strict".
 * format switches on getValue() and rejects unmatched integers with ArgumentException. tryParse
 * normalizes the text, finds its index in the static table and picks the constant with the same
 * position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpreadMethod;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LineBreakConverter extends KeywordConverter<SpreadMethod> {
    /**
     * The tryParse switch relies on this order; "normal" is index 2.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "loose", "normal", "strict");
    
    @Override
    public String format(SpreadMethod value) {
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "loose";
            case 2:
                return "normal";
            case 3:
                return "strict";
        }
        // Reached for integers outside 0 to 3.
        throw new ArgumentException("value");
    }
    
    /**
     * Returns false for text the table does not hold, leaving result untouched. On a hit only
     * result[0] is set.
     */
    @Override
    public boolean tryParse(String text, SpreadMethod[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = SpreadMethod.AUTO;
                return true;
            case 1:
                result[0] = SpreadMethod.LOOSE;
                return true;
            case 2:
                result[0] = SpreadMethod.NORMAL;
                return true;
            case 3:
                result[0] = SpreadMethod.STRICT;
                return true;
        }
        return false;
    }
}
