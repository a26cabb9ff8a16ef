/*
 * Maps term types 28, 29 and 30 to CssLength values with unit codes 11, 13 and 12, which are not
 * in sequence, and throws for every other type.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Token;

public abstract class UnitParser extends TokenParserBase {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 28:
                return new CssLength(term.getFloatValue(), (short) 11);

            case 29:
                return new CssLength(term.getFloatValue(), (short) 13);

            case 30:
                return new CssLength(term.getFloatValue(), (short) 12);

        }

        // LookupValueParser relies on this throw for types it does not handle itself.
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
}
