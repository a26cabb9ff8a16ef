/*
 * Parses pause-after as a single length, defaulting to length0.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class PauseAfterProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.TokenParserBase {
    @Override
    public String getName() {
        return "pause-after";
    }

    @Override
    public int getIndex() {
        return 208;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.length0;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        // Only three lexical type codes are accepted: 23, 31 and 32. Each keeps the term's float
        // amount and tags it with its own CssLength unit code, 2, 14 or 15 respectively. Any other
        // type raises unsupportedLexicalUnitError carrying that type. parse reads only this one
        // term and does not follow getOperand to later terms.
        switch (term.getType()) {
            case 23:
                return new CssLength(term.getFloatValue(), (short) 2);
            case 31:
                return new CssLength(term.getFloatValue(), (short) 14);
            case 32:
                return new CssLength(term.getFloatValue(), (short) 15);
            default:
                throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
        }
    }
}
