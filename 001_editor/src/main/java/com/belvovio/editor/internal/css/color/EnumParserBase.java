package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.ResolutionValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Maps the resolution term types 44 (dpi), 45 (dpcm) and 46 (dppx) to a resolution with unit
 * code 28, 29 and 30. Every other type throws, so subclasses must handle keywords before
 * delegating here.
 */
public abstract class EnumParserBase extends BaseNode {
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 44:
                return new ResolutionValue(term.getFloatValue(), (short) 28);
            case 45:
                return new ResolutionValue(term.getFloatValue(), (short) 29);
            case 46:
                return new ResolutionValue(term.getFloatValue(), (short) 30);
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getTermType());
        }
    }
}
