package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Maps the term types 23 (percentage), 31 (ms) and 32 (s) to a value with unit code 2, 14 and
 * 15. Every other type throws, so subclasses must handle keywords before delegating here.
 */
public abstract class IntermediateNode extends BaseNode {
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 23:
                return new LengthValue(term.getFloatValue(), (short) 2);
            case 31:
                return new LengthValue(term.getFloatValue(), (short) 14);
            case 32:
                return new LengthValue(term.getFloatValue(), (short) 15);
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getTermType());
        }
    }
}
