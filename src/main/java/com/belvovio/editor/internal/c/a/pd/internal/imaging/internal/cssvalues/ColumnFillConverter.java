/*
 * Converts the column-fill keywords "balance" and "auto" to ColumnFill constants and back, parsing
 * through a normalized keyword-table lookup and formatting by the value's code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.ColumnFill;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ColumnFillConverter extends KeywordConverter<ColumnFill> {
    /**
     * Table index 0 is "balance" and index 1 is "auto", the same order format uses for codes 0 and
     * 1.
     */
    private static final KeywordTable keywords = new KeywordTable("balance", "auto");

    @Override
    public String format(ColumnFill value) {
        // Only codes 0 and 1 have a keyword; any other code throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "balance";
            case 1:
                return "auto";
        }
    }

    @Override
    public boolean tryParse(String s, ColumnFill[] rStyleValue) {
        // A result of 0 or 1 writes rStyleValue[0] and returns true; any other result, including a
        // miss, returns false and writes nothing.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = ColumnFill.BALANCE;
                return true;
            case 1:
                rStyleValue[0] = ColumnFill.AUTO;
                return true;
        }
    }
}
