/*
 * Maps IME mode keywords ("alpha", "digits", "numeric" and so on) to Orientation2 constants and
 * back. format works from the constant's numeric value, while tryParse works from the keyword's
 * position in an alphabetically ordered table. The two numberings differ, so each switch must be
 * edited against its own source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2;

class ImeModeConverter extends KeywordConverter<Orientation2> {
    /**
     * Kept alphabetical, so a keyword's position here is not its Orientation2 value; "numeric"
     * sits at position 4.
     */
    private static final KeywordTable keywords = new KeywordTable("alpha", "alphanumeric", "digits", "latin",
                                                                  "numeric");

    @Override
    public String format(Orientation2 value) {
        // Value numbering is separate from the table: 0 returns "numeric" and 4 returns
        // "alphanumeric". Values above 4 throw ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "numeric";
            case 1:
                return "digits";
            case 2:
                return "alpha";
            case 3:
                return "latin";
            case 4:
                return "alphanumeric";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Orientation2[] result) {
        // Parsing "numeric" finds position 4 and stores Orientation2.NUMERIC in result[0].
        // Unmatched text returns false and leaves result unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Orientation2.ALPHA;
                return true;
            case 1:
                result[0] = Orientation2.ALPHANUMERIC;
                return true;
            case 2:
                result[0] = Orientation2.DIGITS;
                return true;
            case 3:
                result[0] = Orientation2.LATIN;
                return true;
            case 4:
                result[0] = Orientation2.NUMERIC;
                return true;
            default:
                return false;
        }
    }
}
