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
public abstract class KeywordParser extends ExpressionParser {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        // Functions go to the subclass. Types 24 and 36 both become a UrlValue from the raw text.
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            case 41:
                return parseExtended(term, resolver);

            case 24:
            case 36:
                return new UrlValue(term.getStringValue());

            case 35:
                // The identifier is normalized before lookup. There is no "initial" fallback, so
                // an unknown name throws.
                Token value = getLookup().get(StringHelper.normalize(term.getStringValue()));
                if (value != null) {
                    return value;
                }

                throw identifierError(term.getStringValue());
        }

        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }

    /**
     * Gives subclasses the opportunity to specialize the handling of functions.
     * @param term The function as term.
     * @return The parsed function.
     */
    protected abstract Token parseExtended(CssTerm term, StyleResolver resolver);

}
