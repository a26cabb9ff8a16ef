/*
 * Maps an identifier term to a value from a keyword map that a subclass supplies and maps an
 * inherit term to the INHERIT keyword. Everything else is handled by EnumParserBase.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public abstract class EnumValueParser extends EnumParserBase {
    public abstract KeywordMap<CssValue> getDictionary();

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 35: // identifier
                CssValue value = getDictionary().get(term.getText());
                // Unknown identifiers are rejected with fromString instead of being delegated. The
                // lookup uses the raw term text, so "Left" and "left" are separate keys.
                if (value == null) {
                    throw fromString(term.getText());
                }
                return value;
            case 12: // inherit
                return CssConstants.Keywords.INHERIT;
            default:
                return super.resolve(term, resolver);
        }
    }
}
