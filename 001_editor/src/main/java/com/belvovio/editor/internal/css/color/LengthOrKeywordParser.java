/*
 * Resolves a property that takes either a keyword or a length. Inherit and identifier terms are
 * handled here, and every other term type goes to LengthParser.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public abstract class LengthOrKeywordParser extends LengthParser {
    public abstract KeywordMap<CssValue> getDictionary();

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            // Inherit is matched by term type before any dictionary lookup.
            case 12: // inherit
                return CssConstants.Keywords.INHERIT;
            case 35: // identifier
                // The identifier is lowercased before lookup. For example, "AUTO" looks up "auto",
                // and "INITIAL" falls through to the INITIAL keyword if the map lacks it.
                String termValue = StringHelper.toLower(term.getText());
                CssValue value = (CssValue) getDictionary().get(termValue);
                if (value != null) {
                    return value;
                }

                if ("initial".equals(termValue)) {
                    return CssConstants.Keywords.INITIAL;
                }

                // An identifier that is neither in the map nor "initial" throws, using the
                // original, unlowered text.
                throw fromString(term.getText());
            default:
                return super.resolve(term, resolver);
        }
    }
}
