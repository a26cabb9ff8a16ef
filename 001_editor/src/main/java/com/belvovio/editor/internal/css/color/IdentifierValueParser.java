/*
 * Resolves an identifier term from a subclass's keyword map and an inherit term to INHERIT. All
 * other term types go to AngleParser, so angles are still accepted.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public abstract class IdentifierValueParser extends AngleParser {
    public abstract KeywordMap<CssValue> getDictionary();

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 35: // identifier
                CssValue value = getDictionary().get(term.getText());
                // An unknown identifier throws instead of reaching AngleParser. The lookup uses
                // the unlowered text, so the keys must match the exact case used in the input.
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
