/*
 * Resolves type 35 names through a dictionary, turns type 36 text into a KeywordValue, and returns
 * Factory for type 12. Other types throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * A base class for identifiers that are looked up by name or kept as keywords.
 */
public abstract class ListValueParser extends ExpressionParser {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            case 35:
                // Unlike ExpressionParser, the string is not passed through
                // StringHelper.normalize, so it must match the dictionary key as written.
                Token value = getLookup().get(term.getStringValue());
                if (value != null) {
                    return value;
                }

                // An unknown name throws even though ExpressionParser would have accepted
                // "initial".
                throw identifierError(term.getStringValue());

            case 36:
                // Here type 36 produces a keyword, whereas FunctionParser turns the same type into
                // a UrlValue.
                return KeywordValue.fromText(term.getStringValue());
        }

        throw unsupportedUnitError(term.getType());
    }

}
