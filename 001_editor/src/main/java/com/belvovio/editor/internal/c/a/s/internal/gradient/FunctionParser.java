/*
 * Replaces ExpressionParser's parseTerm without calling it: type 12 returns Factory, types 24 and
 * 36 become UrlValue, and type 35 is looked up by normalized name. Unlike ExpressionParser,
 * "initial" is not accepted unless the dictionary holds it.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.UrlValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A base class for Urls, Ids or keywords or identifiers.
 */
public abstract class FunctionParser extends ExpressionParser {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            // Both type 24 and type 36 build the same UrlValue from the raw string value.
            case 24:
            case 36:
                return new UrlValue(term.getStringValue());

            case 35:
                Token value = getLookup().get(StringHelper.normalize(term.getStringValue()));
                if (value != null) {
                    return value;
                }

                // An unknown name throws; it does not fall back to another type.
                throw identifierError(term.getStringValue());
        }

        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
}
