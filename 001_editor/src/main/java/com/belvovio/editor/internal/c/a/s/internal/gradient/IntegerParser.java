/*
 * Maps term types 33 and 34 to CssLength values with unit codes 16 and 17, keeping the term's
 * float value, and throws for every other type.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * A base class for all number like values.
 */
public abstract class IntegerParser extends TokenParserBase {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 33:
                return new CssLength(term.getFloatValue(), (short) 16);

            case 34:
                return new CssLength(term.getFloatValue(), (short) 17);
        }

        // Subclasses such as NamedValueParser call this last, so it decides which types are
        // rejected.
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
}
