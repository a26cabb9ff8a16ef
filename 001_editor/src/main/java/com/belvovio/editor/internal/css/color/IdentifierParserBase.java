package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Maps the frequency term types 33 (Hz) and 34 (kHz) to a value with unit code 16 and 17. Every
 * other type throws, so subclasses must handle keywords before delegating here.
 */
public abstract class IdentifierParserBase extends BaseNode {
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 33:
                return new LengthValue(term.getFloatValue(), (short) 16);
            case 34:
                return new LengthValue(term.getFloatValue(), (short) 17);
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getTermType());
        }
    }
}
