/*
 * Converts TextDecorationSkip constants to and from the keywords "none", "objects", "spaces",
 * "ink" and "edges". format switches on the constant's numeric value, and tryParse switches on the
 * index of the normalized text in the static keyword table. Both use one order, so value 3 formats
 * to "ink", which is index 3 and parses back to INK.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextSkipConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip> {

    /**
     * This order must match the cases in tryParse, since each case number there is a position in
     * this table.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "none",
        "objects",
        "spaces",
        "ink",
        "edges");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip value) {
        // A null value fails here with NullPointerException; values outside 0 to 4 fall through to
        // the ArgumentException below.
        switch (value.getValue()) {
            case 0: return "none";
            case 1: return "objects";
            case 2: return "spaces";
            case 3: return "ink";
            case 4: return "edges";
        }
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip[] value) {
        // A match stores the constant in value[0], so the array needs at least one element; any
        // other index returns false.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip.NONE; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip.OBJECTS; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip.SPACES; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip.INK; return true;
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip.EDGES; return true;
        }
        return false;
    }
}
