/*
 * Adds name lookup and type 12 handling in front of UnitParser. Type 35 must hit the dictionary or
 * it throws, and every other type goes to UnitParser's length mapping.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * A base class that looks up identifiers before falling back to the unit parser.
 */
public abstract class LookupValueParser extends UnitParser  {
    public abstract StringDictionary2<Token> getLookup();

    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            case 35:
                // The raw string is used as the key, with no normalization.
                Token value = getLookup().get(term.getStringValue());
                if (value != null) {
                    return value;
                }

                // A lookup miss throws here rather than falling back to UnitParser.
                throw identifierError(term.getStringValue());
        }

        // Only types other than 12 and 35 reach UnitParser.
        return super.parseTerm(term, resolver);
    }
}
