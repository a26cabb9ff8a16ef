/*
 * Maps term types 44, 45 and 46 to CssLength values with unit codes 26, 27 and 28 and throws for
 * every other type.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Token;

public abstract class NumericParser extends TokenParserBase {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 44:
                return new CssLength(term.getFloatValue(), (short) 26);

            case 45:
                return new CssLength(term.getFloatValue(), (short) 27);

            case 46:
                return new CssLength(term.getFloatValue(), (short) 28);

            // The throw sits in the default branch, so every path through this switch either
            // returns or throws.
            default:
                throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
        }
    }

}
