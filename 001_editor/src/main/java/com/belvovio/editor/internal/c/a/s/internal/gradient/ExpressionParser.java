/*
 * Accepts only two kinds of term: type 12 returns CssValues.Constants.Factory, and type 35 is
 * resolved as a name through the subclass dictionary, with "initial" as a built-in fallback. Every
 * other type throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A base class for all expression properties, lookup the constants
 */
public abstract class ExpressionParser extends TokenParserBase {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            case 35:
                // The name is normalized once, and that form is used for both the dictionary
                // lookup and the "initial" check.
                String ident = StringHelper.normalize(term.getStringValue());

                Token subResult = getLookup().get(ident);
                if (subResult != null) {
                    return subResult;
                }
                else if ("initial".equals(ident)) {
                    return CssValues.Constants.InitialKeyword;
                }

                // The error reports the original text rather than the normalized form.
                throw identifierError(term.getStringValue());
        }

        // Unknown names end at the throw above, so only non-12, non-35 types reach this one.
        throw unsupportedUnitError(term.getType());
    }

    public abstract StringDictionary2<Token> getLookup();
}
