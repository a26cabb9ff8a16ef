/*
 * Converts numeric term types 13 to 23 into typed values. Type 13 becomes a UnitValue and the rest
 * become CssLength with a fixed short unit code. Subclasses such as BasicValueParser and
 * PrimaryValueParser add their own cases before delegating here.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public abstract class NumberParser extends TokenParserBase {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 13:
                // Type 13 reads getNumberValue instead of getFloatValue and builds a UnitValue,
                // not a CssLength.
                return new UnitValue(term.getNumberValue(), (short) 1);

            case 14:
                // The unit codes do not follow term order: for example, 18 maps to 8 while 19 and
                // 20 map to 6 and 7. A term of type 18 with value 2.5 yields CssLength(2.5, 8).
                return new CssLength(term.getFloatValue(), (short) 1);

            case 15:
                return new CssLength(term.getFloatValue(), (short) 3);

            case 16:
                return new CssLength(term.getFloatValue(), (short) 4);

            case 17:
                return new CssLength(term.getFloatValue(), (short) 5);

            case 18:
                return new CssLength(term.getFloatValue(), (short) 8);

            case 19:
                return new CssLength(term.getFloatValue(), (short) 6);

            case 20:
                return new CssLength(term.getFloatValue(), (short) 7);

            case 21:
                return new CssLength(term.getFloatValue(), (short) 9);

            case 22:
                return new CssLength(term.getFloatValue(), (short) 10);

            case 23:
                return new CssLength(term.getFloatValue(), (short) 2);

        }

        // Types outside 13 to 23 throw, so any subclass extension must come before this call.
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }

}
