package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Maps the angle term types 28 (deg), 29 (grad) and 30 (rad) to a value with unit code 11, 13
 * and 12. Every other type throws, so subclasses must handle keywords before delegating here.
 */
public abstract class AngleParser extends BaseNode {
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 28:
                return new LengthValue(term.getFloatValue(), (short) 11);
            case 29:
                return new LengthValue(term.getFloatValue(), (short) 13);
            case 30:
                return new LengthValue(term.getFloatValue(), (short) 12);
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getTermType());
        }
    }
}
