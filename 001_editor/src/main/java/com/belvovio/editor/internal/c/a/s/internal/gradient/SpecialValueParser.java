/*
 * Puts type 12 handling and type 35 dictionary lookup in front of NumericParser, so the only other
 * accepted types are 44, 45 and 46.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * A base class for all number like values, lookup the constants
 */
public abstract class SpecialValueParser extends NumericParser {
    public abstract StringDictionary2<Token> getLookup();

    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            case 35:
                // The name is looked up as written, with no normalization.
                Token value = getLookup().get(term.getStringValue());
                if (value != null) {
                    return value;
                }

                // A miss throws instead of falling through to NumericParser.
                throw identifierError(term.getStringValue());
        }

        return super.parseTerm(term, resolver);
    }

}
