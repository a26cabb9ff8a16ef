/*
 * Converts Orientation2 constants to and from five keyword strings. format switches on the
 * constant's numeric value to pick a keyword; tryParse passes the text through
 * StringHelper.normalize, looks up its position in the static keyword table and stores the
 * matching constant in slot 0 of the caller's array. format keys on getValue, while tryParse keys
 * on table position.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CharacterSetConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2> {
    /**
     * Only tryParse reads this table; "latin" sits at index 3, which selects LATIN.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "alpha",
        "alphanumeric",
        "digits",
        "latin",
        "numeric");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2 value) {
        switch (value.getValue()) {
            case 0: return "numeric";
            case 1: return "digits";
            case 2: return "alpha";
            case 3: return "latin";
            case 4: return "alphanumeric";
        }
        // Any value outside 0 to 4 ends here; a null value has already failed at getValue with a
        // NullPointerException.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2[] value) {
        // An index outside 0 to 4 matches no case, so the method returns false and leaves value[0]
        // as it was.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2.ALPHA; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2.ALPHANUMERIC; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2.DIGITS; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2.LATIN; return true;
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2.NUMERIC; return true;
        }
        return false;
    }
}
