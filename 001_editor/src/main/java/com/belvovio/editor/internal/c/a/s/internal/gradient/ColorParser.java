/*
 * Maps term types 23, 31 and 32 to CssLength values that carry the term's float value with a fixed
 * short unit code, and throws an unsupported-lexical-unit error for any other type.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Token;

public abstract class ColorParser extends TokenParserBase {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 23:
                // Type 23 gets unit code 2, the same pairing NumberParser uses.
                return new CssLength(term.getFloatValue(), (short) 2);

            case 31:
                return new CssLength(term.getFloatValue(), (short) 14);

            case 32:
                return new CssLength(term.getFloatValue(), (short) 15);
        }

        // No fallback exists here, so a subclass that needs more types must handle them before
        // calling this method.
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
}
