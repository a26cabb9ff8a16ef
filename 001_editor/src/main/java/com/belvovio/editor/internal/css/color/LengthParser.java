/*
 * Converts a numeric term into a length value by mapping each supported term type to a fixed unit
 * code. Any other type is an unsupported-lexical-unit error. LengthOrKeywordParser and
 * GradientParser's position stub build on this resolve.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public abstract class LengthParser extends BaseNode {
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            // Type 13 is the only case that keeps an integer, stored in an IntLengthValue. It uses
            // unit code 1, the same code as type 14, so the two differ only in integer versus
            // float storage.
            case 13:
                return new IntLengthValue(term.getIntValue(), (short) 1);
            // Every other case stores the term's float value with a unit code fixed per term type.
            // The unit codes do not follow term type order; for example, type 18 maps to 8 and
            // type 19 maps to 6.
            case 14:
                return new LengthValue(term.getFloatValue(), (short) 1);
            case 15:
                return new LengthValue(term.getFloatValue(), (short) 3);
            case 16:
                return new LengthValue(term.getFloatValue(), (short) 4);
            case 17:
                return new LengthValue(term.getFloatValue(), (short) 5);
            case 18:
                return new LengthValue(term.getFloatValue(), (short) 8);
            case 19:
                return new LengthValue(term.getFloatValue(), (short) 6);
            case 20:
                return new LengthValue(term.getFloatValue(), (short) 7);
            case 21:
                return new LengthValue(term.getFloatValue(), (short) 9);
            case 22:
                return new LengthValue(term.getFloatValue(), (short) 10);
            case 23:
                return new LengthValue(term.getFloatValue(), (short) 2);
            case 48:
                return new LengthValue(term.getFloatValue(), (short) 19);
            case 49:
                return new LengthValue(term.getFloatValue(), (short) 20);
            // Anything not listed fails, and the error carries the term type. Subclasses that
            // delegate here get this error for terms they do not handle.
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getTermType());
        }
    }
}
